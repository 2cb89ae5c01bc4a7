package evriro.gsqlparser.nodes;

/**
 * Ordered list of names.
 */
public class TObjectNameList extends TParseTreeNodeList<TObjectName> {

    /**
     * The list's start and end tokens widen to cover the new name when it has tokens.
     */
    public void addObjectName(TObjectName objectName) {
        addElement(objectName);
    }

    public TObjectName getObjectName(int position) {
        // Only a position at or past the end gives null.
        if (position < size()) {
            return elementAt(position);
        } else {
            return null;
        }
    }

    /**
     * The index of the name whose column part equals the column part of pColumn, any case, or -1.
     */
    public int searchColumnReference(TObjectName pColumn) {
        // The first match wins, so later duplicates of a name are never returned.
        for (int i = 0; i < size(); i++) {
            if (getObjectName(i).getColumnNameOnly().equalsIgnoreCase(pColumn.getColumnNameOnly())) return i;
        }
        return -1;
    }
}
