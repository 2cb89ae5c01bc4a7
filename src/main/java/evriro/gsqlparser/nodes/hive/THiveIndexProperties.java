package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * IDXPROPERTIES ( … ) of a hive index, as written.
 */
public class THiveIndexProperties extends TParseTreeNode {
}
