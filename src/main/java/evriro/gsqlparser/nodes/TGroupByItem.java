/*
 * Holds one GROUP BY item as either a plain expression or a grouping-set list, chosen by the type
 * handed to init. Name resolution and visiting go to whichever of the two is set.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One GROUP BY item: an expression (ROLLUP and CUBE are calls of those names) or GROUPING SETS.
 */
public class TGroupByItem extends TParseTreeNode {

    private TExpression expr;
    private TGroupingSetItemList groupingSet;

    /**
     * A TGroupingSetItemList argument fills groupingSet. Anything else is cast to TExpression, so
     * another type throws a ClassCastException, while null leaves both fields null.
     */
    public void init(Object arg1) {
        if (arg1 instanceof TGroupingSetItemList) {
            groupingSet = (TGroupingSetItemList) arg1;
        } else {
            expr = (TExpression) arg1;
        }
    }

    public TExpression getExpr() {
        return expr;
    }

    public void setExpr(TExpression expr) {
        this.expr = expr;
    }

    public TGroupingSetItemList getGroupingSet() {
        return groupingSet;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (expr != null) expr.doParse(psql, plocation);
        if (groupingSet != null) groupingSet.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expr != null) expr.acceptChildren(v);
        if (groupingSet != null) groupingSet.acceptChildren(v);
        v.postVisit(this);
    }
}
