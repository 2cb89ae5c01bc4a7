package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * MERGE. This parser does not produce one.
 */
public class TMergeSqlStatement extends TCustomSqlStatement {

    /**
     * Carries only the vendor; no MERGE parts are held in this class.
     */
    public TMergeSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
    }
}
