/*
 * Holds the entries of a FROM list in order.
 */
package evriro.gsqlparser.nodes;

/**
 * The entries of a FROM list.
 */
public class TFromTableList extends TParseTreeNodeList<TFromTable> {

    public void addFromTable(TFromTable fromTable) {
        addElement(fromTable);
    }

    /**
     * A position at or past the end yields null.
     */
    public TFromTable getFromTable(int position) {
        if (position < size()) {
            return elementAt(position);
        } else {
            return null;
        }
    }
}
