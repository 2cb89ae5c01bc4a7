package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * TBLPROPERTIES ( … ) of a hive index table, as written.
 */
public class THiveTableProperties extends TParseTreeNode {
}
