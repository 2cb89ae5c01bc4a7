/*
 * Checks the calls that edit a parsed select in place: adding WHERE conditions with AND or OR,
 * adding ORDER BY items and removing FROM entries, each verified through the regenerated SQL text.
 * Within a test every step edits the same statement, so each assertion depends on all the edits
 * before it.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import static evriro.gsqlparser.SelectTest.select;
import static org.junit.Assert.*;

public class RewriteTest {

    @Test
    public void whereClauseIsAddedThenExtendedWithAndAndOr() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvoracle, "select a from t");
        // With no WHERE clause yet, the first call creates one; later calls join onto it.
        lcSelect.addWhereClause("b = 1");
        assertEquals("select a from t where b = 1", lcSelect.toString());
        lcSelect.addWhereClause("c = 2");
        assertEquals("select a from t where b = 1 and c = 2", lcSelect.toString());
        assertEquals(EExpressionType.logical_and_t, lcSelect.getWhereClause().getCondition().getExpressionType());
        // The OR goes on without parentheses, because the existing AND already binds tighter than
        // OR.
        lcSelect.addWhereClauseOR("d = 3");
        assertEquals("select a from t where b = 1 and c = 2 or d = 3", lcSelect.toString());
        // an OR condition joined by AND keeps its meaning in parentheses, on both sides
        lcSelect.addCondition("e = 4 or f = 5");
        assertEquals("select a from t where (b = 1 and c = 2 or d = 3) and (e = 4 or f = 5)", lcSelect.toString());
        assertEquals("where (b = 1 and c = 2 or d = 3) and (e = 4 or f = 5)", lcSelect.getWhereClause().toString().trim());
        // so does mysql's XOR, which binds tighter than OR and looser than AND
        assertEquals("b xor c", select(EDbVendor.dbvmysql, "select a from t where a or b xor c").getWhereClause().getCondition().getRightOperand().toString());
        lcSelect = select(EDbVendor.dbvmysql, "select a from t where a xor b and c");
        // In a xor b and c, the XOR's right operand is b and c, so AND binds tighter than XOR.
        assertEquals("b and c", lcSelect.getWhereClause().getCondition().getRightOperand().toString());
        lcSelect.addCondition("c xor d");
        assertEquals("select a from t where (a xor b and c) and (c xor d)", lcSelect.toString());
    }

    @Test
    public void whereClauseGoesAfterTheLastJoinItem() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvoracle, "select a from t join u on t.x = u.x order by a");
        // With no WHERE clause, the OR form simply creates one; it is placed after the join's ON
        // condition and before ORDER BY.
        lcSelect.addConditionOR("u.y > 0");
        assertEquals("select a from t join u on t.x = u.x where u.y > 0 order by a", lcSelect.toString());
    }

    @Test
    public void orderByIsAddedThenExtended() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvoracle, "select a from t where b = 1");
        lcSelect.addOrderBy("a desc");
        assertEquals("select a from t where b = 1 order by a desc", lcSelect.toString());
        // A second call adds to the existing clause with a comma instead of starting a new ORDER
        // BY.
        lcSelect.addOrderBy("b");
        assertEquals("select a from t where b = 1 order by a desc, b", lcSelect.toString());
        assertEquals(2, lcSelect.getOrderbyClause().getItems().size());
    }

    @Test
    public void removeJoinTakesItsComma() {
        TSelectSqlStatement lcSelect = select(EDbVendor.dbvoracle, "select * from a, b, c");
        // After b at index 1 is removed, index 1 refers to c, so the same call then removes c and
        // leaves one entry.
        lcSelect.joins.removeJoin(1);
        assertEquals("select * from a, c", lcSelect.toString());
        lcSelect.joins.removeJoin(1);
        assertEquals("select * from a", lcSelect.toString());
        assertEquals(1, lcSelect.joins.size());
        lcSelect = select(EDbVendor.dbvoracle, "select * from a, b where x = 1");
        // Removing the first entry also takes the comma after it, and the WHERE clause stays.
        lcSelect.joins.removeJoin(0);
        assertEquals("select * from b where x = 1", lcSelect.toString());
    }
}
