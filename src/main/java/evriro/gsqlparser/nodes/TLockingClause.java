package evriro.gsqlparser.nodes;

public class TLockingClause extends TParseTreeNode {
}
