/*
 * Holds the count expression of a TOP clause and its PERCENT and WITH TIES flags. Parsing and
 * visiting pass straight through to that one expression; the flags take no part in either.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * TOP n [PERCENT] [WITH TIES].
 */
public class TTopClause extends TParseTreeNode {

    private TExpression expr;
    /**
     * Both flags start false, and only their setters change them.
     */
    private boolean percent = false;
    private boolean withties = false;

    /**
     * init must run before doParse or acceptChildren, because both use expr directly.
     */
    public void init(Object arg1) {
        expr = (TExpression) arg1;
    }

    public TExpression getExpr() {
        return expr;
    }

    public boolean isPercent() {
        return percent;
    }

    public void setPercent(boolean percent) {
        this.percent = percent;
    }

    public boolean isWithties() {
        return withties;
    }

    public void setWithties(boolean withties) {
        this.withties = withties;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        expr.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        expr.acceptChildren(v);
        v.postVisit(this);
    }
}
