package evriro.gsqlparser.nodes;

/**
 * A column of an index with its sort order, the element of a statement's index columns. This
 * parser does not produce one.
 */
public class TColumnWithSortOrder extends TParseTreeNode {
}
