package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class THiveHintClause extends TParseTreeNode {
}
