/*
 * Holds the parameter declarations of a routine and the statement list of its body. TRoutine
 * builds on this class.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.TParameterDeclarationList;

/**
 * A statement that creates a routine: its parameters and the statements of its body.
 */
public class TStoredProcedureSqlStatement extends TCustomSqlStatement {

    private TParameterDeclarationList parameterDeclarations;
    private TStatementList bodyStatements;

    public TStoredProcedureSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
    }

    public TParameterDeclarationList getParameterDeclarations() {
        return parameterDeclarations;
    }

    public void setParameterDeclarations(TParameterDeclarationList parameterDeclarations) {
        this.parameterDeclarations = parameterDeclarations;
    }

    /**
     * Creates the body list on the first call, so callers can add to it without a setter and never
     * get null. Later calls return the same list.
     */
    public TStatementList getBodyStatements() {
        if (bodyStatements == null) bodyStatements = new TStatementList();
        return bodyStatements;
    }
}
