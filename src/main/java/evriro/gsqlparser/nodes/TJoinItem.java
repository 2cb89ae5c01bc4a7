/*
 * Holds one join step after a FROM entry's first operand: a table or a nested TJoin, its join
 * type, and an ON condition or a USING column list.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EJoinType;

/**
 * One JOIN after a FROM entry's first table: its table or nested join, its type and its ON
 * condition or USING columns.
 */
public class TJoinItem extends TParseTreeNode {

    private TTable table;
    private TJoin join;
    /**
     * Starts at 0 and is never changed here; whatever builds the item sets it.
     */
    private int kind = 0;
    private EJoinType joinType;
    private TObjectNameList usingColumns;
    private TExpression onCondition;

    public TTable getTable() {
        return table;
    }

    public void setTable(TTable table) {
        this.table = table;
    }

    public TJoin getJoin() {
        return join;
    }

    public void setJoin(TJoin join) {
        this.join = join;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public EJoinType getJoinType() {
        return joinType;
    }

    public void setJoinType(EJoinType joinType) {
        this.joinType = joinType;
    }

    public TObjectNameList getUsingColumns() {
        return usingColumns;
    }

    public void setUsingColumns(TObjectNameList usingColumns) {
        this.usingColumns = usingColumns;
    }

    public TExpression getOnCondition() {
        return onCondition;
    }

    public void setOnCondition(TExpression onCondition) {
        this.onCondition = onCondition;
    }

    /**
     * Walks the table, then the nested join, then the ON condition, skipping any that is null. The
     * USING columns and the join type are not passed to the visitor, so a visitor sees a USING
     * join only through its operand.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (table != null) table.acceptChildren(v);
        if (join != null) join.acceptChildren(v);
        if (onCondition != null) onCondition.acceptChildren(v);
        v.postVisit(this);
    }
}
