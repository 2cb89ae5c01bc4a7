package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * Hive's TRANSFORM clause of a query. This parser does not produce one.
 */
public class THiveTransformClause extends TParseTreeNode {
}
