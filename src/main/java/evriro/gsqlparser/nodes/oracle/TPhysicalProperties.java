package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TPhysicalProperties extends TParseTreeNode {
}
