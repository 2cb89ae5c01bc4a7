package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * PL/SQL CREATE TRIGGER. This parser does not produce one.
 */
public class TPlsqlCreateTrigger extends TCustomSqlStatement {

    /**
     * Carries only the vendor; no trigger parts are held in this class.
     */
    public TPlsqlCreateTrigger(EDbVendor dbvendor) {
        super(dbvendor);
    }
}
