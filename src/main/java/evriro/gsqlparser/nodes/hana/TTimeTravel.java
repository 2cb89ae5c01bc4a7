package evriro.gsqlparser.nodes.hana;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * Hana's time travel clause of a query. This parser does not produce one.
 */
public class TTimeTravel extends TParseTreeNode {
}
