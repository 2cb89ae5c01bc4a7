package evriro.gsqlparser.nodes;

public class TSelectModifier extends TParseTreeNode {
}
