package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TCreateFunctionStmt;
import evriro.gsqlparser.stmt.TCreateIndexSqlStatement;
import evriro.gsqlparser.stmt.TCreateMaterializedSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.teradata.TTeradataAbort;
import evriro.gsqlparser.stmt.teradata.TTeradataCreateProcedure;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Stack;

/**
 * The entry a caller uses: set sqltext, call parse(), then read the statements and the errors.
 * parse() turns the text into tokens, splits them into statements by their leading words and
 * parses each statement.
 */
public class TGSqlParser {

    /**
     * Codes for the two errors this class raises itself: a statement start that no statement class
     * matches, and a string, name or comment that the text leaves open.
     */
    public static final int errorUnknownStatement = 10100;
    public static final int errorUnclosed = 10102;

    public String sqltext;
    public TStatementList sqlstatements = new TStatementList();
    public TSourceTokenList sourcetokenlist = new TSourceTokenList();

    private final EDbVendor dbVendor;
    private final TSqlLexer flexer;
    private final TCustomParser fparser;
    private Stack<TStackFrame> frameStack = null;
    private TSQLEnv sqlEnv = null;
    private final ArrayList<TSyntaxError> syntaxErrors = new ArrayList<TSyntaxError>();

    public TGSqlParser(EDbVendor pDbVendor) {
        dbVendor = pDbVendor;
        flexer = new TSqlLexer(pDbVendor);
        fparser = new TCustomParser(this, pDbVendor);
    }

    public TCustomLexer getFlexer() {
        return flexer;
    }

    public TStatementList getSqlstatements() {
        return sqlstatements;
    }

    public ArrayList<TSyntaxError> getSyntaxErrors() {
        return syntaxErrors;
    }

    public int getErrorCount() {
        return syntaxErrors.size();
    }

    /**
     * The statements of the next parse share this stack, so they see the scopes of its frames.
     */
    public void setFrameStack(Stack<TStackFrame> pFrameStack) {
        frameStack = pFrameStack;
    }

    /**
     * The caller's metadata; the global scope of the next parse holds it.
     */
    public void setSqlEnv(TSQLEnv pSqlEnv) {
        sqlEnv = pSqlEnv;
    }

    public TSQLEnv getSqlEnv() {
        return sqlEnv;
    }

    /**
     * The tokens of pText, made by this vendor's lexer, in a list of their own.
     */
    public TSourceTokenList tokenize(String pText) {
        return tokenize(pText, null);
    }

    /**
     * As tokenize(pText), adding to pErrors, when given, an error for a string, quoted name or
     * comment that the text leaves unclosed, at its start.
     */
    private TSourceTokenList tokenize(String pText, ArrayList<TSyntaxError> pErrors) {
        TSourceTokenList lcList = new TSourceTokenList();
        TSqlLexer lcLexer = new TSqlLexer(dbVendor);
        // A fresh lexer on every call, so tokenizing never touches flexer's state.
        lcLexer.yyinput = new BufferedReader(new StringReader(pText));
        TSourceToken st = new TSourceToken();
        while (lcLexer.yylexwrap(st) != 0) {
            // posinlist is set before add, so it equals the token's index in lcList.
            st.container = lcList;
            st.posinlist = lcList.size();
            st.setDbvendor(dbVendor);
            st.setGsqlparser(this);
            st.tokenstatus = ETokenStatus.tsoriginal;
            // yylex clears unclosed for every token, so only a token that ran into the end of the
            // text raises this error.
            if ((pErrors != null) && (lcLexer.unclosed != null)) {
                String lcKind = (st.tokentype == ETokenType.ttbracketedcomment) ? "comment" : (st.tokentype == ETokenType.ttsqstring) ? "string" : "quoted name";
                pErrors.add(new TSyntaxError(lcLexer.unclosed, st.lineNo, st.columnNo, "unclosed " + lcKind, EErrorType.sperror, errorUnclosed));
            }
            lcList.add(st);
            st = new TSourceToken();
        }
        return lcList;
    }

    /**
     * Fills pNode from pTokens as the parser reads a node of its kind.
     */
    public void fillNode(TParseTreeNode pNode, TSourceTokenList pTokens) {
        fparser.fillNode(pNode, pTokens);
    }

