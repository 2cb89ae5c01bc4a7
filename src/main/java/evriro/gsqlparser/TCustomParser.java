/*
 * Turns one statement's tokens into a tree of parse nodes by recursive descent. yyparse, or
 * fillNode for one clause, loads the solid tokens into a list with a cursor that all rules share;
 * rules peek with is, isAt and tokenAt, consume with accept, expect and next, and mark each node's
 * first and last token through finish. The class of sql picks the starting rule, and vendor checks
 * switch dialect forms on and off. A syntax error is reported to sql and then unwinds the descent
 * as the exception syntaxStop, caught only by yyparse and fillNode. Set sql and sourcetokenlist
 * before calling yyparse.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.couchbase.TIndexKeyTerm;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;
import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveIndexProperties;
import evriro.gsqlparser.nodes.hive.THiveLateralView;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveSortBy;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TMaterializedViewProps;
import evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefresh;
import evriro.gsqlparser.nodes.oracle.TOracleUsingIndex;
import evriro.gsqlparser.nodes.oracle.TPhysicalProperties;
import evriro.gsqlparser.nodes.teradata.TAbortSqlNode;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCreateFunctionStmt;
import evriro.gsqlparser.stmt.TCreateIndexSqlStatement;
import evriro.gsqlparser.stmt.TCreateMaterializedSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.teradata.TTeradataAbort;
import evriro.gsqlparser.stmt.teradata.TTeradataCreateProcedure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The parser of every vendor: a recursive-descent reader of a statement's solid tokens that
 * builds the node its statement's doParseStatement reads (a TSelectSqlNode for a SELECT, and so
 * on). At a token it cannot take it reports a syntax error to the statement and stops.
 */
public class TCustomParser {

    /**
     * The error code attached to every TSyntaxError that syntaxError reports.
     */
    public static final int errorSyntax = 10101;

    /** yylexwrap's code of mysql's &&, the logical AND. */
    private static final int mysqlAnd = 529;
    /** yylexwrap's code of mysql's ||, the logical OR. */
    private static final int mysqlOr = TCustomLexer.compoundAssignmentOperator;

    /**
     * The statement being parsed: its class picks the starting rule in parseStatementNode and it
     * receives each syntax error; fillNode swaps in a throwaway one while it runs.
     */
    public TCustomSqlStatement sql;
    /**
     * The statement's tokens; yyparse keeps only the solid ones, so lookahead never sees the
     * others.
     */
    public TSourceTokenList sourcetokenlist;
    /**
     * The tree built by yyparse: the statement's node after success, a bare node spanning every
     * solid token after a syntax error, and null when there are no solid tokens.
     */
    public TParseTreeNode rootNode;
    /** The word after a complete mssql or sybase statement that starts the next one, or null. */
    public TSourceToken nextStatementStart;

    /**
     * Set on every node through finish and on each name, constant and alias built here.
     */
    private final TGSqlParser gsqlparser;
    /**
     * The dialect that isVendor tests; it decides which vendor-only forms are read.
     */
    private final EDbVendor dbvendor;
    /**
     * The solid tokens being read; readTokens replaces the list rather than clearing it, so
     * fillNode can keep the outer list aside and put it back.
     */
    private ArrayList<TSourceToken> tokens = new ArrayList<TSourceToken>();
    /**
     * The index of the next token to read; rules back up by assigning it, as parseJoinType does
     * when no JOIN follows.
     */
    private int pos = 0;
    /**
     * One shared instance, thrown by syntaxError after the error is reported; the catch blocks
     * compare by identity, so any other RuntimeException passes through unchanged.
     */
    private final RuntimeException syntaxStop = new RuntimeException("syntax error");

    /**
     * Words that end a select item or a table and so are never taken as an alias without AS.
     */
    private static final HashSet<String> clauseWords = new HashSet<String>(Arrays.asList(
            "limit", "offset", "window", "qualify", "connect", "start", "distribute", "sort", "cluster", "sample", "option", "lateral", "lock"));

    /**
     * mysql's words that may follow SELECT before the columns; parseSelect reads any number of
     * them, each into its own one-token TSelectModifier.
     */
    private static final HashSet<String> mysqlSelectModifiers = new HashSet<String>(Arrays.asList(
            "high_priority", "straight_join", "sql_small_result", "sql_big_result", "sql_buffer_result", "sql_no_cache",
            "sql_cache", "sql_calc_found_rows"));

    /**
     * Reserved words that never start an operand, even as a name.
     */
    private static final HashSet<String> operatorWords = new HashSet<String>(Arrays.asList(
            "and", "or", "not", "in", "is", "like", "between", "then", "else", "end", "when", "as", "from", "on", "using"));

    /**
     * Units that may follow an INTERVAL 'text' literal in parsePrimary, where each may take a
     * (precision) and be joined to another by TO.
     */
    private static final HashSet<String> intervalUnits = new HashSet<String>(Arrays.asList(
            "year", "month", "day", "hour", "minute", "second"));

    /**
     * Functions whose arguments FROM, FOR or IN may separate: EXTRACT (field FROM expr), TRIM
     * ([BOTH | LEADING | TRAILING] [chars] FROM expr), SUBSTRING (expr FROM n [FOR m]) and
     * POSITION (expr IN expr).
     */
    private static final HashSet<String> specialFunctions = new HashSet<String>(Arrays.asList(
            "extract", "trim", "substring", "position"));

    /**
     * Multi-character operators that parseOperators joins at one shared level, left to right; the
     * token must also be of type ttmulticharoperator, and && is left to parseAnd when it carries
     * mysql's AND code.
     */
    private static final HashSet<String> otherOperators = new HashSet<String>(Arrays.asList(
            "->", "->>", "#>", "#>>", "@>", "<@", "?|", "?&", "<<", ">>", "&&"));

    /** postgresql's regular expression matches. */
    private static final HashSet<String> patternOperators = new HashSet<String>(Arrays.asList("~", "~*", "!~", "!~*"));

    /**
     * Only keeps the parser and dialect; tokens come from sourcetokenlist at yyparse or from the
     * list given to fillNode.
     */
    public TCustomParser(TGSqlParser pGsqlparser, EDbVendor pDbVendor) {
        gsqlparser = pGsqlparser;
        dbvendor = pDbVendor;
    }

    /**
     * Reads the solid tokens of sourcetokenlist as the statement sql and leaves its node in
     * rootNode. Returns 0, or 1 after a syntax error; the node then only spans the tokens. In
     * mssql and sybase a word that starts a statement may follow a complete one without ;, and
     * is then left in nextStatementStart.
     */
    public int yyparse() {
        // Cleared first so a parser used for several statements never keeps the previous result or
        // boundary after a failure.
        rootNode = null;
        nextStatementStart = null;
        readTokens(sourcetokenlist);
        // With no solid tokens the parse fails at once without reporting anything; syntaxError
        // could not run here, as it falls back to the last token of the list.
        if (tokens.size() == 0) return 1;
        try {
            TParseTreeNode lcNode = parseStatementNode();
            // One trailing ; is optional; anything still unread after it means the statement did
            // not end where its grammar does.
            accept(";");
            // In mssql and sybase a leftover token other than ( that createStatement turns into a
            // statement marks where the next statement begins; it stays unread, rootNode ends
            // before it, and the result is still success.
            if ((cur() != null) && isVendor(EDbVendor.dbvmssql, EDbVendor.dbvsybase) && !is("(") && (gsqlparser.createStatement(cur()) != null)) {
                nextStatementStart = cur();
            } else if (cur() != null) {
                // Elsewhere leftover tokens are an error at the first of them, such as the y in
                // SELECT a FROM t x y, where x is the alias.
                syntaxError("end of statement expected");
            }
            rootNode = lcNode;
            return 0;
        } catch (RuntimeException e) {
            if (e != syntaxStop) throw e;
            // After an error rootNode still spans from the first to the last solid token, so
            // callers get the statement's extent even though no tree was built.
            rootNode = finish(new TParseTreeNode(), tokens.get(0), tokens.get(tokens.size() - 1));
            return 1;
        }
    }

    /**
     * Fills pNode from pTokens as a node of its kind: a WHERE clause, an ORDER BY or an
     * expression. Text that does not parse leaves the node as it was.
     */
    void fillNode(TParseTreeNode pNode, TSourceTokenList pTokens) {
        // The outer parse's list, cursor and statement are saved because fillNode reuses the same
        // fields; the finally block restores them whether the fill succeeds, fails or throws.
        ArrayList<TSourceToken> lcTokens = tokens;
        int lcPos = pos;
        TCustomSqlStatement lcSql = sql;
        // A fresh statement receives any syntax errors raised while filling, so they are not
        // reported against the statement being parsed.
        sql = new TCustomSqlStatement(dbvendor);
        readTokens(pTokens);
        try {
            // pNode's class picks the rule, and the text must begin with WHERE or ORDER BY for
            // those node kinds; init or copyFrom runs only after the rule returns, so a failed
            // parse never touches pNode.
            if (pNode instanceof TWhereClause) {
                expect("where");
                pNode.init(parseExpr());
            } else if (pNode instanceof TOrderBy) {
                expect("order");
                expect("by");
                pNode.init(parseOrderByItems(new TOrderByItemList(), false));
            } else if (pNode instanceof TExpression) {
                ((TExpression) pNode).copyFrom(parseExpr());
            }
        } catch (RuntimeException e) {
            // A syntax error only abandons the fill; other exceptions still escape once the
            // finally block has run.
            if (e != syntaxStop) throw e;
        } finally {
            tokens = lcTokens;
            pos = lcPos;
            sql = lcSql;
        }
    }

    /**
     * Keeps only tokens whose issolidtoken is true and restarts the cursor at 0; a new list is
     * made so a list saved by fillNode is left intact.
     */
    private void readTokens(TSourceTokenList pList) {
        tokens = new ArrayList<TSourceToken>();
        pos = 0;
        for (int i = 0; i < pList.size(); i++) {
            if (pList.get(i).issolidtoken()) tokens.add(pList.get(i));
        }
    }

    // ---- tokens

    private TSourceToken cur() {
        // null past the end; is, isAt and isText treat null as no match, so rules can test freely
        // at the end of input.
        return (pos < tokens.size()) ? tokens.get(pos) : null;
    }

    private TSourceToken tokenAt(int pIndex) {
        // Lookahead that yields null outside the list, so isAt(pos + 2, …) near the end is simply
        // false.
        return ((pIndex >= 0) && (pIndex < tokens.size())) ? tokens.get(pIndex) : null;
    }

    private TSourceToken last() {
        // The token consumed most recently; finish(node, start) calls it, so each node ends on the
        // last token its rule consumed.
        return tokens.get(pos - 1);
    }

    private TSourceToken next() {
        // Reading past the end is a syntax error, reported at the last token.
        if (cur() == null) syntaxError("unexpected end of statement");
        return tokens.get(pos++);
    }

    private static boolean isText(TSourceToken st, String pText) {
        // Matches text regardless of case but never a ttdqstring or ttdbstring token, which
        // isNameToken takes as a name, so such a token spelling, say, FROM is never taken for the
        // keyword.
        return (st != null) && st.toString().equalsIgnoreCase(pText)
                && (st.tokentype != ETokenType.ttdqstring) && (st.tokentype != ETokenType.ttdbstring);
    }

    private boolean is(String pText) {
        return isText(cur(), pText);
    }

    private boolean isCode(int pCode) {
        // Compares the lexer's token code instead of the text, which tells apart tokens with the
        // same text, such as mysql's || as OR from || as concatenation.
        return (cur() != null) && (cur().tokencode == pCode);
    }

    private boolean isAt(int pIndex, String pText) {
        return isText(tokenAt(pIndex), pText);
    }

    private boolean accept(String pText) {
        // Consumes only on a match, so it serves for optional words.
        if (!is(pText)) return false;
        pos++;
        return true;
    }

    private TSourceToken expect(String pText) {
        // Returns the consumed token, which rules use as the start token of the node they build.
        if (!is(pText)) syntaxError("'" + pText + "' expected");
        return next();
    }

    private void syntaxError(String pHint) {
        // The error points at the current token, or at the last one when input ended; syntaxError
        // never returns, so code after a call to it is not reached.
        TSourceToken st = (cur() != null) ? cur() : tokens.get(tokens.size() - 1);
        sql.parseerrormessagehandle(new TSyntaxError(st.toString(), st.lineNo, st.columnNo, pHint, EErrorType.sperror, errorSyntax));
        throw syntaxStop;
    }

    /**
     * Every node gets the parser and its token span here; returning pNode lets callers build and
     * finish a node in one expression.
     */
    private <T extends TParseTreeNode> T finish(T pNode, TSourceToken pStart, TSourceToken pEnd) {
        pNode.setGsqlparser(gsqlparser);
        pNode.setStartToken(pStart);
        pNode.setEndToken(pEnd);
        return pNode;
    }

    /**
     * Gives pNode the tokens from pStart to the last token read.
     */
    private <T extends TParseTreeNode> T finish(T pNode, TSourceToken pStart) {
        return finish(pNode, pStart, last());
    }

    private boolean isVendor(EDbVendor... pVendors) {
        for (EDbVendor lcVendor : pVendors) {
            if (dbvendor == lcVendor) return true;
        }
        return false;
    }

    // ---- names

    private static boolean isReserved(TSourceToken st) {
        // A keyword is reserved when the lexer of its parser says its code cannot be a column
        // name; a keyword token with no parser counts as not reserved.
        return (st.tokentype == ETokenType.ttkeyword) && (st.getGsqlparser() != null)
                && !st.getGsqlparser().getFlexer().canBeColumnName(st.tokencode);
    }

    /**
     * An identifier, a quoted name or a keyword that is not reserved.
     */
    private static boolean isNameToken(TSourceToken st) {
        // null, as given by lookahead past the end, is never a name.
        if (st == null) return false;
        switch (st.tokentype) {
            case ttidentifier:
            case ttdqstring:
            case ttdbstring:
                return true;
            case ttkeyword:
                return !isReserved(st);
            default:
                return false;
        }
    }

    private TSourceToken expectName() {
        if (!isNameToken(cur())) syntaxError("name expected");
        return next();
    }

