package evriro.gsqlparser.nodes;

public class TObjectReference extends TParseTreeNode {
}
