/*
 * Typed list of column definitions in declaration order. Its acceptChildren wraps each column's
 * own child walk between the list's preVisit and postVisit.
 */
package evriro.gsqlparser.nodes;

public class TColumnDefinitionList extends TParseTreeNodeList {
    public void addColumn(TColumnDefinition columnDefinition)
    {
        addElement(columnDefinition);
    }
    public TColumnDefinition getColumn(int position)
    {
        if (position < size())
            return (TColumnDefinition) elementAt(position);
        else
            return null;
    }

    /**
     * Casts its argument, so an item that is not a TColumnDefinition throws ClassCastException.
     */
    void addParseTreeNode(Object item)
    {
        addColumn((TColumnDefinition)item);
    }

    // Visits only the list itself, not its elements
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < size(); i++) {
            getColumn(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