    /**
     * name [. name …]; with pAllowStar the last part may be *.
     */
    private TObjectName parseObjectName(EDbObjectType pType, boolean pAllowStar) {
        TObjectName lcName = new TObjectName();
        lcName.setDbObjectType(pType);
        lcName.setGsqlparser(gsqlparser);
        lcName.addPart(expectName());
        // Another part is added only when the dot is followed by a name, by any keyword, reserved
        // or not, or by an allowed *; otherwise the dot is left unread. For s.t.* with pAllowStar
        // the parts are s, t and *, and the loop stops after the *.
        while ((is(".") || (is("..") && isVendor(EDbVendor.dbvmssql, EDbVendor.dbvsybase)))
                && (isNameToken(tokenAt(pos + 1)) || ((tokenAt(pos + 1) != null) && (tokenAt(pos + 1).tokentype == ETokenType.ttkeyword))
                || (pAllowStar && isAt(pos + 1, "*")))) {
            // the schema left out of mssql's db..t is a null part
            if (next().toString().equals("..")) lcName.addPart(null);
            lcName.addPart(next());
            if (lcName.getEndToken().toString().equals("*")) break;
        }
        return lcName;
    }

    /**
     * Builds a one-part name from st without checking its type, for tokens the caller has already
     * chosen, such as aliases, labels and variables.
     */
    private TObjectName nameOf(TSourceToken st, EDbObjectType pType) {
        TObjectName lcName = new TObjectName();
        lcName.setDbObjectType(pType);
        lcName.setGsqlparser(gsqlparser);
        lcName.addPart(st);
        return lcName;
    }

    /**
     * ( name, … ) as a list that spans the parentheses.
     */
    private TObjectNameList parseNameList(EDbObjectType pType) {
        // At least one name is required; the list's span includes both parentheses.
        TSourceToken lcStart = expect("(");
        TObjectNameList lcList = new TObjectNameList();
        do {
            lcList.addObjectName(parseObjectName(pType, false));
        } while (accept(","));
        expect(")");
        return finish(lcList, lcStart);
    }

    /**
     * [AS] alias [(columns)]; without AS the alias must not be a clause word. In a FROM list
     * AND is also taken, so that the statement can report it as a misplaced alias.
     */
    private TAliasClause parseAlias(boolean pColumnsAllowed, boolean pInFrom) {
        boolean lcAs = accept("as");
        TSourceToken st = cur();
        // Without AS only a name token can be an alias; after AS a single-quoted string may serve
        // too.
        boolean lcIsAlias = isNameToken(st) || (lcAs && (st != null) && (st.tokentype == ETokenType.ttsqstring));
        // A clause word such as LIMIT ends the item instead, so in SELECT a FROM t LIMIT 5 the t
        // gets no alias; written after AS, the same word is accepted as an alias.
        if (lcIsAlias && !lcAs && clauseWords.contains(st.toString().toLowerCase())) lcIsAlias = false;
        if (!lcIsAlias && pInFrom && !lcAs && is("and")) lcIsAlias = true;
        if (!lcIsAlias) {
            // AS with nothing usable after it is an error; with no AS and no alias, null tells the
            // caller there is none.
            if (lcAs) syntaxError("alias expected");
            return null;
        }
        TAliasClause lcAlias = new TAliasClause();
        lcAlias.setGsqlparser(gsqlparser);
        TObjectNameList lcColumns = null;
        TObjectName lcName = nameOf(next(), EDbObjectType.column);
        // Only table aliases, where pColumnsAllowed is true, take a column list, as in FROM f() AS
        // x(a, b); a select item's alias never does.
        if (pColumnsAllowed && is("(")) lcColumns = parseNameList(EDbObjectType.column);
        lcAlias.init(lcName, lcColumns);
        return lcAlias;
    }

    /**
     * A data type: its words, an optional ( … ) and an optional [].
     */
    private TTypeName parseTypeName() {
        TSourceToken lcStart = cur();
        // The type's words are read only for their extent; the TTypeName returned records its
        // span, not the parsed name.
        parseObjectName(EDbObjectType.unknown, false);
        // Trailing parts come in any order and number: DOUBLE PRECISION, CHARACTER VARYING(10),
        // INT UNSIGNED, TIMESTAMP WITH TIME ZONE and INT[] each end as one type.
        while (true) {
            if (is("(")) {
                skipParenthesized();
            } else if (is("varying") || is("precision") || is("unsigned") || is("signed")) {
                pos++;
            } else if ((is("with") || is("without")) && (isAt(pos + 1, "time") || isAt(pos + 1, "local"))) {
                pos++;
                while (is("local") || is("time") || is("zone")) pos++;
            } else if (is("[") && isAt(pos + 1, "]")) {
                pos += 2;
            } else {
                break;
            }
        }
        return finish(new TTypeName(), lcStart);
    }

    /**
     * TABLE (name type, …) as a type that holds its column definitions.
     */
    private TTypeName parseTableType() {
        // The caller has checked that TABLE and ( follow; each column is a name and a type, and
        // the type is read only for the column's span.
        TSourceToken lcStart = next();
        expect("(");
        TColumnDefinitionList lcColumns = new TColumnDefinitionList();
        do {
            TSourceToken lcColumnStart = expectName();
            parseTypeName();
            lcColumns.addColumn(finish(new TColumnDefinition(), lcColumnStart));
        } while (accept(","));
        expect(")");
        TTypeName lcType = finish(new TTypeName(), lcStart);
        // The column list ends at the closing ), the last token read when this runs.
        lcType.setColumnDefList(finish(lcColumns, lcColumns.getStartToken()));
        return lcType;
    }

    /**
     * Reads the ( … ) that must follow.
     */
    private void expectParenthesized() {
        if (!is("(")) syntaxError("'(' expected");
        skipParenthesized();
    }

    /**
     * Reads ( … ) with whatever nests inside it.
     */
    private void skipParenthesized() {
        // Counts nesting as it reads: for ( a ( b ) ) the depth goes 1, 2, 1, 0 and reading stops
        // after the last ). Callers check for ( first; an unbalanced text runs into next's
        // end-of-statement error.
        int lcDepth = 0;
        do {
            if (is("(")) lcDepth++;
            if (is(")")) lcDepth--;
            next();
        } while (lcDepth > 0);
    }

    private boolean isString() {
        return (cur() != null) && (cur().tokentype == ETokenType.ttsqstring);
    }

    private void acceptIfNotExists() {
        // IF alone is left unread; IF NOT must then be followed by EXISTS.
        if (is("if") && isAt(pos + 1, "not")) {
            pos += 2;
            expect("exists");
        }
    }

    /**
     * [label:] BEGIN.
     */
    private boolean isBlockStart() {
        // Any token followed by : counts as the start of a labelled block; parseBlock then
        // requires the label to be a name and BEGIN to follow.
        return is("begin") || isAt(pos + 1, ":");
    }

    // ---- statements

    /**
     * The node of the statement sql is, chosen by its class.
     */
    private TParseTreeNode parseStatementNode() {
        if (sql instanceof TSelectSqlStatement) return parseQuery();
        if (sql instanceof TCreateIndexSqlStatement) return parseCreateIndex();
        if (sql instanceof TCreateFunctionStmt) return parseCreateFunction();
        if (sql instanceof TCreateMaterializedSqlStatement) return parseCreateMaterializedView();
        if (sql instanceof TTeradataAbort) return parseAbort();
        if (sql instanceof TTeradataCreateProcedure) return parseCreateProcedure();
        // Any other statement class must start with the token pseudo_expr_sign and holds just one
        // expression after it; without that token the parse fails.
        expect("pseudo_expr_sign");
        return parseExpr();
    }

    /**
     * CREATE [UNIQUE | BITMAP | FULLTEXT | SPATIAL] [CLUSTERED | NONCLUSTERED] INDEX [CONCURRENTLY]
     * [IF NOT EXISTS] name ON [TABLE | ONLY] table [USING method] (keys), or teradata's [name] (keys)
     * ON table, and the clauses of the vendors that may follow; postgresql may leave out the name.
     */
    private TParseTreeNode parseCreateIndex() {
        TSourceToken lcStart = expect("create");
        TCreateIndexSqlNode lcNode = new TCreateIndexSqlNode();
        // itNormal unless UNIQUE or BITMAP follows; FULLTEXT and SPATIAL are read but leave
        // itNormal.
        lcNode.setIndexType(EIndexType.itNormal);
        if (accept("unique")) lcNode.setIndexType(EIndexType.itUnique);
        else if (accept("bitmap")) lcNode.setIndexType(EIndexType.itBitmap);
        else if (!accept("fulltext")) accept("spatial");
        lcNode.setClustered(accept("clustered"));
        lcNode.setNonClustered(accept("nonclustered"));
        expect("index");
        accept("concurrently");
        acceptIfNotExists();
        // The name may be left out only in postgresql before ON and in teradata before the key
        // list; anywhere else it is required.
        boolean lcNameless = (isVendor(EDbVendor.dbvpostgresql) && is("on")) || (isVendor(EDbVendor.dbvteradata) && is("("));
        if (!lcNameless) lcNode.setIndexName(parseObjectName(EDbObjectType.index, false));
        // teradata's keys come before ON, so this form ends with the table name and reads none of
        // the trailing options.
        if (isVendor(EDbVendor.dbvteradata) && is("(")) {
            lcNode.setColumnNameList(parseIndexKeys());
            expect("on");
            accept("table");
            lcNode.setTableName(parseObjectName(EDbObjectType.table, false));
            return finish(lcNode, lcStart);
        }
        expect("on");
        // couchbase has its own shape after ON, read fully by parseCouchbaseIndex.
        if (isVendor(EDbVendor.dbvcouchbase)) {
            parseCouchbaseIndex(lcNode);
            return finish(lcNode, lcStart);
        }
        // hive's clauses are read only when ON TABLE was written; a hive index without TABLE goes
        // through parseIndexOptions.
        boolean lcHive = isVendor(EDbVendor.dbvhive) && accept("table");
        if (isVendor(EDbVendor.dbvpostgresql)) accept("only");
        lcNode.setTableName(parseObjectName(EDbObjectType.table, false));
        // A USING method before the keys is read over.
        if (accept("using")) expectName();
        lcNode.setColumnNameList(parseIndexKeys());
        if (lcHive) {
            parseHiveIndexClauses(lcNode);
        } else if (isVendor(EDbVendor.dbvmssql, EDbVendor.dbvsybase)) {
            // mssql and sybase options are kept as TDummy items tagged 1 for INCLUDE (columns), 2
            // for WITH (…) and 3 for ON place [(columns)], and must come in that order, with the
            // WHERE filter between INCLUDE and WITH; anything else is left for yyparse to report.
            TDummyList lcOptions = new TDummyList();
            if (is("include")) {
                TSourceToken lcOptionStart = next();
                lcOptions.addDummyItem(dummy(1, parseNameList(EDbObjectType.column), null, lcOptionStart));
            }
            if (accept("where")) lcNode.setFilterPredicate(parseExpr());
            if (is("with") && isAt(pos + 1, "(")) {
                TSourceToken lcOptionStart = next();
                skipParenthesized();
                lcOptions.addDummyItem(dummy(2, null, null, lcOptionStart));
            }
            if (is("on")) {
                TSourceToken lcOptionStart = next();
                TObjectName lcPlace = parseObjectName(EDbObjectType.unknown, false);
                lcOptions.addDummyItem(dummy(3, lcPlace, is("(") ? parseNameList(EDbObjectType.column) : null, lcOptionStart));
            }
            // The option list stays unset when no option was written.
            if (lcOptions.size() > 0) lcNode.setOptionList(lcOptions);
        } else {
            parseIndexOptions(lcNode);
        }
        return finish(lcNode, lcStart);
    }

    private TOrderByItemList parseIndexKeys() {
        expect("(");
        // The keys are order-by items read in index-key mode, so an operator class after a key is
        // read over.
        TOrderByItemList lcKeys = parseOrderByItems(new TOrderByItemList(), true);
        expect(")");
        return lcKeys;
    }

    /**
     * The options after the keys: INCLUDE (columns) and the WHERE filter, kept; USING method, WITH
     * (…), COMPUTE STATISTICS, ONLINE, CLUSTER, ALLOW | DISALLOW REVERSE SCANS, REVERSE, VISIBLE,
     * INVISIBLE, LOCAL [(…)] and physical attributes, read over.
     */
    private void parseIndexOptions(TCreateIndexSqlNode pNode) {
        // Options may come in any order and repeat until ; or the end; each pass reads one of
        // them.
        while ((cur() != null) && !is(";")) {
            TSourceToken lcOptionStart = cur();
            if (accept("include")) {
                TDummyList lcOptions = new TDummyList();
                lcOptions.addDummyItem(dummy(1, parseNameList(EDbObjectType.column), null, lcOptionStart));
                // Each INCLUDE gets a list of its own with one item tagged 1, the tag the mssql
                // path uses for INCLUDE too.
                pNode.setOptionList(lcOptions);
            } else if (accept("where")) {
                pNode.setFilterPredicate(parseExpr());
            } else if (accept("using")) {
                expectName();
            } else if (accept("with")) {
                expectParenthesized();
            } else if (accept("compute")) {
                expect("statistics");
            } else if (accept("allow") || accept("disallow")) {
                expect("reverse");
                expect("scans");
            } else if (accept("local")) {
                if (is("(")) skipParenthesized();
            } else if (!accept("online") && !accept("cluster") && !accept("reverse") && !accept("visible") && !accept("invisible")) {
                // A word not in physicalWords is an error here; one that is starts a run of
                // physical attributes, such as PCTFREE 10 TABLESPACE ts.
                if (!physicalWords.contains(cur().toString().toLowerCase())) syntaxError("end of statement expected");
                skipPhysicalAttributes();
            }
        }
    }

    private TDummy dummy(int pTag, TParseTreeNode pNode, TParseTreeNode pList, TSourceToken pStart) {
        // The tag tells which option the item stands for; pNode and pList hold what was parsed, or
        // null, and the item spans from pStart to the last token read.
        TDummy lcDummy = new TDummy();
        lcDummy.init(pTag, pNode, pList);
        return finish(lcDummy, pStart);
    }

    /**
     * A string literal read as a name, for the texts a hive index names (handler, location,
     * comment).
     */
    private TObjectName stringName() {
        if (!isString()) syntaxError("string expected");
        return nameOf(next(), EDbObjectType.unknown);
    }

