/*
 * Carries the pieces of a CREATE FUNCTION from the grammar actions to the code that builds the
 * statement object. It parses and visits nothing itself; it only has fields, each reached by a
 * getter and a setter. Every field starts null and stays so unless its setter runs, so a reader
 * must test each body field for null rather than assume one body form.
 */
package evriro.gsqlparser.nodes;

/**
 * CREATE FUNCTION as the parser read it. The body is one of: a quoted or dollar-quoted text
 * (functionBody, and functionDefinition where the vendor keeps it as text), a BEGIN … END block, a
 * single statement, or an external library name.
 */
public class TCreateFunctionSqlNode extends TParseTreeNode {

    private TObjectName functionName;
    /**
     * Nothing here creates an empty list, so a function written without parameters may read back
     * as null rather than as an empty list.
     */
    private TParameterDeclarationList parameters;
    private TTypeName returnDataType;
    private TConstant procedureLanguage;
    private TConstant functionBody;
    private TConstant functionDefinition;
    /**
     * The BEGIN … END body; the field and its accessors are spelled blcok, and those accessor
     * names are the ones callers use.
     */
    private TBlockSqlNode blcok;
    private TStatementSqlNode stmt;
    /**
     * The library name is a TConstant, whose one-argument init spans a single token, so the name
     * is read back as that one token.
     */
    private TConstant sharedLibraryName;
    private TObjectName endlabelName;

    public TObjectName getFunctionName() {
        return functionName;
    }

    public void setFunctionName(TObjectName functionName) {
        this.functionName = functionName;
    }

    public TParameterDeclarationList getParameters() {
        return parameters;
    }

    public void setParameters(TParameterDeclarationList parameters) {
        this.parameters = parameters;
    }

    public TTypeName getReturnDataType() {
        return returnDataType;
    }

    public void setReturnDataType(TTypeName returnDataType) {
        this.returnDataType = returnDataType;
    }

    public TConstant getProcedureLanguage() {
        return procedureLanguage;
    }

    public void setProcedureLanguage(TConstant procedureLanguage) {
        this.procedureLanguage = procedureLanguage;
    }

    public TConstant getFunctionBody() {
        return functionBody;
    }

    public void setFunctionBody(TConstant functionBody) {
        this.functionBody = functionBody;
    }

    public TConstant getFunctionDefinition() {
        return functionDefinition;
    }

    public void setFunctionDefinition(TConstant functionDefinition) {
        this.functionDefinition = functionDefinition;
    }

    public TBlockSqlNode getBlcok() {
        return blcok;
    }

    public void setBlcok(TBlockSqlNode blcok) {
        this.blcok = blcok;
    }

    public TStatementSqlNode getStmt() {
        return stmt;
    }

    public void setStmt(TStatementSqlNode stmt) {
        this.stmt = stmt;
    }

    public TConstant getSharedLibraryName() {
        return sharedLibraryName;
    }

    public void setSharedLibraryName(TConstant sharedLibraryName) {
        this.sharedLibraryName = sharedLibraryName;
    }

    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    public void setEndlabelName(TObjectName endlabelName) {
        this.endlabelName = endlabelName;
    }

}
