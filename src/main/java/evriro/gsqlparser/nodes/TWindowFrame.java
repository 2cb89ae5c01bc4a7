package evriro.gsqlparser.nodes;

/**
 * ROWS | RANGE frame of a window, as written.
 */
public class TWindowFrame extends TParseTreeNode {
}
