/*
 * Stores the ORDER BY of a KEEP clause and whether it keeps FIRST (true) or LAST (false). Only the
 * ORDER BY is resolved.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * KEEP (DENSE_RANK FIRST | LAST ORDER BY …).
 */
public class TKeepDenseRankClause extends TParseTreeNode {

    private TOrderBy orderBy;
    private boolean first = true;

    /**
     * arg2 must be a non-null Boolean, since unboxing null throws.
     */
    public void init(Object arg1, Object arg2) {
        orderBy = (TOrderBy) arg1;
        first = (Boolean) arg2;
    }

    public TOrderBy getOrderBy() {
        return orderBy;
    }

    public boolean isFirst() {
        return first;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        orderBy.doParse(psql, plocation);
    }
}
