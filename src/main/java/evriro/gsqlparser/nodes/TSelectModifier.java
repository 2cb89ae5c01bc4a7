package evriro.gsqlparser.nodes;

/**
 * A mysql modifier after SELECT, such as STRAIGHT_JOIN or SQL_CALC_FOUND_ROWS.
 */
public class TSelectModifier extends TParseTreeNode {
}