    /**
     * AS 'handler' [WITH DEFERRED REBUILD] [IDXPROPERTIES (…)] [IN TABLE t] [ROW FORMAT …]
     * [STORED AS | BY …] [LOCATION 'path'] [TBLPROPERTIES (…)] [COMMENT 'text'].
     */
    private void parseHiveIndexClauses(TCreateIndexSqlNode pNode) {
        // The clauses are read at most once each, in this fixed order; one out of order is left
        // unread for yyparse to report. AS 'handler' is required.
        expect("as");
        pNode.setAsTypeName(stringName());
        // WITH is taken only before DEFERRED, which must then be followed by REBUILD.
        if (is("with") && isAt(pos + 1, "deferred")) {
            pos += 2;
            expect("rebuild");
            pNode.setDeferredRebuildIndex(true);
        }
        if (is("idxproperties")) {
            TSourceToken lcStart = next();
            skipParenthesized();
            pNode.setIndexProperties(finish(new THiveIndexProperties(), lcStart));
        }
        if (is("in")) {
            next();
            expect("table");
            pNode.setInTableName(parseObjectName(EDbObjectType.table, false));
        }
        if (is("row") && isAt(pos + 1, "format")) {
            TSourceToken lcStart = next();
            // ROW FORMAT, STORED … and TBLPROPERTIES keep only their spans, each running up to the
            // next clause word.
            skipToHiveClause();
            pNode.setTableRowFormat(finish(new THiveRowFormat(), lcStart));
        }
        if (is("stored")) {
            TSourceToken lcStart = next();
            skipToHiveClause();
            pNode.setTableFileFormat(finish(new THiveTableFileFormat(), lcStart));
        }
        if (accept("location")) pNode.setTableLocation(stringName());
        if (is("tblproperties")) {
            TSourceToken lcStart = next();
            skipToHiveClause();
            pNode.setTableProperties(finish(new THiveTableProperties(), lcStart));
        }
        if (accept("comment")) pNode.setIndexComment(stringName());
    }

    /**
     * Reads the tokens of a hive clause up to the word that starts the next one.
     */
    private void skipToHiveClause() {
        // Stops before ;, the end, or a word that starts a later clause; a ( … ) is skipped whole,
        // so those words inside it do not stop the scan.
        while ((cur() != null) && !is(";") && !is("stored") && !is("location") && !is("tblproperties") && !is("comment")) {
            if (is("(")) skipParenthesized();
            else next();
        }
    }

    /**
     * keyspace(terms) [PARTITION BY HASH(…)] [WHERE …] [USING GSI | VIEW] [WITH {…}]; the keyspace
     * is also the index's table.
     */
    private void parseCouchbaseIndex(TCreateIndexSqlNode pNode) {
        TSourceToken lcStart = cur();
        // For a:b the second name becomes the table, and the keyspace reference spans both names
        // and the colon.
        TObjectName lcName = parseObjectName(EDbObjectType.table, false);
        if (accept(":")) lcName = parseObjectName(EDbObjectType.table, false);
        pNode.setKeyspaceRef(finish(new TKeyspaceRef(), lcStart));
        pNode.setTableName(lcName);
        expect("(");
        TPTNodeList<TIndexKeyTerm> lcTerms = new TPTNodeList<TIndexKeyTerm>();
        do {
            TSourceToken lcTermStart = cur();
            // Each term's expression and optional ASC or DESC are read only for the term's span.
            parseExpr();
            if (!accept("asc")) accept("desc");
            lcTerms.addElement(finish(new TIndexKeyTerm(), lcTermStart));
        } while (accept(","));
        expect(")");
        pNode.setIndexTerms(lcTerms);
        if (is("partition") && isAt(pos + 1, "by")) {
            pos += 2;
            expect("hash");
            expect("(");
            // PARTITION BY HASH keeps its expressions, read inside the required parentheses.
            pNode.setIndexPartition(parseExpressionList());
            expect(")");
        }
        if (accept("where")) pNode.setIndexWhere(parseExpr());
        if (accept("using")) expectName();
        // WITH takes a single operand, such as a {…} object that parsePrimary reads as an object
        // construct.
        if (accept("with")) pNode.setIndexWith(parsePrimary());
    }

    /**
     * CREATE [OR REPLACE] FUNCTION name (parameters) RETURNS type, then in any order LANGUAGE l,
     * options and the body: [AS | IS] 'text', EXTERNAL NAME 'library', a block or one statement.
     * Redshift requires the language.
     */
    private TParseTreeNode parseCreateFunction() {
        TSourceToken lcStart = expect("create");
        if (accept("or")) expect("replace");
        expect("function");
        TCreateFunctionSqlNode lcNode = new TCreateFunctionSqlNode();
        lcNode.setFunctionName(parseObjectName(EDbObjectType.function, false));
        lcNode.setParameters(parseParameters());
        expect("returns");
        // RETURNS TABLE followed by ( is a table type with column definitions; any other TABLE is
        // read as a type name.
        lcNode.setReturnDataType((is("table") && isAt(pos + 1, "(")) ? parseTableType() : parseTypeName());
        // Each pass takes an optional AS or IS and then one item; unknown words and ( … ) groups
        // are read over, so options may sit anywhere before ; or the end.
        while ((cur() != null) && !is(";")) {
            boolean lcAs = accept("as") || accept("is");
            if (accept("language")) {
                // parseConstant takes any one token, so LANGUAGE plpgsql and LANGUAGE 'sql' both
                // give a constant.
                lcNode.setProcedureLanguage(parseConstant().getConstantOperand());
            } else if (lcAs && isString()) {
                // A quoted body needs AS or IS first; the same constant serves as both the body
                // and the definition.
                lcNode.setFunctionBody(parseConstant().getConstantOperand());
                lcNode.setFunctionDefinition(lcNode.getFunctionBody());
            } else if (is("external") && isAt(pos + 1, "name")) {
                // EXTERNAL NAME 'library' keeps the library text as a constant.
                pos += 2;
                lcNode.setSharedLibraryName(parseConstant().getConstantOperand());
            } else if (isBlockStart()) {
                // The block's end label is copied onto the function node.
                lcNode.setBlcok(parseBlock());
                lcNode.setEndlabelName(lcNode.getBlcok().getEndlabelName());
            } else if (lcAs || isQueryStart(pos)) {
                // After AS or IS any body statement may follow; without them only a query is read
                // as the body.
                lcNode.setStmt(parseBodyStatement());
            } else if (is("(")) {
                skipParenthesized();
            } else {
                next();
            }
        }
        // Checked after the loop, so the error points at the ; or at the last token.
        if (isVendor(EDbVendor.dbvredshift) && (lcNode.getProcedureLanguage() == null)) syntaxError("LANGUAGE expected");
        return finish(lcNode, lcStart);
    }

    /**
     * Words that start a physical attribute; skipPhysicalAttributes reads runs of them, and the
     * index and materialized view options use the set to decide when to call it.
     */
    private static final HashSet<String> physicalWords = new HashSet<String>(Arrays.asList(
            "tablespace", "pctfree", "pctused", "initrans", "maxtrans", "storage", "logging", "nologging",
            "compress", "nocompress", "parallel", "noparallel", "cache", "nocache"));

    /**
     * CREATE MATERIALIZED VIEW [IF NOT EXISTS] name [(columns)] [options] AS query [WITH [NO]
     * DATA]; the options are oracle's physical properties, BUILD, USING INDEX, REFRESH, FOR
     * UPDATE and QUERY REWRITE, and redshift's BACKUP, AUTO REFRESH, DISTSTYLE, DISTKEY and SORTKEY.
     */
    private TParseTreeNode parseCreateMaterializedView() {
        TSourceToken lcStart = expect("create");
        expect("materialized");
        expect("view");
        acceptIfNotExists();
        TCreateMaterializedViewSqlNode lcNode = new TCreateMaterializedViewSqlNode();
        lcNode.setViewName(parseObjectName(EDbObjectType.view, false));
        if (is("(")) {
            TObjectNameList lcColumns = parseNameList(EDbObjectType.column);
            TViewAliasClause lcAlias = new TViewAliasClause();
            lcAlias.init(lcColumns);
            // The view's column list becomes a view alias clause spanning its parentheses.
            lcNode.setViewAliasClause(finish(lcAlias, lcColumns.getStartToken()));
        }
        TSourceToken lcPhysicalStart = null, lcPhysicalEnd = null;
        // Options are read until AS; running out of tokens leaves the loop, and the expect for AS
        // below reports it.
        while ((cur() != null) && !is("as")) {
            TSourceToken lcOptionStart = cur();
            // The physical properties node spans from the first physical attribute to the last,
            // with any option between them: for PCTFREE 10 BUILD IMMEDIATE TABLESPACE ts it spans
            // all six tokens.
            if (physicalWords.contains(cur().toString().toLowerCase())) {
                skipPhysicalAttributes();
                if (lcPhysicalStart == null) lcPhysicalStart = lcOptionStart;
                lcPhysicalEnd = last();
            } else if (accept("build")) {
                if (!accept("immediate")) expect("deferred");
                lcNode.setMaterializedViewProps(finish(new TMaterializedViewProps(), lcOptionStart));
            } else if (is("using") && (isAt(pos + 1, "index") || isAt(pos + 1, "no"))) {
                // USING INDEX and USING NO INDEX both end on the word INDEX, and either may be
                // followed by physical attributes.
                pos += 2;
                if (last().toString().equalsIgnoreCase("no")) expect("index");
                skipPhysicalAttributes();
                lcNode.setOracleUsingIndex(finish(new TOracleUsingIndex(), lcOptionStart));
            } else if (is("refresh") || (is("never") && isAt(pos + 1, "refresh"))) {
                // NEVER REFRESH, or REFRESH with its options, is read by parseMvRefresh; the node
                // keeps only the span.
                parseMvRefresh();
                lcNode.setMvRefresh(finish(new TOracleCreateMvRefresh(), lcOptionStart));
            } else if (is("for") && isAt(pos + 1, "update")) {
                pos += 2;
                lcNode.setForUpdate(true);
            } else if (is("backup") || is("auto")) {
                // redshift's BACKUP YES | NO and AUTO REFRESH YES | NO
                if (next().toString().equalsIgnoreCase("auto")) expect("refresh");
                if (!accept("yes")) expect("no");
            } else if (accept("enable") || accept("disable")) {
                expect("query");
                expect("rewrite");
            } else if (accept("diststyle")) {
                // DISTSTYLE takes any one following word.
                next();
            } else if (is("distkey") || is("sortkey") || is("compound") || is("interleaved")) {
                // redshift's DISTKEY (column) and [COMPOUND | INTERLEAVED] SORTKEY (columns)
                if (!accept("distkey")) {
                    if (!accept("compound")) accept("interleaved");
                    expect("sortkey");
                }
                expectParenthesized();
            } else {
                // A word that starts no known option is reported where AS was due.
                syntaxError("AS expected");
            }
        }
        if (lcPhysicalStart != null) lcNode.setPhysicalProperties(finish(new TPhysicalProperties(), lcPhysicalStart, lcPhysicalEnd));
        expect("as");
        lcNode.setSelectSqlNode(parseQuery());
        // The view ends with its query unless WITH DATA or WITH NO DATA follows, which extends the
        // span.
        TSourceToken lcEnd = last();
        // WITH is taken only before DATA or NO, so any other WITH is not consumed.
        if (is("with") && (isAt(pos + 1, "data") || isAt(pos + 1, "no"))) {
            pos++;
            accept("no");
            lcEnd = expect("data");
        }
        return finish(lcNode, lcStart, lcEnd);
    }

    /**
     * Physical attributes: TABLESPACE name, and words with a number, a (…) or nothing after them,
     * such as PCTFREE n, STORAGE (…) and LOGGING.
     */
    private void skipPhysicalAttributes() {
        // Each word may be followed by a name (TABLESPACE only), a ( … ), a number or nothing;
        // PCTFREE 10 STORAGE (INITIAL 1M) LOGGING is read as three attributes.
        while ((cur() != null) && physicalWords.contains(cur().toString().toLowerCase())) {
            if (next().toString().equalsIgnoreCase("tablespace")) expectName();
            else if (is("(")) skipParenthesized();
            else if ((cur() != null) && (cur().tokentype == ETokenType.ttnumber)) next();
        }
    }

    /**
     * [NEVER] REFRESH [FAST | COMPLETE | FORCE] [ON DEMAND | ON COMMIT] [START WITH expr] [NEXT
     * expr] [WITH PRIMARY KEY | ROWID].
     */
    private void parseMvRefresh() {
        // NEVER REFRESH ends the clause with no options.
        if (accept("never")) {
            expect("refresh");
            return;
        }
        expect("refresh");
        // The method, ON DEMAND or ON COMMIT, START WITH and NEXT are all optional and only read
        // over, in this order.
        if (!accept("fast") && !accept("complete")) accept("force");
        if (accept("on")) {
            if (!accept("demand")) expect("commit");
        }
        if (is("start") && isAt(pos + 1, "with")) {
            pos += 2;
            parseExpr();
        }
        if (accept("next")) parseExpr();
        if (is("with") && (isAt(pos + 1, "primary") || isAt(pos + 1, "rowid"))) {
            // WITH is consumed here only because PRIMARY or ROWID was seen; next reads ROWID.
            pos++;
            if (accept("primary")) expect("key");
            else next();
        }
    }

    /**
     * ABORT ['message'] [FROM tables] [WHERE condition]; the message keeps its quotes.
     */
    private TParseTreeNode parseAbort() {
        TSourceToken lcStart = expect("abort");
        TAbortSqlNode lcNode = new TAbortSqlNode();
        // The message is the token's raw text, quotes included, and only a single-quoted string
        // counts as one.
        if (isString()) lcNode.setAbortMessage(next().toString());
        lcNode.setFromTableList(parseFromList());
        lcNode.setWhereClause(parseWhereClause());
        return finish(lcNode, lcStart);
    }

    /**
     * CREATE | REPLACE PROCEDURE name (parameters) [label:] BEGIN statements END [label].
     */
    private TParseTreeNode parseCreateProcedure() {
        // The first token is taken unchecked, so either CREATE or REPLACE starts the statement.
        TSourceToken lcStart = next();
        if (accept("or")) expect("replace");
        expect("procedure");
        TCreateProcedureSqlNode lcNode = new TCreateProcedureSqlNode();
        lcNode.setProcedureName(parseObjectName(EDbObjectType.procedure, false));
        lcNode.setParameters(parseParameters());
        // Only the block's statements are kept; its labels are dropped.
        lcNode.setStmts(parseBlock().getStmts());
        return finish(lcNode, lcStart);
    }

    /**
     * ( [[IN | OUT | INOUT] [name] type [DEFAULT | = value], …); a parameter has a name only
     * when a name follows its first word.
     */
    private TParameterDeclarationList parseParameters() {
        TSourceToken lcStart = expect("(");
        TParameterDeclarationList lcList = new TParameterDeclarationList();
        // An empty () gives an empty list.
        while (!is(")")) {
            TSourceToken lcItemStart = cur();
            TParameterDeclaration lcParam = new TParameterDeclaration();
            if (accept("in")) lcParam.setMode(TParameterDeclaration.mode_in);
            else if (accept("out")) lcParam.setMode(TParameterDeclaration.mode_out);
            else if (accept("inout")) lcParam.setMode(TParameterDeclaration.mode_inout);
            // The first word is a name only when another name token follows it: in (p1 mytype) p1
            // is the name, while in (mytype) the type stands alone.
            if (isNameToken(tokenAt(pos + 1))) lcParam.setParameterName(nameOf(expectName(), EDbObjectType.parameter));
            lcParam.setDataType(parseTypeName());
            // DEFAULT or = introduces the default value.
            if (accept("default") || accept("=")) lcParam.setDefaultValue(parseExpr());
            lcList.addParameterDeclarationItem(finish(lcParam, lcItemStart));
            // Without a comma the list must close here.
            if (!accept(",")) break;
        }
        expect(")");
        return finish(lcList, lcStart);
    }

