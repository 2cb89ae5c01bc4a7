package evriro.gsqlparser.nodes;

/**
 * A COMPUTE clause of a query. This parser does not produce one.
 */
public class TComputeClause extends TParseTreeNode {
}
