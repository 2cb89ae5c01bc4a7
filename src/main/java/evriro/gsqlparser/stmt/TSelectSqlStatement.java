/*
 * Builds a SELECT statement from a TSelectSqlNode parse-tree node and keeps each of its clauses in
 * a field. doParseStatement reads the node in one of three ways. A set-operation query is split
 * into left and right TSelectSqlStatement branches that are parsed recursively. A VALUES form
 * keeps only its value clause. Any other query has its clauses parsed against this statement in a
 * fixed order. acceptChildren walks the same clauses for a visitor, addOrderBy and
 * doAddWhereClause splice new clause text into the existing token list, and
 * searchColumnInResultSet links a column reference to the result column that supplies it.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESetOperatorType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TComputeClause;
import evriro.gsqlparser.nodes.TFetchFirstClause;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.THierarchical;
import evriro.gsqlparser.nodes.THintClause;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TIntoTableClause;
import evriro.gsqlparser.nodes.TIsolationClause;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinItem;
import evriro.gsqlparser.nodes.TJoinItemList;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TLockingClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOffsetClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TQualifyClause;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TSampleClause;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectModifier;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTeradataWithClause;
import evriro.gsqlparser.nodes.TValueClause;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.TWindowClause;
import evriro.gsqlparser.nodes.hana.TTimeTravel;
import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveHintClause;
import evriro.gsqlparser.nodes.hive.THiveSortBy;
import evriro.gsqlparser.nodes.hive.THiveTransformClause;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.teradata.TExpandOnClause;

import java.util.ArrayList;

/**
 * Holds one SELECT, which is either a single query block or a set-operation node whose two
 * operands are leftStmt and rightStmt; isCombinedQuery tells which form a parsed instance has.
 */
public class TSelectSqlStatement extends TCustomSqlStatement {

    /**
     * Copied as a list reference from the parse node in doParseStatement, and only on the
     * simple-query path, since the combined and VALUES paths return before reaching that step.
     */
    private ArrayList<TSelectModifier> selectModifiers;
    /**
     * timeTravel and hintClause are copied from the node at the end of both the combined and the
     * simple parse paths; the VALUES path returns earlier and leaves them as they were.
     */
    private TTimeTravel timeTravel;
    private THintClause hintClause;

    public void setSelectModifiers(ArrayList<TSelectModifier> selectModifiers) {
        this.selectModifiers = selectModifiers;
    }

    public ArrayList<TSelectModifier> getSelectModifiers() {
        return selectModifiers;
    }

    public void setTimeTravel(TTimeTravel timeTravel) {
        this.timeTravel = timeTravel;
    }

    public void setHintClause(THintClause hintClause) {
        this.hintClause = hintClause;
    }

    public TTimeTravel getTimeTravel() {
        return timeTravel;
    }

    public THintClause getHintClause() {
        return hintClause;
    }

    /**
     * Both parenthesis counts are copied from the parse node before the set-operator split, so
     * combined and simple statements carry them alike.
     */
    private int parenthesisCount = 0;
    private int parenthesisCountBeforeOrder = 0;

    /**
     * doParseStatement never touches queryOfCTE; it changes only through setQueryOfCTE.
     */
    private boolean  queryOfCTE;
    /**
     * fetchFirstClause, offsetClause and optionClause are filled only at the end of the
     * simple-query path, where a null from the node overwrites any earlier setter value.
     */
    private TFetchFirstClause fetchFirstClause;
    private TOffsetClause offsetClause;
    private TOptionClause optionClause;

    public void setFetchFirstClause(TFetchFirstClause fetchFirstClause) {
        this.fetchFirstClause = fetchFirstClause;
    }

    /**
     * The setters only assign fields; a later doParseStatement call can overwrite many of them
     * from the parse node.
     */
    public void setParenthesisCount(int parenthesisCount) {
        this.parenthesisCount = parenthesisCount;
    }

    public void setParenthesisCountBeforeOrder(int parenthesisCountBeforeOrder) {
        this.parenthesisCountBeforeOrder = parenthesisCountBeforeOrder;
    }

    public void setAll(boolean all) {
        this.all = all;
    }


    public void setSetOperatorType(ESetOperatorType setOperatorType) {
        this.setOperatorType = setOperatorType;
    }

    public void setWindowClause(TWindowClause windowClause) {
        this.windowClause = windowClause;
    }

    public void setLockingClauses(TPTNodeList<TLockingClause> lockingClauses) {
        this.lockingClauses = lockingClauses;
    }

    public void setSelectDistinct(TSelectDistinct selectDistinct) {
        this.selectDistinct = selectDistinct;
    }

    public void setExpandOnClause(TExpandOnClause expandOnClause) {
        this.expandOnClause = expandOnClause;
    }

    public void setSetOperator(int setOperator) {
        this.setOperator = setOperator;
    }

    public void setLeftStmt(TSelectSqlStatement leftStmt) {
        this.leftStmt = leftStmt;
    }

    public void setRightStmt(TSelectSqlStatement rightStmt) {
        this.rightStmt = rightStmt;
    }