    /**
     * [label:] BEGIN statement; … END [label]; a word after END is its label only when the
     * statement or the text ends after it.
     */
    private TBlockSqlNode parseBlock() {
        TSourceToken lcStart = cur();
        TObjectName lcLabel = null;
        // A word directly before : is the label; expectName requires it to be a name token.
        if (isAt(pos + 1, ":")) {
            lcLabel = nameOf(expectName(), EDbObjectType.label);
            next();
        }
        expect("begin");
        TStatementListSqlNode lcStmts = new TStatementListSqlNode();
        // Every statement must end with ;, and BEGIN END with no statements is allowed.
        while (!accept("end")) {
            lcStmts.addStatementSqlNode(parseBodyStatement());
            expect(";");
        }
        // A word after END is the end label only if the text ends there or ; follows, as in END
        // lbl;, so a name that begins something else is left unread.
        boolean lcEndLabel = isNameToken(cur()) && ((tokenAt(pos + 1) == null) || isAt(pos + 1, ";"));
        TBlockSqlNode lcBlock = new TBlockSqlNode();
        lcBlock.init(lcStmts, lcEndLabel ? nameOf(next(), EDbObjectType.label) : null);
        lcBlock.setLabelName(lcLabel);
        return finish(lcBlock, lcStart);
    }

    /**
     * One statement of a routine's body: DECLARE name type [DEFAULT value], a query (SELECT …
     * INTO as well), teradata's ABORT or a block.
     */
    private TStatementSqlNode parseBodyStatement() {
        TSourceToken lcStart = cur();
        TCustomSqlStatement lcStmt;
        if (accept("declare")) {
            // DECLARE name type [DEFAULT value] becomes a TVarDeclStmt spanning the declaration.
            TVarDeclStmt lcDecl = new TVarDeclStmt(dbvendor);
            TObjectName lcName = nameOf(expectName(), EDbObjectType.variable);
            TTypeName lcType = parseTypeName();
            lcDecl.init(lcName, lcType, null, accept("default") ? parseExpr() : null);
            lcStmt = finish(lcDecl, lcStart);
        } else if (isQueryStart(pos)) {
            // A nested statement holds only its node as rootNode; the statement object is made
            // here with the parser's dialect.
            lcStmt = new TSelectSqlStatement(dbvendor);
            lcStmt.rootNode = parseQuery();
        } else if (is("abort") && isVendor(EDbVendor.dbvteradata)) {
            lcStmt = new TTeradataAbort(dbvendor);
            lcStmt.rootNode = parseAbort();
        } else if (isBlockStart()) {
            lcStmt = new TCommonBlock(dbvendor);
            lcStmt.rootNode = parseBlock();
        } else {
            // syntaxError throws, so this return is not reached.
            syntaxError("statement expected");
            return null;
        }
        TStatementSqlNode lcNode = new TStatementSqlNode();
        lcNode.init(lcStmt);
        return finish(lcNode, lcStart);
    }

    // ---- queries

    private boolean isQueryStart(int pIndex) {
        while (isAt(pIndex, "(")) pIndex++;
        // Leading ( are skipped, so ((SELECT … counts as a query; WITH and VALUES count wherever
        // they stand, and SEL only in teradata.
        return isAt(pIndex, "select") || isAt(pIndex, "with") || isAt(pIndex, "values") || isSel(pIndex);
    }

    /**
     * teradata's SEL, short for SELECT.
     */
    private boolean isSel(int pIndex) {
        return isVendor(EDbVendor.dbvteradata) && isAt(pIndex, "sel");
    }

    /**
     * [WITH ctes] set-expression [ORDER BY …] [LIMIT …] [OFFSET … FETCH …] [FOR UPDATE …]; the
     * clauses after the set expression belong to the whole of it.
     */
    private TSelectSqlNode parseQuery() {
        TSourceToken lcStart = cur();
        TCTEList lcCtes = null;
        // CTEs come before the set expression, and the result's start moves back to WITH so the
        // node covers them.
        if (is("with")) lcCtes = parseCteList();
        TSelectSqlNode lcNode = parseSetExpression();
        if (lcCtes != null) {
            lcNode.cteList = lcCtes;
            lcNode.setStartToken(lcStart);
        }
        // ORDER BY, LIMIT and the other tail clauses attach to the whole set expression: in SELECT
        // a FROM t UNION SELECT b FROM u ORDER BY 1 the ORDER BY belongs to the union node, not
        // its right branch.
        parseQueryTail(lcNode);
        return lcNode;
    }

    private TCTEList parseCteList() {
        TSourceToken lcStart = expect("with");
        // RECURSIVE is written once but marks every CTE in the list.
        boolean lcRecursive = accept("recursive");
        TCTEList lcList = new TCTEList();
        do {
            TSourceToken lcCteStart = cur();
            TObjectName lcName = parseObjectName(EDbObjectType.table, false);
            // Column names after the CTE name are optional.
            TObjectNameList lcColumns = is("(") ? parseNameList(EDbObjectType.column) : null;
            expect("as");
            // NOT is read only when MATERIALIZED follows, so NOT MATERIALIZED and MATERIALIZED are
            // both accepted and neither is kept.
            if (is("not") && isAt(pos + 1, "materialized")) pos++;
            accept("materialized");
            expect("(");
            TSelectSqlNode lcQuery = parseQuery();
            expect(")");
            TCTE lcCte = finish(new TCTE(), lcCteStart);
            lcCte.init(lcName, lcColumns, lcQuery);
            lcCte.setRecursive(lcRecursive);
            lcList.addCTE(lcCte);
        } while (accept(","));
        return finish(lcList, lcStart);
    }

    private TSelectSqlNode parseSetExpression() {
        // INTERSECT binds tighter than UNION, EXCEPT and MINUS, and each level groups to the left:
        // a UNION b INTERSECT c gives union(a, intersect(b, c)), and a UNION b EXCEPT c gives
        // except(union(a, b), c).
        TSelectSqlNode lcLeft = parseIntersectTerm();
        while (is("union") || is("except") || is("minus")) {
            String lcOp = next().toString().toLowerCase();
            int lcCode;
            if (accept("all")) {
                // The operator code comes from the word and an optional ALL or DISTINCT; MINUS
                // DISTINCT gets the same code as plain MINUS.
                lcCode = lcOp.equals("union") ? TSelectSqlStatement.setOperator_unionall
                        : lcOp.equals("except") ? TSelectSqlStatement.setOperator_exceptall : TSelectSqlStatement.setOperator_minusall;
            } else if (accept("distinct")) {
                lcCode = lcOp.equals("union") ? TSelectSqlStatement.setOperator_uniondistinct
                        : lcOp.equals("except") ? TSelectSqlStatement.setOperator_exceptdistinct : TSelectSqlStatement.setOperator_minus;
            } else {
                lcCode = lcOp.equals("union") ? TSelectSqlStatement.setOperator_union
                        : lcOp.equals("except") ? TSelectSqlStatement.setOperator_except : TSelectSqlStatement.setOperator_minus;
            }
            lcLeft = combine(lcLeft, lcCode, parseIntersectTerm());
        }
        return lcLeft;
    }

    private TSelectSqlNode parseIntersectTerm() {
        TSelectSqlNode lcLeft = parseQueryPrimary();
        while (accept("intersect")) {
            int lcCode = TSelectSqlStatement.setOperator_intersect;
            if (accept("all")) lcCode = TSelectSqlStatement.setOperator_intersectall;
            else if (accept("distinct")) lcCode = TSelectSqlStatement.setOperator_intersectdistinct;
            lcLeft = combine(lcLeft, lcCode, parseQueryPrimary());
        }
        return lcLeft;
    }

    private TSelectSqlNode combine(TSelectSqlNode pLeft, int pOperator, TSelectSqlNode pRight) {
        // The combined node spans from the left operand's first token to the right operand's last
        // and holds both operands.
        TSelectSqlNode lcNode = finish(new TSelectSqlNode(), pLeft.getStartToken(), pRight.getEndToken());
        lcNode.setSetOperator(pOperator);
        lcNode.setLeftNode(pLeft);
        lcNode.setRightNode(pRight);
        return lcNode;
    }

    /**
     * A SELECT, VALUES rows, or a query in parentheses (which then spans them).
     */
    private TSelectSqlNode parseQueryPrimary() {
        // A parenthesised query keeps its node but widens its span to the parentheses and counts
        // them: ((SELECT 1)) gives a count of 2.
        if (is("(")) {
            TSourceToken lcStart = next();
            TSelectSqlNode lcNode = parseQuery();
            expect(")");
            lcNode.setParenthesisCount(lcNode.getParenthesisCount() + 1);
            lcNode.setStartToken(lcStart);
            lcNode.setEndToken(last());
            return lcNode;
        }
        if (is("values")) {
            TSourceToken lcStart = next();
            TValueClause lcValues = new TValueClause();
            do {
                TSourceToken lcRowStart = cur();
                TExpressionList lcRow = new TExpressionList();
                // db2 allows VALUES 1, 2 with single values as rows; elsewhere each row needs ( …
                // ).
                if (isVendor(EDbVendor.dbvdb2) && !is("(")) {
                    // db2: a row of one value needs no parentheses
                    lcRow.addExpression(parseExpr());
                } else {
                    expect("(");
                    parseExpressionList(lcRow);
                    expect(")");
                }
                lcValues.addRow(finish(lcRow, lcRowStart));
            } while (accept(","));
            TSelectSqlNode lcNode = new TSelectSqlNode();
            lcNode.setValueClause(finish(lcValues, lcStart));
            return finish(lcNode, lcStart);
        }
        return parseSelect();
    }

    private TSelectSqlNode parseSelect() {
        TSelectSqlNode lcNode = new TSelectSqlNode();
        // teradata's SEL or SELECT; the token is kept as the select token and starts the node.
        TSourceToken lcStart = isSel(pos) ? next() : expect("select");
        lcNode.setSelectToken(lcStart);
        // TOP is tried before DISTINCT and, when not found there, again after it, so SELECT TOP 5
        // DISTINCT and SELECT DISTINCT TOP 5 both work.
        lcNode.setTopClause(parseTop());
        TSourceToken lcDistinctStart = cur();
        if (accept("distinct")) {
            lcNode.setSelectDistinct(selectDistinct(TSelectDistinct.dtDistinct, lcDistinctStart));
            // postgresql's DISTINCT ON (expressions) keeps them in the distinct node, whose span
            // is extended to the ).
            if (is("on") && isAt(pos + 1, "(")) {
                next();
                next();
                lcNode.getSelectDistinct().setExpressionList(parseExpressionList());
                expect(")");
                lcNode.getSelectDistinct().setEndToken(last());
            }
        }
        else if (accept("unique")) lcNode.setSelectDistinct(selectDistinct(TSelectDistinct.dtUnique, lcDistinctStart));
        else if (accept("all")) lcNode.setSelectDistinct(selectDistinct(TSelectDistinct.dtAll, lcDistinctStart));
        if (lcNode.getTopClause() == null) lcNode.setTopClause(parseTop());
        while (isVendor(EDbVendor.dbvmysql) && (cur() != null) && mysqlSelectModifiers.contains(cur().toString().toLowerCase())) {
            if (lcNode.getSelectModifiers() == null) lcNode.setSelectModifiers(new ArrayList<TSelectModifier>());
            TSourceToken lcModifier = next();
            lcNode.getSelectModifiers().add(finish(new TSelectModifier(), lcModifier, lcModifier));
        }

        TResultColumnList lcColumns = new TResultColumnList();
        do {
            // At least one result column is required; commas separate them.
            lcColumns.addResultColumn(parseResultColumn());
        } while (accept(","));
        lcNode.setResultColumnList(finish(lcColumns, lcColumns.getStartToken()));

        // SELECT … INTO keeps its targets as expressions.
        if (is("into")) {
            TSourceToken lcIntoStart = next();
            TIntoClause lcInto = new TIntoClause();
            lcInto.init(parseExpressionList());
            lcNode.setIntoClause(finish(lcInto, lcIntoStart));
        }
        // The clauses after the columns are read in a fixed order: FROM, WHERE, START WITH or
        // CONNECT BY, GROUP BY and HAVING, QUALIFY, teradata's SAMPLE and WINDOW; one out of order
        // is left to the query tail or to yyparse.
        lcNode.setFromTableList(parseFromList());
        lcNode.setWhereCondition(parseWhereClause());
        if ((is("start") && isAt(pos + 1, "with")) || (is("connect") && isAt(pos + 1, "by"))) {
            lcNode.setHierarchicalClause(parseHierarchical());
        }
        lcNode.setGroupByClause(parseGroupBy());
        if (is("qualify")) {
            TSourceToken lcQualifyStart = next();
            TQualifyClause lcQualify = new TQualifyClause();
            lcQualify.init(parseExpr());
            lcNode.setQualifyClause(finish(lcQualify, lcQualifyStart));
        }
        if (isVendor(EDbVendor.dbvteradata) && is("sample")) {
            // SAMPLE [WITH REPLACEMENT] [RANDOMIZED ALLOCATION] n | fraction, …
            TSourceToken lcSampleStart = next();
            // WITH REPLACEMENT and RANDOMIZED ALLOCATION are read over; only the sample sizes are
            // kept.
            if (accept("with")) expect("replacement");
            if (accept("randomized")) expect("allocation");
            TSampleClause lcSample = new TSampleClause();
            lcSample.init(parseExpressionList());
            lcNode.setSampleClause(finish(lcSample, lcSampleStart));
        }
        if (is("window")) {
            TSourceToken lcWindowStart = next();
            TWindowClause lcWindows = new TWindowClause();
            do {
                TSourceToken lcDefStart = cur();
                // Each named window's definition is restarted at its name, so it spans name AS ( …
                // ).
                TObjectName lcName = parseObjectName(EDbObjectType.unknown, false);
                expect("as");
                TWindowDef lcDef = parseWindowSpecification();
                lcDef.init(lcName);
                lcDef.setStartToken(lcDefStart);
                lcWindows.addWindowDef(lcDef);
            } while (accept(","));
            lcNode.setWindowClause(finish(lcWindows, lcWindowStart));
        }
        return finish(lcNode, lcStart);
    }

