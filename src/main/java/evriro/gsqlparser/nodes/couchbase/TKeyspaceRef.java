package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * A couchbase keyspace, [namespace:]keyspace, as written.
 */
public class TKeyspaceRef extends TParseTreeNode {
}
