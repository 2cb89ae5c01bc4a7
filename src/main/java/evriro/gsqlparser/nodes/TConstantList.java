/*
 * Typed list of constants in insertion order that a visitor can walk, either as a single node
 * through accept or element by element through acceptChildren.
 */
package evriro.gsqlparser.nodes;

public class TConstantList extends TParseTreeNodeList {

    public void addConstant(TConstant constant)
    {
        addElement(constant);
    }
    public TConstant getConstant(int position)
    {
        if (position < size())
            return (TConstant) elementAt(position);
        else
            return null;
    }
    /**
     * Every item is cast to TConstant, so any other type throws ClassCastException.
     */
    void addParseTreeNode(Object item)
    {
        addConstant((TConstant)item);
    }

    // Visits only the list itself, not its elements
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < size(); i++) {
            getConstant(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
