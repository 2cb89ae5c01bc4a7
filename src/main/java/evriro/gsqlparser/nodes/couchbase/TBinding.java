package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * A couchbase binding of a GROUP BY. This parser does not produce one.
 */
public class TBinding extends TParseTreeNode {
}
