package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * STORED AS … | STORED BY … of a hive index table, as written.
 */
public class THiveTableFileFormat extends TParseTreeNode {
}
