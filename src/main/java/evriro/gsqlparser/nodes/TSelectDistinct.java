/*
 * Records the keyword that followed SELECT as an int code, plus an optional expression list that
 * parsing and visiting reach only when set.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * DISTINCT, UNIQUE or ALL after SELECT; DISTINCT ON (…) holds its expressions.
 */
public class TSelectDistinct extends TParseTreeNode {

    public static final int dtDistinct = 1;
    public static final int dtUnique = 2;
    public static final int dtAll = 3;

    private int distinctType;
    private TExpressionList expressionList;

    /**
     * arg1 must be a boxed Integer; the cast unboxes it, so another type or null throws.
     */
    public void init(Object arg1) {
        distinctType = (Integer) arg1;
    }

    public int getDistinctType() {
        return distinctType;
    }

    public TExpressionList getExpressionList() {
        return expressionList;
    }

    public void setExpressionList(TExpressionList expressionList) {
        this.expressionList = expressionList;
    }

    /**
     * Only a list set through setExpressionList is parsed, so plain DISTINCT, UNIQUE or ALL parse
     * nothing.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (expressionList != null) expressionList.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expressionList != null) expressionList.acceptChildren(v);
        v.postVisit(this);
    }
}
