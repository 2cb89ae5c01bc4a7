package evriro.gsqlparser.nodes;

public class TComputeClause extends TParseTreeNode {
}
