/*
 * Holds the ORDER BY list of a WITHIN GROUP clause and passes parsing on to it.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TWithinGroup extends TParseTreeNode{

    private TOrderBy orderBy;

    public void init(Object orderByObj){
        orderBy = (TOrderBy)orderByObj;
    }

    public void setOrderBy(TOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public TOrderBy getOrderBy() {
        return orderBy;
    }

    /**
     * Needs orderBy to be set through init or setOrderBy first; there is no null check here.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        orderBy.doParse(psql, plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
