package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * Hive's hint clause of a query. This parser does not produce one.
 */
public class THiveHintClause extends TParseTreeNode {
}
