/*
 * Tests Teradata's ABORT statement and stored procedures. The ABORT tests check its message,
 * joins, where clause and the columns linked to its tables. The procedure tests check that
 * parameters and body statements come out as typed statements, that declared variables are not
 * linked as columns inside their block, and that an unsupported statement in a body is a syntax
 * error. linked renders each table of a statement with its linked columns, so one string checks
 * both.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TVarDeclStmt;
import evriro.gsqlparser.nodes.teradata.TAbortSqlNode;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.teradata.TTeradataAbort;
import evriro.gsqlparser.stmt.teradata.TTeradataCreateProcedure;
import org.junit.Test;

import static org.junit.Assert.*;

public class TeradataTest {

    /**
     * Errors are not checked here; each test asserts its own count.
     */
    private static TGSqlParser parse(String pText) {
        return SelectTest.parse(EDbVendor.dbvteradata, pText);
    }

    /**
     * Each table gives "name:" followed by " column" for each linked column and then ";". For
     * example, t with t.x gives "t: t.x;", and a table with no linked columns gives "t:;".
     */
    private static String linked(TCustomSqlStatement pStmt) {
        StringBuilder lcText = new StringBuilder();
        for (int i = 0; i < pStmt.tables.size(); i++) {
            TTable lcTable = pStmt.tables.getTable(i);
            lcText.append(lcTable.getName()).append(':');
            for (int j = 0; j < lcTable.getLinkedColumns().size(); j++) lcText.append(' ').append(lcTable.getLinkedColumns().getObjectName(j));
            lcText.append(';');
        }
        return lcText.toString();
    }

    @Test
    public void abortGivesMessageTablesAndLinkedColumns() {
        TGSqlParser lcParser = parse("ABORT 'no rows' FROM t WHERE t.x = 0");
        assertEquals(0, lcParser.getErrorCount());
        TTeradataAbort lcAbort = (TTeradataAbort) lcParser.getSqlstatements().get(0);
        assertEquals("'no rows'", ((TAbortSqlNode) lcAbort.rootNode).getAbortMessage());
        // The FROM clause makes t one join.
        assertEquals(1, lcAbort.joins.size());
        assertEquals("t: t.x;", linked(lcAbort));
        assertEquals("t.x = 0", lcAbort.getWhereClause().getCondition().toString());
    }

    @Test
    public void abortWithoutFromReferencesTheTableItsConditionNames() {
        // There is no message and no FROM clause.
        TGSqlParser lcParser = parse("ABORT WHERE t.x = 0");
        assertEquals(0, lcParser.getErrorCount());
        TTeradataAbort lcAbort = (TTeradataAbort) lcParser.getSqlstatements().get(0);
        assertNull(((TAbortSqlNode) lcAbort.rootNode).getAbortMessage());
        // There are no joins, yet t still appears among the tables because the condition names it,
        // and t.x links to it.
        assertEquals(0, lcAbort.joins.size());
        assertEquals("t: t.x;", linked(lcAbort));
    }

    @Test
    public void procedureGivesParametersAndBodyStatements() {
        TGSqlParser lcParser = parse("REPLACE PROCEDURE myproc (IN p1 INTEGER, OUT p2 VARCHAR(10))\nBEGIN\n"
                + "  DECLARE v INTEGER DEFAULT 0;\n  SELECT c INTO :v FROM t WHERE k = :p1;\n  SELECT d FROM u WHERE e = v;\n"
                + "  ABORT 'none' FROM u WHERE u.d = 0;\nEND;");
        assertEquals(0, lcParser.getErrorCount());
        // The whole procedure up to "END;" is one statement; the semicolons in its body do not
        // split the script.
        assertEquals(1, lcParser.getSqlstatements().size());
        TTeradataCreateProcedure lcProc = (TTeradataCreateProcedure) lcParser.getSqlstatements().get(0);
        assertEquals("myproc", lcProc.getProcedureName().toString());
        assertEquals(2, lcProc.getParameterDeclarations().size());
        assertEquals("p2", lcProc.getParameterDeclarations().getParameterDeclarationItem(1).getParameterName().toString());
        // The four body statements are the DECLARE, the two SELECTs and the ABORT.
        assertEquals(4, lcProc.getBodyStatements().size());
        assertTrue(lcProc.getBodyStatements().get(0) instanceof TVarDeclStmt);
        assertEquals("0", ((TVarDeclStmt) lcProc.getBodyStatements().get(0)).getDefaultValue().toString());
        assertTrue(lcProc.getBodyStatements().get(1) instanceof TSelectSqlStatement);
        assertTrue(lcProc.getBodyStatements().get(3) instanceof TTeradataAbort);
        // :v (the INTO target) and :p1 are host variables, so only c and k link to t.
        assertEquals("t: c k;", linked(lcProc.getBodyStatements().get(1)));
        // v in "e = v" is the declared variable, so only d and e link to u.
        assertEquals("u: d e;", linked(lcProc.getBodyStatements().get(2)));
        assertEquals("u: u.d;", linked(lcProc.getBodyStatements().get(3)));
    }

    @Test
    public void declaredVariablesStayInTheirBlock() {
        TGSqlParser lcParser = parse("CREATE PROCEDURE p () lbl: BEGIN DECLARE v INTEGER;\n"
                + "  BEGIN DECLARE z INTEGER; SELECT z, v, y FROM q; END;\n  SELECT z FROM q2;\nEND lbl;\nSELECT v FROM w;");
        assertEquals(0, lcParser.getErrorCount());
        // Body statement 0 is the DECLARE of v, so index 1 is the inner BEGIN block.
        TCommonBlock lcBlock = (TCommonBlock) ((TTeradataCreateProcedure) lcParser.getSqlstatements().get(0)).getBodyStatements().get(1);
        // Inside the inner block, z is declared there and v in the outer block, so only y links to
        // q. Index 1 is the SELECT after DECLARE z.
        assertEquals("q: y;", linked(lcBlock.getStatements().get(1)));
        // Outside the inner block z is no longer a variable, so it links to q2 as a column.
        assertEquals("q2: z;", linked(((TTeradataCreateProcedure) lcParser.getSqlstatements().get(0)).getBodyStatements().get(2)));
        // After the procedure, v is again a column, of w.
        assertEquals("w: v;", linked(lcParser.getSqlstatements().get(1)));
    }

    @Test
    public void otherStatementInABodyIsASyntaxError() {
        TGSqlParser lcParser = parse("REPLACE PROCEDURE p () BEGIN\n  UPDATE t SET a = 1;\nEND;");
        assertEquals(1, lcParser.getErrorCount());
        assertEquals("UPDATE", lcParser.getSyntaxErrors().get(0).tokentext);
        assertEquals(2, lcParser.getSyntaxErrors().get(0).lineNo);
    }
}
