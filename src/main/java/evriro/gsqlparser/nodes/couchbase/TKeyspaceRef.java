package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TKeyspaceRef extends TParseTreeNode {
}
