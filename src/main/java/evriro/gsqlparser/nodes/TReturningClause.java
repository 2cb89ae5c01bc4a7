package evriro.gsqlparser.nodes;

/**
 * A RETURNING clause of a statement. This parser does not produce one.
 */
public class TReturningClause extends TParseTreeNode {
}
