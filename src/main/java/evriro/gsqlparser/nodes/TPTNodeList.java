package evriro.gsqlparser.nodes;

/**
 * The typed node list that statements hold for clause items (locking clauses, index columns,
 * index key terms).
 */
public class TPTNodeList<T extends TParseTreeNode> extends TParseTreeNodeList<T> {
}
