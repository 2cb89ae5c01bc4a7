/*
 * Holds the OF column list and the NOWAIT flag of a FOR UPDATE clause. doParse hands each listed
 * name, in list order and under the caller's clause, to the statement's column linking; it returns
 * at once when init got no list, and it does not read nowait.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * FOR UPDATE [OF columns] [NOWAIT]; the OF columns are linked to the statement's tables.
 */
public class TForUpdate extends TParseTreeNode {

    private TObjectNameList columnRefs;
    private boolean nowait = false;

    public void init(Object arg1) {
        columnRefs = (TObjectNameList) arg1;
    }

    public TObjectNameList getColumnRefs() {
        return columnRefs;
    }

    public boolean isNowait() {
        return nowait;
    }

    public void setNowait(boolean nowait) {
        this.nowait = nowait;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (columnRefs == null) return;
        for (int i = 0; i < columnRefs.size(); i++) {
            psql.linkColumnToTable(columnRefs.getObjectName(i), plocation);
        }
    }
}
