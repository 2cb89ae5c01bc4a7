package evriro.gsqlparser.nodes;

public class TComputeClauseItem extends TParseTreeNode {
}
