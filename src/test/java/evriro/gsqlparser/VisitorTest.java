/*
 * Tests the parse-tree visitor walk. A recording visitor logs each node it enters as its simple
 * class name plus its text. It also keeps a stack of open nodes, which postVisit pops and checks
 * against the node being left, so every enter and exit must nest. One test checks the order of
 * clause nodes in a full select, and the other checks that a WITH body, a CASE branch and a
 * derived-table subquery are reached.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import org.junit.Test;

import java.util.ArrayList;

import static evriro.gsqlparser.SelectTest.parse;
import static org.junit.Assert.*;

public class VisitorTest {

    /**
     * Records "class text" at each preVisit, nested by depth, and checks every postVisit closes
     * the node its preVisit opened.
     */
    private static class Recorder extends TParseTreeVisitor {
        final ArrayList<String> visits = new ArrayList<String>();
        /**
         * Stack of nodes entered but not yet left; being empty after a walk shows every preVisit
         * got its postVisit.
         */
        final ArrayList<TParseTreeNode> open = new ArrayList<TParseTreeNode>();

        public void preVisit(TParseTreeNode node) {
            visits.add(node.getClass().getSimpleName() + " " + node);
            open.add(node);
        }

        public void postVisit(TParseTreeNode node) {
            // Fails if an exit arrives for any node other than the most recently entered one.
            assertSame(open.remove(open.size() - 1), node);
        }
    }

    @Test
    public void walkVisitsEveryClauseOnceInOrder() {
        TGSqlParser lcParser = parse(EDbVendor.dbvoracle, "select a, max(b) from t join u on t.id = u.id where c = 1 group by a order by a");
        Recorder lcRecorder = new Recorder();
        lcParser.getSqlstatements().acceptChildren(lcRecorder);
        assertTrue(lcRecorder.open.isEmpty());
        ArrayList<String> lcExpected = new ArrayList<String>();
        for (String lcVisit : new String[]{"TSelectSqlStatement select a, max(b) from t join u on t.id = u.id where c = 1 group by a order by a",
                "TResultColumn a", "TExpression a", "TResultColumn max(b)", "TFunctionCall max(b)", "TExpression b",
                "TJoin t join u on t.id = u.id", "TTable t", "TJoinItem u on t.id = u.id", "TTable u", "TExpression t.id = u.id",
                "TWhereClause where c = 1", "TExpression c = 1", "TGroupBy group by a", "TExpression a", "TOrderBy order by a", "TExpression a"}) {
            lcExpected.add(lcVisit);
        }
        ArrayList<String> lcSeen = new ArrayList<String>(lcRecorder.visits);
        // Keeps only entries equal to an expected string, with duplicates and walk order intact,
        // so "TExpression a" must appear exactly three times, in sequence.
        lcSeen.retainAll(lcExpected);
        assertEquals(lcExpected, lcSeen);
    }

    @Test
    public void subqueriesAndCaseArePartOfTheWalk() {
        TGSqlParser lcParser = parse(EDbVendor.dbvoracle, "with c as (select x from v) select case when a = 1 then b end from c, (select y from w) s");
        Recorder lcRecorder = new Recorder();
        // The walk starts below the first statement, and contains ignores order and count.
        lcParser.getSqlstatements().get(0).acceptChildren(lcRecorder);
        assertTrue(lcRecorder.visits.contains("TSelectSqlStatement select x from v"));
        assertTrue(lcRecorder.visits.contains("TWhenClauseItem when a = 1 then b"));
        assertTrue(lcRecorder.visits.contains("TSelectSqlStatement select y from w"));
    }
}
