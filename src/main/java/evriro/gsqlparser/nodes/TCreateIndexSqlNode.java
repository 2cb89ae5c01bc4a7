/*
 * Gathers the parts of a CREATE INDEX from several SQL dialects into one carrier: each clause the
 * grammar recognises is stored through its own setter, and later code reads back the fields its
 * dialect fills. It parses, checks and visits nothing itself, so fields no grammar action touched
 * stay null and the three booleans stay false.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.nodes.couchbase.TIndexKeyTerm;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;
import evriro.gsqlparser.nodes.hive.THiveIndexProperties;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;

/**
 * CREATE [UNIQUE | BITMAP] [CLUSTERED | NONCLUSTERED] INDEX as the parser read it, with the
 * clauses of the vendors that add their own: mssql options (TDummy items: 1 INCLUDE columns, 2
 * WITH options, 3 filegroup or partition scheme), hive's handler and storage clauses, couchbase's
 * keyspace and index terms.
 */
public class TCreateIndexSqlNode extends TParseTreeNode {

    private TObjectName indexName;
    private TObjectName tableName;
    /**
     * The key columns use the same item list type as an ORDER BY, so each entry is an item of that
     * list rather than a bare column name.
     */
    private TOrderByItemList columnNameList;
    /**
     * Null until setIndexType runs, so a reader must treat null as meaning that neither UNIQUE nor
     * BITMAP was recorded.
     */
    private EIndexType indexType;
    /**
     * clustered and nonClustered are two separate flags rather than one value: both false means
     * neither keyword was recorded, and a reader should test each flag on its own.
     */
    private boolean clustered;
    private boolean nonClustered;
    /**
     * filterPredicate and indexWhere are separate expression fields with no link between them;
     * code looking for a WHERE condition must know which one its dialect's grammar action sets.
     */
    private TExpression filterPredicate;
    /**
     * Each TDummy keeps its tag in int1 and its node in node1, with list1 set only by the
     * three-argument init, so a reader finds an option by testing int1 against the tags in the
     * class comment.
     */
    private TDummyList optionList;
    private TObjectName asTypeName;
    private boolean deferredRebuildIndex;
    /**
     * From here to indexComment the fields hold hive clauses; inTableName, tableLocation and
     * indexComment are typed as TObjectName, so their text is read from that name node rather than
     * from a string.
     */
    private THiveIndexProperties indexProperties;
    private TObjectName inTableName;
    private THiveRowFormat tableRowFormat;
    private THiveTableFileFormat tableFileFormat;
    private TObjectName tableLocation;
    private THiveTableProperties tableProperties;
    private TObjectName indexComment;
    private TKeyspaceRef keyspaceRef;
    /**
     * The couchbase terms use a generic TPTNodeList typed to TIndexKeyTerm, not the item list type
     * of columnNameList, so code that serves both dialects needs two paths.
     */
    private TPTNodeList<TIndexKeyTerm> indexTerms;
    private TExpressionList indexPartition;
    private TExpression indexWhere;
    /**
     * indexWith is a single expression, not a list, so a WITH value of several parts arrives as
     * one expression tree.
     */
    private TExpression indexWith;

    public TObjectName getIndexName() {
        return indexName;
    }

    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public TOrderByItemList getColumnNameList() {
        return columnNameList;
    }

    public void setColumnNameList(TOrderByItemList columnNameList) {
        this.columnNameList = columnNameList;
    }

    public EIndexType getIndexType() {
        return indexType;
    }

    public void setIndexType(EIndexType indexType) {
        this.indexType = indexType;
    }

    public boolean isClustered() {
        return clustered;
    }

    public void setClustered(boolean clustered) {
        this.clustered = clustered;
    }

    public boolean isNonClustered() {
        return nonClustered;
    }

    public void setNonClustered(boolean nonClustered) {
        this.nonClustered = nonClustered;
    }

    public TExpression getFilterPredicate() {
        return filterPredicate;
    }

    public void setFilterPredicate(TExpression filterPredicate) {
        this.filterPredicate = filterPredicate;
    }

    public TDummyList getOptionList() {
        return optionList;
    }

    public void setOptionList(TDummyList optionList) {
        this.optionList = optionList;
    }

    public TObjectName getAsTypeName() {
        return asTypeName;
    }

    public void setAsTypeName(TObjectName asTypeName) {
        this.asTypeName = asTypeName;
    }

    public boolean isDeferredRebuildIndex() {
        return deferredRebuildIndex;
    }

    public void setDeferredRebuildIndex(boolean deferredRebuildIndex) {
        this.deferredRebuildIndex = deferredRebuildIndex;
    }

    public THiveIndexProperties getIndexProperties() {
        return indexProperties;
    }

    public void setIndexProperties(THiveIndexProperties indexProperties) {
        this.indexProperties = indexProperties;
    }

    public TObjectName getInTableName() {
        return inTableName;
    }

    public void setInTableName(TObjectName inTableName) {
        this.inTableName = inTableName;
    }

    public THiveRowFormat getTableRowFormat() {
        return tableRowFormat;
    }

    public void setTableRowFormat(THiveRowFormat tableRowFormat) {
        this.tableRowFormat = tableRowFormat;
    }

    public THiveTableFileFormat getTableFileFormat() {
        return tableFileFormat;
    }

    public void setTableFileFormat(THiveTableFileFormat tableFileFormat) {
        this.tableFileFormat = tableFileFormat;
    }

    public TObjectName getTableLocation() {
        return tableLocation;
    }

    public void setTableLocation(TObjectName tableLocation) {
        this.tableLocation = tableLocation;
    }

    public THiveTableProperties getTableProperties() {
        return tableProperties;
    }

    public void setTableProperties(THiveTableProperties tableProperties) {
        this.tableProperties = tableProperties;
    }

    public TObjectName getIndexComment() {
        return indexComment;
    }

    public void setIndexComment(TObjectName indexComment) {
        this.indexComment = indexComment;
    }

    public TKeyspaceRef getKeyspaceRef() {
        return keyspaceRef;
    }

    public void setKeyspaceRef(TKeyspaceRef keyspaceRef) {
        this.keyspaceRef = keyspaceRef;
    }

    public TPTNodeList<TIndexKeyTerm> getIndexTerms() {
        return indexTerms;
    }

    public void setIndexTerms(TPTNodeList<TIndexKeyTerm> indexTerms) {
        this.indexTerms = indexTerms;
    }

    public TExpressionList getIndexPartition() {
        return indexPartition;
    }

    public void setIndexPartition(TExpressionList indexPartition) {
        this.indexPartition = indexPartition;
    }

    public TExpression getIndexWhere() {
        return indexWhere;
    }

    public void setIndexWhere(TExpression indexWhere) {
        this.indexWhere = indexWhere;
    }

    public TExpression getIndexWith() {
        return indexWith;
    }

    public void setIndexWith(TExpression indexWith) {
        this.indexWith = indexWith;
    }

}
