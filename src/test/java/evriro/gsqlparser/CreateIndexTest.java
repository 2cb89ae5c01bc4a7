/*
 * Parses CREATE INDEX statements for several database vendors and checks what the statement object
 * exposes: the index and table names, the key terms, vendor-specific clauses, and the table entry
 * made for the indexed table with the columns linked to it. Every case goes through the index
 * helper, so each SQL text must parse with no errors and begin with the CREATE INDEX statement.
 * The last test also checks that a filter predicate resolves to the indexed table, and that Oracle
 * reports an index with no name as an error.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TCreateIndexSqlStatement;
import org.junit.Test;

import static evriro.gsqlparser.SelectTest.names;
import static evriro.gsqlparser.SelectTest.parse;
import static org.junit.Assert.*;

public class CreateIndexTest {

    /**
     * Asserts zero parse errors before the cast, so a bad parse fails on the error count rather
     * than as a ClassCastException at the cast or an exception from get(0).
     */
    private static TCreateIndexSqlStatement index(EDbVendor pVendor, String pText) {
        TGSqlParser lcParser = parse(pVendor, pText);
        assertEquals(0, lcParser.getErrorCount());
        return (TCreateIndexSqlStatement) lcParser.getSqlstatements().get(0);
    }

    @Test
    public void plainNameKeysLinkToTheIndexedTable() {
        // The key list mixes a plain column, a descending column and a function call, so the three
        // sort keys take different forms.
        TCreateIndexSqlStatement lcIndex = index(EDbVendor.dbvoracle, "create unique index ix on s.t (a, b desc, upper(c))");
        assertEquals(ESqlStatementType.sstcreateindex, lcIndex.sqlstatementtype);
        assertEquals("ix", lcIndex.getIndexName().toString());
        assertEquals("s.t", lcIndex.getTableName().toString());
        assertEquals(EIndexType.itUnique, lcIndex.getIndexType());
        assertEquals(3, lcIndex.getColumnNameList().size());
        // getOrderByItem counts from zero, so item 2 is the third key, and its sort key keeps the
        // whole call text.
        assertEquals("upper(c)", lcIndex.getColumnNameList().getOrderByItem(2).getSortKey().toString());
        // getTableName keeps the schema prefix s.t, while the table entry's getName is the bare t.
        TTable lcTable = lcIndex.tables.getTable(0);
        assertEquals(ETableEffectType.tetCreateIndexRef, lcTable.getEffectType());
        assertEquals("t", lcTable.getName());
        // Only a and b are expected as linked columns; the c inside upper(c) is not in the list.
        assertEquals("a,b", names(lcTable.getLinkedColumns()));
    }

    @Test
    public void mssqlOptions() {
        TCreateIndexSqlStatement lcIndex = index(EDbVendor.dbvmssql,
                "create nonclustered index ix on t (a) include (b, c) where a > 0 on ps(a)");
        assertTrue(lcIndex.isNonClustered());
        assertEquals("(b, c)", lcIndex.getIncludeColumns().toString());
        assertEquals("a > 0", lcIndex.getFilterPredicate().toString());
        assertEquals("ps", lcIndex.getFilegroupOrPartitionSchemeName().toString());
        assertEquals("(a)", lcIndex.getPartitionSchemeColumns().toString());
        // In the first statement the final ON names a partition scheme with a column list; here ON
        // [primary] gives a name with no column list, so getPartitionSchemeColumns is null.
        lcIndex = index(EDbVendor.dbvmssql, "create clustered index ix on t (a) on [primary]");
        assertTrue(lcIndex.isClustered());
        assertEquals("[primary]", lcIndex.getFilegroupOrPartitionSchemeName().toString());
        assertNull(lcIndex.getPartitionSchemeColumns());
    }

    @Test
    public void hiveClauses() {
        TCreateIndexSqlStatement lcIndex = index(EDbVendor.dbvhive, "CREATE INDEX idx ON TABLE t (a) AS 'COMPACT' WITH DEFERRED REBUILD "
                + "IDXPROPERTIES ('k'='v') IN TABLE t_idx ROW FORMAT DELIMITED FIELDS TERMINATED BY ',' STORED AS TEXTFILE "
                + "LOCATION '/x' TBLPROPERTIES ('a'='b') COMMENT 'hi'");
        // The expected strings show which getters keep their keyword: IDXPROPERTIES, ROW FORMAT,
        // STORED AS and TBLPROPERTIES keep it, while AS, IN TABLE, LOCATION and COMMENT give only
        // the value.
        assertEquals("'COMPACT'", lcIndex.getAsTypeName().toString());
        assertTrue(lcIndex.isDeferredRebuildIndex());
        assertEquals("IDXPROPERTIES ('k'='v')", lcIndex.getIndexProperties().toString());
        assertEquals("t_idx", lcIndex.getInTableName().toString());
        assertEquals("ROW FORMAT DELIMITED FIELDS TERMINATED BY ','", lcIndex.getTableRowFormat().toString());
        assertEquals("STORED AS TEXTFILE", lcIndex.getTableFileFormat().toString());
        assertEquals("'/x'", lcIndex.getTableLocation().toString());
        assertEquals("TBLPROPERTIES ('a'='b')", lcIndex.getTableProperties().toString());
        assertEquals("'hi'", lcIndex.getIndexComment().toString());
    }

    @Test
    public void couchbaseKeyspaceAndTerms() {
        TCreateIndexSqlStatement lcIndex = index(EDbVendor.dbvcouchbase,
                "CREATE INDEX ix ON `travel-sample`(type, name DESC) PARTITION BY HASH(id) WHERE type = 1 USING GSI WITH {\"defer_build\": true}");
        // The keyspace reference keeps its backticks, but the table entry's name has them
        // stripped.
        assertEquals("`travel-sample`", lcIndex.getKeyspaceRef().toString());
        assertEquals("travel-sample", lcIndex.tables.getTable(0).getName());
        // Index terms count from zero; term 1 keeps its DESC, and getIndexPartition gives only the
        // argument of HASH(...).
        assertEquals("name DESC", lcIndex.getIndexTerms().getElement(1).toString());
        assertEquals("id", lcIndex.getIndexPartition().toString());
        assertEquals("type = 1", lcIndex.getIndexWhere().toString());
        assertEquals("{\"defer_build\": true}", lcIndex.getIndexWith().toString());
    }

    @Test
    public void otherVendorsIndexOptionsAreReadOver() {
        // Each row holds a vendor, the SQL, the expected indexed table name and the expected
        // linked columns. Function keys such as upper(last_name) and operator classes such as
        // text_pattern_ops add no column, and the Teradata forms put the key list before ON.
        Object[][] lcCases = {
                {EDbVendor.dbvoracle, "create index ix on emp (upper(last_name), dept_id desc) compute statistics nologging parallel 4 online", "emp", "dept_id"},
                {EDbVendor.dbvpostgresql, "create index concurrently if not exists ix on t using gin (a) include (b) with (fillfactor = 70) tablespace fast", "t", "a"},
                {EDbVendor.dbvmysql, "create fulltext index ix on t (a, b) using btree", "t", "a,b"},
                {EDbVendor.dbvdb2, "create index ix on t (a) cluster allow reverse scans", "t", "a"},
                {EDbVendor.dbvteradata, "create index ix (a, b) on t", "t", "a,b"},
                {EDbVendor.dbvoracle, "create index ix on t (a) nologging compute statistics reverse invisible local (partition p1)", "t", "a"},
                {EDbVendor.dbvpostgresql, "create index on only t (a text_pattern_ops, b desc nulls last)", "t", "a,b"},
                {EDbVendor.dbvteradata, "create unique index (ssn) on employees", "employees", "ssn"}};
        for (Object[] lcCase : lcCases) {
            TCreateIndexSqlStatement lcIndex = index((EDbVendor) lcCase[0], (String) lcCase[1]);
            TTable lcTable = lcIndex.tables.getTable(0);
            assertEquals(lcCase[2], lcTable.getName());
            assertEquals(ETableEffectType.tetCreateIndexRef, lcTable.getEffectType());
            assertEquals(lcCase[3], names(lcTable.getLinkedColumns()));
        }
        // The filter's column b is expected to resolve to the very TTable object of the indexed
        // table, which assertSame checks by identity.
        TCreateIndexSqlStatement lcIndex = index(EDbVendor.dbvpostgresql, "create unique index ix on t (lower(a)) where b is not null");
        assertEquals("b is not null", lcIndex.getFilterPredicate().toString());
        assertSame(lcIndex.tables.getTable(0), lcIndex.getFilterPredicate().getLeftOperand().getObjectOperand().getSourceTable());
        // The same nameless form that PostgreSQL accepts with ON ONLY gives exactly one error for
        // Oracle.
        assertEquals(1, parse(EDbVendor.dbvoracle, "create index on t (a)").getErrorCount());
    }
}
