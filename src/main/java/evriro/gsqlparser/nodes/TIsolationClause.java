package evriro.gsqlparser.nodes;

/**
 * An isolation clause of a query. This parser does not produce one.
 */
public class TIsolationClause extends TParseTreeNode {
}
