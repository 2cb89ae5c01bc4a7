package evriro.gsqlparser.stmt.dax;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TTable;

/**
 * A DAX query and the table its columns belong to by default. This parser does not produce one.
 */
public class TDaxStmt extends TCustomSqlStatement {

    public TDaxStmt(EDbVendor dbvendor) {
        super(dbvendor);
    }

    /**
     * Never assigned in this class, so getDefaultTable always returns null.
     */
    private TTable defaultTable;

    public TTable getDefaultTable() {
        return defaultTable;
    }
}
