package evriro.gsqlparser.nodes;

/**
 * An item of a COMPUTE clause, the element of TComputeClauseItemList. This parser does not produce
 * one.
 */
public class TComputeClauseItem extends TParseTreeNode {
}