    public void setValueClause(TValueClause valueClause) {
        this.valueClause = valueClause;
    }

    public void setOracleHint(String oracleHint) {
        this.oracleHint = oracleHint;
    }

    public void setHiveHintClause(THiveHintClause hiveHintClause) {
        this.hiveHintClause = hiveHintClause;
    }

    public void setTransformClause(THiveTransformClause transformClause) {
        this.transformClause = transformClause;
    }

    public void setDistributeBy(THiveDistributeBy distributeBy) {
        this.distributeBy = distributeBy;
    }

    public void setIntoClause(TIntoClause intoClause) {
        this.intoClause = intoClause;
    }

    public void setOrderbyClause(TOrderBy orderbyClause) {
        this.orderbyClause = orderbyClause;
    }

    public void setQualifyClause(TQualifyClause qualifyClause) {
        this.qualifyClause = qualifyClause;
    }

    public void setSampleClause(TSampleClause sampleClause) {
        this.sampleClause = sampleClause;
    }

    public void setTeradataWithClause(TTeradataWithClause teradataWithClause) {
        this.teradataWithClause = teradataWithClause;
    }

    public void setForUpdateClause(TForUpdate forUpdateClause) {
        this.forUpdateClause = forUpdateClause;
    }

    public void setComputeClause(TComputeClause computeClause) {
        this.computeClause = computeClause;
    }

    public void setGroupByClause(TGroupBy groupByClause) {
        this.groupByClause = groupByClause;
    }

    public void setHierarchicalClause(THierarchical hierarchicalClause) {
        this.hierarchicalClause = hierarchicalClause;
    }

    public void setLimitClause(TLimitClause limitClause) {
        this.limitClause = limitClause;
    }

    public void setOffsetClause(TOffsetClause offsetClause) {
        this.offsetClause = offsetClause;
    }

    public void setOptionClause(TOptionClause optionClause) {
        this.optionClause = optionClause;
    }

    public void setIsolationClause(TIsolationClause isolationClause) {
        this.isolationClause = isolationClause;
    }

    public void setHiveClusterBy(THiveClusterBy hiveClusterBy) {
        this.hiveClusterBy = hiveClusterBy;
    }

    public void setSortBy(THiveSortBy sortBy) {
        this.sortBy = sortBy;
    }

    public void setIntoTableClause(TIntoTableClause intoTableClause) {
        this.intoTableClause = intoTableClause;
    }

    public int getParenthesisCountBeforeOrder() {
        return parenthesisCountBeforeOrder;
    }

    public int getParenthesisCount() {
        return parenthesisCount;
    }

    public void setQueryOfCTE(boolean queryOfCTE) {
        this.queryOfCTE = queryOfCTE;
    }

    public boolean isQueryOfCTE() {
        return queryOfCTE;
    }

    public TOffsetClause getOffsetClause() {
        return offsetClause;
    }

    public TFetchFirstClause getFetchFirstClause() {
        return fetchFirstClause;
    }

    public TOptionClause getOptionClause() {
        return optionClause;
    }

    /**
     * Starts as ESqlClause.unknown and changes only through setLocation.
     */
    private ESqlClause location = ESqlClause.unknown;
    private TIsolationClause isolationClause;

    private THiveClusterBy hiveClusterBy;
    private THiveSortBy sortBy;
    private TIntoTableClause intoTableClause;

    public void setLocation(ESqlClause location) {
        this.location = location;
    }

    public ESqlClause getLocation() {
        return location;
    }

    public TIsolationClause getIsolationClause() {
        return isolationClause;
    }

    public THiveClusterBy getHiveClusterBy() {
        return hiveClusterBy;
    }

    public THiveSortBy getSortBy() {
        return sortBy;
    }

    public TIntoTableClause getIntoTableClause() {
        return intoTableClause;
    }


    public void setSelectToken(TSourceToken selectToken) {
        this.selectToken = selectToken;
    }

    public TSourceToken getSelectToken() {
        return selectToken;
    }

    /**
     * Taken from the parse node right after the base parse; the Oracle and MySQL hint scan starts
     * from this token's position, so it must be set before that scan runs.
     */
    private TSourceToken selectToken = null;

    /**
     * Integer codes the parse node reports for the operator joining two query blocks;
     * doParseStatement maps each one to an ESetOperatorType plus the all or setOpDistinct flag,
     * and any code above zero marks a combined query.
     */
    public static final int setOperator_none = 0;
    public static final int setOperator_union = 1;
    public static final int setOperator_unionall = 2;
    public static final int setOperator_intersect = 3;
    public static final int setOperator_intersectall = 4;
    public static final int setOperator_minus = 5;
    public static final int setOperator_minusall = 6;
    public static final int setOperator_except = 7;
    public static final int setOperator_exceptall = 8;
    public static final int setOperator_uniondistinct = 9;
    public static final int setOperator_intersectdistinct = 10;
    public static final int setOperator_exceptdistinct = 11;

    public boolean isAll() {
        return all;
    }

    /**
     * True for the ALL variants of union, intersect, minus and except, and false for code 0 and
     * the plain variants.
     */
    private boolean all = false;

