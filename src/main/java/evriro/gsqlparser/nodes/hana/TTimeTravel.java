package evriro.gsqlparser.nodes.hana;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TTimeTravel extends TParseTreeNode {
}
