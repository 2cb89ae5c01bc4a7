/*
 * Typed list of multi-target nodes. An index at or past size() gives null, and the generic add
 * casts, so a wrong node type throws ClassCastException. acceptChildren visits each target in
 * order inside this list's pre-visit and post-visit.
 */
package evriro.gsqlparser.nodes;

public class TMultiTargetList extends TParseTreeNodeList {

    public void addMultiTarget(TMultiTarget value) {
        addElement(value);
    }

    public TMultiTarget getMultiTarget(int index) {
        if (index < size()) {
            return (TMultiTarget) elementAt(index);
        } else {
            return null;
        }
    }

    void addParseTreeNode(Object node) {
        addMultiTarget((TMultiTarget) node);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < this.size(); i++) {
            this.getMultiTarget(i).acceptChildren(v);
        }
        v.postVisit(this);
    }


}