    public boolean isSetOpDistinct() {
        return setOpDistinct;
    }

    /**
     * Set to true only by the three distinct codes, 9, 10 and 11.
     */
    private boolean setOpDistinct = false;

    private ESetOperatorType setOperatorType = ESetOperatorType.none;

    private TWindowClause windowClause;

    private TPTNodeList<TLockingClause> lockingClauses;

    public ESetOperatorType getSetOperatorType() {
        return setOperatorType;
    }

    public TWindowClause getWindowClause() {
        return windowClause;
    }

    public TPTNodeList<TLockingClause> getLockingClauses() {
        return lockingClauses;
    }

    public TSelectDistinct getSelectDistinct() {
        return selectDistinct;
    }

    /*
    * select keyword:
    *   [top 1] distinct [on_clause] /all
    */
    private TSelectDistinct selectDistinct = null;

    public TIntoClause getIntoClause() {
        return intoClause;
    }

    private TIntoClause intoClause = null;

    private TOrderBy orderbyClause;

    public TOrderBy getOrderbyClause() {
        return orderbyClause;
    }

    /**
     * Fixes the statement type to sstselect; the vendor goes to the base class and is reused for
     * each branch statement created while parsing a combined query.
     */
    public TSelectSqlStatement( EDbVendor dbvendor ){
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstselect;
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

    public TQualifyClause getQualifyClause() {
        return qualifyClause;
    }

    private TQualifyClause qualifyClause = null;
    private TSampleClause sampleClause = null;
    private TTeradataWithClause teradataWithClause = null;
    private TForUpdate forUpdateClause;

    public TTeradataWithClause getTeradataWithClause() {
        return teradataWithClause;
    }

   public TSampleClause getSampleClause() {
        return sampleClause;
    }

    public TForUpdate getForUpdateClause() {
        return forUpdateClause;
    }

    public TComputeClause getComputeClause() {
        return computeClause;
    }

    private TComputeClause computeClause = null;

    public TGroupBy getGroupByClause() {
        return groupByClause;
    }

    private TGroupBy groupByClause = null;

    public THierarchical getHierarchicalClause() {
        return hierarchicalClause;
    }

    private THierarchical hierarchicalClause = null;

    public TLimitClause getLimitClause() {
        return limitClause;
    }

    private TLimitClause limitClause = null;
    private TExpandOnClause expandOnClause;

    public TExpandOnClause getExpandOnClause() {
        return expandOnClause;
    }

    public int getSetOperator() {
        return setOperator;
    }

    /**
     * Starts at setOperator_none (0), so a statement that has not been parsed reports
     * isCombinedQuery as false.
     */
    private int setOperator = setOperator_none;
    /**
     * leftStmt and rightStmt are created only on the combined path of doParseStatement; for a
     * simple query they stay null unless set through their setters.
     */
    private TSelectSqlStatement leftStmt;
    private TSelectSqlStatement rightStmt;

    public TSelectSqlStatement getLeftStmt() {
        return leftStmt;
    }

    public TSelectSqlStatement getRightStmt() {
        return rightStmt;
    }

    private TValueClause valueClause = null;
    /**
     * oracleHint gathers the hint comments found after the select keyword; hint is copied from it
     * once the scan ends and is not set for any other vendor.
     */
    private String oracleHint;
    private String hint;
    private THiveHintClause hiveHintClause;
    private THiveTransformClause transformClause;
    private THiveDistributeBy distributeBy;

    public String getHint() {
        return hint;
    }

    public String getOracleHint() {
        return oracleHint;
    }

    public THiveHintClause getHiveHintClause() {
        return hiveHintClause;
    }

    public THiveTransformClause getTransformClause() {
        return transformClause;
    }

    public THiveDistributeBy getDistributeBy() {
        return distributeBy;
    }

    public TValueClause getValueClause() {
        return valueClause;
    }

    public void setChildOfCombinedQuery(boolean childOfCombinedQuery) {
        this.childOfCombinedQuery = childOfCombinedQuery;
    }

    public boolean isChildOfCombinedQuery() {
        return childOfCombinedQuery;
    }

    /**
     * Set to true on each branch that doParseStatement builds, and read there to choose which
     * parent that branch's own sub-branches are parsed under.
     */
    private boolean childOfCombinedQuery = false;

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root parse node there is nothing to read, so the method returns -1; every
        // other outcome returns 0.
        if (rootNode == null) return -1;

        TSelectSqlNode selectNode = (TSelectSqlNode) rootNode;
        // When no tokens are attached yet, the statement's start and end tokens are taken from the
        // parse node before the base-class parse runs.
        if (sourcetokenlist.size() == 0) {
            setStartToken(selectNode.getStartToken());
            setEndToken(selectNode.getEndToken());
        }

        super.doParseStatement(psql);
        selectToken = selectNode.getSelectToken();

        parenthesisCount = selectNode.getParenthesisCount();
        parenthesisCountBeforeOrder = selectNode.getParenthissisCountBeforeOrder();

        // Example: code 2 (setOperator_unionall) gives union with all true, and code 9 gives union
        // with setOpDistinct true while leaving all as it was. Codes outside 0 to 11 hit the
        // default case and keep the previous type.
        setOperator = selectNode.getSetOperator();
        switch (setOperator) {
            case setOperator_none:
                setOperatorType = ESetOperatorType.none;
                this.all = false;
                break;
            case setOperator_union:
                setOperatorType = ESetOperatorType.union;
                this.all = false;
                break;
            case setOperator_unionall:
                setOperatorType = ESetOperatorType.union;
                this.all = true;
                break;
            case setOperator_intersect:
                setOperatorType = ESetOperatorType.intersect;
                this.all = false;
                break;
            case setOperator_intersectall:
                setOperatorType = ESetOperatorType.intersect;
                this.all = true;
                break;
            case setOperator_minus:
                setOperatorType = ESetOperatorType.minus;
                this.all = false;
                break;
            case setOperator_minusall:
                setOperatorType = ESetOperatorType.minus;
                this.all = true;
                break;
            case setOperator_except:
                setOperatorType = ESetOperatorType.except;
                this.all = false;
                break;
            case setOperator_exceptall:
                setOperatorType = ESetOperatorType.except;
                this.all = true;
                break;
            case setOperator_uniondistinct:
                setOperatorType = ESetOperatorType.union;
                this.setOpDistinct = true;
                break;
            case setOperator_intersectdistinct:
                setOperatorType = ESetOperatorType.intersect;
                this.setOpDistinct = true;
                break;
            case setOperator_exceptdistinct:
                setOperatorType = ESetOperatorType.except;
                this.setOpDistinct = true;
                break;
            default:
                break;
        }

        // In a combined query this statement only contains others: its CTEs, both operands and the
        // trailing clauses are parsed, then the method returns before any simple-query clause
        // handling.
        if (selectNode.isCombinedQuery()) {

            // Branches are parsed with the outermost combined statement as their parent. A
            // top-level statement has childOfCombinedQuery false and passes itself, while a branch
            // that is itself combined passes on the psql it received. Example: in (A UNION B)
            // UNION C, A and B are parsed under the top statement, not under the inner one.
            TCustomSqlStatement lcParentSql = psql;
            if ((lcParentSql == null) || (childOfCombinedQuery == false)) {
                lcParentSql = this;
            }

            // The CTEs are parsed one at a time under this statement before either branch is
            // built.
            if (selectNode.cteList != null) {
                setCteList(selectNode.cteList);
                for (int i = 0; i < getCteList().size(); i++) {
                    getCteList().getCTE(i).doParse(this, ESqlClause.cte);
                }
            }

            // Each operand gets a fresh statement that receives its root node directly and is
            // flagged as a child before its parse, because the flag is read during that parse's
            // own combined handling.
            leftStmt = new TSelectSqlStatement(dbvendor);
            leftStmt.rootNode = selectNode.getLeftNode();
            leftStmt.setChildOfCombinedQuery(true);
            leftStmt.doParseStatement(lcParentSql);

            rightStmt = new TSelectSqlStatement(dbvendor);
            rightStmt.rootNode = selectNode.getRightNode();
            rightStmt.setChildOfCombinedQuery(true);
            rightStmt.doParseStatement(lcParentSql);

            // Clauses that follow the last operand are parsed against this combined statement
            // rather than against either branch.
            if (selectNode.getOrderbyClause() != null) {
                selectNode.getOrderbyClause().doParse(this, ESqlClause.orderby);
                orderbyClause = selectNode.getOrderbyClause();
            }
            limitClause = selectNode.getLimitClause();

            if (selectNode.getForupdateClause() != null) {
                selectNode.getForupdateClause().doParse(this, ESqlClause.forUpdate);
                forUpdateClause = selectNode.getForupdateClause();
            }

            if (selectNode.getComputeClause() != null) {
                selectNode.getComputeClause().doParse(this, ESqlClause.compute);
                computeClause = selectNode.getComputeClause();
            }

            if (selectNode.getIntoClause() != null) {
                intoClause = selectNode.getIntoClause();
                intoClause.doParse(this, ESqlClause.selectInto);
            }

            this.timeTravel = selectNode.getTimeTravel();
            this.hintClause = selectNode.getHintClause();
            return 0;
        }

        // A VALUES form stores and parses only the value clause and returns at once; no FROM,
        // select list or later clause is processed.
        if (selectNode.getValueClause() != null) {
            valueClause = selectNode.getValueClause();
            valueClause.doParse(this, ESqlClause.selectValue);
            return 0;
        }

        // The transform clause is parsed before the CTE list and the FROM items.
        if (selectNode.getTransformClause() != null) {
            transformClause = selectNode.getTransformClause();
            transformClause.doParse(this, ESqlClause.transformClause);
        }

        // Unlike the combined path, the whole CTE list is parsed in a single call.
        if (selectNode.cteList != null) {
            setCteList(selectNode.cteList);
            getCteList().doParse(this, ESqlClause.cte);
        }

        // For Oracle and MySQL only, the tokens right after the select keyword are walked while
        // they are comments; the loop ends at the first solid token that is not a comment, or when
        // no next token exists.
        if ((dbvendor == EDbVendor.dbvoracle) || (dbvendor == EDbVendor.dbvmysql)) {
            TSourceToken lcnextst = selectToken.container.nextsolidtoken(selectToken.posinlist, 1, true);
            while ((lcnextst != null) && (
                    (lcnextst.tokentype == ETokenType.ttsimplecomment) ||
                            (lcnextst.tokentype == ETokenType.ttbracketedcomment)
            )) {

                // collect optimizer hint comments that follow the select keyword
                if ((lcnextst.tokentype == ETokenType.ttbracketedcomment) && (lcnextst.toString().startsWith("/*+"))) {
                    lcnextst.setDbObjType(70);
                    if (oracleHint == null) {
                        oracleHint = lcnextst.toString();
                    } else {
                        oracleHint = oracleHint + " " + lcnextst.toString();
                    }
                }

                // Simple comments count as hints only when they begin with --+; other comments are
                // skipped and do not stop the walk.
                if ((lcnextst.tokentype == ETokenType.ttsimplecomment) && (lcnextst.toString().startsWith("--+"))) {
                    lcnextst.setDbObjType(70);
                    if (oracleHint == null) {
                        oracleHint = lcnextst.toString();
                    } else {
                        oracleHint = oracleHint + " " + lcnextst.toString();
                    }
                }

                lcnextst = lcnextst.container.nextsolidtoken(lcnextst, 1, true);
            }
            // hint mirrors oracleHint, so it stays null when no hint comment follows the select
            // keyword.
            this.hint = oracleHint;
        }

        if (selectNode.getHiveHintClause() != null) {
            hiveHintClause = selectNode.getHiveHintClause();
        }

        // The top clause is parsed and then stored through the base-class setter.
        if (selectNode.getTopClause() != null) {
            selectNode.getTopClause().doParse(this, ESqlClause.top);
            setTopClause(selectNode.getTopClause());
        }

        if (selectNode.getSelectDistinct() != null) {
            selectDistinct = selectNode.getSelectDistinct();
        }

        // Assigned even when the node returns null, which clears any list set earlier through
        // setSelectModifiers.
        this.selectModifiers = selectNode.getSelectModifiers();

        TFromTable lcFromTable = null;
        TTable lcTable = null;
        TJoin lcJoin = null;
        // Each FROM item becomes one TJoin appended to joins in source order, so the two lists
        // match in length and position.
        if (selectNode.getFromTableList() != null) {
            for (int i = 0; i < selectNode.getFromTableList().size(); i++) {
                lcFromTable = selectNode.getFromTableList().getFromTable(i);

                // A plain table source is wrapped in a TJoin that has no join items, whose token
                // range equals the table's, and whose table is marked tetSelect.
                if (lcFromTable.getFromtableType() != ETableSource.join) {
                    lcJoin = new TJoin();
                    lcTable = analyzeFromTable(lcFromTable, true);
                    lcTable.setEffectType(ETableEffectType.tetSelect);
                    lcJoin.setTable(lcTable);
                    lcJoin.setStartToken(lcJoin.getTable().getStartToken());
                    lcJoin.setEndToken(lcJoin.getTable().getEndToken());
                    lcJoin.setGsqlparser(this.getGsqlparser());
                } else {
                    // A join expression is analyzed into a TJoin and then parsed under
                    // ESqlClause.join.
                    lcJoin = analyzeJoin(lcFromTable.getJoinExpr(), null, true);
                    lcJoin.doParse(this, ESqlClause.join);
                }
                // Both kinds go into joins, the join list this class inherits from its base class.
                joins.addJoin(lcJoin);
            }
        }

        // The FROM items are already in joins before the distinct clause, the select list and
        // every later clause are parsed.
        if (selectDistinct != null) selectDistinct.doParse(this, ESqlClause.selectList);
        if (selectNode.getResultColumnList() != null) {
            selectNode.getResultColumnList().doParse(this, ESqlClause.selectList);
            // The select list is parsed first and then stored as this statement's result column
            // list.
            setResultColumnList(selectNode.getResultColumnList());
        }

        // The INTO clause is handled after the select list, in the same way as on the combined
        // path.
        if (selectNode.getIntoClause() != null) {
            intoClause = selectNode.getIntoClause();
            intoClause.doParse(this, ESqlClause.selectInto);
        }


        // Each remaining clause is parsed against this statement only when the node has it, then
        // stored in its field, in this order: where, hierarchical, group by, qualify, sample,
        // expand on, Teradata with, order by, locking, sort by, window, limit, for update,
        // compute.
        if (selectNode.getWhereCondition() != null) {
            selectNode.getWhereCondition().doParse(this, ESqlClause.where);
            setWhereClause(selectNode.getWhereCondition());
        }

        if (selectNode.getHierarchicalClause() != null) {
            selectNode.getHierarchicalClause().doParse(this, ESqlClause.hierarchical);
            hierarchicalClause = selectNode.getHierarchicalClause();
        }

        if (selectNode.getGroupByClause() != null) {
            selectNode.getGroupByClause().doParse(this, ESqlClause.groupby);
            groupByClause = selectNode.getGroupByClause();
        }

        if (selectNode.getQualifyClause() != null) {
            selectNode.getQualifyClause().doParse(this, ESqlClause.qualify);
            qualifyClause = selectNode.getQualifyClause();
        }

        if (selectNode.getSampleClause() != null) {
            selectNode.getSampleClause().doParse(this, ESqlClause.sample);
            sampleClause = selectNode.getSampleClause();
        }

        if (selectNode.getExpandOnClause() != null) {
            selectNode.getExpandOnClause().doParse(this, ESqlClause.expandOn);
            expandOnClause = selectNode.getExpandOnClause();
        }

        if (selectNode.getWithClause() != null) {
            selectNode.getWithClause().doParse(this, ESqlClause.teradataWith);
            teradataWithClause = selectNode.getWithClause();
        }

        if (selectNode.getOrderbyClause() != null) {
            selectNode.getOrderbyClause().doParse(this, ESqlClause.orderby);
            orderbyClause = selectNode.getOrderbyClause();
        }

        if (selectNode.getLockingClauses() != null) {
            selectNode.getLockingClauses().doParse(this, ESqlClause.lockingClause);
            lockingClauses = selectNode.getLockingClauses();
        }

        // sortBy, windowClause and limitClause are assigned from the node even when it returns
        // null, which clears any value set earlier through a setter.
        this.sortBy = selectNode.getSortBy();
        if (this.sortBy != null) {
            this.sortBy.doParse(this, ESqlClause.sortby);
        }

        windowClause = selectNode.getWindowClause();
        if (windowClause != null) {
            windowClause.doParse(this, ESqlClause.windowClause);
        }

        limitClause = selectNode.getLimitClause();
        if (limitClause != null) {
            limitClause.doParse(this, ESqlClause.limit);
        }

        if (selectNode.getForupdateClause() != null) {
            selectNode.getForupdateClause().doParse(this, ESqlClause.forUpdate);
            forUpdateClause = selectNode.getForupdateClause();
        }

        if (selectNode.getComputeClause() != null) {
            selectNode.getComputeClause().doParse(this, ESqlClause.compute);
            computeClause = selectNode.getComputeClause();
        }

        // These clauses are copied without a doParse call, except distributeBy; for all except
        // distributeBy, a null from the node overwrites any earlier value.
        this.intoTableClause = selectNode.getIntoTableClause();

        if (selectNode.getDistributeBy() != null) {
            this.distributeBy = selectNode.getDistributeBy();
            this.distributeBy.doParse(this, ESqlClause.distributeBy);
        }
        this.hiveClusterBy = selectNode.getHiveClusterBy();
        this.isolationClause = selectNode.getIsolationClause();
        this.optionClause = selectNode.getOptionClause();

        this.offsetClause = selectNode.getOffsetClause();
        this.fetchFirstClause = selectNode.getFetchFirstClause();

        this.timeTravel = selectNode.getTimeTravel();
        this.hintClause = selectNode.getHintClause();
        return 0;
    }

