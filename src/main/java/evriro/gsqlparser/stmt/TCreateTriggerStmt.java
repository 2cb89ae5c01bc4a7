package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TTable;

/**
 * CREATE TRIGGER and the table it is on. This parser does not produce one.
 */
public class TCreateTriggerStmt extends TCustomSqlStatement {

    public TCreateTriggerStmt(EDbVendor dbvendor) {
        super(dbvendor);
    }

    /**
     * Never assigned in this class, so getOnTable always returns null.
     */
    private TTable onTable;

    public TTable getOnTable() {
        return onTable;
    }
}
