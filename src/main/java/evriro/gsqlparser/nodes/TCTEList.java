/*
 * Keeps CTEs in insertion order and also indexes them by name in cteNames; addCTE fills both.
 * acceptChildren brackets each CTE's own child walk between the list's preVisit and postVisit.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TBaseType;

import java.util.HashMap;

public class TCTEList extends TParseTreeNodeList {
    // CTEs keyed by their unquoted, upper-cased table name
    public java.util.HashMap<String, TCTE> cteNames = new HashMap<String, TCTE>();
    public void addCTE(TCTE cte) {
        addElement(cte);
        // The list keeps duplicates, but a later CTE with the same normalized name replaces the
        // earlier one in the map.
        cteNames.put(TBaseType.getTextWithoutQuoted(cte.getTableName().toString()).toUpperCase(), cte);
    }

    public TCTE getCTE(int position) {
        if (position < size())
            return (TCTE) elementAt(position);
        else
            return null;
    }

    void addParseTreeNode(Object item) {
        addCTE((TCTE) item);
    }

    // Visits only the list itself, not its elements
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < size(); i++) {
            getCTE(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