    /**
     * Returns 0 when every statement parsed without error, otherwise the number of errors.
     */
    public int parse() {
        sqlstatements = new TStatementList();
        // Errors of an earlier parse are dropped, but the list object stays the same, so a list
        // got from getSyntaxErrors sees the new errors.
        syntaxErrors.clear();
        // A null text parses as empty: no tokens, no statements, result 0.
        sourcetokenlist = tokenize((sqltext == null) ? "" : sqltext, syntaxErrors);
        // Splitting adds its unknown-statement errors here, after the lexer's errors and before
        // every statement's own errors.
        splitStatements();

        // With no caller's stack, each parse starts a new one whose only frame holds sqlEnv; a
        // caller's stack is used as given, with no global frame added.
        Stack<TStackFrame> lcFrameStack = frameStack;
        if (lcFrameStack == null) {
            lcFrameStack = new Stack<TStackFrame>();
            lcFrameStack.push(new TStackFrame(new TGlobalScope(sqlEnv)));
        }
        // size() is read on every pass, so a statement split off at i + 1 is parsed in the next
        // pass.
        for (int i = 0; i < sqlstatements.size(); i++) {
            TCustomSqlStatement lcStmt = sqlstatements.get(i);
            lcStmt.parser = fparser;
            lcStmt.setFrameStack(lcFrameStack);
            lcStmt.parsestatement(null, false);
            if (fparser.nextStatementStart != null) splitStatement(lcStmt, fparser.nextStatementStart, i + 1);
            for (int j = 0; j < lcStmt.fsyntaxerrors.size(); j++) {
                syntaxErrors.add((TSyntaxError) lcStmt.fsyntaxerrors.get(j));
            }
        }
        return getErrorCount();
    }

    /**
     * Moves the tokens of pStmt from pStart on into a new statement at pIndex, for a mssql or
     * sybase statement that ended without ; before pStart.
     */
    private void splitStatement(TCustomSqlStatement pStmt, TSourceToken pStart, int pIndex) {
        TCustomSqlStatement lcNext = createStatement(pStart);
        lcNext.setGsqlparser(this);
        lcNext.setStartToken(pStart);
        // The new statement ends where pStmt ended; pStmt's end moves back below.
        lcNext.setEndToken(pStmt.getEndToken());
        TSourceTokenList lcTokens = pStmt.sourcetokenlist;
        pStmt.sourcetokenlist = new TSourceTokenList();
        boolean lcMoving = false;
        for (int i = 0; i < lcTokens.size(); i++) {
            TSourceToken st = lcTokens.get(i);
            // From pStart on, every token moves, blanks and comments included; the tokens keep
            // their posinlist.
            lcMoving = lcMoving || (st == pStart);
            if (lcMoving) {
                lcNext.addtokentolist(st);
            } else {
                pStmt.addtokentolist(st);
                // pStmt now ends at its last solid token before pStart.
                if (st.issolidtoken()) pStmt.setEndToken(st);
            }
        }
        sqlstatements.add(pIndex, lcNext);
    }

    private static boolean isWord(TSourceToken st, String pWord) {
        return (st != null) && st.issolidtoken() && st.toString().equalsIgnoreCase(pWord);
    }

    /**
     * The class of the statement that these leading words start, or null when no statement of
     * this library starts so.
     */
    TCustomSqlStatement createStatement(TSourceToken st) {
        // A leading ( is a parenthesized query.
        if (isWord(st, "select") || isWord(st, "with") || isWord(st, "values") || isWord(st, "(")) return new TSelectSqlStatement(dbVendor);
        if (isWord(st, "pseudo_expr_sign")) return new TCustomSqlStatement(dbVendor);
        if (dbVendor == EDbVendor.dbvteradata) {
            if (isWord(st, "abort")) return new TTeradataAbort(dbVendor);
            if (isWord(st, "sel")) return new TSelectSqlStatement(dbVendor);
            // teradata's REPLACE PROCEDURE is a procedure statement, like CREATE PROCEDURE.
            if (isWord(st, "replace") && isWord(st.nextSolidToken(), "procedure")) return new TTeradataCreateProcedure(dbVendor);
        }
        if (!isWord(st, "create")) return null;
        TSourceToken lcNext = st.nextSolidToken();
        // OR REPLACE is skipped, so in CREATE OR REPLACE FUNCTION lcNext ends on FUNCTION; CREATE
        // OR without REPLACE stays on OR and gives null.
        if (isWord(lcNext, "or") && isWord(lcNext.nextSolidToken(), "replace")) lcNext = lcNext.nextSolidToken().nextSolidToken();
        if (isWord(lcNext, "function")) return new TCreateFunctionStmt(dbVendor);
        // Outside teradata CREATE PROCEDURE gives null, and so an unknown-statement error.
        if (isWord(lcNext, "procedure") && (dbVendor == EDbVendor.dbvteradata)) return new TTeradataCreateProcedure(dbVendor);
        if (isWord(lcNext, "materialized") && isWord(lcNext.nextSolidToken(), "view")) return new TCreateMaterializedSqlStatement(dbVendor);
        // Any number of these modifiers, in any order, may come before INDEX, as in CREATE UNIQUE
        // CLUSTERED INDEX.
        while (isWord(lcNext, "unique") || isWord(lcNext, "clustered") || isWord(lcNext, "nonclustered") || isWord(lcNext, "bitmap")
                || isWord(lcNext, "fulltext") || isWord(lcNext, "spatial")) {
            lcNext = lcNext.nextSolidToken();
        }
        if (isWord(lcNext, "index")) return new TCreateIndexSqlStatement(dbVendor);
        // Every other CREATE, such as CREATE TABLE, gives null.
        return null;
    }

