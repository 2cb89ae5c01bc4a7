package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * INSERT, and for INSERT ALL the query that feeds it. This parser does not produce one.
 */
public class TInsertSqlStatement extends TCustomSqlStatement {

    public TInsertSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
    }

    /**
     * Neither field is assigned in this class: isInsertAll always returns false and getSubQuery
     * always returns null.
     */
    private boolean insertAll = false;
    private TSelectSqlStatement subQuery;

    public boolean isInsertAll() {
        return insertAll;
    }

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }
}
