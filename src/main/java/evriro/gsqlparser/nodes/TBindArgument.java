package evriro.gsqlparser.nodes;

public class TBindArgument extends TParseTreeNode {
}
