/*
 * Holds one sort key with two small integer codes, one for ASC or DESC and one for NULLS FIRST or
 * LAST. Each code is 0 when the clause omits it, and only the key is resolved and visited.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A sort key with its direction and its place for nulls.
 */
public class TOrderByItem extends TParseTreeNode {

    public static final int sort_none = 0;
    public static final int sort_asc = 1;
    public static final int sort_desc = 2;
    public static final int nulls_none = 0;
    public static final int nulls_first = 1;
    public static final int nulls_last = 2;

    /**
     * Must be set through init before doParse or acceptChildren, since both use it unchecked.
     */
    private TExpression sortKey;
    /**
     * Holds one of the sort_ constants, and nullsOrder likewise holds a nulls_ constant. Neither
     * setter checks that the value is in range.
     */
    private int sortType = sort_none;
    private int nullsOrder = nulls_none;

    public void init(Object arg1) {
        sortKey = (TExpression) arg1;
    }

    public TExpression getSortKey() {
        return sortKey;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getNullsOrder() {
        return nullsOrder;
    }

    public void setNullsOrder(int nullsOrder) {
        this.nullsOrder = nullsOrder;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        sortKey.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        sortKey.acceptChildren(v);
        v.postVisit(this);
    }
}
