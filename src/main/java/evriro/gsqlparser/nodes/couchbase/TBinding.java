package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TBinding extends TParseTreeNode {
}
