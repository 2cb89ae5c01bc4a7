/*
 * Describes one table source through a tableType tag and many optional fields, one per kind of
 * source, that callers fill through setters. Its name, prefixes and alias come back as plain
 * strings, empty when absent, and checkTableByName and searchColumn use them to decide whether a
 * column reference belongs to this table. On a match, searchColumn links both ways: it adds the
 * column to linkedColumns and gives the column this table as its source. Visitors walk into the
 * subquery alone.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.hive.THiveFromQuery;

/**
 * A table a statement reads or writes: a named table, a CTE, a subquery, a table function or
 * another source, with its alias and the columns linked to it.
 */
public class TTable extends TParseTreeNode {

    /**
     * Defaults to a named table, so a TTable built by either constructor counts as one until
     * setTableType changes it.
     */
    private ETableSource tableType = ETableSource.objectname;
    private TObjectName tableName;
    private TAliasClause aliasClause;
    private ETableEffectType effectType;
    private TTable linkTable;
    /**
     * Checked besides tableType, so isBaseTable and searchColumn treat an objectname table with
     * this flag set as a CTE.
     */
    private boolean isCTEName = false;
    private TCTE CTE;
    private TObjectNameList cteColomnReferences;
    /**
     * Created on first read by getLinkedColumns; searchColumn adds each column it matches here.
     */
    private TObjectNameList linkedColumns;
    private TObjectNameList objectNameReferences;
    private TResultColumnList columnListInTempTable;
    /**
     * Public, so it can be set without setSubquery; searchColumn and acceptChildren read the field
     * directly.
     */
    public TSelectSqlStatement subquery;
    private TExpression tableExpr;
    private TFunctionCall funcCall;
    private TInformixOuterClause outerClause;
    private TFromTableList fromTableList;
    private TJsonTable jsonTable;
    private TPTNodeList<TTableHint> tableHintList;
    /**
     * Parts stored as plain TParseTreeNode, so the class fixes none of their concrete types;
     * acceptChildren visits none of them.
     */
    private TParseTreeNode tableSample, lateralViewList, tableProperties, pivotedTable, flashback, pxGranule;
    private TParseTreeNode containsTable, openRowSet, openXML, openDatasource, datachangeTable, rowList, xmlTable;
    private TParseTreeNode tdUnpivot, unnestClause, partitionExtensionClause;
    private TOpenQuery openquery;
    private THiveFromQuery hiveFromQuery;
    private TMergeSqlStatement outputMerge;
    private int parenthesisCount, parenthesisAfterAliasCount;
    private boolean tableKeyword, onlyKeyword;

    /**
     * Leaves the name null, so getName and the prefix getters return "" and toString falls back to
     * the token text.
     */
    public TTable() {
    }

    public TTable(TObjectName pTableName) {
        setTableName(pTableName);
    }

    public ETableSource getTableType() {
        return tableType;
    }

    public void setTableType(ETableSource tableType) {
        this.tableType = tableType;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    /**
     * The name is read as a table's from now on.
     */
    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
        // A null name is stored as it is and marks nothing.
        if (tableName != null) tableName.setDbObjectType(EDbObjectType.table);
    }

    /**
     * Makes this a named table of pName's tokens, with the given effect.
     */
    public void setPropertyFromObjectName(TObjectName pName, ETableEffectType pEffectType) {
        // pName must not be null; its tokens become this table's span, which registers the table
        // on both tokens, and the table shares pName's parser.
        setTableName(pName);
        setTableType(ETableSource.objectname);
        setEffectType(pEffectType);
        setStartToken(pName.getStartToken());
        setEndToken(pName.getEndToken());
        setGsqlparser(pName.getGsqlparser());
    }

    /**
     * The table's own name without quotes; "" for a source without a name.
     */
    public String getName() {
        // Reads the object token alone, leaving schema, database and server to the getters below,
        // and passes its text through TBaseType.getTextWithoutQuoted.
        if ((tableName == null) || (tableName.getObjectToken() == null)) return "";
        return TBaseType.getTextWithoutQuoted(tableName.getObjectToken().toString());
    }

    /**
     * Each prefix getter returns "" without a name and otherwise whatever the name reports for
     * that part.
     */
    public String getPrefixSchema() {
        return (tableName == null) ? "" : tableName.getSchemaString();
    }

    public String getPrefixDatabase() {
        return (tableName == null) ? "" : tableName.getDatabaseString();
    }

    public String getPrefixServer() {
        return (tableName == null) ? "" : tableName.getServerString();
    }

    public TAliasClause getAliasClause() {
        return aliasClause;
    }

    public void setAliasClause(TAliasClause aliasClause) {
        this.aliasClause = aliasClause;
    }

