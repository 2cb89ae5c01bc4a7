package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/**
 * name [(columns)] AS (query), one entry of a WITH list.
 */
public class TCTE extends TParseTreeNode {

    private TObjectName tableName;
    private TObjectNameList columnList;
    private TSelectSqlNode subqueryNode;
    private TSelectSqlStatement subquery;
    /**
     * False unless setRecursive is called; init never sets it.
     */
    private boolean recursive = false;

    public void init(Object arg1, Object arg2, Object arg3) {
        tableName = (TObjectName) arg1;
        columnList = (TObjectNameList) arg2;
        subqueryNode = (TSelectSqlNode) arg3;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    /**
     * Null until doParse has run.
     */
    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    /**
     * The query becomes a child statement of psql, marked as a CTE's query.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Each call builds a new statement, so parsing twice replaces the earlier child query.
        subquery = new TSelectSqlStatement(psql.dbvendor);
        subquery.rootNode = subqueryNode;
        // Marked before doParseStatement, so the query is already flagged while it is parsed.
        subquery.setQueryOfCTE(true);
        subquery.doParseStatement(psql);
    }

    /**
     * A CTE with a column list holds the columns it names; otherwise its query's select list
     * decides.
     */
    public boolean searchColumnInResultSet(TCustomSqlStatement pStmt, TTable pTable, TObjectName pColumn, boolean pMustIn) {
        // When a column list is given it alone decides, and the query's select list is not
        // consulted. A result of 0 or more counts as found.
        if (columnList != null) return columnList.searchColumnReference(pColumn) >= 0;
        // Before doParse there is no query to search, so every column is reported absent.
        if (subquery == null) return false;
        return subquery.searchColumnInResultSet(pColumn, pMustIn);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Only the parsed query is walked; the name and the column list are not visited.
        if (subquery != null) subquery.acceptChildren(v);
        v.postVisit(this);
    }
}
