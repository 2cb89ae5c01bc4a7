package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TExpandOnClause extends TParseTreeNode {
}
