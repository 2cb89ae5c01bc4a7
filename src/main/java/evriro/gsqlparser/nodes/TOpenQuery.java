package evriro.gsqlparser.nodes;

import evriro.gsqlparser.stmt.TSelectSqlStatement;

/**
 * An OPENQUERY table source and the query it runs. This parser does not produce one; a table
 * of that kind reads its query from here.
 */
public class TOpenQuery extends TParseTreeNode {

    /**
     * Nothing in this class assigns the field, so the getter returns null here.
     */
    private TSelectSqlStatement subquery;

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }
}
