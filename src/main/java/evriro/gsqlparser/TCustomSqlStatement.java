/*
 * Represents one parsed SQL statement: its source tokens, parse-tree root, clauses, table and join
 * lists, and its place in a tree of parent and sub-statements. Tokens are added with
 * addtokentolist. parsestatement then runs dochecksyntax, which picks the PL/SQL or the generic
 * parser and first retags leading tokens for EXPLAIN, PROFILE and Couchbase PREPARE. After that,
 * doParseStatement attaches the statement to its parent, shares the parent's frame stack and
 * chains a new scope. Further analysis calls analyzeFromTable and analyzeJoin to build TTable and
 * TJoin objects. linkColumnToTable and linkColumnReferenceToTable then attach column names to
 * tables by searching CTE lists, subqueries, symbol tables, TSQLEnv metadata and ancestor
 * statements, with the frame stack and the parentStmt chain as shared state.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TColumnWithSortOrder;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TJoinItem;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOutputClause;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTableHint;
import evriro.gsqlparser.nodes.TTableList;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TVarDeclStmt;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.dax.TDaxFunction;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLFunction;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;
import evriro.gsqlparser.stmt.TCreateTriggerStmt;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.dax.TDaxStmt;
import evriro.gsqlparser.stmt.hive.THiveFromQuery;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateFunction;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateProcedure;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateTrigger;
import evriro.gsqlparser.util.functionChecker;
import evriro.gsqlparser.util.keywordChecker;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Each statement is itself a parse tree node, so it carries start and end tokens and a parser
 * reference like the nodes it owns; doParseStatement copies those from rootNode when they are
 * missing.
 */
public class TCustomSqlStatement extends TParseTreeNode{

    /**
     * Returns null whenever no SQL environment can be reached, which is the case until a frame
     * stack whose bottom frame holds a global scope has been set; otherwise the lookup is left to
     * TSQLEnv.searchFunction.
     */
    public TSQLFunction searchFunctionInSQLEnv(String functionName){
        if (this.getSqlEnv() == null) return null;
        return this.getSqlEnv().searchFunction(functionName);
    }
    /**
     * The environment is reached only through the global scope, so statements that never received
     * a frame stack report none, and metadata-based column checks elsewhere fall back to their
     * "not found" paths.
     */
    public TSQLEnv getSqlEnv(){
        if (this.getGlobalScope() == null) return null;
        return this.getGlobalScope().getSqlEnv();
    }

    /**
     * The element at index 0 of the frame stack is treated as the bottom frame and its scope is
     * cast to TGlobalScope; a null stack or a null bottom frame gives null.
     */
    public TGlobalScope getGlobalScope(){
        TGlobalScope lcResult = null;
        if (frameStack != null){
            if (frameStack.get(0) != null){
                lcResult = (TGlobalScope)(frameStack.get(0).getScope());
            }
        }
        return lcResult;
    }

    /**
     * doParseStatement passes the parent's stack here, so a statement and all its sub-statements
     * share one stack object and pushes or pops by one are visible to all.
     */
    public void setFrameStack(Stack<TStackFrame> frameStack) {
        this.frameStack = frameStack;
    }

    public Stack<TStackFrame> getFrameStack() {
        return frameStack;
    }

    /**
     * Shared frame stack; its first element's scope is the global scope read by getGlobalScope and
     * fireOnMetaDatabaseTableColumn, and TSymbolTableManager.searchSymbolVariable searches it for
     * declared variables.
     */
    private Stack<TStackFrame> frameStack;

    //used for index statement
    private TPTNodeList<TColumnWithSortOrder> indexColumns = null;
    /**
     * Never null for a constructed statement, because the constructor creates the list.
     */
    public TPTNodeList<TColumnWithSortOrder> getIndexColumns() {
        return indexColumns;
    }

    /**
     * Names pushed here are DAX variables; searchDaxVariableInStack consults it so such names are
     * not linked to tables as columns.
     */
    private Stack<TObjectName> variableStack = null;

    public void setVariableStack(Stack<TObjectName> variableStack) {
        this.variableStack = variableStack;
    }

    /**
     * Created on first access so callers can push and read without a null check;
     * searchDaxVariableInStack calls this before reading the field directly, which guarantees the
     * field is set.
     */
    public Stack<TObjectName> getVariableStack() {
        if (variableStack == null) variableStack = new Stack<TObjectName>();
        return variableStack;
    }

    /**
     * The top of this stack is taken as the innermost DAX function being analyzed;
     * linkColumnToTableDax reads and sets that function's default table.
     */
    private Stack<TDaxFunction> daxFunctionStack = null;

    //for label:
    /*
    DECLARE
       LICENSE_IS_VALID  BOOLEAN;
       LICENSE_IS_EXPIRED EXCEPTION;
       LICENSE_IS_MISSING EXCEPTION;
       LICENSE_IS_INACTIVE EXCEPTION;

    BEGIN                                    -- anonymous block begins here
       <<outer>>BEGIN                           -- sub-block begins here
          <<inner>>BEGIN                        -- sub-sub-block begins here
              NULL;
          END inner;
       END outer;
    EXCEPTION
       when INVALID_PASSWORD then
           ROLLBACK;
       when LICENSE_IS_EXPIRED then
           ROLLBACK;
       when LICENSE_IS_MISSING then
           ROLLBACK;
       when LICENSE_IS_INACTIVE then
           ROLLBACK;
    END;  -- end block
  outer is label, inner is label
     */
    private TObjectName labelName;
    /**
     * Label written after the block's END; unlike labelName it receives no object type when set.
     */
    private TObjectName endlabelName;

    /**
     * Starts as sstunknown in the constructor; parser choice in dochecksyntax, CTE visibility in
     * searchCTEList, trigger handling and the upward column search in linkColumnToTable all branch
     * on this value.
     */
    public ESqlStatementType sqlstatementtype; //Will appear in inherited class
    /**
     * Filled in order by addtokentolist and handed as a whole to the parser in dochecksyntax; an
     * empty list makes the syntax check return -1 without parsing.
     */
    public TSourceTokenList sourcetokenlist; //SQL text converted to source token list;
    public EDbVendor dbvendor;
    /**
     * Generic parser; a nested statement whose parser is still null borrows the top statement's
     * parser in dochecksyntax.
     */
    public TCustomParser parser;
    /**
     * Used only when isoracleplsql() is true and this reference is non-null; otherwise the generic
     * parser handles the statement.
     */
    public TCustomParser plsqlparser; //oracle plsql parser
    public int dummytag;


    /**
     * Read by isSQLServerInsertedDelete and by the OUTPUT-clause branch of
     * linkColumnReferenceToTable; analyzeFromTable overwrites it with a pivoted table.
     */
    private TTable targetTable; //target table of the statement, also used for inserted/deleted references and pivoted tables

    /**
     * Created in the constructor; analyzeJoin builds TJoin values, and entries are added to this
     * list by code that calls it.
     */
    public TJoinList joins; //joins in sql
    /**
     * Order matters: linkToFirstTable and isOracleNewOldTable use index 0, USING columns in
     * analyzeJoin use the last two entries, and findTable returns the first match in list order.
     */
    public TTableList tables; //table (view, functions, etc ) in sql

    /**
     * Child statements, appended by setParentStmt on each child; created lazily by getStatements.
     */
    private TStatementList statements; //sub-statements

    /**
     * Lazy creation mirrors getVariableStack, so linkColumnToTableDax can read the field right
     * after calling this.
     */
    public Stack<TDaxFunction> getDaxFunctionStack() {
        if (daxFunctionStack == null) daxFunctionStack = new Stack<TDaxFunction>();
        return daxFunctionStack;
    }

    /**
     * A non-null label is tagged with object type 14 so later passes classify it as a label; null
     * is stored without tagging.
     */
    public void setLabelName(TObjectName lName) {
        this.labelName = lName;
        if (labelName != null){
            labelName.setObjectType(14); //label
        }
    }

    public TObjectName getLabelName() {
        return labelName;
    }

    public void setEndlabelName(TObjectName endlabelName) {
        this.endlabelName = endlabelName;
    }

    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    public TTable getTargetTable() {
        return targetTable;
    }

    public void setTargetTable(TTable targetTable) {
        this.targetTable = targetTable;
    }


    public TJoinList getJoins(){
        return joins;
    }

    public TTableList getTables(){
        return tables;
    }

    /**
     * Created on first access; setParentStmt on a child calls this on the parent, so the parent's
     * list always exists when a child is added.
     */
    public TStatementList getStatements() {
        if (statements == null) statements = new TStatementList();
        return statements;
    }


     /**
      * Once set, searchCTEList, findCTEByName and isTableACTE on this statement stop here instead
      * of looking at ancestors.
      */
     public void setCteList(TCTEList cteList) {
        this.cteList = cteList;
    }

    public TCTEList getCteList(){
        return cteList;
    }

    private TCTEList cteList = null; //cte list of this statement, if any

    public void setResultColumnList(TResultColumnList resultColumnList) {
        this.resultColumnList = resultColumnList;
    }

    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    private TResultColumnList resultColumnList = null; //select list

    private TWhereClause whereClause = null;

    private TTopClause topClause = null;
    private TOutputClause outputClause = null;

    private TReturningClause returningClause = null;

    public void setReturningClause(TReturningClause returningClause) {
        this.returningClause = returningClause;
    }

    public TReturningClause getReturningClause() {
        return returningClause;
    }

    public void setOutputClause(TOutputClause outputClause) {
        this.outputClause = outputClause;
    }

    public TOutputClause getOutputClause() {
        return outputClause;
    }

    public void setTopClause(TTopClause topClause) {
        this.topClause = topClause;
    }

    public TTopClause getTopClause(){
        return topClause;
    }


    public void setWhereClause(TWhereClause whereClause) {
        this.whereClause = whereClause;
    }

    public  TWhereClause addWhereClause(String condition){
        return whereClause;

    }
    public TWhereClause getWhereClause(){
        return whereClause;
    }

    /**
     * Setting true before any parent is assigned makes later setParentStmt calls do nothing, so
     * the statement keeps no parent and is not added to any child list.
     */
    public void setAlreadyAddToParent(boolean alreadyAddToParent) {
        this.alreadyAddToParent = alreadyAddToParent;
    }

