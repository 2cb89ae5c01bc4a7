/*
 * Holds one FROM entry as a tree: a table or a nested TJoin as its first operand, followed by a
 * lazily created list of join items. The kind field records which operand is set. The alias,
 * parenthesis flag and nesting count describe how the entry was written. Visiting walks the table,
 * the nested join and then the items, in that order.
 */
package evriro.gsqlparser.nodes;

/**
 * One FROM entry as the statement resolves it: its first table, or a nested join, and the join
 * items that follow. Kind 2 holds a table and kind 3 a nested join.
 */
public class TJoin extends TParseTreeNode {

    private TTable table;
    private TJoin join;
    private TJoinItemList joinItems;
    private int kind = 0;
    private TAliasClause aliasClause;
    private boolean withParen = false;
    private int nestedParen = 0;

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

    /**
     * Creates an empty list on first access, so callers never see null here. acceptChildren calls
     * this too, so visiting an entry with no joins leaves an empty list attached.
     */
    public TJoinItemList getJoinItems() {
        if (joinItems == null) joinItems = new TJoinItemList();
        return joinItems;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public TAliasClause getAliasClause() {
        return aliasClause;
    }

    public void setAliasClause(TAliasClause aliasClause) {
        this.aliasClause = aliasClause;
    }

    public boolean isWithParen() {
        return withParen;
    }

    public void setWithParen(boolean withParen) {
        this.withParen = withParen;
    }

    public int getNestedParen() {
        return nestedParen;
    }

    public void setNestedParen(int nestedParen) {
        this.nestedParen = nestedParen;
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (table != null) table.acceptChildren(v);
        if (join != null) join.acceptChildren(v);
        getJoinItems().acceptChildren(v);
        v.postVisit(this);
    }
}