    /**
     * Any code from 1 to 11 counts. The code normally comes from the parse node, so a statement
     * whose branches are set only through setLeftStmt and setRightStmt is not combined unless
     * setSetOperator is also called.
     */
    public boolean isCombinedQuery() {
        return setOperator > 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Accept the visitor.
     */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // For a combined query the visitor sees this statement wrapped around its CTEs, then the
        // full child walk of leftStmt and of rightStmt, each with its own preVisit and postVisit,
        // and then the trailing clauses.
        if (isCombinedQuery()) {
            v.preVisit(this);
            if (getCteList() != null) {
                getCteList().acceptChildren(v);
            }
            leftStmt.acceptChildren(v);
            rightStmt.acceptChildren(v);

            if (getOrderbyClause() != null) {
                getOrderbyClause().acceptChildren(v);
            }
            if (getLimitClause() != null) {
                getLimitClause().acceptChildren(v);
            }
            if (getForUpdateClause() != null) {
                getForUpdateClause().acceptChildren(v);
            }
            if (getComputeClause() != null) {
                getComputeClause().acceptChildren(v);
            }

            v.postVisit(this);
            return;
        }


        // A simple query is walked in this order: CTEs, top, select list, into, joins, where,
        // hierarchical, group by, qualify, order by, limit, for update, compute.
        v.preVisit(this);
        if (getCteList() != null) {
            getCteList().acceptChildren(v);
        }

        if (getTopClause() != null) {
            getTopClause().acceptChildren(v);
        }

        getResultColumnList().acceptChildren(v);

        if (intoClause != null) {
            intoClause.acceptChildren(v);
        }
        joins.acceptChildren(v);

        if (getWhereClause() != null) {
            getWhereClause().acceptChildren(v);
        }

        if (getHierarchicalClause() != null) {
            getHierarchicalClause().acceptChildren(v);
        }
        if (getGroupByClause() != null) {
            getGroupByClause().acceptChildren(v);
        }
        if (getQualifyClause() != null) {
            getQualifyClause().acceptChildren(v);
        }
        if (getOrderbyClause() != null) {
            getOrderbyClause().acceptChildren(v);
        }
        if (getLimitClause() != null) {
            getLimitClause().acceptChildren(v);
        }
        if (getForUpdateClause() != null) {
            getForUpdateClause().acceptChildren(v);
        }
        if (getComputeClause() != null) {
            getComputeClause().acceptChildren(v);
        }

        v.postVisit(this);

    }