    /**
     * Guard that keeps a statement from being appended to a parent's list more than once; both
     * dochecksyntax and doParseStatement call setParentStmt.
     */
    private boolean alreadyAddToParent = false;

    /**
     * Only SELECT, UPDATE, INSERT and DELETE let a CTE list be seen through them by nested
     * statements.
     */
    private boolean ableToIncludeCTE(ESqlStatementType sst){
        return ((sst == ESqlStatementType.sstselect) ||
                (sst == ESqlStatementType.sstupdate) ||
                (sst == ESqlStatementType.sstinsert) ||
                (sst == ESqlStatementType.sstdelete));
    }
    /**
     * Own list first; otherwise walks up the parent chain and returns the nearest non-null list.
     * The walk stops with null as soon as an ancestor's type fails ableToIncludeCTE, checked
     * before that ancestor's list is read. Example: a subquery inside an UPDATE that has a WITH
     * list finds the UPDATE's list; if a statement of another type sits between them, the result
     * is null even when a higher ancestor has a list.
     */
    protected TCTEList searchCTEList(){
        TCTEList ret = null;
        TCustomSqlStatement lcParent;
        if (cteList != null) return cteList;

        lcParent = parentStmt;
        while (lcParent != null){
            if (!ableToIncludeCTE(lcParent.sqlstatementtype)) return null; //the parent is not allowed to contain cte, so the CTE in this statement can not be referenced by current query

            ret = lcParent.cteList;
            if (ret != null) break;
            lcParent = lcParent.parentStmt;
        }
        return  ret;
    }

    public TCustomSqlStatement getParentStmt() {
        return parentStmt;
    }

    /**
     * Only the first call has any effect: it records the parent and appends this statement to the
     * parent's statement list. Later calls with another parent are ignored. A null argument on
     * that first call fails, since the parent's list is read.
     */
    public void setParentStmt(TCustomSqlStatement parentStmt) {
        if (!alreadyAddToParent){
            this.parentStmt = parentStmt;
            parentStmt.getStatements().add(this);
            alreadyAddToParent = true;
        }
    }
    private TCustomSqlStatement ancestorStmt = null;
    /**
     * Follows parentStmt links to the root of the chain; the result is the same as
     * getTopStatement.
     */
    public TCustomSqlStatement getAncestorStmt(){
        TCustomSqlStatement lcRet = this;
        //walk up to the topmost statement
        while (lcRet.getParentStmt() != null){
            lcRet = lcRet.getParentStmt();
        }
        return lcRet;
    }
    private TCustomSqlStatement parentStmt = null;


    /**
     * Set by dochecksyntax from the parser (or to this statement for wrapped procedures). Nested
     * statements built in analyzeFromTable get it assigned directly before doParseStatement, which
     * copies start token, end token and parser reference from it.
     */
    public TParseTreeNode rootNode;


    /**
     * Raw stack of TSymbolTableItem entries; locateVariableOrParameter reads the top statement's
     * stack from its top down, so later pushes shadow earlier ones.
     */
    private Stack symbolTable = null;


    TSourceToken semicolonended;
    boolean isctequery;

    /**
     * Errors recorded by parseerrormessagehandle; dochecksyntax clears it first, so its size
     * reflects only the latest check plus later analysis errors.
     */
    ArrayList fsyntaxerrors;
    /**
     * True only when the syntax check passed or was skipped and doParseStatement was reached.
     */
    protected boolean isparsed;

    /**
     * Created on first access, so locateVariableOrParameter can scan an empty stack without a null
     * check.
     */
    public Stack getSymbolTable(){
        if (symbolTable == null){
            symbolTable = new Stack();
        }
        return symbolTable;
    }


    TSourceToken _semicolon;// semicolon
    /**
     * Count of errors collected since the last clear; the list is created in the constructor, so
     * this never sees null.
     */
    public int getErrorCount(){
        return fsyntaxerrors.size();
    }

    /**
     * All collections are created here, so sourcetokenlist, errors, tables, joins and indexColumns
     * are never null on a constructed statement; the type stays unknown until set elsewhere.
     */
    public TCustomSqlStatement(EDbVendor dbvendor){
        super();
        this.dbvendor = dbvendor;

        this.sqlstatementtype = ESqlStatementType.sstunknown; //Will appear in inherited class
        this.dummytag = 0;

        this.sourcetokenlist = new TSourceTokenList();
        this.fsyntaxerrors = new ArrayList();
        this.tables = new TTableList();
        this.joins = new TJoinList();
        this.indexColumns = new TPTNodeList<TColumnWithSortOrder>();
    }


    /**
     * Every error is kept, and the answer is always to continue, so a recorded error never stops
     * parsing or analysis at this point.
     */
    public EActionOnParseError parseerrormessagehandle(TSyntaxError se){
        EActionOnParseError ret = EActionOnParseError.aopcontinue;

        fsyntaxerrors.add(se);

        return ret;
    }