    /**
     * [FROM entry, …], or null.
     */
    private TFromTableList parseFromList() {
        if (!is("from")) return null;
        TSourceToken lcStart = next();
        TFromTableList lcFrom = new TFromTableList();
        do {
            lcFrom.addFromTable(parseTableReference());
        } while (accept(","));
        return finish(lcFrom, lcStart);
    }

    /**
     * [WHERE condition], or null.
     */
    private TWhereClause parseWhereClause() {
        if (!is("where")) return null;
        TSourceToken lcStart = next();
        TWhereClause lcWhere = new TWhereClause();
        lcWhere.init(parseExpr());
        return finish(lcWhere, lcStart);
    }

    private TSelectDistinct selectDistinct(int pType, TSourceToken pStart) {
        TSelectDistinct lcDistinct = new TSelectDistinct();
        lcDistinct.init(pType);
        return finish(lcDistinct, pStart);
    }

    /**
     * TOP n | TOP (expr) [PERCENT] [WITH TIES], for mssql, sybase and teradata; informix's [SKIP n]
     * FIRST n, whose SKIP is read over.
     */
    private TTopClause parseTop() {
        // informix's SKIP n is read and dropped before FIRST n.
        if (isVendor(EDbVendor.dbvinformix) && accept("skip")) parsePrimary();
        // TOP is recognised only for these vendors; elsewhere the word stays unread and may be
        // read as a column.
        boolean lcIsTop = isVendor(EDbVendor.dbvmssql, EDbVendor.dbvsybase, EDbVendor.dbvteradata) && is("top");
        if (!lcIsTop && !(isVendor(EDbVendor.dbvinformix) && is("first"))) return null;
        TSourceToken lcStart = next();
        TTopClause lcTop = new TTopClause();
        // The count is one primary, so TOP 10 and TOP (expr) both work, and TOP 5 + 1 takes only 5
        // as the count.
        lcTop.init(parsePrimary());
        lcTop.setPercent(accept("percent"));
        if (is("with") && isAt(pos + 1, "ties")) {
            pos += 2;
            lcTop.setWithties(true);
        }
        return finish(lcTop, lcStart);
    }

    private TResultColumn parseResultColumn() {
        TSourceToken lcStart = cur();
        TResultColumn lcColumn = new TResultColumn();
        // A bare * becomes a one-part column name; t.* is handled by parsePrimary, which lets a
        // qualified name end in *.
        if (is("*")) {
            lcColumn.init(nameExpression(nameOf(next(), EDbObjectType.column)));
            return finish(lcColumn, lcStart);
        }
        TExpression lcExpr = parseExpr();
        // A select item's alias takes no column list and is not in FROM.
        lcColumn.init(lcExpr, parseAlias(false, false));
        return finish(lcColumn, lcStart);
    }

    private THierarchical parseHierarchical() {
        TSourceToken lcStart = cur();
        THierarchical lcNode = new THierarchical();
        TExpression lcStartWith = null, lcConnectBy = null;
        // Two passes let START WITH and CONNECT BY come in either order, each at most once.
        for (int i = 0; i < 2; i++) {
            if (is("start") && isAt(pos + 1, "with") && (lcStartWith == null)) {
                pos += 2;
                lcStartWith = parseExpr();
            } else if (is("connect") && isAt(pos + 1, "by") && (lcConnectBy == null)) {
                pos += 2;
                lcNode.setNoCycle(accept("nocycle"));
                lcConnectBy = parseExpr();
            }
        }
        // START WITH alone is an error, as CONNECT BY is required.
        if (lcConnectBy == null) syntaxError("CONNECT BY expected");
        lcNode.init(lcStartWith, lcConnectBy);
        return finish(lcNode, lcStart);
    }

    /**
     * [GROUP BY items [WITH ROLLUP]] [HAVING condition].
     */
    private TGroupBy parseGroupBy() {
        // HAVING without GROUP BY also builds the node, with null items.
        if (!(is("group") && isAt(pos + 1, "by")) && !is("having")) return null;
        TSourceToken lcStart = cur();
        TGroupBy lcGroupBy = new TGroupBy();
        TGroupByItemList lcItems = null;
        if (is("group")) {
            lcGroupBy.setGROUP(next());
            lcGroupBy.setBY(next());
            lcItems = new TGroupByItemList();
            do {
                TSourceToken lcItemStart = cur();
                TGroupByItem lcItem = new TGroupByItem();
                // GROUPING SETS (…) keeps each set as one expression, so a set written (a, b)
                // becomes a list expression.
                if (is("grouping") && isAt(pos + 1, "sets")) {
                    pos += 2;
                    TSourceToken lcSetsStart = expect("(");
                    TGroupingSetItemList lcSets = new TGroupingSetItemList();
                    do {
                        TGroupingSetItem lcSet = new TGroupingSetItem();
                        TSourceToken lcSetStart = cur();
                        lcSet.init(parseExpr());
                        lcSets.addGroupingSetItem(finish(lcSet, lcSetStart));
                    } while (accept(","));
                    expect(")");
                    lcItem.init(finish(lcSets, lcSetsStart));
                } else {
                    lcItem.init(parseExpr());
                }
                lcItems.addGroupByItem(finish(lcItem, lcItemStart));
            } while (accept(","));
            // WITH ROLLUP after the items sets the rollup flag.
            if (is("with") && isAt(pos + 1, "rollup")) {
                pos += 2;
                lcGroupBy.setRollupModifier(true);
            }
        }
        TExpression lcHaving = null;
        if (is("having")) {
            lcGroupBy.setHAVING(next());
            lcHaving = parseExpr();
        }
        lcGroupBy.init(lcItems, lcHaving);
        return finish(lcGroupBy, lcStart);
    }

    /**
     * The clauses after a query or set expression: ORDER BY or hive's CLUSTER, DISTRIBUTE and
     * SORT BY, then LIMIT, OFFSET, FETCH and FOR UPDATE, mssql's FOR XML and FOR JSON, db2's
     * isolation and mssql's OPTION.
     */
    private void parseQueryTail(TSelectSqlNode pNode) {
        // ORDER SIBLINGS BY is recognised by lookahead here and read by parseOrderBy.
        if (is("order") && (isAt(pos + 1, "by") || isAt(pos + 1, "siblings"))) pNode.setOrderbyClause(parseOrderBy());
        pNode.setHiveClusterBy(parseByList("cluster", new THiveClusterBy()));
        pNode.setDistributeBy(parseByList("distribute", new THiveDistributeBy()));
        pNode.setSortBy(parseSortBy());
        // LIMIT 10, 20 and LIMIT 20 OFFSET 10 both give a count of 20 and an offset of 10: with a
        // comma the first value is the offset.
        if (is("limit")) {
            TSourceToken lcStart = next();
            TExpression lcCount = parseExpr(), lcOffset = null;
            if (accept(",")) {
                lcOffset = lcCount;
                lcCount = parseExpr();
            } else if (accept("offset")) {
                lcOffset = parseExpr();
            }
            TLimitClause lcLimit = new TLimitClause();
            lcLimit.init(lcCount, lcOffset);
            pNode.setLimitClause(finish(lcLimit, lcStart));
        }
        // A standalone OFFSET n with an optional ROW or ROWS.
        if (is("offset")) {
            TSourceToken lcStart = next();
            TOffsetClause lcOffset = new TOffsetClause();
            lcOffset.init(parseExpr());
            if (!accept("rows")) accept("row");
            pNode.setOffsetClause(finish(lcOffset, lcStart));
        }
        // FETCH FIRST | NEXT [n] ROW | ROWS, then ONLY or WITH TIES; the count is left out in
        // FETCH FIRST ROW ONLY.
        if (is("fetch")) {
            TSourceToken lcStart = next();
            if (!accept("first")) expect("next");
            TFetchFirstClause lcFetch = new TFetchFirstClause();
            if (!is("row") && !is("rows")) lcFetch.init(parseExpr());
            if (!accept("rows")) expect("row");
            if (is("with")) {
                next();
                expect("ties");
                lcFetch.setWithties(true);
            } else {
                expect("only");
            }
            pNode.setFetchFirstClause(finish(lcFetch, lcStart));
        }
        // In postgresql, greenplum and mysql FOR UPDATE is a locking clause read by the loop below
        // and may repeat; elsewhere it is read here once into TForUpdate with its column list.
        boolean lcLockingVendor = isVendor(EDbVendor.dbvpostgresql, EDbVendor.dbvgreenplum, EDbVendor.dbvmysql);
        if (is("for") && isAt(pos + 1, "update") && !lcLockingVendor) {
            TSourceToken lcStart = next();
            next();
            TForUpdate lcForUpdate = new TForUpdate();
            if (is("of")) {
                next();
                TObjectNameList lcColumns = new TObjectNameList();
                do {
                    lcColumns.addObjectName(parseObjectName(EDbObjectType.column, false));
                } while (accept(","));
                lcForUpdate.init(lcColumns);
            }
            lcForUpdate.setNowait(accept("nowait"));
            if (accept("skip")) expect("locked");
            pNode.setForupdateClause(finish(lcForUpdate, lcStart));
        }
        // FOR UPDATE | SHARE [OF tables] [NOWAIT | SKIP LOCKED], or mysql's LOCK IN SHARE MODE
        while ((is("for") && (isAt(pos + 1, "share") || (isAt(pos + 1, "update") && lcLockingVendor)))
                || (is("lock") && isAt(pos + 1, "in") && isVendor(EDbVendor.dbvmysql))) {
            // Each FOR UPDATE | SHARE or LOCK IN SHARE MODE adds a TLockingClause that keeps only
            // its span; the OF list is read over.
            TSourceToken lcStart = next();
            if (lcStart.toString().equalsIgnoreCase("lock")) {
                next();
                expect("share");
                expect("mode");
            } else {
                next();
                if (accept("of")) parseExpressionList();
                // Either NOWAIT or SKIP LOCKED, not both.
                if (!accept("nowait") && accept("skip")) expect("locked");
            }
            // The list is made on first use, so it stays null when there are no locking clauses.
            if (pNode.getLockingClauses() == null) pNode.setLockingClauses(new TPTNodeList<TLockingClause>());
            pNode.getLockingClauses().addElement(finish(new TLockingClause(), lcStart));
        }
        // Each directive is one word with optional BASE64, XSINIL or ABSENT and ( … ), and none of
        // it is kept.
        if (isVendor(EDbVendor.dbvmssql) && is("for") && (isAt(pos + 1, "xml") || isAt(pos + 1, "json"))) {
            // FOR XML | JSON mode [(…)] [, directive [(…)]] …, read over
            pos += 2;
            do {
                next();
                accept("base64");
                if (!accept("xsinil")) accept("absent");
                if (is("(")) skipParenthesized();
            } while (accept(","));
        }
        // db2's WITH UR, CS, RS or RR keeps its two-token span as the isolation clause.
        if (isVendor(EDbVendor.dbvdb2) && is("with") && (isAt(pos + 1, "ur") || isAt(pos + 1, "cs") || isAt(pos + 1, "rs") || isAt(pos + 1, "rr"))) {
            TSourceToken lcStart = next();
            next();
            pNode.setIsolationClause(finish(new TIsolationClause(), lcStart));
        }
        if (isVendor(EDbVendor.dbvmssql, EDbVendor.dbvsybase) && is("option") && isAt(pos + 1, "(")) {
            TSourceToken lcStart = next();
            skipParenthesized();
            pNode.setOptionClause(finish(new TOptionClause(), lcStart));
        }
        // The query's end moves to the last token read, so it covers the tail clauses; with no
        // tail it stays as it was.
        if (pNode.getEndToken() != last()) pNode.setEndToken(last());
    }

    /**
     * pWord BY expressions into pList, which spans from pWord; null when pWord BY does not follow.
     */
    private <T extends TExpressionList> T parseByList(String pWord, T pList) {
        // Both words are checked before either is read, so CLUSTER or PARTITION without BY stays
        // unread.
        if (!is(pWord) || !isAt(pos + 1, "by")) return null;
        TSourceToken lcStart = next();
        next();
        return finish(parseExpressionList(pList), lcStart);
    }

    /**
     * hive's SORT BY items, or null.
     */
    private THiveSortBy parseSortBy() {
        if (!is("sort") || !isAt(pos + 1, "by")) return null;
        TSourceToken lcStart = next();
        next();
        return finish(parseOrderByItems(new THiveSortBy(), false), lcStart);
    }

    /**
     * ORDER [SIBLINGS] BY items; oracle's SIBLINGS orders a hierarchical query.
     */
    private TOrderBy parseOrderBy() {
        TSourceToken lcStart = expect("order");
        accept("siblings");
        expect("by");
        TOrderBy lcOrderBy = new TOrderBy();
        lcOrderBy.init(parseOrderByItems(new TOrderByItemList(), false));
        return finish(lcOrderBy, lcStart);
    }

    /**
     * expr [ASC | DESC] [NULLS FIRST | LAST], … into pList; an index key (pIndexKey) may name
     * postgresql's operator class after its expression, which is read over.
     */
    private <T extends TOrderByItemList> T parseOrderByItems(T pList, boolean pIndexKey) {
        do {
            TSourceToken lcStart = cur();
            TOrderByItem lcItem = new TOrderByItem();
            lcItem.init(parseExpr());
            // In index-key mode a name token after the expression, other than NULLS, is taken as
            // an operator class and skipped, as in (name varchar_pattern_ops DESC).
            if (pIndexKey && !is("nulls") && isNameToken(cur())) next();
            if (accept("asc")) lcItem.setSortType(TOrderByItem.sort_asc);
            else if (accept("desc")) lcItem.setSortType(TOrderByItem.sort_desc);
            // NULLS must be followed by FIRST or LAST.
            if (accept("nulls")) {
                if (accept("first")) lcItem.setNullsOrder(TOrderByItem.nulls_first);
                else if (accept("last")) lcItem.setNullsOrder(TOrderByItem.nulls_last);
                else syntaxError("FIRST or LAST expected");
            }
            pList.addOrderByItem(finish(lcItem, lcStart));
        } while (accept(","));
        // The list spans from its first item to the last token read.
        return finish(pList, pList.getStartToken());
    }

    // ---- FROM

    /**
     * A table primary followed by any number of joins, nested to the left.
     */
    private TFromTable parseTableReference() {
        // Joins nest to the left: a JOIN b ON x JOIN c USING (k) gives join(join(a, b), c), each
        // join wrapped in its own TFromTable that starts where a starts.
        TFromTable lcLeft = parseTablePrimary();
        while (true) {
            EJoinType lcType = parseJoinType();
            if (lcType == null) return lcLeft;
            TFromTable lcRight = parseTablePrimary();
            TJoinExpr lcJoin = new TJoinExpr();
            lcJoin.init(lcType, lcLeft, lcRight);
            // ON and USING are both optional, so CROSS JOIN and NATURAL JOIN need neither.
            if (accept("on")) {
                lcJoin.onCondition = parseExpr();
            } else if (is("using")) {
                next();
                lcJoin.usingColumns = parseNameList(EDbObjectType.column);
            }
            finish(lcJoin, lcLeft.getStartToken());
            TFromTable lcFromTable = new TFromTable();
            lcFromTable.init(lcJoin);
            lcLeft = finish(lcFromTable, lcLeft.getStartToken());
        }
    }

