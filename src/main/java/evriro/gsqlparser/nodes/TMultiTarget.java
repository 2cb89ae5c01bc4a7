package evriro.gsqlparser.nodes;

public class TMultiTarget extends TParseTreeNode {
}
