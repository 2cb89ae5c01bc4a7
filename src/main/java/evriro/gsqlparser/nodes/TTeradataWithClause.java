package evriro.gsqlparser.nodes;

/**
 * Teradata's WITH clause of a query. This parser does not produce one.
 */
public class TTeradataWithClause extends TParseTreeNode {
}
