/*
 * Holds one query as clause references that are set through setters and read back through getters.
 * A set operation forms a binary tree: setOperator carries the code, and leftNode and rightNode
 * hold the operand queries, each of which may be combined in turn. The class adds no parsing or
 * visiting of its own and checks no consistency between fields. Every clause field starts null and
 * stays null until set, and isCombinedQuery reads only the operator code.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.hana.TTimeTravel;
import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveHintClause;
import evriro.gsqlparser.nodes.hive.THiveSortBy;
import evriro.gsqlparser.nodes.hive.THiveTransformClause;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.teradata.TExpandOnClause;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;

/**
 * A query as the parser read it. A plain query holds its clauses; a set operation holds its
 * operator code (the TSelectSqlStatement setOperator_ values), its two operand queries and the
 * clauses that apply to the whole result.
 */
public class TSelectSqlNode extends TParseTreeNode {

    /**
     * Public, so callers may read or assign it directly without a setter; it is null until
     * assigned.
     */
    public TCTEList cteList;
    /**
     * Private and changed only by setSetOperator, so that setter alone decides whether
     * isCombinedQuery sees this node as combined.
     */
    private int setOperator = TSelectSqlStatement.setOperator_none;
    /**
     * Operand queries of a set operation; each is a full TSelectSqlNode, so A UNION B UNION C can
     * be held as one operation nested inside another.
     */
    private TSelectSqlNode leftNode;
    private TSelectSqlNode rightNode;
    /**
     * Starts at zero and changes only through setParenthesisCount; nothing here checks that it
     * stays non-negative.
     */
    private int parenthesisCount = 0;
    private int parenthissisCountBeforeOrder = 0;
    /**
     * Kept apart from the inherited start and end tokens, so setting it neither moves the node's
     * span nor registers the node on the token.
     */
    private TSourceToken selectToken;
    /**
     * Clause fields from here on hold null when the clause is absent or not yet set, so readers
     * must test for null before use.
     */
    private TResultColumnList resultColumnList;
    private TFromTableList fromTableList;
    private TWhereClause whereCondition;
    private TGroupBy groupByClause;
    private TOrderBy orderbyClause;
    private TTopClause topClause;
    private TSelectDistinct selectDistinct;
    private TIntoClause intoClause;
    private TLimitClause limitClause;
    private TOffsetClause offsetClause;
    private TFetchFirstClause fetchFirstClause;
    private TForUpdate forupdateClause;
    private THierarchical hierarchicalClause;
    private TQualifyClause qualifyClause;
    private TWindowClause windowClause;
    private TValueClause valueClause;
    private THiveDistributeBy distributeBy;
    private THiveSortBy sortBy;
    private THiveClusterBy hiveClusterBy;
    /**
     * A typed node list that setLockingClauses swaps in whole; this class never creates it, so it
     * is null unless a caller supplies one.
     */
    private TPTNodeList<TLockingClause> lockingClauses;
    private THiveHintClause hiveHintClause;
    private THiveTransformClause transformClause;
    private TExpandOnClause expandOnClause;
    private TTeradataWithClause withClause;
    private TSampleClause sampleClause;
    private TIsolationClause isolationClause;
    private TOptionClause optionClause;
    private TComputeClause computeClause;
    private TIntoTableClause intoTableClause;
    private TTimeTravel timeTravel;
    private THintClause hintClause;
    /**
     * A plain Java list, not a parse tree node list, so adding a modifier does not extend any
     * token span; it is null until setSelectModifiers.
     */
    private ArrayList<TSelectModifier> selectModifiers;

    public int getSetOperator() {
        return setOperator;
    }

    /**
     * Accepts any int; nothing ties the code to the TSelectSqlStatement constants or requires the
     * operand nodes to be set first.
     */
    public void setSetOperator(int setOperator) {
        this.setOperator = setOperator;
    }

    public TSelectSqlNode getLeftNode() {
        return leftNode;
    }

    /**
     * Stores the operand only; setOperator and this node's token span are left unchanged, so
     * building a set operation takes a separate call for each part.
     */
    public void setLeftNode(TSelectSqlNode leftNode) {
        this.leftNode = leftNode;
    }

    public TSelectSqlNode getRightNode() {
        return rightNode;
    }

    public void setRightNode(TSelectSqlNode rightNode) {
        this.rightNode = rightNode;
    }

    public int getParenthesisCount() {
        return parenthesisCount;
    }

    public void setParenthesisCount(int parenthesisCount) {
        this.parenthesisCount = parenthesisCount;
    }

    public int getParenthissisCountBeforeOrder() {
        return parenthissisCountBeforeOrder;
    }

    public TSourceToken getSelectToken() {
        return selectToken;
    }

