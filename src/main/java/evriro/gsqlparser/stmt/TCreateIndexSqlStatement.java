/*
 * Models a CREATE INDEX statement across several dialects. doParseStatement copies the index name,
 * target table, key list, filter, clustering flags and storage properties out of the parsed node.
 * It also records the indexed table, with its plain column keys, in this statement's table list.
 * Include columns and the filegroup or partition scheme come from an option list of TDummy items,
 * where int1 picks the field. The setters write the same fields, but doParseStatement overwrites
 * them from the node when it runs. Visitors see only this node itself, and no child is walked.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.couchbase.TIndexKeyTerm;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;
import evriro.gsqlparser.nodes.hive.THiveIndexProperties;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;

public class TCreateIndexSqlStatement extends TCustomSqlStatement {
    /**
     * Set from the node and parsed under ESqlClause.where in doParseStatement; null when the index
     * has no filter.
     */
    private TExpression filterPredicate;

    public void setFilterPredicate(TExpression filterPredicate) {
        this.filterPredicate = filterPredicate;
    }

    public TExpression getFilterPredicate() {
        return filterPredicate;
    }

    private TObjectName asTypeName;

    public TObjectName getAsTypeName() {
        return asTypeName;
    }

    /**
     * The root node cast to its index node type; it is null until doParseStatement runs.
     */
    public TCreateIndexSqlNode getCreateIndexNode() {
        return createIndexNode;
    }

    public boolean isDeferredRebuildIndex() {
        return deferredRebuildIndex;
    }

    public THiveIndexProperties getIndexProperties() {
        return indexProperties;
    }

    public TObjectName getIndexComment() {
        return indexComment;
    }

    public TObjectName getInTableName() {
        return inTableName;
    }

    public THiveTableFileFormat getTableFileFormat() {
        return tableFileFormat;
    }

    public TObjectName getTableLocation() {
        return tableLocation;
    }

    public THiveTableProperties getTableProperties() {
        return tableProperties;
    }

    public THiveRowFormat getTableRowFormat() {
        return tableRowFormat;
    }

    private boolean deferredRebuildIndex;
    private THiveIndexProperties indexProperties;
    private TObjectName inTableName;
    private THiveRowFormat tableRowFormat;
    private THiveTableFileFormat tableFileFormat;
    private TObjectName tableLocation;
    private THiveTableProperties tableProperties;
    private TObjectName indexComment;

    /**
     * The two flags are independent, both default to false and are both copied from the node, so
     * both may stay false.
     */
    private boolean isClustered = false;

    private boolean isNonClustered = false;
    private TObjectName tableName;

    private TOrderByItemList columnNameList;

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setColumnNameList(TOrderByItemList columnNameList) {
        this.columnNameList = columnNameList;
    }

    public void setClustered(boolean clustered) {
        isClustered = clustered;
    }

    public void setNonClustered(boolean nonClustered) {
        isNonClustered = nonClustered;
    }

    public boolean isClustered() {
        return isClustered;
    }

    public boolean isNonClustered() {
        return isNonClustered;
    }

    public TCreateIndexSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreateindex;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }




    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 with every field unchanged when no root node is set; otherwise it returns 0
        // after copying everything.
        if (rootNode == null) return -1;
        createIndexNode = (TCreateIndexSqlNode)rootNode;
        super.doParseStatement(psql);

        indexName = createIndexNode.getIndexName();
        tableName = createIndexNode.getTableName();
        columnNameList = createIndexNode.getColumnNameList();

        // Without a table name, nothing is added to the table list and no key columns are linked.
        if (tableName != null){
            TTable lcTable = new TTable(tableName);
            lcTable.setPropertyFromObjectName(tableName, ETableEffectType.tetCreateIndexRef);
            addToTables(lcTable);
            if (columnNameList != null){
                for(int i=0;i<columnNameList.size();i++){
                    // Only keys that are bare column names are linked to the table. For keys (a,
                    // UPPER(b)), just a is linked, because UPPER(b) is not a simple object name
                    // expression.
                    if (columnNameList.getOrderByItem(i).getSortKey().getExpressionType() == EExpressionType.simple_object_name_t){
                        lcTable.getLinkedColumns().addObjectName(columnNameList.getOrderByItem(i).getSortKey().getObjectOperand());
                    }
                }
            }
        }

        asTypeName = createIndexNode.getAsTypeName();
        deferredRebuildIndex = createIndexNode.isDeferredRebuildIndex();
        indexProperties = createIndexNode.getIndexProperties();
        inTableName = createIndexNode.getInTableName();
        // inTableName is separate from tableName and, when present, gets the same object type mark
        // that tableName receives below.
        if (inTableName != null){
            inTableName.setObjectType(3);
        }

        tableRowFormat = createIndexNode.getTableRowFormat();
        tableFileFormat = createIndexNode.getTableFileFormat();
        tableLocation = createIndexNode.getTableLocation();
        tableProperties = createIndexNode.getTableProperties();

        indexComment = createIndexNode.getIndexComment();
        if (createIndexNode.getTableName() != null){
            createIndexNode.getTableName().setObjectType(3);
        }


        indexType = createIndexNode.getIndexType();
        isClustered = createIndexNode.isClustered();
        isNonClustered = createIndexNode.isNonClustered();

        filterPredicate = createIndexNode.getFilterPredicate();
        // Only a present predicate is parsed, with this statement as its owner.
        if (filterPredicate != null) filterPredicate.doParse(this, evriro.gsqlparser.ESqlClause.where);

        // Options are scanned in order, so if the same int1 code appears twice the later item
        // wins, and codes other than 1 and 3 are ignored. For code 3, the partition columns are
        // replaced only when list1 is non-null; otherwise any earlier value stays.
        if ( createIndexNode.getOptionList()!= null){
            for(int i=0;i<createIndexNode.getOptionList().size();i++){
                TDummy dummy = createIndexNode.getOptionList().getDummyItem(i);
                switch (dummy.int1){
                    case 1: // include columns
                        includeColumns = (TObjectNameList)dummy.node1;
                        break;
                    case 3: // filegroup or partition scheme
                        filegroupOrPartitionSchemeName = (TObjectName)dummy.node1;
                        if (dummy.list1 != null){
                            partitionSchemeColumns = (TObjectNameList)dummy.list1;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // These five are taken from the node as they are; their expressions are not parsed here.
        keyspaceRef = createIndexNode.getKeyspaceRef();
        indexWith = createIndexNode.getIndexWith();
        indexWhere = createIndexNode.getIndexWhere();

        indexTerms = createIndexNode.getIndexTerms();
        indexPartition = createIndexNode.getIndexPartition();

        return 0;

    }

    public void setFilegroupOrPartitionSchemeName(TObjectName filegroupOrPartitionSchemeName) {
        this.filegroupOrPartitionSchemeName = filegroupOrPartitionSchemeName;
    }

    public void setPartitionSchemeColumns(TObjectNameList partitionSchemeColumns) {
        this.partitionSchemeColumns = partitionSchemeColumns;
    }

    public TObjectName getFilegroupOrPartitionSchemeName() {
        return filegroupOrPartitionSchemeName;
    }

    public TObjectNameList getPartitionSchemeColumns() {
        return partitionSchemeColumns;
    }

    public void setIncludeColumns(TObjectNameList includeColumns) {
        this.includeColumns = includeColumns;
    }

    public TObjectNameList getIncludeColumns() {
        return includeColumns;
    }

    /**
     * These three are filled only from the option list, so each stays at its previous value, null
     * by default, when its option is absent.
     */
    private TObjectNameList includeColumns;
    private TObjectName filegroupOrPartitionSchemeName;
    private TObjectNameList partitionSchemeColumns;

    /**
     * The index name is null until doParseStatement or setIndexName sets it.
     */
    private TObjectName indexName = null;
    private TCreateIndexSqlNode createIndexNode;

    private EIndexType indexType;
    private TKeyspaceRef keyspaceRef;
    private TPTNodeList<TIndexKeyTerm> indexTerms;
    private TExpressionList indexPartition;
    private TExpression indexWhere;
    private TExpression indexWith;

    public void setIndexType(EIndexType indexType) {
        this.indexType = indexType;
    }

    public EIndexType getIndexType() {
        return indexType;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TOrderByItemList getColumnNameList() {
        return columnNameList;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);



        v.postVisit(this);
    }

    public void setAsTypeName(TObjectName asTypeName) {
        this.asTypeName = asTypeName;
    }

    public void setDeferredRebuildIndex(boolean deferredRebuildIndex) {
        this.deferredRebuildIndex = deferredRebuildIndex;
    }

    public void setIndexProperties(THiveIndexProperties indexProperties) {
        this.indexProperties = indexProperties;
    }

    public void setInTableName(TObjectName inTableName) {
        this.inTableName = inTableName;
    }

    public void setTableRowFormat(THiveRowFormat tableRowFormat) {
        this.tableRowFormat = tableRowFormat;
    }

    public void setTableFileFormat(THiveTableFileFormat tableFileFormat) {
        this.tableFileFormat = tableFileFormat;
    }

    public void setTableLocation(TObjectName tableLocation) {
        this.tableLocation = tableLocation;
    }

    public void setTableProperties(THiveTableProperties tableProperties) {
        this.tableProperties = tableProperties;
    }

    public void setIndexComment(TObjectName indexComment) {
        this.indexComment = indexComment;
    }

    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    public void setKeyspaceRef(TKeyspaceRef keyspaceRef) {
        this.keyspaceRef = keyspaceRef;
    }

    public TKeyspaceRef getKeyspaceRef() {
        return keyspaceRef;
    }

    public void setIndexTerms(TPTNodeList<TIndexKeyTerm> indexTerms) {
        this.indexTerms = indexTerms;
    }

    public TPTNodeList<TIndexKeyTerm> getIndexTerms() {
        return indexTerms;
    }

    public void setIndexPartition(TExpressionList indexPartition) {
        this.indexPartition = indexPartition;
    }

    public TExpressionList getIndexPartition() {
        return indexPartition;
    }

    public void setIndexWhere(TExpression indexWhere) {
        this.indexWhere = indexWhere;
    }

    public TExpression getIndexWhere() {
        return indexWhere;
    }

    public void setIndexWith(TExpression indexWith) {
        this.indexWith = indexWith;
    }

    public TExpression getIndexWith() {
        return indexWith;
    }
}
