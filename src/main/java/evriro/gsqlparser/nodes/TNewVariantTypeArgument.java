package evriro.gsqlparser.nodes;

public class TNewVariantTypeArgument extends TParseTreeNode {
}