    /**
     * Appends an item to an existing ORDER BY. Otherwise it builds a new clause from " order by "
     * plus orderByStr and splices its tokens right after the end token of the group by clause, or
     * else the where clause, or else joins.
     */
    public TOrderBy addOrderBy(String orderByStr) {
        if (getOrderbyClause() != null) {
            getOrderbyClause().addOrderByItem(orderByStr);
        } else {
            TOrderBy orderBy = new TOrderBy();
            orderBy.setGsqlparser(getGsqlparser());
            orderBy.setString(" order by " + orderByStr);
            orderbyClause = orderBy;

            TSourceToken last_token = null;

            if (getGroupByClause() != null) {
                last_token = getGroupByClause().getEndToken();
            } else if (getWhereClause() != null) {
                last_token = getWhereClause().getEndToken();
            } else {
                last_token = joins.getEndToken();
            }

            orderbyClause.addAllMyTokensToTokenList(last_token.container, last_token.posinlist + 1);

            // Each TSelectSqlStatement that ended at the anchor token is stretched to end at the
            // new clause, so its range covers it; other nodes ending there keep their end token.
            for(int i=0;i<last_token.getNodesEndWithThisToken().size();i++){
                TParseTreeNode node = last_token.getNodesEndWithThisToken().getElement(i);
                if (node instanceof TSelectSqlStatement){
                    node.setEndToken(orderbyClause.getEndToken());
                }
            }
        }

        // Both cases return the clause now held in orderbyClause.
        return getOrderbyClause();
    }

