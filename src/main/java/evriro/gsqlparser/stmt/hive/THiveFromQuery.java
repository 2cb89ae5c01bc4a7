package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * Hive's FROM … SELECT form. This parser does not produce one.
 */
public class THiveFromQuery extends TCustomSqlStatement {

    /**
     * Carries only the vendor; the form holds no parts of its own here.
     */
    public THiveFromQuery(EDbVendor dbvendor) {
        super(dbvendor);
    }
}
