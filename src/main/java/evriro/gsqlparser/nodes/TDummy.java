package evriro.gsqlparser.nodes;

/**
 * A small holder the parser fills for a clause that its reader takes apart itself: a tag and
 * one or two nodes.
 */
public class TDummy extends TParseTreeNode {

    public int int1;
    public TParseTreeNode node1;
    /**
     * Set only by the three-argument init.
     */
    public TParseTreeNode list1;

    public void init(Object arg1, Object arg2) {
        // arg1 is unboxed, so the tag must be a non-null Integer.
        int1 = (Integer) arg1;
        node1 = (TParseTreeNode) arg2;
    }

    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        list1 = (TParseTreeNode) arg3;
    }
}