    /**
     * Same as addWhereClause, so the condition is joined with AND.
     */
    public TWhereClause addCondition(String condition) {
        return addWhereClause(condition);
    }


    /**
     * Same as addWhereClauseOR, so the condition is joined with OR.
     */
    public TWhereClause addConditionOR(String condition) {
        return addWhereClauseOR(condition);
    }


    @Override
    public TWhereClause addWhereClause(String condition) {
        return doAddWhereClause(condition, true);
    }

    public TWhereClause addWhereClauseOR(String condition) {
        return doAddWhereClause(condition, false);
    }


    /**
     * When a where clause exists, isAnd picks addANDCondition or addORCondition on its condition.
     * Otherwise a new clause is built from " where " plus condition, and isAnd has no effect.
     */
    protected TWhereClause doAddWhereClause(String condition, boolean isAnd) {
        if (getWhereClause() != null) {
            if (isAnd) {
                getWhereClause().getCondition().addANDCondition(condition);
            } else {
                getWhereClause().getCondition().addORCondition(condition);
            }
        } else {
            TWhereClause whereClause = new TWhereClause();
            whereClause.setGsqlparser(getGsqlparser());
            whereClause.setString(" where " + condition);
            setWhereClause(whereClause);

            TSourceToken last_token = null;

            // The anchor is the end token of the last join item of the last FROM entry, or joins'
            // end token when that entry has no join items; joins must hold at least one entry
            // here.
            TJoin lastjoin = joins.getJoin(joins.size() - 1);

            if (lastjoin.getJoinItems().size() > 0) {
                TJoinItem lastitem = lastjoin.getJoinItems().getJoinItem(lastjoin.getJoinItems().size() - 1);
                last_token = lastitem.getEndToken();
            } else {
                last_token = joins.getEndToken();
            }

            // The new tokens are inserted right after the anchor token in the anchor's own token
            // list.
            whereClause.addAllMyTokensToTokenList(last_token.container, last_token.posinlist + 1);

            // join nodes keep their end token; every other node ending here now ends with the where clause
            for(int i=0;i<last_token.getNodesEndWithThisToken().size();i++){
                TParseTreeNode node = last_token.getNodesEndWithThisToken().getElement(i);
                if (node instanceof TJoinList){

                } else if (node instanceof TJoin){

                } else if (node instanceof TJoinItemList){

                } else if (node instanceof TJoinItem){

                } else{
                    node.setEndToken(whereClause.getEndToken());
                }
            }

        }

        return getWhereClause();
    }

