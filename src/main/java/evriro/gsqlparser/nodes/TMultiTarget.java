package evriro.gsqlparser.nodes;

/**
 * A target of a multi-target list, the element of TMultiTargetList. This parser does not produce
 * one.
 */
public class TMultiTarget extends TParseTreeNode {
}
