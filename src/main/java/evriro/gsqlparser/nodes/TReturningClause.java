package evriro.gsqlparser.nodes;

public class TReturningClause extends TParseTreeNode {
}
