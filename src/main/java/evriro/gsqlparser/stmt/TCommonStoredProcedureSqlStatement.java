package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A routine whose body may be wrapped (encoded) by its vendor. This parser does not produce one.
 */
public class TCommonStoredProcedureSqlStatement extends TCustomSqlStatement {

    public TCommonStoredProcedureSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
    }

    /**
     * Nothing in this class sets it, so isWrapped always returns false.
     */
    private boolean wrapped = false;

    public boolean isWrapped() {
        return wrapped;
    }
}
