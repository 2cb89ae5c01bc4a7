package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * ( column, … ) after a view's name: the names of the view's columns.
 */
public class TViewAliasClause extends TParseTreeNode {

    private TObjectNameList columns;

    public void init(Object arg1) {
        columns = (TObjectNameList) arg1;
    }

    public TObjectNameList getColumns() {
        return columns;
    }

    /**
     * The names are the view's own columns, in the clause the statement gives.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The names are only marked as columns and tagged with the clause. They are not matched to
        // any table, and columns must have been set by init.
        for (int i = 0; i < columns.size(); i++) {
            columns.getObjectName(i).setDbObjectType(EDbObjectType.column);
            columns.getObjectName(i).setLocation(plocation);
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // init must have run, or this dereferences a null list.
        columns.acceptChildren(v);
        v.postVisit(this);
    }
}
