/*
 * Parses SELECT statements across vendors and checks the parts the parser builds: set operations
 * and CTEs, joins and their nesting, the kinds of FROM entries, subqueries as child statements,
 * grouping, ordering and paging, window functions, vendor clauses and hints, and how a script is
 * split. Most checks compare clause text through toString, or compare the columns linked to each
 * table written as comma-joined names. Several use assertSame to confirm that a reference points
 * at the very object the parser built.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import static evriro.gsqlparser.SelectTest.names;
import static evriro.gsqlparser.SelectTest.select;
import static org.junit.Assert.*;

public class SelectClausesTest {

    @Test
    public void fullQueryLinksEveryColumnAndKeepsEachClause() {
        TSelectSqlStatement lcQuery = select(EDbVendor.dbvoracle, "with c as (select id, name from emp) "
                + "select c.name, d.title, count(*) from c left join dept d on c.id = d.emp_id "
                + "where exists (select 1 from loc l where l.dept_id = d.id) group by c.name, d.title having count(*) > 1 "
                + "union all select a, b, 1 from t order by 1");
        // The whole text is one UNION ALL of two selects, and the trailing ORDER BY 1 belongs to
        // the combined query.
        assertTrue(lcQuery.isCombinedQuery());
        assertEquals(ESetOperatorType.union, lcQuery.getSetOperatorType());
        assertTrue(lcQuery.isAll());
        assertEquals("order by 1", lcQuery.getOrderbyClause().toString());
        TCTE lcCte = lcQuery.getCteList().getCTE(0);
        // Inside the CTE body, emp links only the id and name columns the body selects.
        assertEquals("id,name", names(lcCte.getSubquery().tables.getTable(0).getLinkedColumns()));

        TSelectSqlStatement lcLeft = lcQuery.getLeftStmt();
        // The c in the left select's FROM resolves to the CTE, not to a stored table.
        assertTrue(lcLeft.tables.getTable(0).isCTEName());
        // c.name is expected twice, once for the select list and once for GROUP BY, and c.id comes
        // from the ON condition.
        assertEquals("c.id,c.name,c.name", names(lcLeft.tables.getTable(0).getLinkedColumns()));
        // d.id comes from inside the EXISTS subquery, so an outer reference in a subquery is
        // linked to the outer table.
        assertEquals("d.emp_id,d.title,d.id,d.title", names(lcLeft.tables.getTable(1).getLinkedColumns()));
        TJoinItem lcItem = lcLeft.joins.getJoin(0).getJoinItems().getJoinItem(0);
        assertEquals(EJoinType.left, lcItem.getJoinType());
        assertEquals("c.id = d.emp_id", lcItem.getOnCondition().toString());
        assertEquals("group by c.name, d.title having count(*) > 1", lcLeft.getGroupByClause().toString());
        assertEquals("count(*) > 1", lcLeft.getGroupByClause().getHavingClause().toString());
        // The EXISTS subquery is the left select's first child statement; its loc table links only
        // l.dept_id, since d.id belongs to dept.
        TSelectSqlStatement lcExists = (TSelectSqlStatement) lcLeft.getStatements().get(0);
        assertEquals("l.dept_id", names(lcExists.tables.getTable(0).getLinkedColumns()));
        // The right select's t links a and b, and the literal 1 adds no column.
        assertEquals("a,b", names(lcQuery.getRightStmt().tables.getTable(0).getLinkedColumns()));
    }

    @Test
    public void joinsKeepTheirTypesConditionsAndNesting() {
        // The FROM list has two comma-separated entries: the chain from the parenthesized a join b
        // through e, and f.
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvpostgresql,
                "select 1 from (a join b on a.x = b.x) right outer join c using (y) cross join d natural full join e, f");
        assertEquals(2, lcSelect.joins.size());
        TJoin lcJoin = lcSelect.joins.getJoin(0);
        // The first entry's kind code is expected to be 3, and its getJoin holds the nested a join
        // b with a plain join item.
        assertEquals(3, lcJoin.getKind());
        assertEquals("a", lcJoin.getJoin().getTable().getName());
        assertEquals(EJoinType.join, lcJoin.getJoin().getJoinItems().getJoinItem(0).getJoinType());
        // The items after the nested join follow the text order: right outer with USING, then
        // cross, then natural full.
        assertEquals(EJoinType.rightouter, lcJoin.getJoinItems().getJoinItem(0).getJoinType());
        assertEquals("(y)", lcJoin.getJoinItems().getJoinItem(0).getUsingColumns().toString());
        assertEquals(EJoinType.cross, lcJoin.getJoinItems().getJoinItem(1).getJoinType());
        assertEquals(EJoinType.natural_full, lcJoin.getJoinItems().getJoinItem(2).getJoinType());
        assertEquals("f", lcSelect.joins.getJoin(1).getTable().getName());
        // All six tables, a to f, are in the statement's table list however deeply they are
        // nested.
        assertEquals(6, lcSelect.tables.size());
    }

    @Test
    public void fromEntriesOfEveryKindBecomeTables() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvpostgresql,
                "select v.a, w.c, g.n from (select x as a from t) v, (values (1, 2)) w(c, d), generate_series(1, 3) g(n)");
        TTable lcSub = lcSelect.tables.getTable(0);
        assertEquals(ETableSource.subquery, lcSub.getTableType());
        assertEquals("v.a", names(lcSub.getLinkedColumns()));
        // The linked v.a must point, by identity, to the subquery's first result column, the x
        // aliased as a.
        assertSame(lcSub.getSubquery().getResultColumnList().getResultColumn(0), lcSub.getLinkedColumns().getObjectName(0).getSourceColumn());
        assertEquals("(1, 2)", lcSelect.tables.getTable(1).getSubquery().getValueClause().getRow(0).toString());
        // w(c, d) gives the VALUES entry column aliases, which sets the include-column-alias flag.
        assertTrue(lcSelect.tables.getTable(1).isIncludeColumnAlias());
        assertEquals(ETableSource.function, lcSelect.tables.getTable(2).getTableType());
        assertEquals("g.n", names(lcSelect.tables.getTable(2).getLinkedColumns()));

        lcSelect = select(EDbVendor.dbvinformix, "select a from t, outer (u, v)");
        // The Informix OUTER entry is expected at index 3 of the table list and holds its own list
        // of two tables, u and v.
        assertEquals(ETableSource.informixOuter, lcSelect.tables.getTable(3).getTableType());
        assertEquals(2, lcSelect.tables.getTable(3).getOuterClause().getTableList().size());
        lcSelect = select(EDbVendor.dbvmysql, "select j.x from t, json_table(t.doc, '$[*]' columns (x int path '$.x')) as j");
        // json_table at index 1, after t, is its own table type rather than a plain function.
        assertEquals(ETableSource.jsonTable, lcSelect.tables.getTable(1).getTableType());
    }

    @Test
    public void subqueriesInExpressionsAreChildStatements() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvoracle, "select (select max(x) from u where u.k = t.k) m from t "
                + "where t.a in (select b from v) and t.c = any (select d from w) and not exists (select 1 from z where z.e = t.e)");
        // The select-list subquery and the three in WHERE each become a child statement, four in
        // all.
        assertEquals(4, lcSelect.getStatements().size());
        // Every correlated reference inside the subqueries, t.k and t.e as well as t.a and t.c,
        // links to the outer t.
        assertEquals("t.k,t.a,t.c,t.e", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        // The WHERE condition nests as (in AND any) AND not exists, so two left steps reach the IN
        // expression.
        TExpression lcIn = lcSelect.getWhereClause().getCondition().getLeftOperand().getLeftOperand();
        assertEquals(EExpressionType.in_t, lcIn.getExpressionType());
        assertEquals("b", names(lcIn.getRightOperand().getSubQuery().tables.getTable(0).getLinkedColumns()));
        assertSame(lcSelect, lcIn.getRightOperand().getSubQuery().getParentStmt());
    }

    @Test
    public void cteIsFoundFromAnotherCteAndFromASubquery() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvpostgresql, "with recursive a (n) as (select 1), b as (select n from a) "
                + "select * from t where t.x in (select n from b)");
        assertTrue(lcSelect.getCteList().getCTE(0).isRecursive());
        // CTE b's body reads from a, which resolves to the earlier CTE.
        assertTrue(lcSelect.getCteList().getCTE(1).getSubquery().tables.getTable(0).isCTEName());
        TSelectSqlStatement lcSub = (TSelectSqlStatement) lcSelect.getStatements().get(2);
        // Child statement 2 is the IN subquery, and its table resolves to the same CTE object as b
        // in the list.
        assertSame(lcSelect.getCteList().getCTE(1), lcSub.tables.getTable(0).getCTE());
    }

    @Test
    public void setOperatorsGiveTheirCodes() {
        // Each pair is the operator text and the code getSetOperator must return for it; the text
        // also serves as the failure message.
        String[][] lcCases = {{"union", "1"}, {"union distinct", "9"}, {"intersect all", "4"}, {"minus", "5"}, {"except all", "8"}};
        for (String[] lcCase : lcCases) {
            TSelectSqlStatement lcSelect = select(EDbVendor.dbvpostgresql, "(select a from t) " + lcCase[0] + " select b from u limit 1");
            assertEquals(lcCase[0], Integer.parseInt(lcCase[1]), lcSelect.getSetOperator());
            // The parenthesized left select keeps its parentheses, and LIMIT 1 attaches to the
            // combined statement.
            assertEquals("(select a from t)", lcSelect.getLeftStmt().toString());
            assertEquals("limit 1", lcSelect.getLimitClause().toString());
        }
        // INTERSECT binds before UNION
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvpostgresql, "select a from t union select b from u intersect select c from v");
        // INTERSECT takes u and v first, so it forms the right statement of the UNION.
        assertEquals(ESetOperatorType.intersect, lcSelect.getRightStmt().getSetOperatorType());
    }

    @Test
    public void selectModifiersTopAndInto() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvmssql, "select distinct top 10 percent a into #tmp from t");
        assertEquals(TSelectDistinct.dtDistinct, lcSelect.getSelectDistinct().getDistinctType());
        assertTrue(lcSelect.getTopClause().isPercent());
        assertEquals("10", lcSelect.getTopClause().getExpr().toString());
        // The INTO target #tmp becomes a second table whose effect type marks it as a SELECT INTO
        // target.
        assertEquals(ETableEffectType.tetSelectInto, lcSelect.tables.getTable(1).getEffectType());
        lcSelect = select(EDbVendor.dbvoracle, "select unique a into :x from t");
        assertEquals(TSelectDistinct.dtUnique, lcSelect.getSelectDistinct().getDistinctType());
        assertEquals(EDbObjectType.variable, lcSelect.getIntoClause().getIntoName().getDbObjectType());
        // An INTO bind variable is a variable, not a table, so only t is in the table list.
        assertEquals(1, lcSelect.tables.size());
    }

    @Test
    public void groupingForms() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvoracle, "select a from t group by grouping sets ((a, b), rollup(c), ()), cube(d)");
        TGroupByItemList lcItems = lcSelect.getGroupByClause().getItems();
        // The grouping set holds three items: (a, b), rollup(c) and the empty set; cube(d) is a
        // separate GROUP BY item.
        assertEquals(3, lcItems.getGroupByItem(0).getGroupingSet().size());
        assertEquals("cube(d)", lcItems.getGroupByItem(1).getExpr().toString());
        // a is linked twice, from the select list and from the grouping set.
        assertEquals("a,a,b,c,d", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        lcSelect = select(EDbVendor.dbvmysql, "select a from t group by a with rollup");
        assertTrue(lcSelect.getGroupByClause().isRollupModifier());
    }

    @Test
    public void orderingAndPaging() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvoracle, "select a from t order by a desc nulls last, b offset 5 rows fetch next 10 rows only for update of a nowait");
        TOrderByItem lcItem = lcSelect.getOrderbyClause().getItems().getOrderByItem(0);
        assertEquals(TOrderByItem.sort_desc, lcItem.getSortType());
        assertEquals(TOrderByItem.nulls_last, lcItem.getNullsOrder());
        assertEquals("5", lcSelect.getOffsetClause().getSelectOffsetValue().toString());
        assertEquals("10", lcSelect.getFetchFirstClause().getFetchValue().toString());
        assertTrue(lcSelect.getForUpdateClause().isNowait());
        lcSelect = select(EDbVendor.dbvmysql, "select a from t limit 5, 10");
        // In MySQL's LIMIT 5, 10 the first number is the offset and the second the row count.
        assertEquals("5", lcSelect.getLimitClause().getOffset().toString());
        assertEquals("10", lcSelect.getLimitClause().getRowCount().toString());
    }

    @Test
    public void vendorClauses() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvoracle, "select /*+ full(t) */ a from t start with p is null connect by nocycle prior id = pid");
        // The hint is kept as its raw comment text, delimiters included.
        assertEquals("/*+ full(t) */", lcSelect.getOracleHint());
        assertTrue(lcSelect.getHierarchicalClause().isNoCycle());
        // The CONNECT BY condition's left operand is the PRIOR expression.
        assertEquals(EExpressionType.unary_prior_t, lcSelect.getHierarchicalClause().getConnectByClause().getLeftOperand().getExpressionType());
        lcSelect = select(EDbVendor.dbvteradata, "select a from t qualify rank() over (order by b) = 1");
        // The b in the window's ORDER BY inside QUALIFY links to t as well.
        assertEquals("a,b", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        assertNotNull(lcSelect.getQualifyClause());
        lcSelect = select(EDbVendor.dbvhive, "select a from t distribute by a sort by a desc");
        assertEquals("distribute by a", lcSelect.getDistributeBy().toString());
        assertEquals(1, lcSelect.getSortBy().size());
    }

    @Test
    public void windowFunctions() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvoracle, "select row_number() over (partition by b order by c rows unbounded preceding), "
                + "max(d) keep (dense_rank last order by e), listagg(f, ',') within group (order by g), sum(h) over w from t window w as (partition by i)");
        TWindowDef lcOver = lcSelect.getResultColumnList().getResultColumn(0).getExpr().getFunctionCall().getWindowDef();
        assertEquals("partition by b", lcOver.getPartitionClause().toString());
        assertEquals("rows unbounded preceding", lcOver.getWindowFrame().toString());
        // KEEP (DENSE_RANK LAST) sets isFirst to false.
        assertFalse(lcSelect.getResultColumnList().getResultColumn(1).getExpr().getFunctionCall().getWindowDef().getKeepDenseRankClause().isFirst());
        // Result column 3 only names window w by reference, and the WINDOW clause defines it.
        assertEquals("w", lcSelect.getResultColumnList().getResultColumn(3).getExpr().getFunctionCall().getWindowDef().getReferenceName().toString());
        assertEquals("w", lcSelect.getWindowClause().getWindowDef(0).getName().toString());
        // Every column in the window, KEEP, WITHIN GROUP and named-window clauses links to t, i
        // included.
        assertEquals("b,c,d,e,f,g,h,i", names(lcSelect.tables.getTable(0).getLinkedColumns()));
    }

    @Test
    public void vendorClausesReachTheStatementAndItsTables() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvmssql, "select o.a from orders o with (nolock) "
                + "join items i with (index(ix_i), holdlock) on i.oid = o.id option (recompile, maxdop 2)");
        TTable lcItems = lcSelect.tables.getTable(1);
        assertEquals("with (index(ix_i), holdlock)", lcItems.getTableHintList().toString());
        assertEquals("index(ix_i)", lcItems.getTableHintList().getElement(0).toString());
        // Each hint must point back, by identity, to the table it was written on.
        assertSame(lcItems, lcItems.getTableHintList().getElement(0).getOwnerTable());
        assertEquals("i.oid", names(lcItems.getLinkedColumns()));
        // No column is left unresolved: o.a and o.id go to orders, and i.oid to items.
        assertEquals(0, lcSelect.getOrphanColumns().size());
        assertEquals("option (recompile, maxdop 2)", lcSelect.getOptionClause().toString());

        assertEquals("sample .25, .25", select(EDbVendor.dbvteradata, "select a from t sample .25, .25").getSampleClause().toString());
        assertEquals("with ur", select(EDbVendor.dbvdb2, "select a from t with ur").getIsolationClause().toString());
        lcSelect = select(EDbVendor.dbvmysql, "select sql_calc_found_rows straight_join a from t");
        // straight_join is the second modifier, at index 1, after sql_calc_found_rows.
        assertEquals("straight_join", lcSelect.getSelectModifiers().get(1).toString());
        assertEquals("a", names(lcSelect.tables.getTable(0).getLinkedColumns()));

        // the function's arguments name the table's columns, the view's alias columns do not
        lcSelect = select(EDbVendor.dbvhive, "select a from t lateral view explode(b) x as c lateral view outer posexplode(d) y as p, v");
        TTable lcTable = lcSelect.tables.getTable(0);
        assertEquals("lateral view explode(b) x as c lateral view outer posexplode(d) y as p, v", lcTable.getLateralViewList().toString());
        // b and d come from the function arguments and link to t; the aliases x, c, y, p and v are
        // not columns.
        assertEquals("b,d,a", names(lcTable.getLinkedColumns()));
    }

    @Test
    public void mssqlScriptWithoutSemicolonsSplitsAtEachStatement() {
        // The two statements are split at the newline with no semicolon, and the second keeps its
        // own table links.
        TGSqlParser lcParser = SelectTest.parse(EDbVendor.dbvmssql, "select a from t\nselect b from u where c = 1");
        assertEquals(0, lcParser.getErrorCount());
        assertEquals(2, lcParser.getSqlstatements().size());
        assertEquals("select a from t", lcParser.getSqlstatements().get(0).toString());
        TCustomSqlStatement lcSecond = lcParser.getSqlstatements().get(1);
        assertEquals("select b from u where c = 1", lcSecond.toString());
        assertEquals("b,c", names(lcSecond.tables.getTable(0).getLinkedColumns()));
    }

    @Test
    public void vendorSelectFormsParseAndLinkTheirColumns() {
        // APPLY and LEFT SEMI JOIN are joins of their own types; the applied subquery reaches t
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvmssql, "select t.a, x.b from t cross apply (select top 1 b from u where u.id = t.id) x");
        assertEquals(EJoinType.crossapply, lcSelect.joins.getJoin(0).getJoinItems().getJoinItem(0).getJoinType());
        // The t.id inside the applied subquery is linked to t ahead of the t.a in the select list.
        assertEquals("t.id,t.a", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        lcSelect = select(EDbVendor.dbvhive, "select a.k from a left semi join b on a.k = b.k");
        assertEquals(EJoinType.leftsemi, lcSelect.joins.getJoin(0).getJoinItems().getJoinItem(0).getJoinType());
        // (+) marks the outer side
        lcSelect = select(EDbVendor.dbvoracle, "select t.a from t, u where t.id = u.id(+)");
        TObjectName lcOuter = lcSelect.getWhereClause().getCondition().getRightOperand().getObjectOperand();
        assertTrue(lcOuter.isOuterJoin());
        // The (+) on u.id marks it as the outer side, and it resolves to u at index 1.
        assertSame(lcSelect.tables.getTable(1), lcOuter.getSourceTable());
        // ORDER SIBLINGS BY
        lcSelect = select(EDbVendor.dbvoracle, "select id from emp connect by prior id = mgr order siblings by name");
        assertEquals("order siblings by name", lcSelect.getOrderbyClause().toString());
        // id is linked twice, from the select list and from PRIOR id, then mgr and name.
        assertEquals("id,id,mgr,name", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        // SEL and TOP of teradata, FIRST of informix
        lcSelect = select(EDbVendor.dbvteradata, "sel top 10 percent with ties a from t order by a");
        assertTrue(lcSelect.getTopClause().isWithties());
        // Informix FIRST fills the same top clause as TOP.
        assertEquals("10", select(EDbVendor.dbvinformix, "select first 10 a from t").getTopClause().getExpr().toString());
        // COLLATE names no column
        lcSelect = select(EDbVendor.dbvmysql, "select a from t where b = 'x' collate utf8mb4_bin");
        assertEquals(EExpressionType.collate_t, lcSelect.getWhereClause().getCondition().getRightOperand().getExpressionType());
        // The collation name is not linked, so only a and b are expected.
        assertEquals("a,b", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        // locking clauses beside oracle's FOR UPDATE, and FETCH … WITH TIES
        lcSelect = select(EDbVendor.dbvpostgresql, "select a from t order by a fetch first 5 rows with ties for update of t skip locked for share nowait");
        // FOR UPDATE OF t SKIP LOCKED and FOR SHARE NOWAIT make two locking clauses, and WITH TIES
        // is read from the root node's fetch clause.
        assertEquals(2, lcSelect.getLockingClauses().size());
        assertTrue(((TSelectSqlNode) lcSelect.rootNode).getFetchFirstClause().isWithties());
        assertEquals("lock in share mode", select(EDbVendor.dbvmysql, "select a from t lock in share mode").getLockingClauses().getElement(0).toString());
        assertNotNull(select(EDbVendor.dbvoracle, "select a from t for update skip locked").getForUpdateClause());
        // LATERAL subquery reaches the tables before it
        lcSelect = select(EDbVendor.dbvmysql, "select x.b from t1, lateral (select b from t2 where t2.a = t1.a) x");
        assertEquals(ETableSource.subquery, lcSelect.tables.getTable(1).getTableType());
        // The t1.a inside the LATERAL subquery links to t1, which comes before it in FROM.
        assertEquals("t1.a", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        // ONLY is no table; a LATERAL function reaches the tables before it; a table sample stays with its table
        lcSelect = select(EDbVendor.dbvpostgresql, "select a from only t where b = 1");
        // ONLY sets a flag on the FROM entry, while the table keeps the name t.
        assertTrue(((TSelectSqlNode) lcSelect.rootNode).getFromTableList().getFromTable(0).isOnlyKeyword());
        assertEquals("t", lcSelect.tables.getTable(0).getName());
        assertEquals("a,b", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        lcSelect = select(EDbVendor.dbvpostgresql, "select t.a, g.n from t cross join lateral generate_series(1, t.a) g(n)");
        // t.a is linked twice, from the select list and from the function's argument.
        assertEquals("t.a,t.a", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        lcSelect = select(EDbVendor.dbvoracle, "select a from t sample block (10) s where s.b = 1");
        assertEquals("sample block (10)", ((TSelectSqlNode) lcSelect.rootNode).getFromTableList().getFromTable(0).getTableSample().toString());
        // The sample stays on t's FROM entry, and s.b links to t through the alias s.
        assertEquals("a,s.b", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        // VALUES is a query; index hints, SKIP, SEPARATOR and FOR XML are read over
        assertEquals(2, select(EDbVendor.dbvpostgresql, "values (1, 'a'), (2, 'b')").getValueClause().size());
        // db2: a row of one value needs no parentheses
        TValueClause lcRows = select(EDbVendor.dbvdb2, "values current date, 2").getValueClause();
        // Each one-value row prints without parentheses, so the two rows join as shown.
        assertEquals("current date|2", lcRows.getRow(0) + "|" + lcRows.getRow(1));
        lcSelect = select(EDbVendor.dbvmysql, "select group_concat(b order by b separator ', ') from t use index (i1) ignore key for order by (i2)");
        // b is linked twice, as the argument and in the ORDER BY; the index hints add no table.
        assertEquals("b,b", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        // SKIP 5 is read over, and only FIRST 10 fills the top clause.
        assertEquals("10", select(EDbVendor.dbvinformix, "select skip 5 first 10 a from t").getTopClause().getExpr().toString());
        lcSelect = select(EDbVendor.dbvmssql, "select (select ',' + u.name from u where u.k = t.k for xml path(''), root('r')) from t");
        // The t.k inside the FOR XML subquery links to the outer t.
        assertEquals("t.k", names(lcSelect.tables.getTable(0).getLinkedColumns()));
    }
}
