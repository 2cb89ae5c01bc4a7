/*
 * Typed list of bind arguments in insertion order. getBindArgument returns null when the position
 * is at or past the end, and addParseTreeNode throws ClassCastException for any other item type.
 */
package evriro.gsqlparser.nodes;

public class TBindArgumentList extends TParseTreeNodeList {
    public void addBindArgument(TBindArgument bindArgument)
    {
        addElement(bindArgument);
    }
    public TBindArgument getBindArgument(int position)
    {
        if (position < size())
            return (TBindArgument) elementAt(position);
        else
            return null;
    }
    void addParseTreeNode(Object item)
    {
        addBindArgument((TBindArgument)item);
    }
}
