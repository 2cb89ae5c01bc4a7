/*
 * Holds the name of a PL/SQL procedure, read through getProcedureName. The constructor only passes
 * the vendor on to the base statement.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * PL/SQL CREATE PROCEDURE. This parser does not produce one.
 */
public class TPlsqlCreateProcedure extends TCustomSqlStatement {

    public TPlsqlCreateProcedure(EDbVendor dbvendor) {
        super(dbvendor);
    }

    private TObjectName procedureName;

    public TObjectName getProcedureName() {
        return procedureName;
    }
}