    /**
     * [NATURAL] [INNER | LEFT [SEMI] | RIGHT | FULL [OUTER] | CROSS] JOIN, CROSS APPLY or OUTER
     * APPLY, or null when no join follows.
     */
    private EJoinType parseJoinType() {
        // The start is saved because words like LEFT or NATURAL may be read before it turns out no
        // JOIN follows; the cursor is then put back and null returned.
        int lcStart = pos;
        boolean lcNatural = accept("natural");
        // CROSS APPLY and OUTER APPLY, only without NATURAL.
        if (!lcNatural && (is("cross") || is("outer")) && isAt(pos + 1, "apply")) {
            boolean lcCross = next().toString().equalsIgnoreCase("cross");
            next();
            return lcCross ? EJoinType.crossapply : EJoinType.outerapply;
        }
        String lcKind = "";
        if (is("inner") || is("left") || is("right") || is("full") || is("cross")) lcKind = next().toString().toLowerCase();
        if (lcKind.equals("left") && accept("semi")) lcKind = "leftsemi";
        // OUTER counts only after a kind word; NATURAL LEFT OUTER JOIN gives natural_left, as the
        // natural types do not look at it.
        boolean lcOuter = !lcKind.equals("") && accept("outer");
        if (!accept("join")) {
            pos = lcStart;
            return null;
        }
        // With NATURAL, CROSS and LEFT SEMI fall to plain natural.
        if (lcNatural) {
            switch (lcKind) {
                case "inner": return EJoinType.natural_inner;
                case "left": return EJoinType.natural_left;
                case "right": return EJoinType.natural_right;
                case "full": return EJoinType.natural_full;
                default: return EJoinType.natural;
            }
        }
        switch (lcKind) {
            case "inner": return EJoinType.inner;
            case "left": return lcOuter ? EJoinType.leftouter : EJoinType.left;
            case "right": return lcOuter ? EJoinType.rightouter : EJoinType.right;
            case "full": return lcOuter ? EJoinType.fullouter : EJoinType.full;
            case "cross": return EJoinType.cross;
            case "leftsemi": return EJoinType.leftsemi;
            default: return EJoinType.join;
        }
    }

    /**
     * A named table [ONLY table], a [LATERAL] table function, a [LATERAL] subquery, a join in
     * parentheses, informix's OUTER clause or JSON_TABLE, with its alias.
     */
    private TFromTable parseTablePrimary() {
        TSourceToken lcStart = cur();
        TFromTable lcTable = new TFromTable();
        // LATERAL is read and dropped when a subquery or name( follows; elsewhere it stays unread
        // and the checks below decide.
        if (is("lateral") && ((isAt(pos + 1, "(") && isQueryStart(pos + 2)) || (isNameToken(tokenAt(pos + 1)) && isAt(pos + 2, "(")))) next();
        if (is("(") && isQueryStart(pos + 1)) {
            next();
            TSelectSqlNode lcQuery = parseQuery();
            expect(")");
            // A derived table's alias may list column names.
            lcTable.init(lcQuery, parseAlias(true, true));
            parseLateralViews(lcTable);
            return finish(lcTable, lcStart);
        }
        if (is("(")) {
            next();
            TFromTable lcInner = parseTableReference();
            expect(")");
            TAliasClause lcAlias = parseAlias(false, true);
            // A join in parentheses becomes a nested join whose paren count goes up and which
            // takes the alias, as in (a JOIN b) x; a single table in parentheses only counts them
            // and takes the alias itself.
            if (lcInner.getFromtableType() == ETableSource.join) {
                TJoinExpr lcJoin = lcInner.getJoinExpr();
                lcJoin.setJointype(EJoinType.nested);
                lcJoin.setNestedParen(lcJoin.getNestedParen() + 1);
                if (lcAlias != null) lcJoin.setAliasClause(lcAlias);
            } else {
                lcInner.setParenthesisCount(lcInner.getParenthesisCount() + 1);
                if (lcAlias != null) lcInner.setAliasClause(lcAlias);
            }
            return finish(lcInner, lcStart);
        }
        // informix's OUTER t or OUTER (t1, t2) wraps the table or list; no alias is read here.
        if (isVendor(EDbVendor.dbvinformix) && is("outer")) {
            next();
            TInformixOuterClause lcOuter = new TInformixOuterClause();
            if (is("(")) {
                TSourceToken lcListStart = next();
                TFromTableList lcList = new TFromTableList();
                do {
                    lcList.addFromTable(parseTablePrimary());
                } while (accept(","));
                expect(")");
                lcOuter.init(finish(lcList, lcListStart));
            } else {
                lcOuter.init(parseTablePrimary());
            }
            lcTable.init(finish(lcOuter, lcStart));
            return finish(lcTable, lcStart);
        }
        // JSON_TABLE (…) is read over whole; the node keeps its span and the alias.
        if (is("json_table") && isAt(pos + 1, "(")) {
            next();
            skipParenthesized();
            lcTable.init(finish(new TJsonTable(), lcStart), parseAlias(true, true));
            return finish(lcTable, lcStart);
        }
        if (is("table") && isAt(pos + 1, "(")) {
            // TABLE (call) [alias]: the call is the table's function
            pos += 2;
            int lcCallStart = pos;
            TExpression lcCall = parseExpr();
            // If the call is not a function, the cursor goes back to its first token so the error
            // points there.
            if (lcCall.getExpressionType() != EExpressionType.function_t) {
                pos = lcCallStart;
                syntaxError("function call expected");
            }
            expect(")");
            lcTable.init(lcCall.getFunctionCall(), parseAlias(true, true));
            lcTable.setTableKeyword(true);
            return finish(lcTable, lcStart);
        }
        // ONLY counts only in postgresql and only before a name; accept runs last, so the word is
        // consumed only when the other tests hold.
        lcTable.setOnlyKeyword(isVendor(EDbVendor.dbvpostgresql) && is("only") && isNameToken(tokenAt(pos + 1)) && accept("only"));
        TObjectName lcName = parseObjectName(EDbObjectType.table, false);
        // A name followed by ( is a table function such as f(1).
        lcTable.init(is("(") ? parseFunctionCall(lcName) : lcName);
        // a table sample or index hints may stand before the alias or after it
        parseTableSuffixes(lcTable);
        lcTable.setAliasClause(parseAlias(true, true));
        parseTableSuffixes(lcTable);
        if (isVendor(EDbVendor.dbvmssql, EDbVendor.dbvsybase) && is("with") && isAt(pos + 1, "(")) {
            // WITH (hint, …), each hint a word with its ( … )
            TSourceToken lcHintsStart = next();
            next();
            TPTNodeList<TTableHint> lcHints = new TPTNodeList<TTableHint>();
            do {
                // Each hint starts with any token and may carry a ( … ); only the spans are kept.
                TSourceToken lcHintStart = next();
                if (is("(")) skipParenthesized();
                lcHints.addElement(finish(new TTableHint(), lcHintStart));
            } while (accept(","));
            expect(")");
            lcTable.setTableHintList(finish(lcHints, lcHintsStart));
        }
        parseLateralViews(lcTable);
        return finish(lcTable, lcStart);
    }

    /**
     * A table sample, kept as pTable's: TABLESAMPLE, or oracle's and snowflake's SAMPLE, [method] (…)
     * [REPEATABLE | SEED (…)]; and mysql's index hints {USE | IGNORE | FORCE} {INDEX | KEY} [FOR
     * JOIN | ORDER BY | GROUP BY] (…), read over.
     */
    private void parseTableSuffixes(TFromTable pTable) {
        TSourceToken lcStart = cur();
        if (is("tablesample") || (is("sample") && isVendor(EDbVendor.dbvoracle, EDbVendor.dbvsnowflake))) {
            next();
            // A sampling method name is optional before the required ( … ).
            if (isNameToken(cur()) && isAt(pos + 1, "(")) next();
            expectParenthesized();
            if ((is("repeatable") || is("seed")) && isAt(pos + 1, "(")) {
                next();
                skipParenthesized();
            }
            // The sample node spans from TABLESAMPLE or SAMPLE to the last token read.
            pTable.setTableSample(finish(new TParseTreeNode(), lcStart));
        }
        while (isVendor(EDbVendor.dbvmysql) && (is("use") || is("ignore") || is("force")) && (isAt(pos + 1, "index") || isAt(pos + 1, "key"))) {
            pos += 2;
            // FOR JOIN, or FOR with any word and BY, as in FOR ORDER BY, before the required index
            // list.
            if (accept("for") && !accept("join")) {
                next();
                expect("by");
            }
            expectParenthesized();
        }
    }

    /**
     * hive's LATERAL VIEW [OUTER] function (args) alias [AS column, …], any number of them, into
     * pTable's lateral view list.
     */
    private void parseLateralViews(TFromTable pTable) {
        // Outside hive LATERAL VIEW is not read at all.
        if (!isVendor(EDbVendor.dbvhive)) return;
        TPTNodeList<THiveLateralView> lcViews = new TPTNodeList<THiveLateralView>();
        while (is("lateral") && isAt(pos + 1, "view")) {
            TSourceToken lcStart = next();
            next();
            accept("outer");
            THiveLateralView lcView = new THiveLateralView();
            lcView.init(parseFunctionCall(parseObjectName(EDbObjectType.function, false)));
            // A table alias is required; AS then names the view's columns, all read over.
            expectName();
            if (accept("as")) {
                do {
                    expectName();
                } while (accept(","));
            }
            lcViews.addElement(finish(lcView, lcStart));
        }
        // The list is set only when at least one view was read.
        if (lcViews.size() > 0) pTable.setLateralViewList(finish(lcViews, lcViews.getStartToken()));
    }

    // ---- expressions

    private TExpression parseExpr() {
        // Precedence climbs from here: assignment, OR, XOR, AND, NOT, predicates, bitwise and
        // other operators, + - ||, * / %, **, prefix and postfix forms, then primaries, each
        // binary level grouping to the left. A variable followed by the assignment code takes a
        // whole expression on its right, so @a := @b := 1 nests to the right.
        if ((cur() != null) && (cur().tokentype == ETokenType.ttsqlvar) && (tokenAt(pos + 1) != null) && (tokenAt(pos + 1).tokencode == TCustomLexer.assign_sign)) {
            // mysql's @v := expr
            TExpression lcVariable = variableExpression(next());
            TSourceToken lcOp = next();
            return binary(EExpressionType.assignment_t, lcVariable, lcOp, parseExpr());
        }
        TExpression lcLeft = parseXor();
        // || is OR only when the lexer gave it mysql's OR code; otherwise parseAdditive reads it
        // as concatenation.
        while (is("or") || (is("||") && isCode(mysqlOr))) {
            TSourceToken lcOp = next();
            lcLeft = binary(EExpressionType.logical_or_t, lcLeft, lcOp, parseXor());
        }
        return lcLeft;
    }

    /**
     * mysql's XOR binds tighter than OR and looser than AND.
     */
    private TExpression parseXor() {
        TExpression lcLeft = parseAnd();
        while (is("xor") && isVendor(EDbVendor.dbvmysql)) {
            TSourceToken lcOp = next();
            lcLeft = binary(EExpressionType.logical_xor_t, lcLeft, lcOp, parseAnd());
        }
        return lcLeft;
    }

    private TExpression parseAnd() {
        TExpression lcLeft = parseNot();
        // AND is the word or mysql's && code, so a && b is a logical AND wherever the lexer gave
        // that code.
        while (is("and") || isCode(mysqlAnd)) {
            TSourceToken lcOp = next();
            lcLeft = binary(EExpressionType.logical_and_t, lcLeft, lcOp, parseNot());
        }
        return lcLeft;
    }

    private TExpression parseNot() {
        // NOT EXISTS is left to parsePrimary; NOT NOT a nests two logical_not_t nodes.
        if (is("not") && !isAt(pos + 1, "exists")) {
            TSourceToken lcOp = next();
            return prefix(EExpressionType.logical_not_t, lcOp, parseNot());
        }
        return parsePredicate();
    }

    /**
     * The comparison operators, and those that yylexwrap gives a comparison's code: !< and ^< (292),
     * !> and ^> (291), odbc's => and =< (293 and 294, as >= and <=), mssql's outer-join *= and =*, and
     * mysql's <=> (the code of =).
     */
    private static boolean isComparison(TSourceToken st) {
        if (st == null) return false;
        if ((st.tokencode >= 291) && (st.tokencode <= 294)) return true;
        if ((st.tokencode == TCustomLexer.leftjoin_op) || (st.tokencode == TCustomLexer.rightjoin_op) || (st.tokencode == '=')) return true;
        String lcText = st.toString();
        return lcText.equals("=") || lcText.equals("<>") || lcText.equals("!=") || lcText.equals("^=") || lcText.equals("<")
                || lcText.equals(">") || lcText.equals("<=") || lcText.equals(">=");
    }

