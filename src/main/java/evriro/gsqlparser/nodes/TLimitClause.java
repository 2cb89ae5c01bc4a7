/*
 * Holds a row count and an optional offset, and resolves and visits the count before the offset.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * LIMIT count [OFFSET skip], or mysql's LIMIT skip, count.
 */
public class TLimitClause extends TParseTreeNode {

    private TExpression rowCount;
    private TExpression offset;

    /**
     * rowCount must be non-null, because doParse and acceptChildren use it unchecked. A null arg2
     * means there is no offset.
     */
    public void init(Object arg1, Object arg2) {
        rowCount = (TExpression) arg1;
        offset = (TExpression) arg2;
    }

    public TExpression getRowCount() {
        return rowCount;
    }

    public TExpression getOffset() {
        return offset;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        rowCount.doParse(psql, plocation);
        if (offset != null) offset.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        rowCount.acceptChildren(v);
        if (offset != null) offset.acceptChildren(v);
        v.postVisit(this);
    }
}
