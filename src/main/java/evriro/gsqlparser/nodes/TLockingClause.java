package evriro.gsqlparser.nodes;

/**
 * A locking clause of a query. This parser does not produce one.
 */
public class TLockingClause extends TParseTreeNode {
}
