/*
 * Carries the name, parameter declarations and body statement list of a CREATE or REPLACE
 * PROCEDURE from the grammar to the statement builder through plain setters and getters; it parses
 * and visits nothing itself, and each field is null until set.
 */
package evriro.gsqlparser.nodes;

/**
 * CREATE | REPLACE PROCEDURE as the parser read it: the name, the parameters and the body
 * statements.
 */
public class TCreateProcedureSqlNode extends TParseTreeNode {

    private TObjectName procedureName;
    private TParameterDeclarationList parameters;
    private TStatementListSqlNode stmts;

    public TObjectName getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(TObjectName procedureName) {
        this.procedureName = procedureName;
    }

    public TParameterDeclarationList getParameters() {
        return parameters;
    }

    public void setParameters(TParameterDeclarationList parameters) {
        this.parameters = parameters;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public void setStmts(TStatementListSqlNode stmts) {
        this.stmts = stmts;
    }

}