    /**
     * The alias name without quotes, or "" when the table has no alias.
     */
    public String getAliasName() {
        // Expects every alias clause to carry a name, and returns that name's column-only form.
        if (aliasClause == null) return "";
        return aliasClause.getAliasName().getColumnNameOnly();
    }

    /**
     * The name of a named table (its CTE name included), otherwise its text.
     */
    public String toString() {
        // A named table prints just its name and drops any alias; other sources print their
        // tokens, or null when they have none.
        if (tableName != null) return tableName.toString();
        return super.toString();
    }

    /**
     * A named table that is not a CTE.
     */
    public boolean isBaseTable() {
        // False for any other source type, and for a CTE reference even though its type is
        // objectname.
        return (tableType == ETableSource.objectname) && !isCTEName;
    }

    /**
     * The alias, else the name, equals pName in any case.
     */
    public boolean checkTableByName(String pName) {
        // An alias hides the name: for FROM emp e, checkTableByName("emp") is false and
        // checkTableByName("E") is true.
        if (getAliasName().length() > 0) return getAliasName().equalsIgnoreCase(pName);
        return getName().equalsIgnoreCase(pName);
    }

    public boolean isIncludeColumnAlias() {
        // True only when the alias clause carries a column list.
        return (aliasClause != null) && (aliasClause.getColumns() != null);
    }

    /**
     * Looks for pColumn behind a star of pStmt's select list: a prefix, when given, must name this
     * table; a named table holds the column when the metadata says so, or always with pMustIn,
     * and it is then linked here; a subquery or CTE looks in its own select list.
     */
    public boolean searchColumn(TCustomSqlStatement pStmt, String pPrefix, TObjectName pColumn, boolean pMustIn) {
        // A null or empty prefix skips the check, so an unqualified column is tried against this
        // table whatever its name or alias.
        if ((pPrefix != null) && (pPrefix.length() > 0) && !checkTableByName(pPrefix)) return false;
        boolean lcResult;
        // The CTE is tested before the subquery, so a CTE reference resolves through the CTE's
        // select list even when subquery is also set.
        if (isCTEName && (CTE != null)) {
            lcResult = CTE.searchColumnInResultSet(pStmt, this, pColumn, pMustIn);
        } else if ((tableType == ETableSource.subquery) && (subquery != null)) {
            // A subquery table searches the subquery's own result columns, so the metadata hook is
            // never consulted for it.
            lcResult = subquery.searchColumnInResultSet(pColumn, pMustIn);
        } else {
            // pMustIn skips the lookup and accepts. Without it, a statement with no frame stack
            // answers false without calling the hook. Otherwise the hook gets the name's server,
            // database and schema strings, the unquoted table name and the column's name.
            lcResult = pMustIn || ((pStmt.getFrameStack() != null)
                    && pStmt.fireOnMetaDatabaseTableColumn(getPrefixServer(), getPrefixDatabase(), getPrefixSchema(), getName(), pColumn.getColumnNameOnly()));
        }
        // Links only on success, and both ways, so a reader can go from the table to its columns
        // and from the column to this table.
        if (lcResult) {
            getLinkedColumns().addObjectName(pColumn);
            pColumn.setSourceTable(this);
        }
        return lcResult;
    }

    public TObjectNameList getLinkedColumns() {
        // Lazy creation means the getter never returns null, and reading it alone allocates an
        // empty list.
        if (linkedColumns == null) linkedColumns = new TObjectNameList();
        return linkedColumns;
    }

    public TObjectNameList getObjectNameReferences() {
        if (objectNameReferences == null) objectNameReferences = new TObjectNameList();
        return objectNameReferences;
    }

    public ETableEffectType getEffectType() {
        return effectType;
    }

    public void setEffectType(ETableEffectType effectType) {
        this.effectType = effectType;
    }

    public TTable getLinkTable() {
        return linkTable;
    }

    public void setLinkTable(TTable linkTable) {
        this.linkTable = linkTable;
    }

    public boolean isCTEName() {
        return isCTEName;
    }

    public void setCTEName(boolean CTEName) {
        isCTEName = CTEName;
    }

    public TCTE getCTE() {
        return CTE;
    }

    public void setCTE(TCTE CTE) {
        this.CTE = CTE;
    }

    public TObjectNameList getCteColomnReferences() {
        return cteColomnReferences;
    }

    public void setCteColomnReferences(TObjectNameList cteColomnReferences) {
        this.cteColomnReferences = cteColomnReferences;
    }

    public TResultColumnList getColumnListInTempTable() {
        return columnListInTempTable;
    }

