/*
 * Typed list of alter-table options kept in insertion order. Every add path goes through
 * addAlterTableOption, and addParseTreeNode casts its argument, so an item that is not an option
 * throws ClassCastException.
 */
package evriro.gsqlparser.nodes;

public class TAlterTableOptionList extends TParseTreeNodeList {
    public void addAlterTableOption(TAlterTableOption item)
    {
        addElement(item);
    }
    public TAlterTableOption getAlterTableOption(int position)
    {
        if (position < size())
            return (TAlterTableOption) elementAt(position);
        else
            return null;
    }

    void addParseTreeNode(Object item)
    {
        addAlterTableOption((TAlterTableOption) item);
    }

    /**
     * Copies each option of aList onto the end of this list, keeping their order.
     */
    public void appendList(TAlterTableOptionList aList)
    {
        for (int i=0;i<aList.size();i++)
        {
            addAlterTableOption(aList.getAlterTableOption(i));
        }
    }
}
