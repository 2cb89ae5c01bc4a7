/*
 * Records one FROM entry as the grammar produced it, so the statement can later turn it into a
 * table object. init inspects the runtime class of its argument to choose one source field and set
 * the matching source type, and the two-argument init adds an alias after that. The many remaining
 * fields are read by the statement through getters; only a few have setters, so the rest keep
 * their defaults here.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableSource;

/**
 * One entry of a FROM list as the parser read it: a named table, a subquery, a table function, a
 * join, an informix OUTER clause, JSON_TABLE or a list of entries, with its alias. The statement
 * turns it into a TTable.
 */
public class TFromTable extends TParseTreeNode {

    /**
     * Defaults to objectname, so an entry whose init got none of the listed classes still reports
     * a named table while tableObjectName stays null.
     */
    private ETableSource fromtableType = ETableSource.objectname;
    private TObjectName tableObjectName;
    private TAliasClause aliasClause;
    private TSelectSqlNode subquerynode;
    private TJoinExpr joinExpr;
    private TFunctionCall funcCall;
    private TInformixOuterClause outerClause;
    private TJsonTable jsonTable;
    private TFromTableList fromTableList;
    private TExpression tableExpr;
    private TPTNodeList<TTableHint> tableHintList;
    private TOpenQuery openQuery;
    /**
     * These sources are typed as plain parse-tree nodes, so a reader must cast each one to the
     * concrete class it expects.
     */
    private TParseTreeNode containsTable, openRowSet, openXML, openDatasource, datachangeTable, rowList, xmlTable;
    private TParseTreeNode pivotedTable, tdUnpivot, unnestClause, fromQuerySqlNode, mergeSqlNode;
    private TParseTreeNode tableSample, lateralViewList, tableProperties, flashback, pxGranule, partitionExtensionClause;
    /**
     * parenthesisCount can be changed through its setter, while parenthesisAfterAliasCount and the
     * two keyword flags keep 0 or false unless set.
     */
    private int parenthesisCount, parenthesisAfterAliasCount;
    private boolean tableKeyword, onlyKeyword;

    /**
     * The source decides the type: a name, a subquery, a join, a function call, an OUTER
     * clause, JSON_TABLE or a list of entries.
     */
    public void init(Object arg1) {
        // The tests run in a fixed order and stop at the first match, so one call sets at most one
        // source field; an argument of any other class, or null, matches none and leaves every
        // field as it was.
        if (arg1 instanceof TObjectName) {
            tableObjectName = (TObjectName) arg1;
            fromtableType = ETableSource.objectname;
        } else if (arg1 instanceof TSelectSqlNode) {
            subquerynode = (TSelectSqlNode) arg1;
            fromtableType = ETableSource.subquery;
        } else if (arg1 instanceof TJoinExpr) {
            joinExpr = (TJoinExpr) arg1;
            fromtableType = ETableSource.join;
        } else if (arg1 instanceof TFunctionCall) {
            funcCall = (TFunctionCall) arg1;
            fromtableType = ETableSource.function;
        } else if (arg1 instanceof TInformixOuterClause) {
            outerClause = (TInformixOuterClause) arg1;
            fromtableType = ETableSource.informixOuter;
        } else if (arg1 instanceof TJsonTable) {
            jsonTable = (TJsonTable) arg1;
            fromtableType = ETableSource.jsonTable;
        } else if (arg1 instanceof TFromTableList) {
            fromTableList = (TFromTableList) arg1;
            fromtableType = ETableSource.table_ref_list;
        }
    }

    /**
     * The alias is stored after init(arg1) has chosen the source; a null arg2 leaves the entry
     * without an alias, and any other class fails the cast.
     */
    public void init(Object arg1, Object arg2) {
        init(arg1);
        aliasClause = (TAliasClause) arg2;
    }

    public ETableSource getFromtableType() {
        return fromtableType;
    }

    public TObjectName getTableObjectName() {
        return tableObjectName;
    }

    public TAliasClause getAliasClause() {
        return aliasClause;
    }

    public void setAliasClause(TAliasClause aliasClause) {
        this.aliasClause = aliasClause;
    }

    public TSelectSqlNode getSubquerynode() {
        return subquerynode;
    }

    public TJoinExpr getJoinExpr() {
        return joinExpr;
    }

    public TFunctionCall getFuncCall() {
        return funcCall;
    }

    public TInformixOuterClause getOuterClause() {
        return outerClause;
    }

    public TJsonTable getJsonTable() {
        return jsonTable;
    }

    /**
     * Set for a nested list of entries, so one entry can hold further entries and a reader may
     * need to recurse.
     */
    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public int getParenthesisCount() {
        return parenthesisCount;
    }

    public void setParenthesisCount(int parenthesisCount) {
        this.parenthesisCount = parenthesisCount;
    }

    // Sources and options below are read by the statement; of them this parser produces only the
    // table hints, table sample, lateral views and the TABLE and ONLY keywords.

    public TExpression getTableExpr() {
        return tableExpr;
    }

    public TPTNodeList<TTableHint> getTableHintList() {
        return tableHintList;
    }

    public TOpenQuery getOpenQuery() {
        return openQuery;
    }

    public TParseTreeNode getContainsTable() {
        return containsTable;
    }

    public TParseTreeNode getOpenRowSet() {
        return openRowSet;
    }

    public TParseTreeNode getOpenXML() {
        return openXML;
    }

    public TParseTreeNode getOpenDatasource() {
        return openDatasource;
    }

    public TParseTreeNode getDatachangeTable() {
        return datachangeTable;
    }

    public TParseTreeNode getRowList() {
        return rowList;
    }

    public TParseTreeNode getXmlTable() {
        return xmlTable;
    }

    public TParseTreeNode getPivotedTable() {
        return pivotedTable;
    }

    public TParseTreeNode getTdUnpivot() {
        return tdUnpivot;
    }

    public TParseTreeNode getUnnestClause() {
        return unnestClause;
    }

    public TParseTreeNode getFromQuerySqlNode() {
        return fromQuerySqlNode;
    }

    public TParseTreeNode getMergeSqlNode() {
        return mergeSqlNode;
    }

    public TParseTreeNode getTableSample() {
        return tableSample;
    }

    /**
     * Any parse-tree node is accepted, so the class the statement expects for a table sample is
     * not checked here.
     */
    public void setTableSample(TParseTreeNode tableSample) {
        this.tableSample = tableSample;
    }

    public TParseTreeNode getLateralViewList() {
        return lateralViewList;
    }

    public void setLateralViewList(TParseTreeNode lateralViewList) {
        this.lateralViewList = lateralViewList;
    }

    public void setTableHintList(TPTNodeList<TTableHint> tableHintList) {
        this.tableHintList = tableHintList;
    }

    public TParseTreeNode getTableProperties() {
        return tableProperties;
    }

    public TParseTreeNode getFlashback() {
        return flashback;
    }

    public TParseTreeNode getPxGranule() {
        return pxGranule;
    }

    public TParseTreeNode getPartitionExtensionClause() {
        return partitionExtensionClause;
    }

    /**
     * This count has no setter, so it reads 0 for every entry built by the code here.
     */
    public int getParenthesisAfterAliasCount() {
        return parenthesisAfterAliasCount;
    }

    public boolean isTableKeyword() {
        return tableKeyword;
    }

    public void setTableKeyword(boolean tableKeyword) {
        this.tableKeyword = tableKeyword;
    }

    public boolean isOnlyKeyword() {
        return onlyKeyword;
    }

    public void setOnlyKeyword(boolean onlyKeyword) {
        this.onlyKeyword = onlyKeyword;
    }
}