    public void setSelectToken(TSourceToken selectToken) {
        this.selectToken = selectToken;
    }

    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    /**
     * Keeps the reference only; the list's span, built as items were added to it, is not copied
     * into this node's start or end token.
     */
    public void setResultColumnList(TResultColumnList resultColumnList) {
        this.resultColumnList = resultColumnList;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public void setFromTableList(TFromTableList fromTableList) {
        this.fromTableList = fromTableList;
    }

    public TWhereClause getWhereCondition() {
        return whereCondition;
    }

    /**
     * TQualifyClause is a TWhereClause subtype, so it type-checks here too; whatever is passed is
     * stored as the WHERE condition, not in qualifyClause.
     */
    public void setWhereCondition(TWhereClause whereCondition) {
        this.whereCondition = whereCondition;
    }

    public TGroupBy getGroupByClause() {
        return groupByClause;
    }

    public void setGroupByClause(TGroupBy groupByClause) {
        this.groupByClause = groupByClause;
    }

    public TOrderBy getOrderbyClause() {
        return orderbyClause;
    }

    public void setOrderbyClause(TOrderBy orderbyClause) {
        this.orderbyClause = orderbyClause;
    }

    public TTopClause getTopClause() {
        return topClause;
    }

    public void setTopClause(TTopClause topClause) {
        this.topClause = topClause;
    }

    public TSelectDistinct getSelectDistinct() {
        return selectDistinct;
    }

    public void setSelectDistinct(TSelectDistinct selectDistinct) {
        this.selectDistinct = selectDistinct;
    }

    public TIntoClause getIntoClause() {
        return intoClause;
    }

    public void setIntoClause(TIntoClause intoClause) {
        this.intoClause = intoClause;
    }

    public TLimitClause getLimitClause() {
        return limitClause;
    }

    public void setLimitClause(TLimitClause limitClause) {
        this.limitClause = limitClause;
    }

    public TOffsetClause getOffsetClause() {
        return offsetClause;
    }

    public void setOffsetClause(TOffsetClause offsetClause) {
        this.offsetClause = offsetClause;
    }

    public TFetchFirstClause getFetchFirstClause() {
        return fetchFirstClause;
    }

    public void setFetchFirstClause(TFetchFirstClause fetchFirstClause) {
        this.fetchFirstClause = fetchFirstClause;
    }

    public TForUpdate getForupdateClause() {
        return forupdateClause;
    }

    public void setForupdateClause(TForUpdate forupdateClause) {
        this.forupdateClause = forupdateClause;
    }

    public THierarchical getHierarchicalClause() {
        return hierarchicalClause;
    }

    public void setHierarchicalClause(THierarchical hierarchicalClause) {
        this.hierarchicalClause = hierarchicalClause;
    }

    public TQualifyClause getQualifyClause() {
        return qualifyClause;
    }

    public void setQualifyClause(TQualifyClause qualifyClause) {
        this.qualifyClause = qualifyClause;
    }

    public TWindowClause getWindowClause() {
        return windowClause;
    }

    public void setWindowClause(TWindowClause windowClause) {
        this.windowClause = windowClause;
    }

    public TValueClause getValueClause() {
        return valueClause;
    }

    public void setValueClause(TValueClause valueClause) {
        this.valueClause = valueClause;
    }

    public THiveDistributeBy getDistributeBy() {
        return distributeBy;
    }

    public void setDistributeBy(THiveDistributeBy distributeBy) {
        this.distributeBy = distributeBy;
    }

    public THiveSortBy getSortBy() {
        return sortBy;
    }

    public void setSortBy(THiveSortBy sortBy) {
        this.sortBy = sortBy;
    }

    public THiveClusterBy getHiveClusterBy() {
        return hiveClusterBy;
    }

    public void setHiveClusterBy(THiveClusterBy hiveClusterBy) {
        this.hiveClusterBy = hiveClusterBy;
    }

    public TPTNodeList<TLockingClause> getLockingClauses() {
        return lockingClauses;
    }

    public void setLockingClauses(TPTNodeList<TLockingClause> lockingClauses) {
        this.lockingClauses = lockingClauses;
    }

    public THiveHintClause getHiveHintClause() {
        return hiveHintClause;
    }

    public THiveTransformClause getTransformClause() {
        return transformClause;
    }

    public TExpandOnClause getExpandOnClause() {
        return expandOnClause;
    }

    public TTeradataWithClause getWithClause() {
        return withClause;
    }

    public TSampleClause getSampleClause() {
        return sampleClause;
    }

    public void setSampleClause(TSampleClause sampleClause) {
        this.sampleClause = sampleClause;
    }

    public TIsolationClause getIsolationClause() {
        return isolationClause;
    }

    public void setIsolationClause(TIsolationClause isolationClause) {
        this.isolationClause = isolationClause;
    }

    public TOptionClause getOptionClause() {
        return optionClause;
    }

    public void setOptionClause(TOptionClause optionClause) {
        this.optionClause = optionClause;
    }

    public TComputeClause getComputeClause() {
        return computeClause;
    }

    public TIntoTableClause getIntoTableClause() {
        return intoTableClause;
    }

    public TTimeTravel getTimeTravel() {
        return timeTravel;
    }

    public THintClause getHintClause() {
        return hintClause;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's additions change this node; it is
     * null until setSelectModifiers runs.
     */
    public ArrayList<TSelectModifier> getSelectModifiers() {
        return selectModifiers;
    }

    public void setSelectModifiers(ArrayList<TSelectModifier> selectModifiers) {
        this.selectModifiers = selectModifiers;
    }

    /**
     * Reads the operator code alone, not leftNode or rightNode, so a positive code given to
     * setSetOperator is what marks the node as a set operation.
     */
    public boolean isCombinedQuery() {
        return setOperator > 0;
    }
}
