/*
 * Typed list of join items. An index at or past the end returns null. acceptChildren visits each
 * item in order between this list's pre-visit and post-visit, while accept visits only the list
 * itself.
 */
package evriro.gsqlparser.nodes;

public class TJoinItemList extends TParseTreeNodeList {

    public void addJoinItem(TJoinItem joinitem) {
        addElement(joinitem);
    }

    public TJoinItem getJoinItem(int position) {
        if (position < size()) {
            return (TJoinItem) elementAt(position);
        } else {
            return null;
        }
    }

    void addParseTreeNode(Object node) {
        addJoinItem((TJoinItem) node);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < this.size(); i++) {
            this.getJoinItem(i).acceptChildren(v);
        }
        v.postVisit(this);
    }

}
