package evriro.gsqlparser.nodes;

/**
 * An alias: its name and, for a derived table, the column names in parentheses after it. The
 * clause spans the name and that list; a leading AS is not part of it.
 */
public class TAliasClause extends TParseTreeNode {

    private TObjectName aliasName;
    private TObjectNameList columns;

    public void init(Object arg1) {
        aliasName = (TObjectName) arg1;
        // A bare alias spans only its name. The two-argument init widens the end to cover the
        // column list.
        setStartToken(aliasName);
        setEndToken(aliasName);
    }

    public void init(Object arg1, Object arg2) {
        init(arg1);
        columns = (TObjectNameList) arg2;
        // With no column list, the end stays on the alias name.
        if (columns != null) setEndToken(columns);
    }

    public TObjectName getAliasName() {
        return aliasName;
    }

    public TObjectNameList getColumns() {
        return columns;
    }
}
