/*
 * Holds the parts read inside OVER ( … ): a partition clause and an ORDER BY, plus hive's SORT BY,
 * CLUSTER BY and DISTRIBUTE BY. Each part is stored by its own setter and stays null until that
 * setter runs, so a reader must check for null on each part.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveSortBy;

/**
 * The partitioning and ordering inside OVER ( … ) as read, before a window definition takes them.
 */
public class TWindowPartitioningSpec extends TParseTreeNode {

    private TPartitionClause partitionClause;
    private TOrderBy orderBy;
    /**
     * The three hive parts are lists. THiveSortBy is an order-by item list, so each item keeps its
     * direction; the other two are plain expression lists.
     */
    private THiveSortBy sortBy;
    private THiveClusterBy clusterBy;
    private THiveDistributeBy distributeBy;

    public TPartitionClause getPartitionClause() {
        return partitionClause;
    }

    public void setPartitionClause(TPartitionClause partitionClause) {
        this.partitionClause = partitionClause;
    }

    public TOrderBy getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(TOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public THiveSortBy getSortBy() {
        return sortBy;
    }

    public void setSortBy(THiveSortBy sortBy) {
        this.sortBy = sortBy;
    }

    public THiveClusterBy getClusterBy() {
        return clusterBy;
    }

    public void setClusterBy(THiveClusterBy clusterBy) {
        this.clusterBy = clusterBy;
    }

    public THiveDistributeBy getDistributeBy() {
        return distributeBy;
    }

    public void setDistributeBy(THiveDistributeBy distributeBy) {
        this.distributeBy = distributeBy;
    }
}
