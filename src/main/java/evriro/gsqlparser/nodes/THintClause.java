package evriro.gsqlparser.nodes;

/**
 * A hint clause of a query. This parser does not produce one.
 */
public class THintClause extends TParseTreeNode {
}
