/*
 * Holds the name of a PL/SQL function, read through getFunctionName. The constructor only passes
 * the vendor on to the base statement.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * PL/SQL CREATE FUNCTION. This parser does not produce one.
 */
public class TPlsqlCreateFunction extends TCustomSqlStatement {

    public TPlsqlCreateFunction(EDbVendor dbvendor) {
        super(dbvendor);
    }

    private TObjectName functionName;

    public TObjectName getFunctionName() {
        return functionName;
    }
}