    /**
     * A comparison (with ANY, ALL or SOME before a subquery or list), IS [NOT] NULL,
     * [NOT] IN, [NOT] BETWEEN or [NOT] LIKE, or a plain value.
     */
    private TExpression parsePredicate() {
        TExpression lcLeft = parseOperators();
        // Only one comparison is read: in a = b = c the second = is left unread here.
        if (isComparison(cur())) {
            TSourceToken lcOp = next();
            // ANY, ALL or SOME counts only before (, so x = ANY (SELECT …) is a group comparison
            // keeping the quantifier token, while x = any compares with a name.
            if ((is("any") || is("all") || is("some")) && isAt(pos + 1, "(")) {
                TSourceToken lcQuantifier = next();
                TExpression lcExpr = binary(EExpressionType.group_comparison_t, lcLeft, lcOp, parseParenthesizedListOrQuery());
                lcExpr.setQuantifierToken(lcQuantifier);
                return lcExpr;
            }
            return binary(EExpressionType.simple_comparison_t, lcLeft, lcOp, parseOperators());
        }
        // After IS [NOT], DISTINCT FROM gives is_distinct_from_t; otherwise NULL must follow, so
        // IS TRUE is an error.
        if (is("is")) {
            TSourceToken lcOp = next();
            TSourceToken lcNot = is("not") ? next() : null;
            if (accept("distinct")) {
                expect("from");
                TExpression lcExpr = binary(EExpressionType.is_distinct_from_t, lcLeft, lcOp, parseOperators());
                lcExpr.setNotToken(lcNot);
                return lcExpr;
            }
            expect("null");
            // null_t has no right operand and spans from the tested value to NULL.
            TExpression lcExpr = finish(new TExpression(), lcLeft.getStartToken());
            lcExpr.setExpressionType(EExpressionType.null_t);
            lcExpr.setLeftOperand(lcLeft);
            lcExpr.setOperatorToken(lcOp);
            lcExpr.setNotToken(lcNot);
            return lcExpr;
        }
        TSourceToken lcNot = null;
        // NOT is taken here only before IN, BETWEEN, LIKE, ILIKE, REGEXP, RLIKE or SIMILAR TO, and
        // is kept as the predicate's not token.
        if (is("not") && (isAt(pos + 1, "in") || isAt(pos + 1, "between") || isAt(pos + 1, "like") || isAt(pos + 1, "ilike")
                || isAt(pos + 1, "regexp") || isAt(pos + 1, "rlike") || (isAt(pos + 1, "similar") && isAt(pos + 2, "to")))) {
            lcNot = next();
        }
        TExpression lcExpr = null;
        if (is("in")) {
            TSourceToken lcOp = next();
            lcExpr = binary(EExpressionType.in_t, lcLeft, lcOp, parseParenthesizedListOrQuery());
        } else if (is("between")) {
            TSourceToken lcOp = next();
            // The bounds are read by parseOperators, below AND, so the AND between them is the
            // keyword and not a logical AND. For x BETWEEN 1 AND 5 the left operand is 1, the
            // right is 5 and the between operand is x, where the span starts.
            TExpression lcLow = parseOperators();
            expect("and");
            lcExpr = binary(EExpressionType.between_t, lcLow, lcOp, parseOperators());
            lcExpr.setBetweenOperand(lcLeft);
            lcExpr.setStartToken(lcLeft.getStartToken());
        } else if (is("like") || is("ilike") || is("regexp") || is("rlike") || (is("similar") && isAt(pos + 1, "to"))
                || ((cur() != null) && patternOperators.contains(cur().toString()) && isVendor(EDbVendor.dbvpostgresql, EDbVendor.dbvgreenplum, EDbVendor.dbvredshift))) {
            // For SIMILAR TO the operator token is SIMILAR and TO is skipped; the ~ family counts
            // only in postgresql, greenplum and redshift.
            TSourceToken lcOp = next();
            if (lcOp.toString().equalsIgnoreCase("similar")) next();
            lcExpr = binary(EExpressionType.pattern_matching_t, lcLeft, lcOp, parseOperators());
            // ESCAPE adds its operand and extends the span to it.
            if (accept("escape")) {
                lcExpr.setLikeEscapeOperand(parseOperators());
                lcExpr.setEndToken(last());
            }
        }
        // No predicate follows, so the plain value is the result.
        if (lcExpr == null) return lcLeft;
        lcExpr.setNotToken(lcNot);
        return lcExpr;
    }

    /**
     * ( subquery ) or ( expr, … ) as a list expression.
     */
    private TExpression parseParenthesizedListOrQuery() {
        TSourceToken lcStart = expect("(");
        TExpression lcExpr = new TExpression();
        // The subquery_t or list_t node spans both parentheses; (1, 2, 3) gives a three-item list.
        if (isQueryStart(pos)) {
            lcExpr.setExpressionType(EExpressionType.subquery_t);
            lcExpr.setSubQueryNode(parseQuery());
        } else {
            lcExpr.setExpressionType(EExpressionType.list_t);
            lcExpr.setExprList(parseExpressionList());
        }
        expect(")");
        return finish(lcExpr, lcStart);
    }

    /**
     * Operands joined by the bitwise &, | and ^, or by the operators of postgresql and others that
     * have no level of their own, such as ->> or @>; each is a binary expression.
     */
    private TExpression parseOperators() {
        TExpression lcLeft = parseAdditive();
        while (true) {
            TSourceToken lcOp = cur();
            // &, | and ^ share one level with the operators in otherOperators, so a & b ->> c
            // groups as (a & b) ->> c.
            if (is("&") || is("|") || is("^")) {
                next();
                lcLeft = binary(EExpressionType.bitwise_t, lcLeft, lcOp, parseAdditive());
            } else if ((lcOp != null) && (lcOp.tokentype == ETokenType.ttmulticharoperator) && otherOperators.contains(lcOp.toString())
                    && !isCode(mysqlAnd)) {
                // mysql's && is excluded here by its code and left to parseAnd.
                next();
                lcLeft = binary(EExpressionType.operator_t, lcLeft, lcOp, parseAdditive());
            } else {
                return lcLeft;
            }
        }
    }

    private TExpression parseAdditive() {
        TExpression lcLeft = parseMultiplicative();
        // + and - are arithmetic; || is concatenation unless it carries mysql's OR code.
        while (is("+") || is("-") || (is("||") && !isCode(mysqlOr))) {
            TSourceToken lcOp = next();
            EExpressionType lcType = lcOp.toString().equals("||") ? EExpressionType.concatenate_t : EExpressionType.arithmetic_t;
            lcLeft = binary(lcType, lcLeft, lcOp, parseMultiplicative());
        }
        return lcLeft;
    }

    private TExpression parseMultiplicative() {
        TExpression lcLeft = parsePower();
        // DIV and MOD count only in mysql.
        while (is("*") || is("/") || is("%") || ((is("div") || is("mod")) && isVendor(EDbVendor.dbvmysql))) {
            TSourceToken lcOp = next();
            lcLeft = binary(EExpressionType.arithmetic_t, lcLeft, lcOp, parsePower());
        }
        return lcLeft;
    }

    /**
     * teradata's and netezza's a ** b (code 295), tighter than *.
     */
    private TExpression parsePower() {
        TExpression lcLeft = parseUnary();
        // Groups to the left: 2 ** 3 ** 2 gives (2 ** 3) ** 2.
        while (isCode(295)) {
            TSourceToken lcOp = next();
            lcLeft = binary(EExpressionType.arithmetic_t, lcLeft, lcOp, parseUnary());
        }
        return lcLeft;
    }

    /**
     * - + PRIOR and ~ before an operand, and redshift's square and cube roots |/ and ||/; then the
     * :: casts, [ ] subscripts, snowflake paths and COLLATE name after it.
     */
    private TExpression parseUnary() {
        // Prefix operators apply to another prefix-or-postfix expression, so - -x nests and - 2 **
        // 2 gives (-2) ** 2; PRIOR becomes unary_prior_t.
        if (is("-") || is("+") || is("prior") || is("~")) {
            TSourceToken lcOp = next();
            EExpressionType lcType = lcOp.toString().equals("-") ? EExpressionType.unary_minus_t
                    : lcOp.toString().equals("+") ? EExpressionType.unary_plus_t
                    : lcOp.toString().equals("~") ? EExpressionType.unary_bitwise_not_t : EExpressionType.unary_prior_t;
            return prefix(lcType, lcOp, parseUnary());
        }
        if (isVendor(EDbVendor.dbvredshift) && (is("|/") || is("||/"))) {
            TSourceToken lcOp = next();
            return prefix(EExpressionType.operator_t, lcOp, parseUnary());
        }
        TExpression lcExpr = parsePrimary();
        // Postfix forms chain left to right, each wrapping the one before, so in snowflake
        // v:a.b::string is a cast of a path; : counts only in snowflake and COLLATE only before a
        // name token.
        while (is("::") || is("[") || (is(":") && isVendor(EDbVendor.dbvsnowflake)) || (is("collate") && isNameToken(tokenAt(pos + 1)))) {
            TSourceToken lcOp = next();
            TExpression lcPostfix = new TExpression();
            lcPostfix.setLeftOperand(lcExpr);
            lcPostfix.setOperatorToken(lcOp);
            if (lcOp.toString().equals("::")) {
                lcPostfix.setExpressionType(EExpressionType.typecast_t);
                // A :: cast keeps the type from parseTypeName, which also takes a trailing [].
                lcPostfix.setTypeName(parseTypeName());
            } else if (lcOp.toString().equalsIgnoreCase("collate")) {
                // the collation's name is no column
                lcPostfix.setExpressionType(EExpressionType.collate_t);
                lcPostfix.setObjectOperand(parseObjectName(EDbObjectType.unknown, false));
            } else if (lcOp.toString().equals("[")) {
                lcPostfix.setExpressionType(EExpressionType.array_access_t);
                lcPostfix.setRightOperand(parseExpr());
                expect("]");
            } else {
                // the path's elements name no columns
                lcPostfix.setExpressionType(EExpressionType.path_t);
                do {
                    // Each path element may be any token except a string or a number and must be
                    // present; a dot joins the next one.
                    if ((cur() == null) || (cur().tokentype == ETokenType.ttsqstring) || (cur().tokentype == ETokenType.ttnumber)) syntaxError("name expected");
                    next();
                } while (accept("."));
            }
            // The wrapper starts where its operand starts and ends at the last token read.
            lcExpr = finish(lcPostfix, lcExpr.getStartToken());
        }
        return lcExpr;
    }

    private TExpression binary(EExpressionType pType, TExpression pLeft, TSourceToken pOperator, TExpression pRight) {
        // The node spans from the left operand's first token to the right operand's last.
        TExpression lcExpr = finish(new TExpression(), pLeft.getStartToken(), pRight.getEndToken());
        lcExpr.setExpressionType(pType);
        lcExpr.setLeftOperand(pLeft);
        lcExpr.setOperatorToken(pOperator);
        lcExpr.setRightOperand(pRight);
        return lcExpr;
    }

    private TExpression prefix(EExpressionType pType, TSourceToken pOperator, TExpression pOperand) {
        // The node spans from the operator to the operand's end.
        TExpression lcExpr = finish(new TExpression(), pOperator, pOperand.getEndToken());
        lcExpr.setExpressionType(pType);
        lcExpr.setOperatorToken(pOperator);
        lcExpr.setRightOperand(pOperand);
        return lcExpr;
    }

    private TExpression nameExpression(TObjectName pName) {
        TExpression lcExpr = finish(new TExpression(), pName.getStartToken(), pName.getEndToken());
        lcExpr.setExpressionType(EExpressionType.simple_object_name_t);
        lcExpr.setObjectOperand(pName);
        return lcExpr;
    }

    /**
     * Takes any one token as a constant, whatever its type; the node spans just that token.
     */
    private TExpression parseConstant() {
        TConstant lcConstant = new TConstant();
        lcConstant.setGsqlparser(gsqlparser);
        lcConstant.init(next());
        TExpression lcExpr = finish(new TExpression(), lcConstant.getStartToken());
        lcExpr.setExpressionType(EExpressionType.simple_constant_t);
        lcExpr.setConstantOperand(lcConstant);
        return lcExpr;
    }

    private TExpressionList parseExpressionList() {
        return parseExpressionList(new TExpressionList());
    }

    private <T extends TExpressionList> T parseExpressionList(T pList) {
        do {
            pList.addExpression(parseExpr());
        } while (accept(","));
        // The list needs at least one expression and spans to the last token read.
        return finish(pList, pList.getStartToken());
    }