    /**
     * A statement ends at a semicolon outside a BEGIN … END body; within a routine's body BEGIN
     * and CASE open a level and END closes one, except END IF, END LOOP, END WHILE, END REPEAT and
     * END FOR. The blank and comment tokens before a statement go with it. A separator token
     * ends a statement too.
     */
    private void splitStatements() {
        TCustomSqlStatement lcStmt = null;
        // While lcSkipping, the tokens of a statement with an unknown start are dropped until its
        // ; or a separator token.
        boolean lcSkipping = false;
        int lcDepth = 0;
        // Blank tokens after the last statement stay here and belong to no statement.
        ArrayList<TSourceToken> lcPending = new ArrayList<TSourceToken>();
        for (int i = 0; i < sourcetokenlist.size(); i++) {
            TSourceToken st = sourcetokenlist.get(i);
            if ((st.tokentype == ETokenType.ttstmt_delimiter) || (st.tokentype == ETokenType.ttBTEQCmd)) {
                // GO, oracle's / and a BTEQ command end the statement before them and belong to none
                lcStmt = null;
                // lcDepth is reset only when the next statement starts; pending blanks are kept
                // for that statement.
                lcSkipping = false;
                continue;
            }
            if ((lcStmt == null) && !lcSkipping) {
                if (st.isnonsolidtoken()) {
                    lcPending.add(st);
                    continue;
                }
                // A stray ; between statements belongs to no statement; the blanks before it stay
                // pending.
                if (st.tokentype == ETokenType.ttsemicolon) continue;
                lcStmt = createStatement(st);
                lcDepth = 0;
                // An unknown start gives one error at its first word, and its pending tokens are
                // dropped with it.
                if (lcStmt == null) {
                    syntaxErrors.add(new TSyntaxError(st.toString(), st.lineNo, st.columnNo, "no statement of this library starts with this word",
                            EErrorType.sperror, errorUnknownStatement));
                    lcSkipping = true;
                } else {
                    lcStmt.setGsqlparser(this);
                    sqlstatements.add(lcStmt);
                    // The pending tokens come first, in text order, before the statement's first
                    // solid token.
                    for (TSourceToken lcToken : lcPending) lcStmt.addtokentolist(lcToken);
                }
                lcPending.clear();
            }
            if (lcStmt != null) {
                lcStmt.addtokentolist(st);
                // The ; is kept in the list but is never the start or end token.
                if (st.issolidtoken() && (st.tokentype != ETokenType.ttsemicolon)) {
                    if (lcStmt.getStartToken() == null) lcStmt.setStartToken(st);
                    lcStmt.setEndToken(st);
                }
            }

            // Only a routine's first BEGIN opens a body; once inside a body every BEGIN nests. In
            // any other statement BEGIN and END leave the depth alone.
            boolean lcInRoutine = (lcDepth > 0) || (lcStmt instanceof TCreateFunctionStmt) || (lcStmt instanceof TTeradataCreateProcedure);
            if (isWord(st, "begin") && lcInRoutine) {
                lcDepth++;
            } else if (isWord(st, "case") && (lcDepth > 0)) {
                lcDepth++;
            } else if (isWord(st, "end") && (lcDepth > 0)) {
                TSourceToken lcNext = st.nextSolidToken();
                // END CASE is not excepted, since it closes the level its CASE opened. In CREATE
                // FUNCTION f() BEGIN IF a THEN b; END IF; END; the depth is 1 from BEGIN through
                // END IF and 0 after END, so only the last ; ends the statement.
                if (!(isWord(lcNext, "if") || isWord(lcNext, "loop") || isWord(lcNext, "while") || isWord(lcNext, "repeat") || isWord(lcNext, "for"))) {
                    lcDepth--;
                }
            } else if ((st.tokentype == ETokenType.ttsemicolon) && (lcDepth == 0)) {
                lcStmt = null;
                lcSkipping = false;
            }
        }
    }
}