    /**
     * Returns 0 on success, otherwise the error count or a negative code from dochecksyntax. With
     * isparsetreeavailable true, the check is skipped, ret stays 0 and doParseStatement runs on
     * the rootNode already set. On a failed check, analysis normally does not run. Sybase create
     * procedure, function or trigger statements that still produced a root node are analyzed
     * anyway, but the failure code is still returned.
     */
    public int parsestatement(TCustomSqlStatement pparentsql,
                       boolean isparsetreeavailable){
        int ret;
        ret = 0;
        isparsed = false;
        //execute parser
        //if syntax checking failed then return the error count ;
        if (!isparsetreeavailable){
            ret = checksyntax(pparentsql);
        }
        if (ret == 0) {
            isparsed = true;
            ret = doParseStatement(pparentsql);
        } else {

            //sybase need to parse the old syntax create procedure again
            if (dbvendor == EDbVendor.dbvsybase){
                if (rootNode != null){
                    if ((sqlstatementtype == ESqlStatementType.sstmssqlcreateprocedure)
                            || (sqlstatementtype == ESqlStatementType.sstmssqlcreatefunction)
                            || (sqlstatementtype == ESqlStatementType.sstcreatetrigger) ){
                        doParseStatement(pparentsql);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * A narrower set than isoracleplsql: block-with-label, type-body and table-type statements are
     * not in it.
     */
    public boolean OracleStatementCanBeSeparatedByBeginEndPair(){
        return (sqlstatementtype == ESqlStatementType.sstplsql_createprocedure)
                || (sqlstatementtype == ESqlStatementType.sstplsql_createfunction)
                || (sqlstatementtype == ESqlStatementType.sstplsql_createpackage)
                || (sqlstatementtype == ESqlStatementType.sstplsql_createtype_placeholder)
                || (sqlstatementtype == ESqlStatementType.sstoraclecreatepackagebody)
                || (sqlstatementtype == ESqlStatementType.sstplsql_createtrigger)
                || (sqlstatementtype == ESqlStatementType.sstplsql_varraytypedef)
                || (sqlstatementtype == ESqlStatementType.sstplsql_createprocedure)
                || (sqlstatementtype == ESqlStatementType.sstplsql_execimmestmt)
                || (sqlstatementtype == ESqlStatementType.sstoraclecreatelibrary);
    }

    public boolean VerticaStatementCanBeSeparatedByBeginEndPair(){
        return (sqlstatementtype == ESqlStatementType.sstcreatefunction);

    }
    public boolean isnzplsql(){
        return (sqlstatementtype == ESqlStatementType.sstcreateprocedure);

    }
    /**
     * Decided by the runtime class, not by sqlstatementtype as in the neighbouring checks.
     */
    public boolean ispgplsql(){
        return (this instanceof TCommonBlock);

    }
    public boolean isverticaplsql(){
        return (this.sqlstatementtype == ESqlStatementType.sstcreatefunction);

    }
    /**
     * When true and plsqlparser is set, dochecksyntax parses with the PL/SQL parser instead of the
     * generic one.
     */
    public boolean isoracleplsql(){

        return (sqlstatementtype == ESqlStatementType.sst_block_with_label)||
                (sqlstatementtype == ESqlStatementType.sstplsql_createprocedure)||
                (sqlstatementtype == ESqlStatementType.sstplsql_createfunction)||
                (sqlstatementtype == ESqlStatementType.sstplsql_createpackage)||
                (sqlstatementtype == ESqlStatementType.sstplsql_createtype_placeholder)||
                (sqlstatementtype == ESqlStatementType.sstoraclecreatepackagebody)||
                (sqlstatementtype == ESqlStatementType.sstplsql_createtrigger) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createtypebody) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_tabletypedef)||
                (sqlstatementtype == ESqlStatementType.sstplsql_varraytypedef)||
                (sqlstatementtype == ESqlStatementType.sstplsql_createprocedure)||
                (sqlstatementtype == ESqlStatementType.sstplsql_execimmestmt)||
                (sqlstatementtype == ESqlStatementType.sstoraclecreatelibrary)



                ;

    }

    int checksyntax(TCustomSqlStatement psql){
        return dochecksyntax(psql);
    }

    /**
     * Returns -1 for an empty token list. Otherwise it parses with the chosen parser, turns a
     * clean parse into the number of errors recorded meanwhile, and forces -1000 with a recorded
     * error when no root node resulted.
     */
    protected int dochecksyntax(TCustomSqlStatement psql){
        int ret;
        TSourceToken st;

        ret = -1;
        // Errors of any earlier check are dropped first so the count returned below belongs to
        // this run only.
        clear();

        if (sourcetokenlist.size() == 0) return ret;

                if
                (
                    (isoracleplsql())
                        &&
                        (plsqlparser != null)
                )
                {
                    // The parser works on whatever statement and token list were last assigned to
                    // it, so both must be set before yyparse.
                    plsqlparser.sql = this;
                    plsqlparser.sourcetokenlist = sourcetokenlist;
                    if (this instanceof TCommonStoredProcedureSqlStatement){
                        // A wrapped stored procedure is not parsed: it counts as clean and the
                        // statement itself becomes the root node, so the no-root-node error below
                        // is not raised.
                        if (((TCommonStoredProcedureSqlStatement)this).isWrapped()){
                            ret = 0;
                            rootNode = this;
                        }else{
                            ret = plsqlparser.yyparse();
                            rootNode =  plsqlparser.rootNode;
                        }
                    }else{
                        ret = plsqlparser.yyparse();
                        rootNode =  plsqlparser.rootNode;
                    }
                }else{
                    // Tokens from the start of an EXPLAIN (not on HANA) are retagged to token code
                    // 273 until a vendor-specific stop token is met, so the grammar does not read
                    // them with their keyword codes. For Oracle and Couchbase the stop token is
                    // itself retagged before the loop ends. For Redshift the stop token is
                    // retagged along with a following solid token of code 532. For Vertica and
                    // MySQL the stop token keeps its code.
                    if ((sqlstatementtype == ESqlStatementType.sstExplain) && (dbvendor != EDbVendor.dbvhana)){
                        // in oracle, there is a keyword "plan", so need to reset the token code for the leading tokens
                        // of the explained statement; the reset stops at the token that starts the statement being explained
                        for (int k=0;k<sourcetokenlist.size();k++){
                            st = sourcetokenlist.get(k);
                            if (dbvendor == EDbVendor.dbvoracle){
                                if (st.tokencode == 306){
                                    st.tokencode = 273;
                                    break;
                                }
                            }else if (dbvendor == EDbVendor.dbvredshift){
                                if (st.tokencode == 471){
                                    st.tokencode = 273;
                                    TSourceToken nextst = st.nextSolidToken();
                                    if (nextst.tokencode == 532){
                                        nextst.tokencode = 273;
                                    }
                                    break;
                                }
                            }else if (dbvendor == EDbVendor.dbvvertica) {
                                if ((st.tokencode == 301)||
                                        (st.tokencode == 302)||
                                        (st.tokencode == 304)||
                                        (st.tokencode == 418)
                                        ){
                                    break;
                                }
                            }else if (dbvendor == EDbVendor.dbvmysql) {
                                if ((st.tokencode == 301)||
                                        (st.tokencode == 302)||
                                        (st.tokencode == 304)||
                                        (st.tokencode == 303)||
                                        (st.tokencode == 505)||
                                        (st.tokencode == 40)
                                        ){
                                    break;
                                }
                            }else if (dbvendor == EDbVendor.dbvcouchbase){
                                //couchbase explain plan for select * from orders;
                                if (st.tokencode == 471){
                                    st.tokencode = 273;
                                    break;
                                }
                            }
                            // Reached for every token scanned before the loop breaks.
                            st.tokencode = 273;

                        }

                    }else if (sqlstatementtype == ESqlStatementType.sstProfile){
                        // Same scheme as EXPLAIN: on Vertica, tokens are retagged until one of the
                        // four listed codes is met, and that token keeps its code.
                        for (int k=0;k<sourcetokenlist.size();k++){
                            st = sourcetokenlist.get(k);
                            if (dbvendor == EDbVendor.dbvvertica) {
                                if ((st.tokencode == 301)||
                                        (st.tokencode == 302)||
                                        (st.tokencode == 304)||
                                        (st.tokencode == 418)
                                        ){
                                    break;
                                }
                            }
                            st.tokencode = 273;
                        }
                    }else if ((sqlstatementtype == ESqlStatementType.sstprepare) && (dbvendor == EDbVendor.dbvcouchbase)){
                        // Counts tokens of code 491 plus keywords other than codes 329 and 341.
                        // The loop ends at such a keyword once the count exceeds one, and that
                        // keyword keeps its code. Every token before it is retagged to 273.
                        int keywordCount = 0;
                        //1> prepare (select * from a);
                        for (int k=0;k<sourcetokenlist.size();k++){
                            st = sourcetokenlist.get(k);
                            if (st.tokencode == 491){
                                keywordCount++;
                            }else if (st.tokentype == ETokenType.ttkeyword){
                                if ((st.tokencode != 329)&&(st.tokencode != 341)){
                                    keywordCount++;
                                    if (keywordCount >1 ){
                                        break;
                                    }
                                }
                            }

                            st.tokencode = 273;
                        }

                    }


                    // A nested statement without its own parser borrows the top statement's
                    // parser; getTopStatement runs on psql before the parent link is made, so it
                    // reaches psql's own root.
                    if ((parser == null) && (psql != null)){
                        parser = psql.getTopStatement().parser;
                        setParentStmt(psql);
                    }
                    // The shared parser is re-pointed at this statement and its tokens before each
                    // parse, so one parser can serve many statements in turn.
                    parser.sql = this;
                    parser.sourcetokenlist = sourcetokenlist;
                    ret = parser.yyparse();
                    rootNode = parser.rootNode;
                }
        // A non-zero yyparse result is kept as is; only a clean result is replaced by the number
        // of errors recorded.
        if (ret == 0) ret = fsyntaxerrors.size();// return 0 if syntax checking ok.

        // A missing root overrides any earlier result, even a clean one, and the same code -1000
        // is recorded as an error entry.
        if (rootNode == null){

            ret = -1000;
            parseerrormessagehandle(new TSyntaxError(
                    "no root node",0,0,"no_root_node", EErrorType.sperror,-1000));
        }

        return ret;
    }

    /**
     * Public counterpart of clear(); both empty the same error list.
     */
    public void clearError( ){
        fsyntaxerrors.clear();
    }


    void clear( ){
        fsyntaxerrors.clear();
    }

    /**
     * Created in doParseStatement; chained to the parent statement's scope, which therefore must
     * already exist when a child is analyzed.
     */
    protected TStmtScope stmtScope= null;
    void buildsql(){
    }

    /**
     * Makes psql the parent, shares its frame stack and builds a scope chained to psql's scope, or
     * a root scope when psql is null. Start token, end token and parser reference are then copied
     * from rootNode, each only if still unset. This implementation always returns 0.
     */
    public int doParseStatement( TCustomSqlStatement psql){
        if (psql != null){
            setParentStmt(psql); //this set parsestmt as parent of current object
            setFrameStack(psql.getFrameStack());
            stmtScope = new TStmtScope(psql.stmtScope,this);
        }else{
            stmtScope = new TStmtScope(this);
        }

        if (this.getStartToken() == null){
            if (rootNode != null){
                this.setStartToken(rootNode.getStartToken());
            }
        }
        if (this.getEndToken() == null){
            if (rootNode != null){
                this.setEndToken(rootNode.getEndToken());
            }
        }
        if (this.getGsqlparser() == null){
            if (rootNode != null){
                this.setGsqlparser(rootNode.getGsqlparser());
            }
        }

        return 0;

    }

    /**
     * The token is pointed back at this statement before being appended; list order is the order
     * of calls, which is the order the parser reads.
     */
    void addtokentolist( TSourceToken st){
        st.stmt = this;
        sourcetokenlist.add(st);

    }

    /**
     * The table goes straight into the tables list via addTable, bypassing addToTables, so no CTE
     * marking or trigger linking happens for it.
     */
    public TTable  analyzeTablename(TObjectName tableName){

        TTable lcTable = new TTable();
        lcTable.setTableType(ETableSource.objectname);
        lcTable.setStartToken(tableName.getStartToken());
        lcTable.setEndToken(tableName.getEndToken());
        lcTable.setGsqlparser(this.getGsqlparser());

        lcTable.setTableName(tableName);
        tables.addTable(lcTable);
        return lcTable;
    }

    /**
     * Uses the nearest CTE list of this statement or any ancestor, with no statement-type check
     * unlike searchCTEList. The lookup key is the table text passed through
     * TBaseType.getTextWithoutQuoted and upper-cased. On a hit the table is marked as a CTE name
     * and given the CTE.
     */
    protected boolean isTableACTE(TTable pTable){
        boolean lcResult = false;
        TCTEList lcCteList = null;
        TCustomSqlStatement lcStmt;
        TCTE lcCTE;
        lcCteList = this.getCteList();
        if (lcCteList == null){
            lcStmt = this.getParentStmt();
            while (lcStmt != null){
                if (lcStmt.getCteList() != null){
                    lcCteList = lcStmt.getCteList();
                    break;
                }
               lcStmt = lcStmt.getParentStmt();
            }
        }
        if (lcCteList == null) return  false;

        //start to compare table name with CTE names
        lcCTE = lcCteList.cteNames.get(TBaseType.getTextWithoutQuoted(pTable.toString()).toUpperCase());
        if (lcCTE != null){
            pTable.setCTEName(true);
            pTable.setCTE(lcCTE);
            lcResult = true;
        }

        return lcResult;
    }

    /**
     * The first table in list order whose effect type equals any of the given types is returned,
     * so list order wins over the order of the types. Example: tables [A tetSelect, B
     * tetTriggerInsert, C tetTriggerOn] searched for {tetTriggerOn, tetTriggerInsert} gives B.
     * Null comes back when nothing matches.
     */
    public TTable findTable(ETableEffectType[] tableEffectTypes){
        int i,j;
        for (i = 0; i < tables.size(); i++){
            for (j = 0; j < tableEffectTypes.length; j++){
                if (tables.getTable(i).getEffectType() == tableEffectTypes[j]){
                    return tables.getTable(i);
                }
            }
        }
        return null;
    }

    /**
     * The table is always added, then checked against visible CTEs. A non-CTE named inserted or
     * deleted (ignoring case) inside a statement whose root is a create trigger or an MSSQL alter
     * trigger is linked to the trigger's table.
     */
    public void addToTables(TTable pTable){
        tables.addTable(pTable);

        //if table is CTE, we need to search in upper level to see if there is an CTE with same name
        if (isTableACTE(pTable)){
            //it's CTE, so there is no sense to build link between table and result column for CTE
        }else{
            //not a CTE, i.e., from a normal table
            if (pTable.getTableName() == null) return;
            // Tables without a name, such as subqueries or functions, or names without a table
            // token, get no trigger link.
            if (pTable.getTableName().getTableToken() == null) return;
            //inserted/deleted table inside a trigger, link it to the target table of the trigger


            if ((pTable.getTableName().getTableString().equalsIgnoreCase("inserted") ||
                    pTable.getTableName().getTableString().equalsIgnoreCase("deleted"))
                    && ((getAncestorStmt().sqlstatementtype == ESqlStatementType.sstcreatetrigger) ||
                    (getAncestorStmt().sqlstatementtype == ESqlStatementType.sstmssqlaltertrigger)) ){
                //link to the target table of trigger
                ETableEffectType[] effectTypes = new ETableEffectType[5];
                // Any of the five trigger effect types may mark the trigger's table; findTable on
                // the root statement returns the first table in its list that carries one of them.
                effectTypes[0] = ETableEffectType.tetTriggerOn;
                effectTypes[1] = ETableEffectType.tetTriggerInsert;
                effectTypes[2] = ETableEffectType.tetTriggerDelete;
                effectTypes[3] = ETableEffectType.tetTriggerUpdate;
                effectTypes[4] = ETableEffectType.tetTriggerInsteadOf;

                pTable.setLinkTable(getAncestorStmt().findTable(effectTypes));
            }

        }

    }

    /**
     * Turns a FROM item into a TTable: common attributes are copied, then the nested part for the
     * item's source type is analyzed with this statement as context. The table is added to the
     * tables list if requested, its hints and lateral views are analyzed, and an alias spelled
     * "and" is reported. The returned table is the one built here even when it was not added to
     * the list.
     */
    public TTable analyzeFromTable(TFromTable pfromTable, Boolean addToTableList){

        TTable lcTable = new TTable();
        lcTable.setTableType(pfromTable.getFromtableType());
        lcTable.setAliasClause(pfromTable.getAliasClause());
        lcTable.setStartToken(pfromTable.getStartToken());
        lcTable.setEndToken(pfromTable.getEndToken());
        lcTable.setGsqlparser(pfromTable.getGsqlparser());

        lcTable.setTableHintList(pfromTable.getTableHintList());
        lcTable.setTableSample(pfromTable.getTableSample());
        lcTable.setLateralViewList(pfromTable.getLateralViewList());
        lcTable.setTableProperties(pfromTable.getTableProperties());
        lcTable.setPivotedTable(pfromTable.getPivotedTable());
        lcTable.setParenthesisCount(pfromTable.getParenthesisCount());
        lcTable.setParenthesisAfterAliasCount(pfromTable.getParenthesisAfterAliasCount());
        lcTable.setTableKeyword(pfromTable.isTableKeyword());
        lcTable.setOnlyKeyword(pfromTable.isOnlyKeyword());
        lcTable.setFlashback(pfromTable.getFlashback());
        lcTable.setPxGranule(pfromTable.getPxGranule());

        switch (lcTable.getTableType()){
            case objectname:
            {
                // Only when the root statement is a create trigger and the name equals "inserted"
                // ignoring case. The name is then replaced by the trigger's on-table name and
                // linked to that table, which needs the root to be a TCreateTriggerStmt.
                boolean insertedInTrigger = false;
                if (getTopStatement().sqlstatementtype == ESqlStatementType.sstcreatetrigger){
                    insertedInTrigger = pfromTable.getTableObjectName().toString().compareToIgnoreCase("inserted") == 0;
                }
                if (insertedInTrigger){
                    lcTable.setTableName(((TCreateTriggerStmt)getTopStatement()).getOnTable().getTableName());
                    lcTable.setLinkTable(((TCreateTriggerStmt)getTopStatement()).getOnTable());//linked to the ontable.

                }else{
                    lcTable.setTableName(pfromTable.getTableObjectName());
                }
                TCTEList lcCteList = null;
                TCTE lcCte = null;
                //1. check if table is an cte;

                lcCteList = this.searchCTEList();
                if (lcCteList != null){
                    for (int i = 0; i < lcCteList.size(); i++){
                        lcCte = lcCteList.getCTE(i);
                        if (lcCte.getTableName().toString().compareToIgnoreCase(lcTable.getTableName().toString()) == 0){
                            lcTable.setCTEName(true);
                            lcTable.setCTE(lcCte);
                            lcTable.setCteColomnReferences(lcCte.getColumnList());
                            break;
                        }
                    }
                }
            }
            break;
            case tableExpr:
            {
                ESqlClause location = ESqlClause.tableExpr;
                if (this.sqlstatementtype == ESqlStatementType.sstinsert){
                }
                lcTable.setTableExpr(pfromTable.getTableExpr());
                lcTable.getTableExpr().doParse(this,location);
            }
            break;
            case subquery:
            {
                //assign subquery
                lcTable.subquery = new TSelectSqlStatement(this.dbvendor);
                lcTable.subquery.rootNode = pfromTable.getSubquerynode();
                lcTable.subquery.setLocation(ESqlClause.elTable);
                lcTable.subquery.doParseStatement(this);
            }
            break;
            case function:
            {
                ESqlClause location = ESqlClause.tableFunction;
                if (this.sqlstatementtype == ESqlStatementType.sstinsert){
                }

                lcTable.setFuncCall(pfromTable.getFuncCall());
                lcTable.getFuncCall().doParse(this,location);
            }
            break;
            case containsTable:
            {
                ESqlClause location = ESqlClause.containsTable;
                if (this.sqlstatementtype == ESqlStatementType.sstinsert){
                }
                lcTable.setContainsTable(pfromTable.getContainsTable());
                lcTable.getContainsTable().doParse(this,location);
            }
            break;
            case openrowset:
            {
                ESqlClause location = ESqlClause.openrowset;
                if (this.sqlstatementtype == ESqlStatementType.sstinsert){
                }

                lcTable.setOpenRowSet(pfromTable.getOpenRowSet());
                lcTable.getOpenRowSet().doParse(this,location);
            }
            break;
            case openxml:
            {
                ESqlClause location = ESqlClause.openxml;
                if (this.sqlstatementtype == ESqlStatementType.sstinsert){
                }
                lcTable.setOpenXML(pfromTable.getOpenXML());
                lcTable.getOpenXML().doParse(this,location);
            }
            break;

            case opendatasource:
            {
                ESqlClause location = ESqlClause.opendatasource;
                if (this.sqlstatementtype == ESqlStatementType.sstinsert){
                }
                lcTable.setOpenDatasource(pfromTable.getOpenDatasource());
                lcTable.getOpenDatasource().doParse(this,location);
            }
            break;
            case openquery:
            {
                ESqlClause location = ESqlClause.openquery;
                if (this.sqlstatementtype == ESqlStatementType.sstinsert){
                }
                lcTable.setOpenquery(pfromTable.getOpenQuery());
                lcTable.getOpenquery().doParse(this,location);
                // Copying the openquery's subquery lets linkColumnToTable treat this table like a
                // subquery when resolving columns.
                lcTable.setSubquery(lcTable.getOpenquery().getSubquery());
            }
            break;
            case datachangeTable:
            {
                ESqlClause location = ESqlClause.datachangeTable;
                if (this.sqlstatementtype == ESqlStatementType.sstinsert){
                }
                lcTable.setDatachangeTable(pfromTable.getDatachangeTable());
                lcTable.getDatachangeTable().doParse(this,location);
            }
            break;
            case rowList:
            {
                ESqlClause location = ESqlClause.rowList;
                lcTable.setRowList(pfromTable.getRowList());
                lcTable.getRowList().doParse(this,location);
            }
            break;
            case pivoted_table:
            {
                ESqlClause location = ESqlClause.pivoted_table;
                lcTable.getPivotedTable().doParse(this,location);
                // Besides skipping the list, the pivoted table becomes this statement's target
                // table.
                addToTableList = false; //the pivoted table will add in pivot parse method
                this.targetTable = lcTable;
            }
            break;
            case xmltable:
            {
                ESqlClause location = ESqlClause.xmltable;
                lcTable.setXmlTable(pfromTable.getXmlTable());
                lcTable.getXmlTable().doParse(this,location);
            }
            break;
            case informixOuter:
            {
                ESqlClause location = ESqlClause.outerTable;
                lcTable.setOuterClause(pfromTable.getOuterClause());
                lcTable.getOuterClause().doParse(this,location);
            }
            break;

            case table_ref_list:
            {
                // The nested list is only stored here; nothing in it is analyzed at this point.
                lcTable.setFromTableList(pfromTable.getFromTableList());
            }

            break;

            case hiveFromQuery:
            {
                // Always created with the Hive vendor and analyzed with this statement as parent,
                // which links it into the statement tree.
                THiveFromQuery fromQuery = new THiveFromQuery(EDbVendor.dbvhive);
                fromQuery.rootNode = pfromTable.getFromQuerySqlNode();
                fromQuery.doParseStatement(this);
                lcTable.setHiveFromQuery(fromQuery);
            }
            break;

             case output_merge:
            {
                // Always created with the SQL Server vendor and attached as a child through
                // doParseStatement.
                TMergeSqlStatement outputMerge = new TMergeSqlStatement(EDbVendor.dbvmssql);
                outputMerge.rootNode = pfromTable.getMergeSqlNode();
                outputMerge.doParseStatement(this);
                lcTable.setOutputMerge(outputMerge);
            }
            break;

                 case td_unpivot: 
            {
                pfromTable.getTdUnpivot().doParse(this,ESqlClause.tdUnPivot);
                lcTable.setTdUnpivot(pfromTable.getTdUnpivot());
            }
            break; 

            case unnest:
            {
                pfromTable.getUnnestClause().doParse(this, ESqlClause.elTable);  
                lcTable.setUnnestClause(pfromTable.getUnnestClause());
            }
            break; 
            
            
            case jsonTable:
            {
                ESqlClause location = ESqlClause.jsonTable;
                lcTable.setJsonTable(pfromTable.getJsonTable());
                lcTable.getJsonTable().doParse(this,location);
            }
            default:
                break;
        }


        // Applied after the switch, so every source type keeps its partition extension.
        lcTable.setPartitionExtensionClause(pfromTable.getPartitionExtensionClause());
        // With addToTableList false (always so for pivoted tables) the table is absent from
        // tables, so the column-linking loops here will not see it.
        if (addToTableList) addToTables(lcTable);

        if (lcTable.getTableHintList() != null){
            for (int i=0;i<lcTable.getTableHintList().size();i++){
                TTableHint hint = lcTable.getTableHintList().getElement(i);
                // The owner is set before doParse so each hint is analyzed with its table known.
                hint.setOwnerTable(lcTable);
                hint.doParse(this, ESqlClause.tableHint);
            }
        }
        if (lcTable.getLateralViewList() != null) lcTable.getLateralViewList().doParse(this, ESqlClause.tableFunction);

        if (lcTable.getAliasClause() != null){
            // An alias spelled "and" gets error 10111 recorded; since the error handler always
            // continues, the table is still returned.
            if (lcTable.getAliasClause().toString().equalsIgnoreCase("and")
            ){
                TSourceToken st1 = lcTable.getAliasClause().getStartToken();

                TSyntaxError err = new TSyntaxError(st1.toString(),
                        st1.lineNo, st1.columnNo,
                        String.format("AND keyword can't be table alias"), EErrorType.sperror, 10111);
                parseerrormessagehandle(err);
            }
        }



        return lcTable;


    }

    /**
     * Flattens a binary join tree into one TJoin: the leftmost table becomes the join's table and
     * later operands become join items in left-to-right order. Example: ((A join B) join C): the
     * left operand is a join, so the recursion builds a TJoin with table A and item B, then C is
     * added as a second item. Kind 2 is set where a table is attached and kind 3 where a nested
     * TJoin is attached.
     */
    public TJoin analyzeJoin(TJoinExpr pJoinExpr, TJoin pJoin, Boolean isSub){

        TJoin retval;
        retval = pJoin;
        TJoinItem lcJoinItem=null;
        if (pJoinExpr == null) return retval;

        // A parenthesized join is handled by resetting its type to the original one and recursing
        // on the same expression, so the recursion analyzes its contents. When isSub is set, the
        // result is wrapped as a kind-3 join holding the inner join. Otherwise the contents merge
        // into retval, which gets the alias and parenthesis flags.
        if (pJoinExpr.getJointype() == EJoinType.nested){
           //handle as a special join
          if (isSub){
             if (retval == null){
                  retval = new TJoin();
                  retval.setStartToken(pJoinExpr.getStartToken());
                  retval.setEndToken(pJoinExpr.getEndToken());
             }
             pJoinExpr.setJointype(pJoinExpr.original_jontype); //temporarily change the jointype, so that the internal node will not through the big if
             retval.setJoin(analyzeJoin(pJoinExpr, null, true));
             retval.setKind(3);
             retval.getJoin().setAliasClause(pJoinExpr.getAliasClause());
             retval.getJoin().setWithParen(true);//this for nested parent
             retval.getJoin().setNestedParen(pJoinExpr.getNestedParen());
          }else{
            if (retval == null){
                  retval = new TJoin();
                  retval.setStartToken(pJoinExpr.getStartToken());
                  retval.setEndToken(pJoinExpr.getEndToken());
                  retval.setGsqlparser(this.getGsqlparser());

            }
            pJoinExpr.setJointype(pJoinExpr.original_jontype); // temporarily change the jointype, so that the internal node will not through the big if
            retval = analyzeJoin(pJoinExpr, retval, false);
            retval.setAliasClause(pJoinExpr.getAliasClause());
            retval.setWithParen(true);//this for nested parent
            retval.setNestedParen(pJoinExpr.getNestedParen());

          }
           return retval;

        }

        // A plain left operand starts the join; its table is added to the tables list with effect
        // tetSelect before the right side is analyzed, which the USING handling below depends on.
        if ( !(pJoinExpr.getLeftOperand().getFromtableType() == ETableSource.join)){
            if (retval == null){
                  retval = new TJoin();
                  retval.setStartToken(pJoinExpr.getStartToken());
                  retval.setEndToken(pJoinExpr.getEndToken());
                  retval.setGsqlparser(this.getGsqlparser());
            }
            TTable lcTable = analyzeFromTable(pJoinExpr.getLeftOperand(), true);
            lcTable.setEffectType(ETableEffectType.tetSelect);
            retval.setTable(lcTable);

             retval.setKind(2);
        }else{
            TJoinExpr lcJoinItemJoinExpr = pJoinExpr.getLeftOperand().getJoinExpr();

            // When a TJoin already exists, a left operand that is itself a join is analyzed with
            // isSub true, so a parenthesized inner join is kept as a nested kind-3 join rather
            // than merged.
            if (retval != null){
                retval = this.analyzeJoin(lcJoinItemJoinExpr,retval,true);
            }else{
                retval = this.analyzeJoin(lcJoinItemJoinExpr,retval,isSub);
            }
            retval.setStartToken(pJoinExpr.getStartToken());
            retval.setEndToken(pJoinExpr.getEndToken());
        }

        if ( !(pJoinExpr.getRightOperand().getFromtableType() == ETableSource.join)){
            if (retval != null){
                lcJoinItem = new TJoinItem();
                TTable lcTable = analyzeFromTable(pJoinExpr.getRightOperand(), true);
                lcTable.setEffectType(ETableEffectType.tetSelect);
                lcJoinItem.setTable(lcTable);
                lcJoinItem.setStartToken(lcJoinItem.getTable().getStartToken());
                lcJoinItem.setKind(2);
                retval.getJoinItems().addJoinItem(lcJoinItem);
            }



        }else{

            if (retval != null){
                lcJoinItem = new TJoinItem();
                lcJoinItem.setKind(3);
                TJoinExpr lcJoinItemJoinExpr = pJoinExpr.getRightOperand().getJoinExpr();
                // A right operand that is a join is analyzed into its own TJoin and stored as a
                // kind-3 item, carrying the alias of that operand.
                lcJoinItem.setJoin(analyzeJoin(pJoinExpr.getRightOperand().getJoinExpr(), null, false));
                lcJoinItem.getJoin().setAliasClause(lcJoinItemJoinExpr.getAliasClause());
                lcJoinItem.setStartToken(lcJoinItem.getJoin().getStartToken());
                retval.getJoinItems().addJoinItem(lcJoinItem);
            }


        }
        // Without a new item there is nowhere to store join type, USING columns or ON condition.
        if (lcJoinItem == null) return retval;
        lcJoinItem.setJoinType(pJoinExpr.getJointype());
        lcJoinItem.setUsingColumns(pJoinExpr.usingColumns);
        if (lcJoinItem.getUsingColumns() != null){
           //join the table referenced
           if (tables.size() > 1){
                int i;
                TObjectName crf; //column reference
                // Each USING column is recorded on the last two tables in the list, normally the
                // tables just added for the two sides. Example: A join B using (id) gives tables
                // [A, B]; id is referenced and linked on both, and its source table ends as A
                // because that assignment comes last.
                for (i = 0; i < lcJoinItem.getUsingColumns().size(); i++){
                    crf = lcJoinItem.getUsingColumns().getObjectName(i);
                    tables.getTable(tables.size() - 1).getObjectNameReferences().addObjectName(crf);
                    tables.getTable(tables.size() - 2).getObjectNameReferences().addObjectName(crf);

                        tables.getTable(tables.size() - 1).getLinkedColumns().addObjectName(crf);
                        crf.setSourceTable(tables.getTable(tables.size() - 1));
                        tables.getTable(tables.size() - 2).getLinkedColumns().addObjectName(crf);
                        crf.setSourceTable(tables.getTable(tables.size() - 2));




                }
                lcJoinItem.setEndToken(lcJoinItem.getUsingColumns().getEndToken());
           }
        }
        lcJoinItem.setOnCondition(pJoinExpr.onCondition);
        if (lcJoinItem.getOnCondition() != null){

            // The ON condition is analyzed only after both sides' tables are in the list, so its
            // column references can resolve against either side.
            lcJoinItem.getOnCondition().doParse(this, ESqlClause.joinCondition);
            lcJoinItem.setEndToken(lcJoinItem.getOnCondition().getEndToken());
        }
       return retval;

    }

       /**
        * Returns true for a name already marked as a variable, or one found in the shared frame
        * stack, which also records the reference. For Oracle and MySQL only, it then searches the
        * root statement's symbol table. On a match there, the reference is recorded and the name
        * gets object type 10. Other vendors get false after the frame-stack check.
        */
       public boolean locateVariableOrParameter(TObjectName cr){
         TSymbolTableItem item;
         boolean ret = false;

         if (cr.getDbObjectType() == EDbObjectType.variable){
             return true;
         }
         TSymbolVariable symbolVariable = TSymbolTableManager.searchSymbolVariable(getFrameStack(),cr.toString());
         if (symbolVariable != null){
             cr.setDbObjectType(EDbObjectType.variable);
             symbolVariable.getVariableName().getReferencedObjects().addObjectName(cr);
             return true;
         }

         //start to compare,from top of the stack to bottom, because the symbol table is a stack
         if ((dbvendor == EDbVendor.dbvoracle)||((dbvendor == EDbVendor.dbvmysql))){
             // Object type 10 is what a previous successful match below assigned, so the name
             // counts as found again.
             if (cr.getObjectType() == 10) return true;

             TObjectName objName = null;
             TObjectName qualifiedName = null;
             Stack symbolTable = this.getTopStatement().getSymbolTable();
             // Scanning from the top down means a declaration pushed later shadows an earlier one
             // with the same name.
             for (int i = symbolTable.size() - 1; i >= 0 ; i--){

                 item = (TSymbolTableItem) (symbolTable.get(i));
                if (item.getData() instanceof TParameterDeclaration){
                    objName = ((TParameterDeclaration)item.getData()).getParameterName();
                }else if (item.getData() instanceof TVarDeclStmt){
                    objName = ((TVarDeclStmt)(item.getData())).getElementName();
                }else  if (item.getData() instanceof TObjectName){
                    objName = (TObjectName) (item.getData());
                }

                 if (objName != null){

                     {

                         if (cr.toString().compareToIgnoreCase(objName.toString()) == 0) {
                             ret = true;

                             //searching if any candidate table contains the column

                             int j = 0;
                             // A name match is rejected when metadata says a base table of this
                             // statement has a column of that name, so the column reading wins and
                             // the scan continues. Example: parameter id plus base table t whose
                             // metadata lists column id gives no match here.
                             for(; j< tables.size();j++){

                                 TTable lcTable = tables.getTable(j);
                                 if (lcTable.isBaseTable() && fireOnMetaDatabaseTableColumn(lcTable.getPrefixServer(),lcTable.getPrefixDatabase(),lcTable.getPrefixSchema(),lcTable.getName(),cr.getColumnNameOnly())) {
                                     ret = false;
                                     break;
                                 }
                             }

                             if (ret) break;
                         } else if (cr.toString().indexOf(".") > 0) {
                             //check named package subprogram
                             if (item.getStmt() instanceof TPlsqlCreateFunction){
                                 qualifiedName = ((TPlsqlCreateFunction)item.getStmt()).getFunctionName();
                             }else if (item.getStmt() instanceof TPlsqlCreateProcedure){
                                 qualifiedName = ((TPlsqlCreateProcedure)item.getStmt()).getProcedureName();
                             }else if (item.getStmt() instanceof TCommonBlock){
                                 qualifiedName = ((TCommonBlock)item.getStmt()).getLabelName();
                             }
                             if (qualifiedName != null) {
                                 if (cr.toString().compareToIgnoreCase(qualifiedName.toString() + '.' + objName.toString()) == 0) {
                                     ret = true;
                                 }
                             }
                             if (ret) break;
                         }
                     }
                 }
             } //search symbol table
             if (ret) {
                 // objName is the name from the item the loop broke on, so the reference goes to
                 // the matched declaration.
                 objName.getReferencedObjects().addObjectName(cr);
                 cr.setObjectType(10);

             }
             return ret;

         }
         return ret;
    }



  /**
   * Follows the visibility rules of searchCTEList and returns the first CTE whose name equals
   * cteName ignoring case, or null.
   */
  TCTE findCTEByName(String cteName){
        TCTE lcCte = null;
        TCTEList lcCteList = null;
        int i;

        lcCteList = this.searchCTEList();
        if (lcCteList != null){
            for (i = 0; i < lcCteList.size(); i++){
                if (lcCteList.getCTE(i).getTableName().toString().compareToIgnoreCase(cteName) == 0){
                    lcCte = lcCteList.getCTE(i);
                    break;
                }
            }
        }

        return lcCte;
    }


    public boolean fireOnMetaDatabaseTableColumn(String pServer, String pDatabase, String pSchema, String pTable, String pColumn){
        // Reads the first frame of the shared stack, so a frame stack must have been set. The
        // metadata key is database, schema and table joined with dots; any null part is
        // concatenated as the text null. Without an environment the answer is always false.
        TStackFrame stackFrame = getFrameStack().firstElement();
        TGlobalScope globalScope = (TGlobalScope)(stackFrame.getScope());
        if (globalScope.getSqlEnv() != null){
            return globalScope.getSqlEnv().columnInTable(pDatabase + "." + pSchema + "." + pTable, pColumn);
        }else{
            return false;
        }

    }


    /**
     * Returns the first base table in list order, or null when there is none or the list is empty.
     */
    public TTable getFirstPhysicalTable(){
        TTable ret = null;
        if (tables.size()== 0) return null;
        for (int i = 0; i < tables.size(); i++){
            if (tables.getTable(i).isBaseTable()){
                ret = tables.getTable(i);
                break;
            }
        }
        return ret;
    }

    /**
     * Unprefixed columns that linkToFirstTable could not assign because several tables were in
     * scope and the candidate count was not one.
     */
    private TObjectNameList orphanColumns = null;

    public TObjectNameList getOrphanColumns() {
        if (orphanColumns == null) orphanColumns = new TObjectNameList();
        return orphanColumns;
    }

    /**
     * On Teradata, a prefixed column whose prefix is not a subquery alias creates an implicit
     * table (effect tetTeradataReference) when no table of that name exists; true is returned
     * either way. Otherwise the column is linked to the table at index 0 when exactly one table
     * exists or exactly one candidate was counted. With more tables it becomes an orphan; with no
     * tables nothing happens and false is returned.
     */
    protected boolean linkToFirstTable(TObjectName pColumn, int pCandidateTableCnt){
        boolean lcResult = false;
        TTable newTable = null ;
        if ((dbvendor == EDbVendor.dbvteradata) && pColumn.isPrefixed()
                && (pColumn.getTableToken().getDbObjectType() != EDbObjectType.subquery_alias)){

                    if (tables.searchTableByName(pColumn.getTableToken().toString()) == -1){//can not find table
                        if (pColumn.getSchemaToken() == null){
                            newTable = new TTable(new TObjectName(pColumn.getTableToken(),EDbObjectType.table));
                            newTable.setStartToken(pColumn.getTableToken());
                            newTable.setEndToken(pColumn.getTableToken());
                        }else{
                            newTable = new TTable(new TObjectName(pColumn.getSchemaToken(),pColumn.getTableToken(),EDbObjectType.table));

                            newTable.setStartToken(pColumn.getSchemaToken());
                            newTable.setEndToken(pColumn.getTableToken());
                        }
                        newTable.setTableType(ETableSource.objectname);

                         newTable.setEffectType(ETableEffectType.tetTeradataReference);
                        newTable.getLinkedColumns().addObjectName(pColumn);
                        pColumn.setSourceTable(newTable);
                        addToTables(newTable);

                    }

                    return true;
        }

            if ((tables.size() == 1) || (pCandidateTableCnt == 1)) {
                tables.getTable(0).getLinkedColumns().addObjectName(pColumn);
                pColumn.setSourceTable(tables.getTable(0));

                lcResult = true;
            } else {
                if (tables.size() > 1){
                    getOrphanColumns().addObjectName(pColumn);
                }
            }

        return lcResult;
    }
    boolean isSQLServerInsertedDelete( TObjectName pColumn){

        // The test is on the column text's start, upper-cased; the column is only recorded as a
        // reference of the target table, and false is returned when there is none.
        if  (!((pColumn.toString().toUpperCase().startsWith("INSERTED"))
                ||
                pColumn.toString().toUpperCase().startsWith("DELETED"))) return false;


        if (targetTable == null) return false;

        targetTable.getObjectNameReferences().addObjectName(pColumn);
        pColumn.setSourceTable(targetTable);

        return true;

    }


    /**
     * Only Oracle columns prefixed :new or :old (ignoring case) are handled; they are linked to
     * the first table of the root statement, which must have at least one table.
     */
    boolean isOracleNewOldTable(TObjectName pColumn){
        boolean ret = false;
        if (dbvendor != EDbVendor.dbvoracle) return false;
        if (!pColumn.isPrefixed()) return false;
        if ((pColumn.getTableString().equalsIgnoreCase(":new"))||(pColumn.getTableString().equalsIgnoreCase(":old"))){
            this.getAncestorStmt().tables.getTable(0).getLinkedColumns().addObjectName(pColumn);
            pColumn.setSourceTable(this.getAncestorStmt().tables.getTable(0));
            ret = true;
        }
        return ret;
    }

    /**
     * Names already classified as columns never count as variables; otherwise any stack entry
     * equal ignoring case is a match.
     */
    public  boolean searchDaxVariableInStack(TObjectName pName){
        boolean ret = false;
        if (getVariableStack().size() == 0) return false;

        if (pName.getDbObjectType() == EDbObjectType.column) return false;
        for(int i=0;i< variableStack.size();i++){
            if (pName.toString().equalsIgnoreCase(variableStack.get(i).toString())){
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * DAX variables return false. Otherwise true is returned. A prefixed column creates a new
     * table for its prefix, links to it, and makes it the innermost function's default table if
     * that has none. An unprefixed column goes to the function's default table, or to the
     * statement's own default table, which requires this to be a TDaxStmt. Example: Sales[Amount]
     * then [Qty] inside one function puts Qty on Sales.
     */
    boolean linkColumnToTableDax(TObjectName pColumn, ESqlClause pLocation){

        boolean lcResult=true;
        TTable sourceTable;
        TDaxFunction daxFunction = null;

        if (searchDaxVariableInStack(pColumn)){
            return false;
        }

        if (getDaxFunctionStack().size() > 0){
            daxFunction = daxFunctionStack.peek();
        }



        if (pColumn.getTableToken() != null){
            sourceTable = new TTable( new TObjectName(pColumn.getTableToken(),EDbObjectType.table));
            sourceTable.getLinkedColumns().addObjectName(pColumn);
            this.addToTables( sourceTable);
            if (daxFunction != null){
                if (daxFunction.getDefaultTable() == null){
                    daxFunction.setDefaultTable(sourceTable);
                }
            }
        }else{
            if (daxFunction != null){
                if (daxFunction.getDefaultTable() != null){
                    daxFunction.getDefaultTable().getLinkedColumns().addObjectName(pColumn);
                }else{
                    ((TDaxStmt)this).getDefaultTable().getLinkedColumns().addObjectName(pColumn);
                }
            }else{

                ((TDaxStmt)this).getDefaultTable().getLinkedColumns().addObjectName(pColumn);
            }
        }
        return lcResult;
    }

    /**
     * Returns true once a source is found. Steps, in order: already linked; invalid names; trigger
     * pseudo tables; INSERT ALL values; this statement's tables; variables and parameters; SELECT
     * aliases; then ancestor statements. Only the outermost call, at search level 0, falls back to
     * linkToFirstTable.
     */
    public boolean linkColumnToTable(TObjectName pColumn, ESqlClause pLocation){

        boolean lcResult = false;
        boolean isContinue = false; //when selecting all of the columns, multiple columns will be linked to the same table, we will not stop.
        int candidateTableCnt = 0; //number of tables which may contain the column

        if (dbvendor == EDbVendor.dbvdax){
            return linkColumnToTableDax(pColumn,pLocation);
        }

        // An already linked column is never relinked, which also stops repeat work when the same
        // name reaches this method again from a parent search.
        if (pColumn.getSourceTable() != null){
            return true;
        }

        pColumn.setLocation(pLocation); //get the column location

        //start to find the table the column associated.
        if (!pColumn.isValidColumnName(dbvendor)){
            if (pColumn.isReservedKeyword()){
                if ((pColumn.getStartToken().tokencode != 545)
                        && !pColumn.getStartToken().toString().equalsIgnoreCase("true")){
                    if ((pColumn.getStartToken().tokencode != 546)
                            && !pColumn.getStartToken().toString().equalsIgnoreCase("false")) {
                        if (pColumn.getStartToken().tokencode != 547) {
                            boolean mysqlBuiltFunction = false;
                            if (dbvendor == EDbVendor.dbvmysql) {
                                mysqlBuiltFunction = functionChecker.isBuiltInFunction(pColumn.toString(), EDbVendor.dbvmysql, "6.0");
                            }
                            if (!mysqlBuiltFunction) {
                                TSourceToken st1 = pColumn.getStartToken();

                                TSyntaxError err = new TSyntaxError(st1.toString(),
                                        st1.lineNo, st1.columnNo,
                                        String.format("Reserved keyword can't be column name"), EErrorType.sperror, 10111);
                                parseerrormessagehandle(err);
                            }
                        }
                    }
                }
            }
            return false;
        }

            if (isOracleNewOldTable(pColumn)){
                return true;
            }
            if (isSQLServerInsertedDelete(pColumn)){
                return true;
            }
            if (pColumn.getLocation() == ESqlClause.insertValues){
                if (this instanceof TInsertSqlStatement){
                    TInsertSqlStatement insertSqlStatement = (TInsertSqlStatement)this;
                    if (insertSqlStatement.isInsertAll()){
                        // In INSERT ALL, a name in the values part may come from the subquery's
                        // result set; only a hit there ends the search.
                        lcResult = insertSqlStatement.getSubQuery().searchColumnInResultSet(pColumn, true);
                    }
                }

                if (lcResult){
                    return true;
                }
            }




            // Prefixed columns match a table by prefix; for subqueries, CTEs and openquery tables
            // the column is also checked against their result set, whose answer does not change
            // the match. Unprefixed "*" matches every table. Other unprefixed names are checked
            // against metadata for base tables, or against the result set for subqueries and CTEs,
            // strictly only when this is the single table. Each miss raises candidateTableCnt.
            // Example: select id from a, b without metadata gives two candidates, so id becomes an
            // orphan.
            for (int i = 0; i < tables.size(); i++){
               TTable lcTable = tables.getTable(i);
                if (pColumn.isPrefixed()){
                   lcResult = pColumn.isPrefixedThisTable(lcTable);
                   if (lcResult && (lcTable.getTableType() == ETableSource.subquery)){
                        pColumn.getTableToken().setDbObjectType(EDbObjectType.subquery_alias);
                        //it's a column in subquery,needto check if the column is valid from the subquery
                        lcTable.getSubquery().searchColumnInResultSet(pColumn,true);
                   }else if (lcResult && (lcTable.isCTEName())){
                       //need to search in the CTE subquery
                       lcTable.getCTE().searchColumnInResultSet(this,lcTable,pColumn,true);
                   }
                   else if (lcResult && (lcTable.getTableType() == ETableSource.openquery) && (lcTable.getSubquery() != null)){
                       //need to search in the subquery
                       pColumn.getTableToken().setDbObjectType(EDbObjectType.subquery_alias);
                       lcTable.getSubquery().searchColumnInResultSet(pColumn,true);
                   }
                }else{
                   //here there is no table prefix
                    if (pColumn.getColumnNameOnly().equalsIgnoreCase("*")){
                        lcResult = true;
                        isContinue  = true;
                    }else{
                       if (lcTable.isBaseTable()){
                           lcResult = fireOnMetaDatabaseTableColumn(lcTable.getPrefixServer(),lcTable.getPrefixDatabase(),lcTable.getPrefixSchema(),lcTable.getName(),pColumn.getColumnNameOnly());
                           if (!lcResult){
                               candidateTableCnt = candidateTableCnt + 1;
                           }
                       }else{
                           if ((lcTable.getTableType() == ETableSource.subquery)||
                                   ((lcTable.getTableType() == ETableSource.openquery)&&(lcTable.getSubquery() != null))){
                               //it's a column in subquery,needto check if the column is valid from the subquery
                               if (!lcTable.isIncludeColumnAlias()){
                                   lcResult = lcTable.getSubquery().searchColumnInResultSet(pColumn,tables.size() == 1); //when there are multiple tables, we will not check if the column is unrecognized in subquery
                                   if (!lcResult){
                                       candidateTableCnt = candidateTableCnt + 1;
                                   }
                               }


                           }else if (lcTable.isCTEName()){
                               //need to search in the CTE subquery
                               lcResult = lcTable.getCTE().searchColumnInResultSet(this,lcTable,pColumn,tables.size() == 1);
                               if (!lcResult){
                                   candidateTableCnt = candidateTableCnt + 1;
                               }
                           }
                       }

                    }

                }


                // the column name is linked to a table, exit.
                if (lcResult){
                    lcTable.getLinkedColumns().addObjectName(pColumn);
                    pColumn.setSourceTable(lcTable);
                    // For "*" the loop keeps going, so every table gets the column; any other
                    // match stops at the first table.
                    if (!isContinue){
                        break;
                    }
               }
            }

        // Checked after the table search, so a column of the same name in an in-scope table has
        // already won; a variable hit returns false.
        if (locateVariableOrParameter(pColumn)){
            return false; //variable or parameter already linked.
        }

        // An unprefixed name that failed the table search may be an output alias of this SELECT,
        // as x in select a+1 as x ... order by x; the match is recorded on both sides.
        if (!lcResult && !pColumn.isPrefixed() && (this instanceof TSelectSqlStatement)){
            if (this.getResultColumnList() != null) {

                for (int j = 0; j < this.getResultColumnList().size(); j++) {
                    TResultColumn lcField = this.getResultColumnList().getResultColumn(j);

                    lcResult = lcField.isMatchedUsingAlias(pColumn);
                    if (lcResult) {
                        pColumn.setSourceColumn(lcField);
                        lcField.getTargetColumns().addObjectName(pColumn);
                        break;
                    }
                }
            }
        }

        if (lcResult) return true;

        //if not found in local query, search up to upper level query, the condition to search up for select statement is when the current clause is not in select list
        boolean isSearchUpLevel = (this.parentStmt != null);
        if ((isSearchUpLevel)&&(this.sqlstatementtype == ESqlStatementType.sstselect)){
            isSearchUpLevel = (pColumn.isPrefixed()||(!(((((TSelectSqlStatement)this).getLocation() == ESqlClause.elTable)||((TSelectSqlStatement)this).isQueryOfCTE()))));
        }

        if (isSearchUpLevel){
           pColumn.searchLevel = pColumn.searchLevel + 1;
           lcResult = parentStmt.linkColumnToTable(pColumn,pLocation);
           pColumn.searchLevel = pColumn.searchLevel - 1;
        }

        if (!lcResult && (pColumn.searchLevel == 0)){
           //if the table is unique, assume the column belong to this table
            this.linkToFirstTable(pColumn,candidateTableCnt);
        }


        return lcResult;


    }

    /**
     * Records plain object-name references on tables, rather than linked columns. The index or
     * code returned by checkColumnReferenceInTables picks the branch: a table index, -2, or -1,
     * each handled below. Names filtered out before that lookup are left unlinked.
     */
    public void linkColumnReferenceToTable(TObjectName cr, ESqlClause plocation){
        if (cr == null) return;
        cr.setLocation(plocation);
        // Object type 10 is the value given to matched variables and parameters by
        // locateVariableOrParameter; type 2 is skipped as well.
        if (cr.getObjectType() == 10){
            return;
        }

        if (cr.getObjectType() == 2){
            return;
        }

        if (dbvendor == EDbVendor.dbvsybase){
            //will not link cloumn in quoted string
            TSourceToken pt = cr.getPartToken();
            if ((pt != null)&&( pt.tokentype == ETokenType.ttdqstring)){
                if ((pt.toString().charAt(1) >= '0')&&(pt.toString().charAt(1) <= '9')){
                    return;
                }
                if ( (pt.toString().length()==2)){

                    return;
                }
                if (pt.toString().substring(1,pt.toString().length()-1).trim().length() ==0){

                    return;
                }
            }

        }

        //reserved keywords are not linked as columns
        if ((cr.getPartToken() != null)&&(cr.getPartToken().tokentype == ETokenType.ttkeyword)){
            boolean reservedKeyword = false;
            switch (dbvendor){
                case dbvmssql:
                    if (!this.getGsqlparser().getFlexer().canBeColumnName(cr.getPartToken().tokencode)){
                        reservedKeyword = true;
                    }
                    break;
                case dbvsybase:
                    reservedKeyword = keywordChecker.isKeyword(cr.getPartToken().toString(),EDbVendor.dbvsybase,"15.7", true);
                    break;
            }
            if (reservedKeyword){
                return;
            }
        }


        // Names starting with @ get object type -1 and are not linked; Oracle pseudo columns such
        // as rowid or rownum are treated the same way.
        if (cr.toString().startsWith("@")){ //for mssql
            cr.setObjectType(-1);
            return;
        }

        if (dbvendor == EDbVendor.dbvoracle){
            if ((cr.toString().compareToIgnoreCase("rowid") == 0)||
                    (cr.toString().compareToIgnoreCase("sysdate") == 0 )||
                    (cr.toString().compareToIgnoreCase("nextval") == 0)||
                    (cr.toString().compareToIgnoreCase("rownum") == 0)||
                    (cr.toString().compareToIgnoreCase("level") == 0)){
                cr.setObjectType(-1);
                return;
            }
        }

        //check if it's an object reference in sql server trigger, the referenced object is inserted and deleted table
        if ( (cr.toString().toUpperCase().startsWith("INSERTED")) ||
                (cr.toString().toUpperCase().startsWith("DELETED")) ){
            // In an OUTPUT clause, names starting with INSERTED or DELETED are recorded on the
            // target table when one exists; otherwise they continue to the general lookup.
            if (plocation == ESqlClause.output){
                if (targetTable != null){
                    targetTable.getObjectNameReferences().addObjectName(cr);
                    return;
                }
            }
        }

        if ((cr.toString().toUpperCase().startsWith(":NEW")) ||
                (cr.toString().toUpperCase().startsWith(":OLD")) ){
            // Inside an Oracle create trigger, :NEW and :OLD references are recorded on the first
            // table of the root statement.
            if (this.getTopStatement() instanceof TPlsqlCreateTrigger){
                if (dbvendor == EDbVendor.dbvoracle){
                    //ok, it's a pseudo table
                    getTopStatement().tables.getTable(0).getObjectNameReferences().addObjectName(cr);
                    return;
                }
            }
        }
         TTable lcTable;
        TCTE lccte;
        int ret =tables.checkColumnReferenceInTables(cr);
        if (ret >= 0){
            lcTable = tables.getTable(ret);
            // Base tables take the reference directly. For a CTE, a fresh name built from the same
            // part token is resolved inside the CTE's subquery, and cr itself is not recorded.
            if (lcTable.isBaseTable()){
                lcTable.getObjectNameReferences().addObjectName(cr);
            }else if (lcTable.isCTEName()){
                lccte = findCTEByName(lcTable.toString());
                if (lccte != null){
                    TObjectName objectName  = new TObjectName();
                    objectName.init(cr.getPartToken());
                    if (lccte.getSubquery() != null){
                        lccte.getSubquery().linkColumnReferenceToTable(objectName,plocation);
                    }
                }
            }else if (lcTable.getTableType() == ETableSource.subquery){
                // Only a simple subquery whose single select item ends in * is handled. Metadata
                // picks the first non-subquery table holding the column. Failing that, every table
                // of the subquery gets the reference, marked undetermined when there are several.
                // Example: select x from (select * from a, b) s with no metadata records x on a
                // and b.
                TSelectSqlStatement subquery = lcTable.getSubquery();
                if (subquery.getValueClause() == null){ //don't handle select * from (values()) case
                   if (!subquery.isCombinedQuery()){
                        if (subquery.getResultColumnList().size() == 1){
                            TResultColumn lcColumn = subquery.getResultColumnList().getResultColumn(0);
                            if (lcColumn.toString().endsWith("*")){
                                boolean isfound = false;
                                for(int i = 0; i < subquery.tables.size();i++){
                                    if (subquery.tables.getTable(i).getTableType() != ETableSource.subquery){
                                        String columnStr = null;
                                        if (cr.getPartToken()!=null){
                                            columnStr = cr.getPartToken().toString();
                                        }
                                        isfound = fireOnMetaDatabaseTableColumn(subquery.tables.getTable(i).getTableName().getServerString(),subquery.tables.getTable(i).getTableName().getDatabaseString(),
                                                subquery.tables.getTable(i).getTableName().getSchemaString(),subquery.tables.getTable(i).getName(),columnStr);
                                        if (isfound){
                                            subquery.tables.getTable(i).getObjectNameReferences().addObjectName(cr);
                                            isfound = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isfound){
                                    if (subquery.tables.size() > 1){
                                        cr.setTableDetermined(false);
                                    }
                                    for(int i = 0; i < subquery.tables.size();i++){
                                        //link to all tables found in subquery
                                        subquery.tables.getTable(i).getObjectNameReferences().addObjectName(cr);

                                    }

                                }
                                return;
                            }
                        }
                    }

                }
            }
        }else if (ret == -2){
           //check if the column is from CTE
            boolean isfound = false;

            // First tries CTE tables whose declared column list contains the name.
            for (int i = 0; i < tables.size(); i++){
                if (tables.getTable(i).isCTEName()){
                    if (tables.getTable(i).getCteColomnReferences() != null){
                        if (tables.getTable(i).getCteColomnReferences().searchColumnReference(cr) >= 0){
                            tables.getTable(i).getObjectNameReferences().addObjectName(cr);
                            isfound = true;
                            break;
                        }
                    }
                }
            }

            if (!isfound){
                //when the resultcolumn is a function without using any column, don't do anything with the search in upper level
                if (! ( (cr.getLocation() == ESqlClause.resultColumn) ||
                        (cr.getLocation() == ESqlClause.insertColumn) ||
                        (cr.getLocation() == ESqlClause.mergeInsert) ||
                        (cr.getLocation() == ESqlClause.selectList)
                ) ){

                //when the column is included in the subquery of result column which is a subquery, it can be seen as from the upper level query,
                //e.g., because the select * (hive) or select list includes table.* and table is a subquery, then, the column included in the subquery
                // of the table is ok.
                //we will implement the linking, but we will not report error, since the value can not be reliably acquired.
                    TCustomSqlStatement lcParent;
                    for (lcParent = this.getParentStmt();(lcParent != null) && (lcParent.sqlstatementtype == ESqlStatementType.sstselect);lcParent = lcParent.getParentStmt()){
                            for (int i = 0; i < lcParent.tables.size(); i++){
                                TTable lcTable1 = lcParent.tables.getTable(i);
                                if (lcTable1.getTableType() == ETableSource.objectname){
                                    for (int k = 0; k < lcTable1.getObjectNameReferences().size(); k++){
                                        if (lcTable1.getObjectNameReferences().getObjectName(k).isTableDetermined()){
                                            if (cr.toString().equalsIgnoreCase(lcTable1.getObjectNameReferences().getObjectName(k).toString())){
                                                isfound = true;
                                                break;
                                            }
                                        }

                                    }
                                    if (isfound) break;
                                }
                            }

                        if (isfound) break;
                    }
                }

            }

            if (!isfound){
                //check subquery in multiple levels
                isfound = checkNonQualifiedColumnReferenceInSubQueryOfUplevelStmt(cr, ((cr.getLocation() == ESqlClause.resultColumn) ||
                        (cr.getLocation() == ESqlClause.insertColumn) ||
                        (cr.getLocation() == ESqlClause.mergeInsert) ||
                        (cr.getLocation() == ESqlClause.selectList)) );
            }

            if (!isfound){
                if (tables.size() > 0){
                    //check which tables can be linked
                    int candidate = 0;
                    int firstCandidate = -1;
                    int i = 0;
                    // Subqueries and CTEs with a declared column list are skipped. The first
                    // remaining table takes the reference whether or not metadata confirms it;
                    // only a metadata miss marks it undetermined, and only when several tables
                    // exist.
                    while (i < tables.size()){
                        if (tables.getTable(i).isCTEName()){
                            if (tables.getTable(i).isCTEName()){
                                if (tables.getTable(i).getCteColomnReferences() != null){
                                    i = i + 1;
                                    continue;
                                }
                            }else{
                                i = i + 1;
                                continue;
                            }
                        }else if  (tables.getTable(i).getTableType() == ETableSource.subquery){
                            i = i + 1;
                            continue;
                        }

                        candidate = candidate + 1;
                        if (firstCandidate == -1){
                            firstCandidate = i;
                        }
                        if (fireOnMetaDatabaseTableColumn(tables.getTable(i).getTableName().getServerString(),
                                tables.getTable(i).getTableName().getDatabaseString(),
                                tables.getTable(i).getTableName().getSchemaString(),tables.getTable(i).getName(),cr.toString()))
                        {
                            //the column is found in this table according to the meta database
                            tables.getTable(i).getObjectNameReferences().addObjectName(cr);
                            isfound = true; break;
                        }else{
                            tables.getTable(i).getObjectNameReferences().addObjectName(cr);
                            if (tables.size() > 1){
                                cr.setTableDetermined(false);
                            }
                            isfound = true;
                            break;
                        }

                    }
                    if (!isfound){
                        if (candidate == 1){
                            tables.getTable(firstCandidate).getObjectNameReferences().addObjectName(cr);
                        }
                    }

                    return;
                }
            }
            return;

        }else if (ret == -1){
            TCustomSqlStatement lcParent;
            // Each ancestor's table list is tried in turn, nearest first, and the first one that
            // accepts the name gets the reference.
            for (lcParent = this.getParentStmt();lcParent != null;lcParent = lcParent.getParentStmt()){
                ret = lcParent.tables.checkColumnReferenceInTables(cr);
                if (ret >= 0){
                    lcParent.tables.getTable(ret).getObjectNameReferences().addObjectName(cr);
                    return;
                }
            }

        }
    }

    /**
     * Reports whether any FROM-clause subquery of this statement, or also of its ancestors when
     * sameLevelOnly is false, lists the name in its select list; nothing is recorded on any table.
     */
    public boolean checkNonQualifiedColumnReferenceInSubQueryOfUplevelStmt(TObjectName crf, boolean sameLevelOnly){

        TTable lcTable;
        boolean ret = false;
        TCustomSqlStatement lcParent = null;


        lcParent = this;
        while (lcParent != null){
            for (int i = 0; i < lcParent.tables.size(); i++){
                lcTable = lcParent.tables.getTable(i);
                if (lcTable.getTableType() == ETableSource.subquery){
                     ret = isColumnNameInSelectList(crf.toString(), lcTable.subquery);
                    if (ret) {
                        break;
                    }
                }
            }

            if (ret){
                break;
            }
            if (sameLevelOnly){
                break;
            }else{
                lcParent = lcParent.getParentStmt();
            }
        }
        return ret;

    }

    /**
     * For a combined query the left branch is tried, then the right. For a plain one, each item is
     * compared ignoring case, first by alias and then by expression text. Example: select amount*2
     * as total matches total and amount*2, but not amount.
     */
    private boolean isColumnNameInSelectList(String pColumn, TSelectSqlStatement pSelect){
        boolean ret = false;
        if (pSelect.isCombinedQuery()) {
            ret = isColumnNameInSelectList(pColumn, pSelect.getLeftStmt());
            if (!ret) {
                ret = isColumnNameInSelectList(pColumn, pSelect.getRightStmt());
            }
        }else{
            if (pSelect.getResultColumnList() != null){
                for ( int j = 0; j < pSelect.getResultColumnList().size(); j++){
                    TResultColumn lcColumn = pSelect.getResultColumnList().getResultColumn(j);
                    if (lcColumn.getAliasClause() != null){
                        ret = pColumn.equalsIgnoreCase(lcColumn.getAliasClause().toString());
                    }
                    if (ret){
                        break;
                    }
                    ret = pColumn.equalsIgnoreCase(lcColumn.getExpr().toString());
                    if (ret){
                        break;
                    }
                }
            }

        }
        return ret;
    }

  /**
   * Root of the parentStmt chain, used to borrow the parser, to reach the trigger statement and to
   * find the shared symbol table.
   */
  public TCustomSqlStatement getTopStatement(){
      TCustomSqlStatement ret;
      ret = this;
      while (ret.getParentStmt() != null){
          ret = ret.getParentStmt();
      }
        return ret;
  }


}
