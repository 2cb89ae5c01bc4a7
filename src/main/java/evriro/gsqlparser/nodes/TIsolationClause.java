package evriro.gsqlparser.nodes;

public class TIsolationClause extends TParseTreeNode {
}
