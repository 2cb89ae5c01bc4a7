package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One item of a select list: an expression with an optional alias. Target columns are the
 * outer references that resolve to this item.
 */
public class TResultColumn extends TParseTreeNode {

    private TExpression expr;
    private TAliasClause aliasClause;
    private TObjectNameList targetColumns;

    public void init(Object arg1) {
        expr = (TExpression) arg1;
    }

    /**
     * Calls the one-argument init so a subclass override of it still runs.
     */
    public void init(Object arg1, Object arg2) {
        init(arg1);
        aliasClause = (TAliasClause) arg2;
    }

    public TExpression getExpr() {
        return expr;
    }

    public TAliasClause getAliasClause() {
        return aliasClause;
    }

    /**
     * Created on first use, so this never returns null.
     */
    public TObjectNameList getTargetColumns() {
        if (targetColumns == null) targetColumns = new TObjectNameList();
        return targetColumns;
    }

    /**
     * The column's name, without quotes, equals this item's alias.
     */
    public boolean isMatchedUsingAlias(TObjectName pColumn) {
        // Without an alias nothing matches by alias.
        if (aliasClause == null) return false;
        return aliasClause.getAliasName().getColumnNameOnly().equalsIgnoreCase(pColumn.getColumnNameOnly());
    }

    /**
     * The column's name equals this item's alias or, without an alias, the column this item
     * selects.
     */
    public boolean isMatchedWithResultColumn(TObjectName pColumn) {
        // With an alias, only the alias counts, even when the expression names the same column.
        if (aliasClause != null) return isMatchedUsingAlias(pColumn);
        // A function, a literal or any other non-name expression never matches without an alias.
        if (expr.getExpressionType() != EExpressionType.simple_object_name_t) return false;
        return expr.getObjectOperand().getColumnNameOnly().equalsIgnoreCase(pColumn.getColumnNameOnly());
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        expr.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        expr.acceptChildren(v);
        if (aliasClause != null) aliasClause.acceptChildren(v);
        v.postVisit(this);
    }
}
