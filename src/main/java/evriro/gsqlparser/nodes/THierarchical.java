/*
 * Holds a hierarchical-query clause: an optional START WITH condition, a required CONNECT BY
 * condition and a NOCYCLE flag. Resolution and visiting handle the START WITH part first, then
 * CONNECT BY.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * [START WITH condition] CONNECT BY [NOCYCLE] condition, in either order.
 */
public class THierarchical extends TParseTreeNode {

    private TExpression startWithClause;
    private TExpression connectByClause;
    private boolean noCycle = false;

    public void init(Object arg1, Object arg2) {
        startWithClause = (TExpression) arg1;
        connectByClause = (TExpression) arg2;
    }

    public TExpression getStartWithClause() {
        return startWithClause;
    }

    public TExpression getConnectByClause() {
        return connectByClause;
    }

    public boolean isNoCycle() {
        return noCycle;
    }

    public void setNoCycle(boolean noCycle) {
        this.noCycle = noCycle;
    }

    /**
     * connectByClause is used without a null check, so init must have received a non-null second
     * argument before this runs. The START WITH condition may be null.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (startWithClause != null) startWithClause.doParse(psql, plocation);
        connectByClause.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (startWithClause != null) startWithClause.acceptChildren(v);
        connectByClause.acceptChildren(v);
        v.postVisit(this);
    }
}
