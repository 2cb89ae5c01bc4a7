package evriro.gsqlparser.nodes;

/**
 * A SAMPLE clause of a query. This parser does not produce one.
 */
public class TSampleClause extends TParseTreeNode {
}
