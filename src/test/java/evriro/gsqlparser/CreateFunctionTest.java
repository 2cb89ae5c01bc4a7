/*
 * Checks, through parse results, how CREATE FUNCTION is read for postgresql, redshift, snowflake
 * and mysql: parameters, return type, language, and bodies parsed into statements. Those
 * statements' token positions and linked columns refer to the full input text. One test shows a
 * TSQLEnv taking in the function and placing unprefixed columns, and the last test also reads an
 * mssql CREATE INDEX with options. The two helpers turn a table's linked columns into text and
 * fetch a body statement of the first function.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TVarDeclStmt;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCreateFunctionStmt;
import evriro.gsqlparser.stmt.TCreateIndexSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import static evriro.gsqlparser.SelectTest.parse;
import static org.junit.Assert.*;

public class CreateFunctionTest {

    /**
     * Joins the linked column names with single spaces in list order, so a column linked twice
     * shows twice, as in "id id". An empty list gives "".
     */
    private static String linked(TTable pTable) {
        StringBuilder lcText = new StringBuilder();
        for (int i = 0; i < pTable.getLinkedColumns().size(); i++) lcText.append(pTable.getLinkedColumns().getObjectName(i)).append(' ');
        return lcText.toString().trim();
    }

    /**
     * Always takes the first parsed statement, which must be a TCreateFunctionStmt, and returns
     * its body statement at pIndex.
     */
    private static TCustomSqlStatement body(TGSqlParser pParser, int pIndex) {
        return ((TCreateFunctionStmt) pParser.getSqlstatements().get(0)).getBodyStatements().get(pIndex);
    }

    @Test
    public void postgresqlFunctionGivesItsParts() {
        TGSqlParser lcParser = parse(EDbVendor.dbvpostgresql, "CREATE OR REPLACE FUNCTION add_em(IN a integer, b numeric(10,2) DEFAULT 2, text)\n"
                + "RETURNS integer AS $$ BEGIN RETURN a + b; END; $$ LANGUAGE plpgsql IMMUTABLE;");
        assertEquals(0, lcParser.getErrorCount());
        TCreateFunctionStmt lcFunction = (TCreateFunctionStmt) lcParser.getSqlstatements().get(0);
        assertEquals("add_em", lcFunction.getFunctionName().toString());
        assertEquals(3, lcFunction.getParameterDeclarations().size());
        TParameterDeclaration lcB = lcFunction.getParameterDeclarations().getParameterDeclarationItem(1);
        assertEquals("b", lcB.getParameterName().toString());
        assertEquals("numeric(10,2)", lcB.getDataType().toString());
        assertEquals("2", lcB.getDefaultValue().toString());
        assertEquals(TParameterDeclaration.mode_in, lcFunction.getParameterDeclarations().getParameterDeclarationItem(0).getMode());
        // The third parameter is written as a bare type, so it has no name.
        assertNull(lcFunction.getParameterDeclarations().getParameterDeclarationItem(2).getParameterName());
        assertEquals("integer", lcFunction.getReturnDataType().toString());
        assertEquals("plpgsql", lcFunction.getRoutineLanguage());
        // The definition keeps both $$ markers around the body text.
        assertEquals("$$ BEGIN RETURN a + b; END; $$", lcFunction.getFunctionDefinition().toString());
    }

    @Test
    public void redshiftSqlBodyBecomesASelectInItsPlace() {
        TGSqlParser lcParser = parse(EDbVendor.dbvredshift, "create function f(a int) returns int stable as $$\n"
                + "   select id from emp where id = a\n$$ language sql;");
        assertEquals(0, lcParser.getErrorCount());
        TSelectSqlStatement lcSelect = (TSelectSqlStatement) body(lcParser, 0);
        assertEquals(2, lcSelect.getStartToken().lineNo);
        assertEquals(4, lcSelect.getStartToken().columnNo);
        // id is linked twice, once from the select list and once from WHERE; a is the parameter
        // and is not linked to emp.
        assertEquals("id id", linked(lcSelect.tables.getTable(0)));
    }

    @Test
    public void syntaxErrorInRedshiftBodyReachesTheFunctionAtItsPlace() {
        TGSqlParser lcParser = parse(EDbVendor.dbvredshift, "create function f() returns int as $$ select id frm emp $$ language sql;");
        assertEquals(1, lcParser.getErrorCount());
        assertEquals(1, lcParser.getSqlstatements().get(0).getErrorCount());
        // emp is the first token that cannot follow "select id frm". Counting from the start of
        // the input, "create function f() returns int as $$ select id frm " fills columns 1 to 52,
        // so the error is at column 53.
        assertEquals("emp", lcParser.getSyntaxErrors().get(0).tokentext);
        assertEquals(1, lcParser.getSyntaxErrors().get(0).lineNo);
        assertEquals(53, lcParser.getSyntaxErrors().get(0).columnNo);
    }

    @Test
    public void redshiftFunctionNeedsALanguage() {
        // Without LANGUAGE after the body, a redshift function gives one error.
        assertEquals(1, parse(EDbVendor.dbvredshift, "create function f() returns int as $$ select 1 $$;").getErrorCount());
    }

    @Test
    public void snowflakeQuotedBodyParsesAsAnExpression() {
        TGSqlParser lcParser = parse(EDbVendor.dbvsnowflake, "create function pi_udf()\n  returns float\n  as '3.14::float';");
        assertEquals(0, lcParser.getErrorCount());
        TExpression lcExpr = (TExpression) body(lcParser, 0).rootNode;
        assertEquals(EExpressionType.typecast_t, lcExpr.getExpressionType());
        assertEquals(3, lcExpr.getStartToken().lineNo);
        assertEquals(7, lcExpr.getStartToken().columnNo);
    }

    @Test
    public void beginEndBodyGivesItsStatements() {
        TGSqlParser lcParser = parse(EDbVendor.dbvmysql, "CREATE FUNCTION f(p INT) RETURNS INT DETERMINISTIC\nlbl: BEGIN\n"
                + "  DECLARE v INT DEFAULT 0;\n  SELECT c INTO v FROM t WHERE k = p;\n  BEGIN SELECT v, w FROM t2; END;\nEND lbl;\nSELECT p, v FROM t3");
        assertEquals(0, lcParser.getErrorCount());
        TCreateFunctionStmt lcFunction = (TCreateFunctionStmt) lcParser.getSqlstatements().get(0);
        assertEquals("lbl", lcFunction.getEndlabelName().toString());
        assertEquals(3, lcFunction.getBodyStatements().size());
        assertTrue(body(lcParser, 0) instanceof TVarDeclStmt);
        // Only c and k link to t, because v is the declared variable and p is the parameter.
        assertEquals("c k", linked(body(lcParser, 1).tables.getTable(0)));
        TCommonBlock lcBlock = (TCommonBlock) body(lcParser, 2);
        // Inside the nested block, v still resolves to the variable of the outer block, so only w
        // links to t2.
        assertEquals("w", linked(lcBlock.getStatements().get(0).tables.getTable(0)));
        // After END lbl, the parameter and the variable are out of scope, so p and v both link to
        // t3 as columns.
        assertEquals("p v", linked(lcParser.getSqlstatements().get(1).tables.getTable(0)));
    }

    @Test
    public void externalNameAndSingleStatementBodies() {
        TGSqlParser lcParser = parse(EDbVendor.dbvmysql, "create function g(x int) returns int external name 'mylib';\n"
                + "create function h(x int) returns int as select x, y from t");
        assertEquals(0, lcParser.getErrorCount());
        // The library name keeps its quotes.
        assertEquals("'mylib'", ((TCreateFunctionStmt) lcParser.getSqlstatements().get(0)).getSharedLibraryName());
        TCreateFunctionStmt lcFunction = (TCreateFunctionStmt) lcParser.getSqlstatements().get(1);
        // In a body without BEGIN, x is the parameter, so only y links to t.
        assertEquals("y", linked(lcFunction.getBodyStatements().get(0).tables.getTable(0)));
    }

    @Test
    public void sqlEnvKeepsTheFunctionAndAnswersForColumns() {
        TSQLEnv lcEnv = new TSQLEnv() {
            public boolean columnInTable(String pTable, String pColumn) {
                // An unprefixed table reaches the env as "..dept", with database and schema empty.
                // Only title in dept answers true, so emp gets no columns.
                return pTable.equalsIgnoreCase("..dept") && pColumn.equalsIgnoreCase("title");
            }
        };
        TGSqlParser lcParser = new TGSqlParser(EDbVendor.dbvpostgresql);
        lcParser.setSqlEnv(lcEnv);
        lcParser.sqltext = "create function f() returns int as $$ select 1 $$ language sql; select id, title from emp, dept";
        assertEquals(0, lcParser.parse());
        // Keys are stored upper-cased, so "F" finds the function, whose name keeps the lower case
        // it was written in.
        assertEquals("f", lcEnv.searchFunction("F").getName());
        TCustomSqlStatement lcSelect = lcParser.getSqlstatements().get(1);
        assertEquals("", linked(lcSelect.tables.getTable(0)));
        assertEquals("title", linked(lcSelect.tables.getTable(1)));
        // id is unprefixed, there are two tables, and the env places it in neither, so it ends up
        // as an orphan.
        assertEquals("id", lcSelect.getOrphanColumns().getObjectName(0).toString());
    }

    @Test
    public void returnsTableAndIndexWithOptionsReachTheirStatements() {
        TGSqlParser lcParser = parse(EDbVendor.dbvpostgresql, "create function f(a int) returns table (x int, y text) language sql as $$ select a, 'b' $$");
        assertEquals(0, lcParser.getErrorCount());
        TTypeName lcType = ((TCreateFunctionStmt) lcParser.getSqlstatements().get(0)).getReturnDataType();
        assertEquals("table (x int, y text)", lcType.toString());
        // The return type's column definitions are kept; index 1 is the second column, "y text".
        assertEquals("y text", lcType.getColumnDefList().getColumn(1).toString());
        lcParser = parse(EDbVendor.dbvsnowflake, "create function g(a number) returns table (x number) as 'select a'");
        assertEquals(0, lcParser.getErrorCount());
        // The snowflake quoted body 'select a' becomes a select statement.
        assertTrue(body(lcParser, 0) instanceof TSelectSqlStatement);

        // the reader keeps INCLUDE and ON around the WITH options it passes over
        lcParser = parse(EDbVendor.dbvmssql, "create index ix on t (a) include (b) with (fillfactor = 80, online = on) on fg");
        assertEquals(0, lcParser.getErrorCount());
        TCreateIndexSqlStatement lcIndex = (TCreateIndexSqlStatement) lcParser.getSqlstatements().get(0);
        assertEquals("(b)", lcIndex.getIncludeColumns().toString());
        assertEquals("fg", lcIndex.getFilegroupOrPartitionSchemeName().toString());
        // The WITH options are kept as one item, written out in full with their parentheses, at
        // index 1 of the option list.
        assertEquals("with (fillfactor = 80, online = on)", lcIndex.getCreateIndexNode().getOptionList().getDummyItem(1).toString());
    }
}
