package evriro.gsqlparser.nodes;

/**
 * The tables of a statement, in the order they were added.
 */
public class TTableList extends TParseTreeNodeList<TTable> {

    public void addTable(TTable table) {
        addElement(table);
    }

    public TTable getTable(int position) {
        // A position at or past size() gives null instead of reaching elementAt.
        if (position < size()) {
            return elementAt(position);
        } else {
            return null;
        }
    }

    /**
     * The index of the first table whose alias, else name, is pName, or -1.
     */
    public int searchTableByName(String pName) {
        for (int i = 0; i < size(); i++) {
            // The first match wins. For FROM a x, b x, "x" gives 0.
            if (getTable(i).checkTableByName(pName)) return i;
        }
        return -1;
    }

    /**
     * For a prefixed column, the index of the table its prefix names, or -1. For a column without
     * prefix, 0 when this is the only table, -2 when there are several to choose from, and -1
     * when there is none.
     */
    public int checkColumnReferenceInTables(TObjectName pColumn) {
        // A prefixed column never yields -2. It either finds its table or gives -1.
        if (pColumn.isPrefixed()) {
            for (int i = 0; i < size(); i++) {
                if (pColumn.isPrefixedThisTable(getTable(i))) return i;
            }
            return -1;
        }
        // For FROM a, column c gives 0. For FROM a, b it gives -2, meaning ambiguous.
        if (size() == 1) return 0;
        return (size() > 1) ? -2 : -1;
    }
}
