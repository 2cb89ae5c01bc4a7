package evriro.gsqlparser.nodes;

public class TComputeExpr extends TParseTreeNode {
}
