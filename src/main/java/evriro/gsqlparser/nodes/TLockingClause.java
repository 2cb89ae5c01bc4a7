package evriro.gsqlparser.nodes;

/**
 * A locking clause of a query: FOR UPDATE | SHARE [OF tables] [NOWAIT | SKIP LOCKED], or mysql's
 * LOCK IN SHARE MODE; its parts are in its text.
 */
public class TLockingClause extends TParseTreeNode {
}