    /**
     * Decides whether pColumn comes from this query's output and links it to the supplying result
     * column through setSourceColumn and getTargetColumns; pMustIn lets the method treat the
     * column as present when nothing matches it explicitly.
     */
    public boolean searchColumnInResultSet(TObjectName pColumn, boolean pMustIn) {

        boolean lcResult = false;
        int candidateTableCnt = 0;
        int numOfColumnStar = 0;
        TResultColumn columnStar = null;

        if (isCombinedQuery()) {
            // Both branches are searched before the results are ORed, so each branch records its
            // own links even when the left one has already matched.
            boolean lcResult1 = leftStmt.searchColumnInResultSet(pColumn, pMustIn);
            boolean lcResult2 = rightStmt.searchColumnInResultSet(pColumn, pMustIn);
            return (lcResult1 || lcResult2);
        }

        // A query with no result column list can supply no column.
        if (getResultColumnList() == null) return false;
        // check result column list when column name ends with *
        if (pColumn.toString().endsWith("*")) {
            // A star reference is linked to the whole result column list and always succeeds.
            pColumn.setColumnsLinkedToStar(getResultColumnList());
            return true;
        }

        // check result column first for not star column
        for (int i = 0; i < getResultColumnList().size(); i++) {
            // The first pass counts star columns, keeps the last one seen and tests named columns,
            // stopping at the first match. Example: for select a, t.*, b and column b, the count
            // reaches 1 and b is linked. The count is complete only when nothing matches, which is
            // the only case that reads it later.
            TResultColumn lcField = getResultColumnList().getResultColumn(i);
            if (lcField.toString().endsWith("*")) {
                numOfColumnStar++;
                columnStar = lcField;
            } else {
                lcResult = lcField.isMatchedWithResultColumn(pColumn);
                if (lcResult) {
                    pColumn.setSourceColumn(lcField);
                    lcField.getTargetColumns().addObjectName(pColumn);
                    break;
                }
            }
        }

        if (lcResult) return true;
        // check in the tables
        for (int i = 0; i < getResultColumnList().size(); i++) {
            // Second pass: a star column's table prefix is the part before its final dot, so t.*
            // gives t and s.t.* gives t, and a bare * keeps the empty prefix. Every table is
            // searched with that prefix and false, and the first hit links the column to that
            // star.
            TResultColumn lcField = getResultColumnList().getResultColumn(i);
            if (lcField.toString().endsWith("*")) {
                String prefixTableName = "";
                if (lcField.toString().endsWith(".*")) {
                    String[] parts = lcField.toString().split("[.]");
                    prefixTableName = parts[parts.length - 2];
                }
                for (int j = 0; j < tables.size(); j++) {
                    lcResult = tables.getTable(j).searchColumn(this, prefixTableName, pColumn, false);
                    if (lcResult) {
                        pColumn.setSourceColumn(lcField);
                        lcField.getTargetColumns().addObjectName(pColumn);
                        break;
                    }
                }
                if (lcResult) break;
            }
        }
        if (lcResult) return true;
        // With pMustIn, a column that no pass found is still placed somewhere rather than
        // rejected.
        if (pMustIn) {
            // With exactly one table the result is always true. The first star column, if there is
            // one, gets the column after a search of that table with true; with no star column
            // nothing is linked.
            if ((tables.size() == 1) ) {
                lcResult = true;
                for (int i = 0; i < getResultColumnList().size(); i++) {
                    TResultColumn lcField = getResultColumnList().getResultColumn(i);
                    if (lcField.toString().endsWith("*")) {
                        String prefixTableName = "";
                        if (lcField.toString().endsWith(".*")) {
                            String[] parts = lcField.toString().split("[.]");
                            prefixTableName = parts[parts.length - 2];
                        }

                        tables.getTable(0).searchColumn(this, prefixTableName, pColumn, true);
                        pColumn.setSourceColumn(lcField);
                        lcField.getTargetColumns().addObjectName(pColumn);
                        return lcResult;
                    }
                }
                return lcResult;
            } else {
                // With several tables and exactly one star column, that star takes the column. A
                // qualified star searches only the table whose name matches its prefix and sets
                // the result to true, while a bare star searches every table.
                if (numOfColumnStar == 1) {
                    pColumn.setSourceColumn(columnStar);
                    columnStar.getTargetColumns().addObjectName(pColumn);
                    if (columnStar.toString().endsWith(".*")) {
                        lcResult =  true;
                        String[] parts = columnStar.toString().split("[.]");
                        String prefixTableName = parts[parts.length - 2];
                        for (int i = 0; i < tables.size(); i++) {
                            if (tables.getTable(i).checkTableByName(prefixTableName)) {

                                tables.getTable(i).searchColumn(this, prefixTableName, pColumn, true);
                                pColumn.setSourceColumn(columnStar);
                                columnStar.getTargetColumns().addObjectName(pColumn);

                                break;
                            }
                        }
                    } else {
                        lcResult = false;
                        // The search runs on every table and lcResult keeps only the last table's
                        // outcome; the link to columnStar is set again on each pass.
                        for (int i = 0; i < tables.size(); i++) {
                            lcResult = tables.getTable(i).searchColumn(this, "", pColumn, false);
                            pColumn.setSourceColumn(columnStar);
                            columnStar.getTargetColumns().addObjectName(pColumn);
                        }
                    }
                    // When the star search found nothing, linkToFirstTable with 0 decides the
                    // result, as it does when there is no star column or more than one.
                    if (!lcResult) {
                        lcResult = linkToFirstTable(pColumn, 0);
                    }
                } else {
                    lcResult = linkToFirstTable(pColumn, 0);
                }
            }
        }
        // Without pMustIn, a column that no pass matched returns false.
        return lcResult;
    }

}
