package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * One index term of a couchbase index, with its direction, as written.
 */
public class TIndexKeyTerm extends TParseTreeNode {
}
