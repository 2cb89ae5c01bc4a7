/*
 * Holds what the grammar collected for CREATE MATERIALIZED VIEW in fields set one by one through
 * setters, for the code that builds the statement to read back. It parses and visits nothing
 * itself, and each oracle option object is a separate nullable field, so a view written without
 * one leaves that field null.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.oracle.TMaterializedViewProps;
import evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefresh;
import evriro.gsqlparser.nodes.oracle.TOracleUsingIndex;
import evriro.gsqlparser.nodes.oracle.TPhysicalProperties;

/**
 * CREATE MATERIALIZED VIEW as the parser read it: the name, the column list, the oracle options
 * before AS, and the query.
 */
public class TCreateMaterializedViewSqlNode extends TParseTreeNode {

    private TObjectName viewName;
    private TViewAliasClause viewAliasClause;
    /**
     * The defining query is kept as an unparsed select node; nothing here turns it into a
     * statement, unlike TExpression.doParse, which builds a TSelectSqlStatement from its own
     * subquery node.
     */
    private TSelectSqlNode selectSqlNode;
    /**
     * physicalProperties, materializedViewProps, oracleUsingIndex and mvRefresh are independent of
     * one another, so any subset may be set and a reader must check each for null.
     */
    private TPhysicalProperties physicalProperties;
    private TMaterializedViewProps materializedViewProps;
    private TOracleUsingIndex oracleUsingIndex;
    private TOracleCreateMvRefresh mvRefresh;
    private boolean forUpdate;

    public TObjectName getViewName() {
        return viewName;
    }

    public void setViewName(TObjectName viewName) {
        this.viewName = viewName;
    }

    public TViewAliasClause getViewAliasClause() {
        return viewAliasClause;
    }

    public void setViewAliasClause(TViewAliasClause viewAliasClause) {
        this.viewAliasClause = viewAliasClause;
    }

    public TSelectSqlNode getSelectSqlNode() {
        return selectSqlNode;
    }

    public void setSelectSqlNode(TSelectSqlNode selectSqlNode) {
        this.selectSqlNode = selectSqlNode;
    }

    public TPhysicalProperties getPhysicalProperties() {
        return physicalProperties;
    }

    public void setPhysicalProperties(TPhysicalProperties physicalProperties) {
        this.physicalProperties = physicalProperties;
    }

    public TMaterializedViewProps getMaterializedViewProps() {
        return materializedViewProps;
    }

    public void setMaterializedViewProps(TMaterializedViewProps materializedViewProps) {
        this.materializedViewProps = materializedViewProps;
    }

    public TOracleUsingIndex getOracleUsingIndex() {
        return oracleUsingIndex;
    }

    public void setOracleUsingIndex(TOracleUsingIndex oracleUsingIndex) {
        this.oracleUsingIndex = oracleUsingIndex;
    }

    public TOracleCreateMvRefresh getMvRefresh() {
        return mvRefresh;
    }

    public void setMvRefresh(TOracleCreateMvRefresh mvRefresh) {
        this.mvRefresh = mvRefresh;
    }

    public boolean isForUpdate() {
        return forUpdate;
    }

    public void setForUpdate(boolean forUpdate) {
        this.forUpdate = forUpdate;
    }

}
