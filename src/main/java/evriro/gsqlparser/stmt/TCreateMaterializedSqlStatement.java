/*
 * Represents a CREATE MATERIALIZED VIEW statement. doParseStatement copies the view name and the
 * storage, refresh and index options from the parsed node. It then builds and parses a nested
 * select statement for the view's query, with this statement as its parent, and parses the
 * optional column alias clause. acceptChildren walks the query and the alias clause; accept visits
 * only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateMaterializedViewSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.oracle.TMaterializedViewProps;
import evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefresh;
import evriro.gsqlparser.nodes.oracle.TOracleUsingIndex;
import evriro.gsqlparser.nodes.oracle.TPhysicalProperties;

public class TCreateMaterializedSqlStatement extends TCustomSqlStatement {
    /**
     * The query stays null until doParseStatement or setSubquery sets it; viewAliasClause stays
     * null when the view names no columns.
     */
    private TSelectSqlStatement subquery = null;
    private TViewAliasClause viewAliasClause = null;
    private boolean forUpdate = false;
    private TOracleUsingIndex oracleUsingIndex;
    private TOracleCreateMvRefresh mvRefresh;

    public TOracleCreateMvRefresh getMvRefresh() {
        return mvRefresh;
    }

    public TOracleUsingIndex getOracleUsingIndex() {
        return oracleUsingIndex;
    }

    public boolean isForUpdate() {
        return forUpdate;
    }

    public TViewAliasClause getViewAliasClause() {
        return viewAliasClause;
    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    public TCreateMaterializedSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatematerializedview;
    }

    private TObjectName viewName = null;

    private TPhysicalProperties physicalProperties;
    private TMaterializedViewProps materializedViewProps;

    public TObjectName getViewName() {
        return viewName;
    }

    public TPhysicalProperties getPhysicalProperties() {
        return physicalProperties;
    }

    public TMaterializedViewProps getMaterializedViewProps() {
        return materializedViewProps;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 with nothing changed when no root node is set; otherwise it returns 0.
        if (rootNode == null) return -1;
        TCreateMaterializedViewSqlNode createViewSqlNode = (TCreateMaterializedViewSqlNode)rootNode;
        super.doParseStatement(psql);

        viewName = createViewSqlNode.getViewName();
        oracleUsingIndex = createViewSqlNode.getOracleUsingIndex();
        mvRefresh = createViewSqlNode.getMvRefresh();

        physicalProperties = createViewSqlNode.getPhysicalProperties();
        materializedViewProps = createViewSqlNode.getMaterializedViewProps();
        forUpdate = createViewSqlNode.isForUpdate();

        // A new select statement is created on every call. Its rootNode is assigned before its
        // doParseStatement runs, because that method returns -1 without a root. Passing this makes
        // the view statement the parent.
        subquery = new TSelectSqlStatement(dbvendor);
        subquery.rootNode = createViewSqlNode.getSelectSqlNode();
        subquery.doParseStatement(this);

        // The alias clause is kept only when present, after it is parsed under
        // ESqlClause.viewAlias.
        if (createViewSqlNode.getViewAliasClause() != null){
            createViewSqlNode.getViewAliasClause().doParse(this,ESqlClause.viewAlias);
            viewAliasClause = createViewSqlNode.getViewAliasClause();
        }


        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        // subquery must already be set, by doParseStatement or setSubquery, because it is called
        // without a null check, unlike the alias clause below.
        subquery.acceptChildren(v);
        if (viewAliasClause != null) viewAliasClause.acceptChildren(v);

        v.postVisit(this);
    }

    public void setSubquery(TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }

    public void setViewAliasClause(TViewAliasClause viewAliasClause) {
        this.viewAliasClause = viewAliasClause;
    }

    public void setViewName(TObjectName viewName) {
        this.viewName = viewName;
    }
}
