/*
 * Describes a window specification: an optional name and reference name, PARTITION BY and ORDER
 * BY, a frame, KEEP DENSE_RANK and WITHIN GROUP parts, and Hive DISTRIBUTE, CLUSTER and SORT BY
 * parts. setBySpec copies the partitioning parts from a parsed spec in one step. doParse descends
 * only into the keep, within-group, partition and order-by parts. The name, reference name, frame
 * and Hive parts are stored but are not parsed here.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveSortBy;

public class TWindowDef extends TParseTreeNode{

    private TObjectName name;
    private TObjectName referenceName;
    private TOrderBy orderBy;
    private TPartitionClause partitionClause;
    private TWindowFrame windowFrame;
    private TKeepDenseRankClause keepDenseRankClause = null;
    /**
     * Starts as true; a caller clears it through the setter.
     */
    private boolean includingOverClause = true;

    private TWithinGroup withinGroup;
    private THiveDistributeBy distributeBy;
    private THiveClusterBy clusterBy;
    private THiveSortBy sortBy;

    public void setWithinGroup(TWithinGroup withinGroup) {
        // A null argument is ignored, so an earlier WITHIN GROUP clause is not cleared by it.
        if (withinGroup == null) return;
        this.withinGroup = withinGroup;
    }

    public TWithinGroup getWithinGroup() {
        return withinGroup;
    }

    public void setIncludingOverClause(boolean includingOverClause) {
        this.includingOverClause = includingOverClause;
    }

    public boolean isIncludingOverClause() {
        return includingOverClause;
    }

    public void setKeepDenseRankClause(TKeepDenseRankClause keepDenseRankClause) {
        this.keepDenseRankClause = keepDenseRankClause;
    }

    public TKeepDenseRankClause getKeepDenseRankClause() {
        return keepDenseRankClause;
    }

    public void init(Object objectName){
        name = (TObjectName)objectName;
    }

    /**
     * A null spec changes nothing. A non-null spec overwrites all five parts, including with
     * nulls. For example, a spec that has only an order-by clears any partition clause set before.
     */
    public void setBySpec(TWindowPartitioningSpec partitioningSpec){

        if (partitioningSpec == null) return;

        this.partitionClause = partitioningSpec.getPartitionClause();
        this.orderBy = partitioningSpec.getOrderBy();

        this.sortBy = partitioningSpec.getSortBy();
        this.clusterBy = partitioningSpec.getClusterBy();
        this.distributeBy = partitioningSpec.getDistributeBy();
    }

    public void setWindowFrame(TWindowFrame windowFrame) {
        this.windowFrame = windowFrame;
    }

    public void setDistributeBy(THiveDistributeBy distributeBy) {
        this.distributeBy = distributeBy;
    }

    public void setClusterBy(THiveClusterBy clusterBy) {
        this.clusterBy = clusterBy;
    }

    public void setSortBy(THiveSortBy sortBy) {
        this.sortBy = sortBy;
    }

    public TWindowFrame getWindowFrame() {
        return windowFrame;
    }

    public THiveDistributeBy getDistributeBy() {
        return distributeBy;
    }

    public THiveClusterBy getClusterBy() {
        return clusterBy;
    }

    public THiveSortBy getSortBy() {
        return sortBy;
    }

    public void setName(TObjectName name) {
        this.name = name;
    }

    public TObjectName getName() {
        return name;
    }

    public TObjectName getReferenceName() {
        return referenceName;
    }

    public TOrderBy getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(TOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setPartitionClause(TPartitionClause partitionClause) {
        this.partitionClause = partitionClause;
    }

    public TPartitionClause getPartitionClause() {
        return partitionClause;
    }

    public void setReferenceName(TObjectName referenceName) {
        this.referenceName = referenceName;
    }

    /**
     * Parses the parts in a fixed order: keep, within group, partition, then order by, all with
     * the caller's statement and clause location; each null part is skipped.
     */
    public void doParse(TCustomSqlStatement psql,ESqlClause plocation){

        if (keepDenseRankClause != null){
            keepDenseRankClause.doParse(psql,plocation);
        }

        if (withinGroup != null){
            withinGroup.doParse(psql,plocation);
        }

        if (partitionClause != null){
            partitionClause.doParse(psql,plocation);
        }

        if (orderBy != null){
            orderBy.doParse(psql,plocation);
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Reports only this node; the window parts are not visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

}
