/*
 * Parses CREATE MATERIALIZED VIEW statements for Oracle, PostgreSQL and Redshift and checks that
 * the options before AS each land in their own part of the statement. The query after AS becomes a
 * child select whose columns link to its table. An unknown option word is reported as a syntax
 * error at that word. The view helper rejects any parse error before casting the first statement.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.TCreateMaterializedSqlStatement;
import org.junit.Test;

import static evriro.gsqlparser.SelectTest.names;
import static evriro.gsqlparser.SelectTest.parse;
import static org.junit.Assert.*;

public class MaterializedViewTest {

    private static TCreateMaterializedSqlStatement view(EDbVendor pVendor, String pText) {
        TGSqlParser lcParser = parse(pVendor, pText);
        assertEquals(0, lcParser.getErrorCount());
        return (TCreateMaterializedSqlStatement) lcParser.getSqlstatements().get(0);
    }

    @Test
    public void oracleOptionsBeforeTheQuery() {
        // Options are sorted by kind: tablespace and pctfree go to the physical properties, build
        // immediate to the view props, and using index and refresh to their own clauses, while for
        // update only sets a flag.
        TCreateMaterializedSqlStatement lcView = view(EDbVendor.dbvoracle, "create materialized view s.mv tablespace ts pctfree 10 "
                + "build immediate using index tablespace ix refresh fast on commit for update enable query rewrite as select a, b from t where c = 1");
        assertEquals(ESqlStatementType.sstcreatematerializedview, lcView.sqlstatementtype);
        assertEquals("s.mv", lcView.getViewName().toString());
        assertEquals("tablespace ts pctfree 10", lcView.getPhysicalProperties().toString());
        // a physical word without a value leaves the next option alone
        assertEquals("nologging cache", view(EDbVendor.dbvoracle, "create materialized view mv nologging cache enable query rewrite as select a from t")
                .getPhysicalProperties().toString());
        assertEquals("build immediate", lcView.getMaterializedViewProps().toString());
        assertEquals("using index tablespace ix", lcView.getOracleUsingIndex().toString());
        assertEquals("refresh fast on commit", lcView.getMvRefresh().toString());
        assertTrue(lcView.isForUpdate());
        assertEquals("select a, b from t where c = 1", lcView.getSubquery().toString());
        // The query's parent must be the view statement itself, checked by identity.
        assertSame(lcView, lcView.getSubquery().getParentStmt());
        // The query's table gets a and b from the select list and c from its WHERE clause.
        assertEquals("a,b,c", names(lcView.getSubquery().tables.getTable(0).getLinkedColumns()));
    }

    @Test
    public void columnListOfAPostgresqlView() {
        TCreateMaterializedSqlStatement lcView = view(EDbVendor.dbvpostgresql,
                "create materialized view if not exists mv (x, y) as select a, b from t with no data");
        // The view's own column names go to the alias clause, apart from the columns the query
        // links to t.
        assertEquals("x,y", names(lcView.getViewAliasClause().getColumns()));
        assertEquals("a,b", names(lcView.getSubquery().tables.getTable(0).getLinkedColumns()));
        // Regenerating the text reproduces the input exactly, including IF NOT EXISTS and WITH NO
        // DATA.
        assertEquals("create materialized view if not exists mv (x, y) as select a, b from t with no data", lcView.toString());
    }

    @Test
    public void unknownOptionIsASyntaxError() {
        TGSqlParser lcParser = parse(EDbVendor.dbvoracle, "create materialized view mv refresh sometimes as select a from t");
        assertEquals(1, lcParser.getErrorCount());
        // The error token is the unknown word after refresh, not the refresh keyword itself.
        assertEquals("sometimes", lcParser.getSyntaxErrors().get(0).tokentext);
    }

    @Test
    public void redshiftBackupAndAutoRefreshBeforeTheQuery() {
        // Redshift backup, auto refresh, distribution and sort options before AS are accepted;
        // only the name and the query are checked.
        TCreateMaterializedSqlStatement lcView = view(EDbVendor.dbvredshift, "create materialized view mv backup no auto refresh yes "
                + "diststyle key distkey (a) compound sortkey (a, b) as select a from t");
        assertEquals("mv", lcView.getViewName().toString());
        assertEquals("a", names(lcView.getSubquery().tables.getTable(0).getLinkedColumns()));
    }
}
