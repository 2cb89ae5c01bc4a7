package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One set of GROUPING SETS: an expression, a parenthesised list, or a ROLLUP or CUBE call.
 */
public class TGroupingSetItem extends TParseTreeNode {

    private TExpression expr;

    public void init(Object arg1) {
        expr = (TExpression) arg1;
    }

    public TExpression getExpr() {
        return expr;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // expr is used without a null check, so init must have received an expression before
        // doParse or acceptChildren.
        expr.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        expr.acceptChildren(v);
        v.postVisit(this);
    }
}