    public void setColumnListInTempTable(TResultColumnList columnListInTempTable) {
        this.columnListInTempTable = columnListInTempTable;
    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    public void setSubquery(TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }

    public TExpression getTableExpr() {
        return tableExpr;
    }

    public void setTableExpr(TExpression tableExpr) {
        this.tableExpr = tableExpr;
    }

    public TFunctionCall getFuncCall() {
        return funcCall;
    }

    public void setFuncCall(TFunctionCall funcCall) {
        this.funcCall = funcCall;
    }

    public TInformixOuterClause getOuterClause() {
        return outerClause;
    }

    public void setOuterClause(TInformixOuterClause outerClause) {
        this.outerClause = outerClause;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public void setFromTableList(TFromTableList fromTableList) {
        this.fromTableList = fromTableList;
    }

    public TJsonTable getJsonTable() {
        return jsonTable;
    }

    public void setJsonTable(TJsonTable jsonTable) {
        this.jsonTable = jsonTable;
    }

    public TPTNodeList<TTableHint> getTableHintList() {
        return tableHintList;
    }

    public void setTableHintList(TPTNodeList<TTableHint> tableHintList) {
        this.tableHintList = tableHintList;
    }

    public void setTableSample(TParseTreeNode tableSample) {
        this.tableSample = tableSample;
    }

    public TParseTreeNode getLateralViewList() {
        return lateralViewList;
    }

    public void setLateralViewList(TParseTreeNode lateralViewList) {
        this.lateralViewList = lateralViewList;
    }

    public void setTableProperties(TParseTreeNode tableProperties) {
        this.tableProperties = tableProperties;
    }

    public TParseTreeNode getPivotedTable() {
        return pivotedTable;
    }

    public void setPivotedTable(TParseTreeNode pivotedTable) {
        this.pivotedTable = pivotedTable;
    }

    public void setParenthesisCount(int parenthesisCount) {
        this.parenthesisCount = parenthesisCount;
    }

    public void setParenthesisAfterAliasCount(int parenthesisAfterAliasCount) {
        this.parenthesisAfterAliasCount = parenthesisAfterAliasCount;
    }

    public void setTableKeyword(boolean tableKeyword) {
        this.tableKeyword = tableKeyword;
    }

    public void setOnlyKeyword(boolean onlyKeyword) {
        this.onlyKeyword = onlyKeyword;
    }

    public void setFlashback(TParseTreeNode flashback) {
        this.flashback = flashback;
    }

    public void setPxGranule(TParseTreeNode pxGranule) {
        this.pxGranule = pxGranule;
    }

    public TParseTreeNode getContainsTable() {
        return containsTable;
    }

    public void setContainsTable(TParseTreeNode containsTable) {
        this.containsTable = containsTable;
    }

    public TParseTreeNode getOpenRowSet() {
        return openRowSet;
    }

    public void setOpenRowSet(TParseTreeNode openRowSet) {
        this.openRowSet = openRowSet;
    }

    public TParseTreeNode getOpenXML() {
        return openXML;
    }

    public void setOpenXML(TParseTreeNode openXML) {
        this.openXML = openXML;
    }

    public TParseTreeNode getOpenDatasource() {
        return openDatasource;
    }

    public void setOpenDatasource(TParseTreeNode openDatasource) {
        this.openDatasource = openDatasource;
    }

    public TOpenQuery getOpenquery() {
        return openquery;
    }

    public void setOpenquery(TOpenQuery openquery) {
        this.openquery = openquery;
    }

    public TParseTreeNode getDatachangeTable() {
        return datachangeTable;
    }

    public void setDatachangeTable(TParseTreeNode datachangeTable) {
        this.datachangeTable = datachangeTable;
    }

    public TParseTreeNode getRowList() {
        return rowList;
    }

    public void setRowList(TParseTreeNode rowList) {
        this.rowList = rowList;
    }

    public TParseTreeNode getXmlTable() {
        return xmlTable;
    }

    public void setXmlTable(TParseTreeNode xmlTable) {
        this.xmlTable = xmlTable;
    }

    public void setTdUnpivot(TParseTreeNode tdUnpivot) {
        this.tdUnpivot = tdUnpivot;
    }

    public void setUnnestClause(TParseTreeNode unnestClause) {
        this.unnestClause = unnestClause;
    }

    public void setPartitionExtensionClause(TParseTreeNode partitionExtensionClause) {
        this.partitionExtensionClause = partitionExtensionClause;
    }

    public void setHiveFromQuery(THiveFromQuery hiveFromQuery) {
        this.hiveFromQuery = hiveFromQuery;
    }

    public void setOutputMerge(TMergeSqlStatement outputMerge) {
        this.outputMerge = outputMerge;
    }

    /**
     * A table with a subquery walks into it.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        // Only the subquery is walked; the name, the alias and the other parts get no visit from
        // here.
        v.preVisit(this);
        if (subquery != null) subquery.acceptChildren(v);
        v.postVisit(this);
    }
}