    /**
     * A literal, a variable, a parenthesised expression, list or subquery, EXISTS, CASE, CAST, a
     * function call or a name. A reserved word that cannot start anything else is taken as a
     * name, so that the statement reports it as a misused keyword.
     */
    private TExpression parsePrimary() {
        TSourceToken st = cur();
        // At the end of input there is no operand to read.
        if (st == null) syntaxError("expression expected");
        TSourceToken lcStart = st;
        switch (st.tokentype) {
            case ttnumber:
            case ttsqstring:
                return parseConstant();
            case ttbindvar:
            case ttsqlvar:
            case ttquestionmark:
                return variableExpression(next());
            default:
                break;
        }
        // A ? that the lexer did not type as a question mark is still a variable.
        if (is("?")) return variableExpression(next());
        // bit and hex strings, and mysql's _charset'text'
        if (isCode(TCustomLexer.bconst) || isCode(TCustomLexer.xconst) || isCode(TCustomLexer.MySQL_CHARSET_NAME)) return parseConstant();
        // NULL, TRUE and FALSE are constants rather than names.
        if (is("null") || is("true") || is("false")) return parseConstant();
        // DATE, TIME or TIMESTAMP before a string is a typed literal: the constant is the string,
        // but it and its expression start at the keyword.
        if ((is("date") || is("time") || is("timestamp")) && (tokenAt(pos + 1) != null) && (tokenAt(pos + 1).tokentype == ETokenType.ttsqstring)) {
            next();
            TExpression lcExpr = parseConstant();
            lcExpr.setStartToken(lcStart);
            lcExpr.getConstantOperand().setStartToken(lcStart);
            return lcExpr;
        }
        // db2's CURRENT DATE becomes a call with no arguments to a two-token function name.
        if (isVendor(EDbVendor.dbvdb2) && is("current") && (isAt(pos + 1, "date") || isAt(pos + 1, "time") || isAt(pos + 1, "timestamp"))) {
            // db2's special registers CURRENT DATE, TIME and TIMESTAMP
            TObjectName lcName = nameOf(next(), EDbObjectType.function);
            lcName.setEndToken(next());
            TFunctionCall lcCall = new TFunctionCall();
            lcCall.init(lcName, null);
            return functionExpression(finish(lcCall, lcStart));
        }
        // INTERVAL '1' DAY TO SECOND(3) reads DAY, then TO because a unit follows it, then SECOND
        // and its (3), and stops; the constant and its expression then span from INTERVAL to the
        // ).
        if (is("interval") && (tokenAt(pos + 1) != null) && (tokenAt(pos + 1).tokentype == ETokenType.ttsqstring)) {
            next();
            TExpression lcExpr = parseConstant();
            // INTERVAL 'n' unit [(precision)] [TO unit [(precision)]]
            while (intervalUnits.contains(String.valueOf(cur()).toLowerCase())) {
                // String.valueOf turns a missing token into the text null, which is no unit, so
                // the loop stops at the end of input.
                next();
                if (is("(")) skipParenthesized();
                if (!is("to") || !intervalUnits.contains(String.valueOf(tokenAt(pos + 1)).toLowerCase())) break;
                next();
            }
            lcExpr.setStartToken(lcStart);
            lcExpr.setEndToken(last());
            lcExpr.getConstantOperand().setStartToken(lcStart);
            lcExpr.getConstantOperand().setEndToken(last());
            return lcExpr;
        }
        if (is("array") && isAt(pos + 1, "[")) {
            next();
            next();
            TExpression lcExpr = new TExpression();
            lcExpr.setExpressionType(EExpressionType.array_constructor_t);
            // ARRAY[] gives an empty list.
            lcExpr.setExprList(is("]") ? new TExpressionList() : parseExpressionList());
            expect("]");
            return finish(lcExpr, lcStart);
        }
        if (is("(")) {
            // ( followed by a query start is a subquery; () is an empty list; (a) is a
            // parenthesis_t around a; (a, b) is a list_t.
            if (isQueryStart(pos + 1)) return parseParenthesizedListOrQuery();
            next();
            if (accept(")")) {
                TExpression lcEmpty = finish(new TExpression(), lcStart);
                lcEmpty.setExpressionType(EExpressionType.list_t);
                lcEmpty.setExprList(new TExpressionList());
                return lcEmpty;
            }
            TExpression lcInner = parseExpr();
            TExpression lcExpr = new TExpression();
            if (is(",")) {
                next();
                TExpressionList lcList = new TExpressionList();
                lcList.addExpression(lcInner);
                parseExpressionList(lcList);
                lcExpr.setExpressionType(EExpressionType.list_t);
                lcExpr.setExprList(lcList);
            } else {
                lcExpr.setExpressionType(EExpressionType.parenthesis_t);
                lcExpr.setLeftOperand(lcInner);
            }
            expect(")");
            return finish(lcExpr, lcStart);
        }
        if (is("{")) {
            // A { … } object is read over with its nesting and kept only as a span; its contents
            // are not parsed.
            int lcDepth = 0;
            do {
                if (is("{")) lcDepth++;
                if (is("}")) lcDepth--;
                next();
            } while (lcDepth > 0);
            TExpression lcExpr = finish(new TExpression(), lcStart);
            lcExpr.setExpressionType(EExpressionType.object_construct_t);
            return lcExpr;
        }
        if (is("exists") || (is("not") && isAt(pos + 1, "exists"))) {
            // NOT EXISTS keeps NOT as the not token and EXISTS as the operator; the subquery must
            // sit in parentheses.
            TSourceToken lcNot = is("not") ? next() : null;
            TSourceToken lcOp = next();
            expect("(");
            TExpression lcExpr = new TExpression();
            lcExpr.setExpressionType(EExpressionType.exists_t);
            lcExpr.setOperatorToken(lcOp);
            lcExpr.setNotToken(lcNot);
            lcExpr.setSubQueryNode(parseQuery());
            expect(")");
            return finish(lcExpr, lcStart);
        }
        if (is("case")) return parseCase();
        // CAST(expr AS type) becomes a call named CAST with one argument and the type set on the
        // call.
        if (is("cast") && isAt(pos + 1, "(")) {
            TObjectName lcName = nameOf(next(), EDbObjectType.function);
            TSourceToken lcArgsStart = expect("(");
            TExpressionList lcArgs = new TExpressionList();
            lcArgs.addExpression(parseExpr());
            expect("as");
            TTypeName lcType = parseTypeName();
            expect(")");
            TFunctionCall lcCall = new TFunctionCall();
            lcCall.init(lcName, finish(lcArgs, lcArgsStart));
            lcCall.setTypename(lcType);
            return functionExpression(finish(lcCall, lcStart));
        }
        // A keyword directly before ( is called as a function unless it is in operatorWords; a
        // reserved one gets a one-part name at once.
        boolean lcCallable = (st.tokentype == ETokenType.ttkeyword) && isAt(pos + 1, "(") && !operatorWords.contains(st.toString().toLowerCase());
        if (isNameToken(st) || lcCallable) {
            if (lcCallable && !isNameToken(st)) return functionExpression(parseFunctionCall(nameOf(next(), EDbObjectType.function)));
            // The name may end in *, as in t.*.
            TObjectName lcName = parseObjectName(EDbObjectType.column, true);
            // oracle's (+) after a column marks it as an outer join; the three tokens are read and
            // the name expression spans them.
            if (is("(") && isAt(pos + 1, "+") && isAt(pos + 2, ")")) {
                // oracle's (+) marks the column as the outer side of a join
                pos += 3;
                lcName.setOuterJoin(true);
                return finish(nameExpression(lcName), lcStart);
            }
            // A name followed by ( is a function call unless it ended in *.
            if (is("(") && !lcName.getEndToken().toString().equals("*")) {
                lcName.setDbObjectType(EDbObjectType.function);
                return functionExpression(parseFunctionCall(lcName));
            }
            return nameExpression(lcName);
        }
        if ((st.tokentype == ETokenType.ttkeyword) && !operatorWords.contains(st.toString().toLowerCase())) {
            return nameExpression(nameOf(next(), EDbObjectType.column));
        }
        syntaxError("expression expected");
        return null;
    }

    /**
     * Bind variables, @ variables and ? all become one-part variable names inside a name
     * expression.
     */
    private TExpression variableExpression(TSourceToken st) {
        TObjectName lcName = nameOf(st, EDbObjectType.variable);
        lcName.setObjectType(10);
        return nameExpression(lcName);
    }

    private TExpression functionExpression(TFunctionCall pCall) {
        TExpression lcExpr = finish(new TExpression(), pCall.getStartToken(), pCall.getEndToken());
        lcExpr.setExpressionType(EExpressionType.function_t);
        lcExpr.setFunctionCall(pCall);
        return lcExpr;
    }

    private TExpression parseCase() {
        TSourceToken lcStart = expect("case");
        // With no operand before the first WHEN this is a searched CASE and the input is null.
        TExpression lcInput = is("when") ? null : parseExpr();
        TWhenClauseItemList lcItems = new TWhenClauseItemList();
        while (is("when")) {
            TSourceToken lcItemStart = next();
            TExpression lcCondition = parseExpr();
            expect("then");
            TWhenClauseItem lcItem = new TWhenClauseItem();
            lcItem.init(lcCondition, parseExpr());
            lcItems.addWhenClauseItem(finish(lcItem, lcItemStart));
        }
        // At least one WHEN is required; ELSE is optional and END closes the expression.
        if (lcItems.size() == 0) syntaxError("WHEN expected");
        TExpression lcElse = accept("else") ? parseExpr() : null;
        expect("end");
        TCaseExpression lcCase = new TCaseExpression();
        lcCase.init(lcInput, finish(lcItems, lcItems.getStartToken()), lcElse);
        TExpression lcExpr = finish(new TExpression(), lcStart);
        lcExpr.setExpressionType(EExpressionType.case_t);
        // Both the outer expression and the case expression span from CASE to END.
        lcExpr.setCaseExpression(finish(lcCase, lcStart));
        return lcExpr;
    }

    /**
     * name ( [DISTINCT | ALL] [args | *] [ORDER BY …] ) [FILTER (WHERE …)] [WITHIN GROUP (ORDER BY …)]
     * [KEEP (…)] [OVER …].
     */
    private TFunctionCall parseFunctionCall(TObjectName pName) {
        pName.setDbObjectType(EDbObjectType.function);
        TSourceToken lcArgsStart = expect("(");
        TFunctionCall lcCall = new TFunctionCall();
        TExpressionList lcArgs = null;
        // DISTINCT or ALL before the arguments sets the aggregate type.
        if (accept("distinct")) lcCall.setAggregateType(TFunctionCall.aggregateType_distinct);
        else if (accept("all")) lcCall.setAggregateType(TFunctionCall.aggregateType_all);
        // A lone * becomes a one-part column name as the only argument, as in COUNT(*); an empty
        // () leaves the argument list null.
        if (is("*")) {
            lcArgs = new TExpressionList();
            lcArgs.addExpression(nameExpression(nameOf(next(), EDbObjectType.column)));
        } else if (!is(")")) {
            lcArgs = parseArguments(pName.toString().toLowerCase());
        }
        // ORDER BY inside the parentheses follows the arguments, as in string_agg(x, ',' ORDER BY
        // y).
        if (is("order") && isAt(pos + 1, "by")) lcCall.setOrderBy(parseOrderBy());
        // mysql's GROUP_CONCAT (… SEPARATOR 'text'), read over
        if (isVendor(EDbVendor.dbvmysql) && accept("separator")) parseConstant();
        expect(")");
        // The argument list spans from ( to ), whatever its items' spans were.
        if (lcArgs != null) finish(lcArgs, lcArgsStart);
        lcCall.init(pName, lcArgs);
        // FILTER (WHERE cond) is read into the call's filter clause.
        if (is("filter") && isAt(pos + 1, "(")) {
            next();
            next();
            lcCall.setFilterClause(parseWhereClause());
            expect(")");
        }

        TWindowDef lcWindow = null;
        TSourceToken lcWindowStart = cur();
        // WITHIN GROUP and KEEP go into a window definition that has no OVER yet.
        if (is("within") && isAt(pos + 1, "group")) {
            TSourceToken lcStart = next();
            next();
            expect("(");
            TWithinGroup lcWithin = new TWithinGroup();
            lcWithin.init(parseOrderBy());
            expect(")");
            lcWindow = new TWindowDef();
            lcWindow.setWithinGroup(finish(lcWithin, lcStart));
        }
        if (is("keep") && isAt(pos + 1, "(")) {
            TSourceToken lcStart = next();
            next();
            // KEEP (DENSE_RANK FIRST | LAST ORDER BY …).
            expect("dense_rank");
            boolean lcFirst = accept("first");
            if (!lcFirst) expect("last");
            TKeepDenseRankClause lcKeep = new TKeepDenseRankClause();
            lcKeep.init(parseOrderBy(), lcFirst);
            expect(")");
            if (lcWindow == null) lcWindow = new TWindowDef();
            lcWindow.setKeepDenseRankClause(finish(lcKeep, lcStart));
        }
        // OVER (…) or OVER name; any WITHIN GROUP or KEEP read before moves onto it, and the
        // definition spans from OVER.
        if (is("over")) {
            TSourceToken lcStart = next();
            TWindowDef lcOver;
            if (is("(")) {
                lcOver = parseWindowSpecification();
            } else {
                lcOver = new TWindowDef();
                lcOver.setReferenceName(parseObjectName(EDbObjectType.unknown, false));
            }
            if (lcWindow != null) {
                lcOver.setWithinGroup(lcWindow.getWithinGroup());
                lcOver.setKeepDenseRankClause(lcWindow.getKeepDenseRankClause());
            }
            lcWindow = finish(lcOver, lcStart);
        } else if (lcWindow != null) {
            // Without OVER, a window made for WITHIN GROUP or KEEP is marked as having no OVER
            // clause and spans from its first word.
            lcWindow.setIncludingOverClause(false);
            finish(lcWindow, lcWindowStart);
        }
        lcCall.setWindowDef(lcWindow);
        // The call spans from the first token of its name.
        return finish(lcCall, pName.getStartToken());
    }

    /**
     * The arguments of a call to pName; those of the special functions keep their order, the field
     * of EXTRACT as a constant and the BOTH, LEADING or TRAILING of TRIM only in the text.
     */
    private TExpressionList parseArguments(String pName) {
        TExpressionList lcArgs = new TExpressionList();
        // Ordinary calls take comma-separated arguments, each possibly name => value.
        if (!specialFunctions.contains(pName)) {
            do {
                lcArgs.addExpression(isNamedArgument() ? parseNamedArgument() : parseExpr());
            } while (accept(","));
            return finish(lcArgs, lcArgs.getStartToken());
        }
        // TRIM(LEADING FROM s) reads FROM at once, so s is the only argument; in TRIM(LEADING 'x'
        // FROM s) the FROM separates 'x' and s.
        if (pName.equals("trim") && (accept("both") || accept("leading") || accept("trailing"))) accept("from");
        do {
            // EXTRACT(YEAR FROM d) keeps YEAR as a constant, then d. POSITION's operands use
            // parseOperators, below the predicate level, so the IN in POSITION('a' IN s) separates
            // them instead of forming an IN predicate. SUBSTRING(s FROM 2 FOR 3) gives s, 2 and 3.
            if (pName.equals("extract") && (lcArgs.size() == 0) && isAt(pos + 1, "from")) lcArgs.addExpression(parseConstant());
            else lcArgs.addExpression(pName.equals("position") ? parseOperators() : parseExpr());
        } while (accept(",") || accept("from") || accept("for") || accept("in"));
        return finish(lcArgs, lcArgs.getStartToken());
    }

    private boolean isNamedArgument() {
        // => counts as a named-argument arrow only when its code is not a comparison's, as odbc's
        // => carries one.
        return isNameToken(cur()) && isAt(pos + 1, "=>") && !isComparison(tokenAt(pos + 1));
    }

    /**
     * name => value: the name, which is no column, is the object operand and the value the right one.
     */
    private TExpression parseNamedArgument() {
        TSourceToken lcStart = cur();
        TExpression lcExpr = new TExpression();
        lcExpr.setExpressionType(EExpressionType.named_argument_t);
        lcExpr.setObjectOperand(nameOf(next(), EDbObjectType.parameter));
        lcExpr.setOperatorToken(next());
        lcExpr.setRightOperand(parseExpr());
        return finish(lcExpr, lcStart);
    }

    /**
     * ( [window name] [PARTITION BY …] [ORDER BY …] [ROWS | RANGE frame] ), or hive's
     * ( [DISTRIBUTE BY …] [SORT BY …] [CLUSTER BY …] ).
     */
    private TWindowDef parseWindowSpecification() {
        TSourceToken lcStart = expect("(");
        TWindowDef lcDef = new TWindowDef();
        TWindowPartitioningSpec lcSpec = new TWindowPartitioningSpec();
        // A leading name is the referenced window unless it starts a clause.
        if (isNameToken(cur()) && !is("partition") && !is("order") && !is("rows") && !is("range")
                && !is("distribute") && !is("sort") && !is("cluster")) {
            lcDef.setReferenceName(parseObjectName(EDbObjectType.unknown, false));
        }
        lcSpec.setPartitionClause(parseByList("partition", new TPartitionClause()));
        lcSpec.setDistributeBy(parseByList("distribute", new THiveDistributeBy()));
        lcSpec.setClusterBy(parseByList("cluster", new THiveClusterBy()));
        if (is("order") && isAt(pos + 1, "by")) lcSpec.setOrderBy(parseOrderBy());
        lcSpec.setSortBy(parseSortBy());
        lcDef.setBySpec(lcSpec);
        // ROWS or RANGE starts the frame, read over up to the ) that closes the specification;
        // nested ( … ) inside it are skipped.
        if (is("rows") || is("range")) {
            TSourceToken lcFrameStart = next();
            int lcDepth = 0;
            while (!(is(")") && (lcDepth == 0))) {
                if (is("(")) lcDepth++;
                if (is(")")) lcDepth--;
                next();
            }
            lcDef.setWindowFrame(finish(new TWindowFrame(), lcFrameStart));
        }
        expect(")");
        return finish(lcDef, lcStart);
    }
}
