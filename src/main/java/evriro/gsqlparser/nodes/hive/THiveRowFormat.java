package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * ROW FORMAT … of a hive index table, as written.
 */
public class THiveRowFormat extends TParseTreeNode {
}
