package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A call: name ( [DISTINCT | ALL] args [ORDER BY …] ) with an optional FILTER (WHERE …) and WITHIN
 * GROUP, KEEP or OVER window. A CAST keeps its target type in typename.
 */
public class TFunctionCall extends TParseTreeNode {

    /**
     * Values for aggregateType. none means neither DISTINCT nor ALL was written, and it stays so
     * until setAggregateType is called.
     */
    public static final int aggregateType_none = 0;
    public static final int aggregateType_distinct = 1;
    public static final int aggregateType_all = 2;

    private TObjectName functionName;
    private TExpressionList args;
    private int aggregateType = aggregateType_none;
    private TTypeName typename;
    private TWindowDef windowDef;
    private TOrderBy orderBy;
    private TWhereClause filterClause;

    public void init(Object arg1, Object arg2) {
        functionName = (TObjectName) arg1;
        // args may be null; doParse and acceptChildren then skip the arguments and go on to ORDER
        // BY, FILTER and the window.
        args = (TExpressionList) arg2;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TExpressionList getArgs() {
        return args;
    }

    public int getAggregateType() {
        return aggregateType;
    }

    public void setAggregateType(int aggregateType) {
        this.aggregateType = aggregateType;
    }

    public TTypeName getTypename() {
        return typename;
    }

    public void setTypename(TTypeName typename) {
        this.typename = typename;
    }

    public TWindowDef getWindowDef() {
        return windowDef;
    }

    public void setWindowDef(TWindowDef windowDef) {
        this.windowDef = windowDef;
    }

    public void setOrderBy(TOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setFilterClause(TWhereClause filterClause) {
        this.filterClause = filterClause;
    }

    /**
     * The arguments resolve in the caller's clause, except a lone star as in count(*), which names
     * no column; then the ORDER BY, the FILTER condition and the window.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (args != null) {
            for (int i = 0; i < args.size(); i++) {
                TExpression lcArg = args.getExpression(i);
                // The check is on the whole text, so only a bare star is skipped. t.* or a*b is
                // still resolved as an expression.
                if ("*".equals(lcArg.toString())) continue;
                lcArg.doParse(psql, plocation);
            }
        }
        if (orderBy != null) orderBy.doParse(psql, plocation);
        if (filterClause != null) filterClause.doParse(psql, plocation);
        if (windowDef != null) windowDef.doParse(psql, plocation);
    }

    /**
     * Children are visited in the same order doParse resolves them. typename is neither resolved
     * nor visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (args != null) args.acceptChildren(v);
        if (orderBy != null) orderBy.acceptChildren(v);
        if (filterClause != null) filterClause.acceptChildren(v);
        if (windowDef != null) windowDef.acceptChildren(v);
        v.postVisit(this);
    }
}
