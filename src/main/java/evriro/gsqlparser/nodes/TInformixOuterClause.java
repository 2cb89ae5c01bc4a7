/*
 * Records the OUTER part of an Informix FROM clause, which is either one table or a parenthesised
 * list. doParse turns each one into a TTable through the statement's analyzeFromTable and collects
 * the results in tableList. init must run before doParse, because init is what creates tableList;
 * calling it again replaces the collected tables.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TInformixOuterClause extends TParseTreeNode {

    // OUTER table
    private TFromTable fromTable = null;
    // OUTER ( table, table, ...)
    private TFromTableList fromTableList = null;

    // the outer table names
    private TTableList tableList;

    public TTableList getTableList() {
        return tableList;
    }

    /**
     * A value that is neither type leaves both sources null, so doParse adds nothing and tableList
     * stays empty.
     */
    public void init(Object value) {
        tableList = new TTableList();
        if (value instanceof TFromTable) {
            fromTable = (TFromTable) value;
        } else if (value instanceof TFromTableList) {
            fromTableList = (TFromTableList) value;
        }
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (fromTable != null) {
            // If the setters have filled in both sources, the single table wins and the list is
            // ignored.
            tableList.addTable(psql.analyzeFromTable(fromTable, true));
        } else if (fromTableList != null) {
            for (int i = 0; i < fromTableList.size(); i++) {
                tableList.addTable(psql.analyzeFromTable(fromTableList.getFromTable(i), true));
            }
        }
    }

    public void setFromTable(TFromTable fromTable) {
        this.fromTable = fromTable;
    }

    public void setFromTableList(TFromTableList fromTableList) {
        this.fromTableList = fromTableList;
    }

    public void setTableList(TTableList tableList) {
        this.tableList = tableList;
    }
}
