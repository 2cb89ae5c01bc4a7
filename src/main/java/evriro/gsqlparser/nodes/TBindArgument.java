package evriro.gsqlparser.nodes;

/**
 * A bind argument, the element of TBindArgumentList. This parser does not produce one.
 */
public class TBindArgument extends TParseTreeNode {
}
