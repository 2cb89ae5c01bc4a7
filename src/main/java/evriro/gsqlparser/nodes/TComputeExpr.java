package evriro.gsqlparser.nodes;

/**
 * An expression of a COMPUTE clause, the element of TComputeExprList. This parser does not produce
 * one.
 */
public class TComputeExpr extends TParseTreeNode {
}
