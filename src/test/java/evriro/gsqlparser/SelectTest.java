/*
 * Tests that parsing a SELECT builds its tables, links each column reference to the table its
 * prefix names (or leaves it orphaned), splits qualified names into parts, gives expressions their
 * types and reports syntax errors with token, line and column. The static helpers are shared with
 * the other test classes in this package. parse sets the text and then runs the parser. select
 * also demands zero errors before handing back the first statement. names turns an object name
 * list into one string, so a single assertion checks both the members and their order.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import static org.junit.Assert.*;

public class SelectTest {

    /**
     * The text must be set on sqltext before parse() runs. The parser itself is returned rather
     * than a statement, so callers can still read the error count and syntax errors when the input
     * is bad.
     */
    static TGSqlParser parse(EDbVendor pVendor, String pText) {
        TGSqlParser lcParser = new TGSqlParser(pVendor);
        lcParser.sqltext = pText;
        lcParser.parse();
        return lcParser;
    }

    /**
     * The error check fails the test before the cast. The cast therefore only runs on clean input,
     * and it throws ClassCastException if the first statement is not a SELECT.
     */
    static TSelectSqlStatement select(EDbVendor pVendor, String pText) {
        TGSqlParser lcParser = parse(pVendor, pText);
        assertEquals(0, lcParser.getErrorCount());
        return (TSelectSqlStatement) lcParser.getSqlstatements().get(0);
    }

    /**
     * The names, comma-separated, as written.
     */
    static String names(TObjectNameList pList) {
        StringBuilder lcText = new StringBuilder();
        // A comma goes only before the second and later names, so an empty list gives "" and a
        // single name gives no comma. For example, e.name then e.dept_id gives "e.name,e.dept_id".
        for (int i = 0; i < pList.size(); i++) lcText.append(i > 0 ? "," : "").append(pList.getObjectName(i));
        return lcText.toString();
    }

    @Test
    public void columnsLinkToTheTablesTheirPrefixesName() {
        // Both tables carry aliases, so each prefix resolves through the alias: e.* goes to emp
        // and d.* goes to dept.
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvoracle, "select e.name, d.title from emp e, dept d where e.dept_id = d.id");
        assertEquals(2, lcSelect.tables.size());
        TTable lcEmp = lcSelect.tables.getTable(0), lcDept = lcSelect.tables.getTable(1);
        assertEquals("emp", lcEmp.getName());
        assertEquals("e", lcEmp.getAliasClause().toString());
        // The select-list column comes before the where-clause column, so linked columns follow
        // the order of the text.
        assertEquals("e.name,e.dept_id", names(lcEmp.getLinkedColumns()));
        assertEquals("d.title,d.id", names(lcDept.getLinkedColumns()));
        // assertSame shows the link runs both ways: the column's source table is the very TTable
        // object, not an equal copy.
        assertSame(lcDept, lcDept.getLinkedColumns().getObjectName(0).getSourceTable());
        assertEquals("e.name,e.dept_id", names(lcEmp.getObjectNameReferences()));
        assertEquals("e.name", lcSelect.getResultColumnList().getResultColumn(0).getExpr().toString());
        assertEquals("e.dept_id = d.id", lcSelect.getWhereClause().getCondition().toString());
    }

    @Test
    public void unprefixedColumnsLinkToTheOnlyTableOrStayOrphans() {
        // With a single table, an unprefixed column links to it without needing a prefix.
        assertEquals("id", names(select(EDbVendor.dbvoracle, "select id from t").tables.getTable(0).getLinkedColumns()));
        // With two tables, neither a nor b can be assigned to one of them, so both become orphans
        // and the first table gets none.
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvoracle, "select a, b from x, y");
        assertEquals("a,b", names(lcSelect.getOrphanColumns()));
        assertEquals(0, lcSelect.tables.getTable(0).getLinkedColumns().size());
        // a prefix names the alias of an aliased table, not its name
        lcSelect = select(EDbVendor.dbvoracle, "select emp.a, dept.b from emp e, dept");
        // emp.a matches neither the alias e nor the unaliased dept, so it is the only orphan.
        // dept.b links because dept has no alias and its name equals the prefix.
        assertEquals("emp.a", names(lcSelect.getOrphanColumns()));
        assertEquals("dept.b", names(lcSelect.tables.getTable(1).getLinkedColumns()));
    }

    @Test
    public void namesSplitIntoTheirParts() {
        // The four-part table name is split from the right: name t, schema s, database db, server
        // srv. The three-part column s.t.c splits the same way into column c, table t, schema s.
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvmssql, "select s.t.c, x.* from srv.db.s.t, x");
        TTable lcTable = lcSelect.tables.getTable(0);
        assertEquals("t", lcTable.getName());
        assertEquals("s", lcTable.getPrefixSchema());
        assertEquals("db", lcTable.getPrefixDatabase());
        assertEquals("srv", lcTable.getPrefixServer());
        // getObjectOperand gives the TObjectName behind an expression that is a plain column.
        TObjectName lcColumn = lcSelect.getResultColumnList().getResultColumn(0).getExpr().getObjectOperand();
        assertEquals("c", lcColumn.getColumnNameOnly());
        assertEquals("t", lcColumn.getTableString());
        assertEquals("s", lcColumn.getSchemaString());
        // The column finds its table through the table and schema parts t and s, even though the
        // table was written with four parts.
        assertSame(lcTable, lcColumn.getSourceTable());
        // x.* is linked to x as one name.
        assertEquals("x.*", names(lcSelect.tables.getTable(1).getLinkedColumns()));
    }

    @Test
    public void misplacedAndAliasAndReservedColumnAreReported() {
        // "and" sits where an alias would go, so it is reported with the asserted error number and
        // a hint.
        TGSqlParser lcParser = parse(EDbVendor.dbvoracle, "select * from a and where x = 1");
        // Calling parse() again re-parses the same sqltext and returns nonzero on error. The count
        // is still 1 afterwards, so errors from the first run are not added to those of the
        // second.
        assertTrue(lcParser.parse() != 0);
        TSyntaxError lcError = lcParser.getSyntaxErrors().get(0);
        assertEquals("and", lcError.tokentext);
        assertEquals(10111, lcError.errorno);
        assertEquals("AND keyword can't be table alias", lcError.hint);
        assertEquals(1, lcParser.getErrorCount());

        // "order" starts at column 8 of "select order from t": the six letters of select plus a
        // blank fill columns 1 to 7.
        lcParser = parse(EDbVendor.dbvoracle, "select order from t");
        assertEquals("Reserved keyword can't be column name", lcParser.getSyntaxErrors().get(0).hint);
        assertEquals(8, lcParser.getSyntaxErrors().get(0).columnNo);
        // a mysql built-in function's name is no misused keyword
        assertEquals(0, parse(EDbVendor.dbvmysql, "select left from t").getErrorCount());
        // sybase keeps a reserved keyword out of the table's references
        lcParser = parse(EDbVendor.dbvsybase, "select a.select, a.x from t a");
        // The error count is not checked here; only the references of the first statement's table
        // are.
        assertEquals("a.x", names(lcParser.getSqlstatements().get(0).tables.getTable(0).getObjectNameReferences()));
    }

    @Test
    public void syntaxErrorsGiveTokenLineAndColumn() {
        TGSqlParser lcParser = parse(EDbVendor.dbvoracle, "select a from t;\nselct b from u;\nselect c from v where");
        assertEquals(2, lcParser.getErrorCount());
        TSyntaxError lcUnknown = lcParser.getSyntaxErrors().get(0);
        assertEquals("selct", lcUnknown.tokentext);
        assertEquals(2, lcUnknown.lineNo);
        assertEquals(1, lcUnknown.columnNo);
        TSyntaxError lcSyntax = lcParser.getSyntaxErrors().get(1);
        assertEquals("where", lcSyntax.tokentext);
        assertEquals(3, lcSyntax.lineNo);
        // The input ends where a condition should follow, so the error falls on the where token
        // and is a plain syntax error.
        assertEquals(EErrorType.sperror, lcSyntax.errortype);
        // the unknown statement is left out; the one with the error is kept with its text
        assertEquals(2, lcParser.getSqlstatements().size());
        // Index 1 holds the third statement of the text because the unknown one was dropped.
        assertEquals("select c from v where", lcParser.getSqlstatements().get(1).toString());
    }

    @Test
    public void unclosedStringOrCommentIsReportedWhereItOpens() {
        TGSqlParser lcParser = parse(EDbVendor.dbvoracle, "select a from t where b = 'x';\nselect c from u where d = 'y");
        assertEquals(1, lcParser.getErrorCount());
        TSyntaxError lcError = lcParser.getSyntaxErrors().get(0);
        assertEquals("'", lcError.tokentext);
        assertEquals(2, lcError.lineNo);
        assertEquals(27, lcError.columnNo);
        assertEquals("unclosed string", lcError.hint);
        lcError = parse(EDbVendor.dbvoracle, "select a from t /* open comment").getSyntaxErrors().get(0);
        assertEquals("/*", lcError.tokentext);
        assertEquals(17, lcError.columnNo);
    }

    @Test
    public void expressionsOfEveryKindParseAndLinkTheirColumns() {
        // One statement covers unary minus, arithmetic, concatenation, aggregates with distinct
        // and star, both CASE forms, CAST and the :: cast, IN, NOT BETWEEN, LIKE with ESCAPE, NOT,
        // a ? parameter, a row comparison and a boolean literal.
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvpostgresql, "select -a + b * 2 || 'x', count(distinct c), count(*), "
                + "case when d is not null then 1 else 0 end, case e when 1 then 'one' end, cast(f as varchar(10)), g::int "
                + "from t where h in (1, 2) and i not between 1 and 2 and j like 'a%' escape '!' or not k = ? and (l, m) = (1, 2) and n = true");
        // The letters a to n each appear once in text order. This list shows every operand was
        // visited and that linking follows the text, while count(*) adds no column.
        assertEquals("a,b,c,d,e,f,g,h,i,j,k,l,m,n", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        // Concatenation is the root of the first item, so || binds looser than unary minus, + and
        // *.
        assertEquals(EExpressionType.concatenate_t, lcSelect.getResultColumnList().getResultColumn(0).getExpr().getExpressionType());
        // The root of the where condition is the single OR, so the ANDs bind tighter than OR.
        assertEquals(EExpressionType.logical_or_t, lcSelect.getWhereClause().getCondition().getExpressionType());
    }

    @Test
    public void specialFunctionFormsKeepTheirArgumentsAndLinkTheirColumns() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvteradata, "select extract(year from hiredate), trim(both ' ' from ename), "
                + "substring(ename from 2 for 3), position('a' in job), hiredate + interval '2' day from emp");
        // ename is linked twice because trim and substring each name it, and hiredate twice
        // because extract and the interval sum each name it. Literals add nothing.
        assertEquals("hiredate,ename,ename,job,hiredate", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        TExpressionList lcArgs = lcSelect.getResultColumnList().getResultColumn(0).getExpr().getFunctionCall().getArgs();
        // extract gives two arguments: the field year as a simple constant, then hiredate.
        assertEquals(EExpressionType.simple_constant_t, lcArgs.getExpression(0).getExpressionType());
        assertEquals("hiredate", lcArgs.getExpression(1).toString());
        // substring(ename from 2 for 3) gives three arguments: ename, 2 and 3.
        assertEquals(3, lcSelect.getResultColumnList().getResultColumn(2).getExpr().getFunctionCall().getArgs().size());
        // The interval literal, unit included, is one right operand of +.
        assertEquals("interval '2' day", lcSelect.getResultColumnList().getResultColumn(4).getExpr().getRightOperand().toString());
        // Columns in an ORDER BY inside an aggregate and in a FILTER (WHERE ...) clause link too.
        lcSelect = select(EDbVendor.dbvpostgresql, "select string_agg(a, ',' order by b), count(*) filter (where d > 0) from t");
        assertEquals("a,b,d", names(lcSelect.tables.getTable(0).getLinkedColumns()));
    }

    @Test
    public void operatorsArraysAndPathsAreExpressionsWhoseColumnsLink() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvpostgresql, "select distinct on (g) a[1], array[b], h ->> 'k' from t "
                + "where c = any(array[1, 2]) and d is not distinct from e and f @> g");
        // g is linked twice, once from DISTINCT ON and once from f @> g. The nine entries follow
        // the text.
        assertEquals("g,a,b,h,c,d,e,f,g", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        assertEquals("g", lcSelect.getSelectDistinct().getExpressionList().getExpression(0).toString());
        TExpression lcOperator = lcSelect.getResultColumnList().getResultColumn(2).getExpr();
        assertEquals("->>", lcOperator.getOperatorToken().toString());
        // The ANDs group from the left, so the root's left operand is the first AND, and its right
        // operand is the IS NOT DISTINCT FROM test.
        TExpression lcDistinct = lcSelect.getWhereClause().getCondition().getLeftOperand().getRightOperand();
        assertEquals(EExpressionType.is_distinct_from_t, lcDistinct.getExpressionType());
        // The NOT is held as a token on the same is_distinct_from expression rather than as a
        // separate node.
        assertNotNull(lcDistinct.getNotToken());
        lcSelect = select(EDbVendor.dbvmysql, "select a from t where b not regexp '^x'");
        assertEquals(EExpressionType.pattern_matching_t, lcSelect.getWhereClause().getCondition().getExpressionType());
        assertEquals("a,b", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        // a snowflake path names its column first and no other
        lcSelect = select(EDbVendor.dbvsnowflake, "select v:addr.city::string, v['k'] from t where x = :p");
        // v is linked once per select item. :p is a bind variable, so x is the only column from
        // the where clause, and the path parts addr and city link nothing.
        assertEquals("v,v,x", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        // The select item is the ::string cast, and its left operand is the path expression.
        assertEquals(EExpressionType.path_t, lcSelect.getResultColumnList().getResultColumn(0).getExpr().getLeftOperand().getExpressionType());
    }

    @Test
    public void vendorOperatorsNamedArgumentsTableCallsAndDoubleDotNamesParse() {
        // bitwise operators, and a binary ~ as postgresql's pattern match
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvmssql, "select ~a from t where a & 4 = 4");
        assertEquals(EExpressionType.unary_bitwise_not_t, lcSelect.getResultColumnList().getResultColumn(0).getExpr().getExpressionType());
        // The bitwise & sits below the comparison, as the left operand of "= 4".
        assertEquals(EExpressionType.bitwise_t, lcSelect.getWhereClause().getCondition().getLeftOperand().getExpressionType());
        // a is linked twice: once from ~a and once from a & 4.
        assertEquals("a,a", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        lcSelect = select(EDbVendor.dbvpostgresql, "select a from t where b ~ '^x'");
        // The same ~ that is a unary bitwise operator in mssql is a binary pattern match here.
        assertEquals(EExpressionType.pattern_matching_t, lcSelect.getWhereClause().getCondition().getExpressionType());
        // the vendors' own comparisons, and mysql's && as AND
        lcSelect = select(EDbVendor.dbvmssql, "select t.a from t, u where t.id *= u.id and t.b !< 5");
        TExpression lcCondition = lcSelect.getWhereClause().getCondition();
        assertEquals(EExpressionType.simple_comparison_t, lcCondition.getLeftOperand().getExpressionType());
        assertEquals(EExpressionType.simple_comparison_t, lcCondition.getRightOperand().getExpressionType());
        // t.a, t.id and t.b go to t, so u gets only u.id.
        assertEquals("u.id", names(lcSelect.tables.getTable(1).getLinkedColumns()));
        // For odbc, => is read as a comparison.
        lcSelect = select(EDbVendor.dbvodbc, "select a from t where a => 1");
        assertEquals(EExpressionType.simple_comparison_t, lcSelect.getWhereClause().getCondition().getExpressionType());
        lcSelect = select(EDbVendor.dbvmysql, "select a from t where a = 1 && b = 2");
        assertEquals(EExpressionType.logical_and_t, lcSelect.getWhereClause().getCondition().getExpressionType());
        // ** binds tighter than *; redshift's |/ is a prefix operator
        TExpression lcProduct = select(EDbVendor.dbvteradata, "select a * b ** 2 from t").getResultColumnList().getResultColumn(0).getExpr();
        // The right operand of * is the whole "b ** 2".
        assertEquals("b ** 2", lcProduct.getRightOperand().toString());
        TExpression lcRoot = select(EDbVendor.dbvredshift, "select |/ a from t").getResultColumnList().getResultColumn(0).getExpr();
        // |/ has only a right operand.
        assertEquals("a", lcRoot.getRightOperand().toString());
        // a named argument's name is no column
        lcSelect = select(EDbVendor.dbvpostgresql, "select f(a => t.x) from t");
        // a in f(a => t.x) is the argument's name, so only t.x links.
        TExpression lcArgument = lcSelect.getResultColumnList().getResultColumn(0).getExpr().getFunctionCall().getArgs().getExpression(0);
        assertEquals(EExpressionType.named_argument_t, lcArgument.getExpressionType());
        assertEquals("t.x", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        // TABLE (call) is a function table whose arguments reach the tables before it
        lcSelect = select(EDbVendor.dbvsnowflake, "select f.value from t, table(flatten(t.v)) f");
        TTable lcFunction = lcSelect.tables.getTable(1);
        // isTableKeyword on the from-table node records that the TABLE(...) form was used.
        // rootNode has to be cast to TSelectSqlNode to reach the from list.
        assertTrue(((TSelectSqlNode) lcSelect.rootNode).getFromTableList().getFromTable(1).isTableKeyword());
        assertEquals(ETableSource.function, lcFunction.getTableType());
        // f.value links to the function table through its alias f.
        assertEquals("f.value", names(lcFunction.getLinkedColumns()));
        assertEquals("t.v", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        // mssql's db..t leaves the schema empty
        TTable lcTable = select(EDbVendor.dbvmssql, "select a from db1..t").tables.getTable(0);
        assertEquals("t", lcTable.getName());
        // The empty middle part gives "" as the schema, not null.
        assertEquals("", lcTable.getPrefixSchema());
        assertEquals("db1", lcTable.getPrefixDatabase());
        assertEquals("a", names(lcTable.getLinkedColumns()));
        // mysql's || is OR; <=>, := on a variable, XOR, DIV, similar to, ~* and the bit, hex and charset strings
        lcSelect = select(EDbVendor.dbvmysql, "select @rn := @rn + 1 as rn, _utf8'abc', b'101', a div 2 from t where not a <=> b xor c || d = 1");
        assertEquals(EExpressionType.logical_or_t, lcSelect.getWhereClause().getCondition().getExpressionType());
        // a is linked twice, from a div 2 and from a <=> b.
        assertEquals("a,a,b,c,d", names(lcSelect.tables.getTable(0).getLinkedColumns()));
        lcSelect = select(EDbVendor.dbvpostgresql, "select B'101', X'1F' from t where b ~* 'x' and c !~ 'y' and d not similar to 'z'");
        // B'101' and X'1F' are bit and hex string constants. Only b, c and d link, from ~*, !~ and
        // NOT SIMILAR TO.
        assertEquals("b,c,d", names(lcSelect.tables.getTable(0).getLinkedColumns()));
    }
}
