/*
 * Typed list of compute-clause items with two visitor entry points: accept touches only the list,
 * and acceptChildren descends into each item.
 */
package evriro.gsqlparser.nodes;

public class TComputeClauseItemList extends TParseTreeNodeList {
    public void addComputeClauseItem(TComputeClauseItem computeClauseItem)
    {
        addElement(computeClauseItem);
    }

    public TComputeClauseItem getComputeClauseItem(int idx)
    {
        if (idx<size())
            return (TComputeClauseItem)elementAt(idx);
        else return null;
    }

    void addParseTreeNode(Object item)
    {
        addComputeClauseItem((TComputeClauseItem)item);
    }

    // Visits only the list itself, not its elements
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < size(); i++) {
            // The index stays below size, so getComputeClauseItem never returns its out-of-range
            // null here.
            getComputeClauseItem(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
