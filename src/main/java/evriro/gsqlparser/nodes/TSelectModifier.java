package evriro.gsqlparser.nodes;

/**
 * A modifier after SELECT. This parser does not produce one.
 */
public class TSelectModifier extends TParseTreeNode {
}
