/*
 * Typed list of column attributes that a visitor can walk. accept reports only the list, while
 * acceptChildren also walks each attribute's children.
 */
package evriro.gsqlparser.nodes;

public class TColumnAttributes extends TParseTreeNodeList {
    public void addColumnAttribute(TColumnAttribute columnAttribute)
    {
        addElement(columnAttribute);
    }
    public TColumnAttribute getColumnAttribute(int position)
    {
        // Returns null rather than failing when position is at or past the end; acceptChildren
        // stays below size, so it never receives that null.
        if (position < size())
            return (TColumnAttribute) elementAt(position);
        else
            return null;
    }
    void addParseTreeNode(Object item)
    {
        addColumnAttribute((TColumnAttribute) item);
    }

    // Visits only the list itself, not its elements
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < size(); i++) {
            getColumnAttribute(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
