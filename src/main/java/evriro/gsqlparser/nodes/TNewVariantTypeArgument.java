package evriro.gsqlparser.nodes;

/**
 * An argument of a variant constructor, the element of TNewVariantTypeArgumentList. This parser
 * does not produce one.
 */
public class TNewVariantTypeArgument extends TParseTreeNode {
}
