package evriro.gsqlparser.nodes;

/**
 * Base of a caller's tree walk: each node's accept and acceptChildren call preVisit before its
 * children and postVisit after them. Both do nothing until a subclass overrides them.
 */
public class TParseTreeVisitor {

    /**
     * Override to act on a node before its children are walked.
     */
    public void preVisit(TParseTreeNode node) {
    }

    public void postVisit(TParseTreeNode node) {
    }
}
