package evriro.gsqlparser.nodes;

/**
 * db2's isolation clause of a query: WITH UR, CS, RS or RR.
 */
public class TIsolationClause extends TParseTreeNode {
}
