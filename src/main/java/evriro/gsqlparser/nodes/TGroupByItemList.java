/*
 * Typed list of GROUP BY items built on TParseTreeNodeList. An index at or past the end yields
 * null instead of throwing. acceptChildren walks each item in order between this list's pre-visit
 * and post-visit.
 */
package evriro.gsqlparser.nodes;

public class TGroupByItemList extends TParseTreeNodeList {

    public void addGroupByItem(TGroupByItem groupByItem) {
        addElement(groupByItem);
    }

    public TGroupByItem getGroupByItem(int position) {
        if (position < size()) {
            return (TGroupByItem) elementAt(position);
        } else {
            return null;
        }
    }

    /**
     * Generic entry point for adding a node; anything other than a TGroupByItem throws
     * ClassCastException.
     */
    void addParseTreeNode(Object node) {
        addGroupByItem((TGroupByItem) node);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < this.size(); i++) {
            this.getGroupByItem(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
