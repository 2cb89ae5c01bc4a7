/*
 * Pairs the WHEN expression of a CASE arm with its THEN result. Parsing and visiting handle the
 * comparison first, then the result, and both use the clause location they are given.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * WHEN comparison THEN result, one arm of a CASE.
 */
public class TWhenClauseItem extends TParseTreeNode {

    private TExpression comparisonExpr;
    private TExpression returnExpr;

    /**
     * The first argument is the comparison and the second is the result. Both must be set before
     * doParse or acceptChildren runs.
     */
    public void init(Object arg1, Object arg2) {
        comparisonExpr = (TExpression) arg1;
        returnExpr = (TExpression) arg2;
    }

    public TExpression getComparisonExpr() {
        return comparisonExpr;
    }

    public TExpression getReturnExpr() {
        return returnExpr;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        comparisonExpr.doParse(psql, plocation);
        returnExpr.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        comparisonExpr.acceptChildren(v);
        returnExpr.acceptChildren(v);
        v.postVisit(this);
    }
}
