package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * Teradata's EXPAND ON clause of a query. This parser does not produce one.
 */
public class TExpandOnClause extends TParseTreeNode {
}
