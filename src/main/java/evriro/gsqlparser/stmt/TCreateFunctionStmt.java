/*
 * Turns a parsed CREATE FUNCTION node into a routine statement. doParseStatement copies the name,
 * language, parameters, return type, shared library name and definition out of the node, and
 * collects the function body as nested statements. Parameters are pushed onto the top statement's
 * symbol table and added to the statement scope before the body is parsed, then popped again, so
 * body parsing can see them. For Redshift and Snowflake, a body held in a string literal is handed
 * to a fresh parser for the same vendor, and that parser shares this statement's frame stack. For
 * any vendor, the node's own statement or block is parsed in place when present.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TStackFrame;
import evriro.gsqlparser.TSymbolVariable;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;

public class TCreateFunctionStmt extends TRoutine {

    public TCreateFunctionStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatefunction;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    /**
     * Returns the same object as getFunctionName; both read the field set by doParseStatement or
     * setFunctionName.
     */
    public TObjectName getStoredProcedureName(){
        return functionName;
    }

    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    /**
     * All five fields below are null until doParseStatement runs; sharedLibraryName stays null
     * when the node carries no library name.
     */
    private TObjectName functionName = null;
    private String sharedLibraryName;
    private TConstant functionDefinition;
    private TConstant procedureLanguage;
    private TObjectName endlabelName;

    public TObjectName getFunctionName() {
        return functionName;
    }

    public String getSharedLibraryName() {
        return sharedLibraryName;
    }

    public TConstant getFunctionDefinition() {
        return functionDefinition;
    }

    public TConstant getProcedureLanguage() {
        return procedureLanguage;
    }

    /**
     * Re-parses a Redshift body only when the language text equals sql, ignoring case. The body
     * text is the trimmed quoted string of the body's start token. On success only the first
     * parsed statement joins the body statements; otherwise each syntax error of the inner parser
     * is reported on this statement through parseerrormessagehandle.
     */
    private void redshiftFunctionDefinition(TCustomSqlStatement psql, TCreateFunctionSqlNode createFunctionNode) {
        if (createFunctionNode.getFunctionBody() != null){
            if (getProcedureLanguage().toString().equalsIgnoreCase("sql")){
                String bodyStr = createFunctionNode.getFunctionBody().getStartToken().getQuotedString().trim();

                // A single-quoted body escapes quotes by doubling them, so each pair is collapsed
                // before parsing: the text x = ''a'' becomes x = 'a'.
                if (createFunctionNode.getFunctionBody().getStartToken().toString().startsWith("'")){
                    bodyStr = bodyStr.replaceAll("''","'");
                }

                TGSqlParser newParser = new TGSqlParser(dbvendor);


                // The padding from stringBlock puts the body where it stands in the original text,
                // so positions in the new parse match it.
                newParser.sqltext = TBaseType.stringBlock("", createFunctionNode.getFunctionBody().getStartToken()) + bodyStr;

                // Sharing the frame stack lets names in the re-parsed body resolve against the
                // frames pushed by doParseStatement, including the scope that holds the
                // parameters.
                newParser.setFrameStack(getFrameStack());
                int iRet = newParser.parse();
                // A zero return that yields no statements still takes the error branch.
                if ( iRet == 0 && newParser.getSqlstatements().size() > 0) {
                    getBodyStatements().add(newParser.getSqlstatements().get(0));
                } else {
                    for (int j = 0; j < newParser.getErrorCount(); j++) {
                        parseerrormessagehandle(newParser.getSyntaxErrors().get(j));
                    }
                }

            }

        }
    }

    /**
     * Snowflake variant: re-parses only when no language was given at all. The quote handling and
     * error reporting are the same as in the Redshift path.
     */
    private void snowflakeFunctionDefinition(TCustomSqlStatement psql, TCreateFunctionSqlNode createFunctionNode){
        if (createFunctionNode.getFunctionBody() != null){
            if (getProcedureLanguage() == null){
                String bodyStr = createFunctionNode.getFunctionBody().getStartToken().getQuotedString().trim();

                if (createFunctionNode.getFunctionBody().getStartToken().toString().startsWith("'")){
                    bodyStr = bodyStr.replaceAll("''","'");
                }
                // Only the first nine characters, or the whole body if it is shorter, are
                // lowercased and tested. For example, "Select 1" (length 8) gives the prefix
                // "select 1", which starts with select, so the text is parsed as a statement,
                // while "a + b" matches none of the four keywords. The trim above matters, because
                // leading spaces would defeat this test.
                int testLen = 9;
                if (bodyStr.length() < testLen){
                    testLen = bodyStr.length();
                }
                String prefixStr = bodyStr.substring(0,testLen).toLowerCase();
                TGSqlParser newParser = new TGSqlParser(dbvendor);


                if (prefixStr.startsWith("select")||prefixStr.startsWith("insert")||prefixStr.startsWith("delete")||prefixStr.startsWith("update")){
                    newParser.sqltext = TBaseType.stringBlock("", createFunctionNode.getFunctionBody().getStartToken()) + bodyStr;
                }else{
                    // a body that is not a statement is parsed as an expression
                    newParser.sqltext = TBaseType.stringBlock("pseudo_expr_sign ", createFunctionNode.getFunctionBody().getStartToken()) + bodyStr;
                }



                newParser.setFrameStack(getFrameStack());
                int iRet = newParser.parse();
                if ( iRet == 0 && newParser.getSqlstatements().size() > 0) {
                    getBodyStatements().add(newParser.getSqlstatements().get(0));
                } else {
                    for (int j = 0; j < newParser.getErrorCount(); j++) {
                        parseerrormessagehandle(newParser.getSyntaxErrors().get(j));
                    }
                }

            }

        }

    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        TCreateFunctionSqlNode createFunctionNode = (TCreateFunctionSqlNode)rootNode;
        super.doParseStatement(psql);
        TStackFrame currentStackFrame = new TStackFrame(stmtScope);
        currentStackFrame.pushStack(getFrameStack());

        functionName = createFunctionNode.getFunctionName();
        // The function is registered only when an SQL environment is attached.
        if (getSqlEnv() != null){
            getSqlEnv().addFunction(functionName.toString(),true);
        }

        procedureLanguage = createFunctionNode.getProcedureLanguage();
        if (procedureLanguage != null){
            setRoutineBodyInConstant(procedureLanguage);
            setRoutineLanguage(procedureLanguage.toString());
        }

        // Each parameter gets a symbol table entry, but only named parameters become variables in
        // stmtScope, tied to the function name. The pushes here are matched one for one by the
        // pops after the body is parsed.
        setParameterDeclarations(createFunctionNode.getParameters());
        if (getParameterDeclarations() != null){
            for(int i =0;i<getParameterDeclarations().size();i++){
                //  scope function
                getTopStatement().getSymbolTable().push(new TSymbolTableItem(9,this,getParameterDeclarations().getParameterDeclarationItem(i)));
                // stored procedure parameter and variable
                TParameterDeclaration parameterDeclaration = getParameterDeclarations().getParameterDeclarationItem(i);
                if (parameterDeclaration.getParameterName() != null){
                    stmtScope.addSymbol(new TSymbolVariable(parameterDeclaration.getParameterName(),parameterDeclaration,functionName));
                }
            }
        }

        setReturnDataType(createFunctionNode.getReturnDataType());

		// Only Redshift and Snowflake take the string-body path; other vendors skip this switch.
		// Both helpers read the language through getProcedureLanguage, so procedureLanguage must
		// already be set above.
		switch (dbvendor){
			case dbvredshift:
				redshiftFunctionDefinition(psql,createFunctionNode);
				break;
			case dbvsnowflake:
				snowflakeFunctionDefinition(psql,createFunctionNode);
				break;
		}

        // A single statement takes precedence over a block. With neither, the body statements hold
        // only what the vendor re-parse added, if anything.
        if (createFunctionNode.getStmt() != null){
            createFunctionNode.getStmt().doParse(this, ESqlClause.unknown);
            getBodyStatements().add(createFunctionNode.getStmt().getStmt());
        }else if (createFunctionNode.getBlcok() != null){
            createFunctionNode.getBlcok().getStmts().doParse(this,ESqlClause.unknown);
            for(int i =0;i<createFunctionNode.getBlcok().getStmts().size();i++){
                getBodyStatements().add(
                        createFunctionNode.getBlcok().getStmts().getStatementSqlNode(i).getStmt()
                );
            }
        }

        // Pops exactly as many entries as were pushed, using the same parameter count, so the top
        // statement's symbol table returns to its depth from before the parameters.
        if (getParameterDeclarations() != null){
            for(int i =0;i<getParameterDeclarations().size();i++){
                //  pop parameter
                getTopStatement().getSymbolTable().pop();
            }
        }

        if (createFunctionNode.getSharedLibraryName() != null){
            sharedLibraryName = createFunctionNode.getSharedLibraryName().toString();
        }

        // Runs after the body is parsed and after the language was stored, so when both exist this
        // is the later call to setRoutineBodyInConstant.
        functionDefinition = createFunctionNode.getFunctionDefinition();
        if (functionDefinition != null) {
            setRoutineBodyInConstant(functionDefinition);
            setRoutineBody(functionDefinition.toString());
        }

        endlabelName = createFunctionNode.getEndlabelName();

        // Pops the frame pushed at the start; there is no return between the push and this pop.
        currentStackFrame.popStack(getFrameStack());
        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (getParameterDeclarations() != null)getParameterDeclarations().acceptChildren(v);
        getBodyStatements().acceptChildren(v);
        v.postVisit(this);
    }

    /**
     * A value set here is replaced when doParseStatement runs.
     */
    public void setFunctionName(TObjectName functionName) {
        this.functionName = functionName;
    }
}
