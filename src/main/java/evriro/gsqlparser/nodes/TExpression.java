/*
 * Models one node of an expression tree, where expressionType decides which operand fields matter.
 * doParse walks the tree for a statement, linking column names to tables and building child select
 * statements from subquery nodes, while acceptChildren shows a visitor every part that is set.
 * addANDCondition and addORCondition rewrite the expression in place: they splice new tokens into
 * the shared token list and turn the old content into the left operand, with copyFrom,
 * parenthesize and clearOperands doing the swap.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/**
 * An expression. Which members are set depends on its type: a name, a constant, a function call,
 * a CASE, a subquery, or an operator with its operands (the right one, a list, or a BETWEEN
 * range). NOT before IN, BETWEEN, LIKE and IS NULL is kept as the not token.
 */
public class TExpression extends TParseTreeNode {

    private EExpressionType expressionType;
    private TObjectName objectOperand;
    private TConstant constantOperand;
    private TFunctionCall functionCall;
    private TCaseExpression caseExpression;
    private TExpression leftOperand;
    private TExpression rightOperand;
    private TExpression betweenOperand;
    private TExpression likeEscapeOperand;
    private TExpressionList exprList;
    private TSourceToken operatorToken;
    private TSourceToken notToken;
    private TSourceToken quantifierToken;
    private TTypeName typeName;
    /**
     * subQueryNode is the grammar's select node and subQuery is the statement doParse builds from
     * it; acceptChildren visits only subQuery, so before doParse a visitor reaches no subquery at
     * all.
     */
    private TSelectSqlNode subQueryNode;
    private TSelectSqlStatement subQuery;

    public EExpressionType getExpressionType() {
        return expressionType;
    }

    public void setExpressionType(EExpressionType expressionType) {
        this.expressionType = expressionType;
    }

    public TObjectName getObjectOperand() {
        return objectOperand;
    }

    public void setObjectOperand(TObjectName objectOperand) {
        this.objectOperand = objectOperand;
    }

    public TConstant getConstantOperand() {
        return constantOperand;
    }

    public void setConstantOperand(TConstant constantOperand) {
        this.constantOperand = constantOperand;
    }

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }

    public void setFunctionCall(TFunctionCall functionCall) {
        this.functionCall = functionCall;
    }

    public TCaseExpression getCaseExpression() {
        return caseExpression;
    }

    public void setCaseExpression(TCaseExpression caseExpression) {
        this.caseExpression = caseExpression;
    }

    public TExpression getLeftOperand() {
        return leftOperand;
    }

    public void setLeftOperand(TExpression leftOperand) {
        this.leftOperand = leftOperand;
    }

    public TExpression getRightOperand() {
        return rightOperand;
    }

    public void setRightOperand(TExpression rightOperand) {
        this.rightOperand = rightOperand;
    }

    public TExpression getBetweenOperand() {
        return betweenOperand;
    }

    public void setBetweenOperand(TExpression betweenOperand) {
        this.betweenOperand = betweenOperand;
    }

    public TExpression getLikeEscapeOperand() {
        return likeEscapeOperand;
    }

    public void setLikeEscapeOperand(TExpression likeEscapeOperand) {
        this.likeEscapeOperand = likeEscapeOperand;
    }

    public TExpressionList getExprList() {
        return exprList;
    }

    public void setExprList(TExpressionList exprList) {
        this.exprList = exprList;
    }

    public TSourceToken getOperatorToken() {
        return operatorToken;
    }

    public void setOperatorToken(TSourceToken operatorToken) {
        this.operatorToken = operatorToken;
    }

    public TSourceToken getNotToken() {
        return notToken;
    }

    public void setNotToken(TSourceToken notToken) {
        this.notToken = notToken;
    }

    public TSourceToken getQuantifierToken() {
        return quantifierToken;
    }

    public void setQuantifierToken(TSourceToken quantifierToken) {
        this.quantifierToken = quantifierToken;
    }

    public TTypeName getTypeName() {
        return typeName;
    }

    public void setTypeName(TTypeName typeName) {
        this.typeName = typeName;
    }

    public void setSubQueryNode(TSelectSqlNode subQueryNode) {
        this.subQueryNode = subQueryNode;
    }

    /**
     * The statement a subquery or EXISTS becomes once the expression is parsed; null before.
     */
    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    /**
     * Hands each column name to the statement, to link it to its table, and parses each subquery
     * as a child statement of psql.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // expressionType must be set before doParse, as the switch reads it unchecked; the name,
        // function, CASE and subquery kinds use only their own field, and any operands they hold
        // are not parsed.
        switch (expressionType) {
            case simple_object_name_t:
                psql.linkColumnToTable(objectOperand, plocation);
                psql.linkColumnReferenceToTable(objectOperand, plocation);
                break;
            case function_t:
                functionCall.doParse(psql, plocation);
                break;
            case case_t:
                caseExpression.doParse(psql, plocation);
                break;
            case subquery_t:
            case exists_t:
                // Each call builds a fresh statement for the caller's vendor with the grammar node
                // as root, so a second doParse replaces the earlier subQuery and everything parsed
                // into it.
                subQuery = new TSelectSqlStatement(psql.dbvendor);
                subQuery.rootNode = subQueryNode;
                subQuery.doParseStatement(psql);
                break;
            default:
                // Every other kind parses its parts in a fixed order (left, right, BETWEEN bound,
                // LIKE escape, then the list) and skips the missing ones.
                if (leftOperand != null) leftOperand.doParse(psql, plocation);
                if (rightOperand != null) rightOperand.doParse(psql, plocation);
                if (betweenOperand != null) betweenOperand.doParse(psql, plocation);
                if (likeEscapeOperand != null) likeEscapeOperand.doParse(psql, plocation);
                if (exprList != null) exprList.doParse(psql, plocation);
                break;
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (objectOperand != null) objectOperand.acceptChildren(v);
        if (constantOperand != null) constantOperand.acceptChildren(v);
        if (functionCall != null) functionCall.acceptChildren(v);
        if (caseExpression != null) caseExpression.acceptChildren(v);
        if (leftOperand != null) leftOperand.acceptChildren(v);
        if (rightOperand != null) rightOperand.acceptChildren(v);
        if (betweenOperand != null) betweenOperand.acceptChildren(v);
        if (likeEscapeOperand != null) likeEscapeOperand.acceptChildren(v);
        if (exprList != null) exprList.acceptChildren(v);
        if (subQuery != null) subQuery.acceptChildren(v);
        v.postVisit(this);
    }

    /**
     * addANDCondition and addORCondition differ only in the flag they pass on.
     */
    public void addANDCondition(String pCondition) {
        addCondition(pCondition, true);
    }

    public void addORCondition(String pCondition) {
        addCondition(pCondition, false);
    }

    /**
     * Joins pCondition to this expression with AND or OR, in the token list and in the tree: this
     * node becomes the new logical expression and its old content its left operand. An OR or XOR
     * side of an AND is put in parentheses, so both conditions keep their meaning.
     */
    private void addCondition(String pCondition, boolean isAnd) {
        // The new condition is parsed from text first so its type is known: adding "a=1 or b=2"
        // with AND gives an OR expression, so it is parsed again as "(a=1 or b=2)" and the AND
        // cannot bind to b=2 alone.
        TExpression lcRight = new TExpression();
        lcRight.setGsqlparser(getGsqlparser());
        lcRight.setString(pCondition);
        if (isAnd && isOrOrXor(lcRight.getExpressionType())) {
            lcRight.setString("(" + pCondition + ")");
        }

        TSourceToken lcOldStart = getStartToken(), lcOldEnd = getEndToken();
        TSourceTokenList lcList = lcOldEnd.container;
        // lcLeft takes this node's whole content because this node is then emptied and reused as
        // the parent, so every outside reference to it ends up pointing at the combined condition.
        TExpression lcLeft = new TExpression();
        lcLeft.copyFrom(this);
        // The same rule applies on the left: "x=1 or y=2" joined with AND to z=3 becomes "(x=1 or
        // y=2) and z=3".
        if (isAnd && isOrOrXor(expressionType)) {
            lcLeft = parenthesize(lcLeft);
        }

        // The spaces keep the keyword apart from the neighbouring text; element 1 of this list is
        // what operatorToken takes below.
        TSourceTokenList lcConnector = getGsqlparser().tokenize(isAnd ? " and " : " or ");
        // The connector goes right after lcLeft's end, which is the new closing parenthesis when
        // one was added, and the condition goes after the connector: a left side ending at 9 with
        // a 3-token connector puts the connector at 10 to 12 and the condition from 13.
        int lcPos = lcLeft.getEndToken().posinlist + 1;
        lcList.insert(lcPos, lcConnector);
        lcRight.addAllMyTokensToTokenList(lcList, lcPos + lcConnector.size());

        // the nodes that held the old condition now end after the new one
        TSourceToken lcNewEnd = lcRight.getEndToken();
        moveEnds(lcOldEnd, lcOldStart, lcNewEnd);

        // Only the left and right operands, the operator and the AND or OR type remain; the range
        // runs from lcLeft's start, which is the opening parenthesis when one was added, to the
        // end of the new condition.
        clearOperands();
        expressionType = isAnd ? EExpressionType.logical_and_t : EExpressionType.logical_or_t;
        leftOperand = lcLeft;
        rightOperand = lcRight;
        operatorToken = lcConnector.get(1);
        setStartToken(lcLeft.getStartToken());
        setEndToken(lcNewEnd);
    }

    private static boolean isOrOrXor(EExpressionType pType) {
        return (pType == EExpressionType.logical_or_t) || (pType == EExpressionType.logical_xor_t);
    }

    /**
     * Puts pExpr in parentheses, in the token list and as a new parenthesis expression.
     */
    private TExpression parenthesize(TExpression pExpr) {
        // The closing parenthesis is inserted first, after the end token, so the start token's
        // position, used next for the opening one, has not yet moved.
        TSourceTokenList lcList = pExpr.getStartToken().container;
        TSourceTokenList lcOpen = getGsqlparser().tokenize("("), lcClose = getGsqlparser().tokenize(")");
        lcList.insert(pExpr.getEndToken().posinlist + 1, lcClose);
        lcList.insert(pExpr.getStartToken().posinlist, lcOpen);
        TExpression lcParen = new TExpression();
        lcParen.setGsqlparser(getGsqlparser());
        lcParen.setExpressionType(EExpressionType.parenthesis_t);
        lcParen.setLeftOperand(pExpr);
        lcParen.setStartToken(lcOpen.get(0));
        lcParen.setEndToken(lcClose.get(0));
        return lcParen;
    }

    /**
     * expressionType, leftOperand, rightOperand and operatorToken are left alone because
     * addCondition sets all four right after this call.
     */
    private void clearOperands() {
        objectOperand = null;
        constantOperand = null;
        functionCall = null;
        caseExpression = null;
        betweenOperand = null;
        likeEscapeOperand = null;
        exprList = null;
        notToken = null;
        quantifierToken = null;
        typeName = null;
        subQueryNode = null;
        subQuery = null;
    }

    /**
     * Takes every member and the token range of pOther.
     */
    public void copyFrom(TExpression pOther) {
        // References are copied, not subtrees, so the copy and pOther share operand nodes and
        // tokens.
        expressionType = pOther.expressionType;
        objectOperand = pOther.objectOperand;
        constantOperand = pOther.constantOperand;
        functionCall = pOther.functionCall;
        caseExpression = pOther.caseExpression;
        leftOperand = pOther.leftOperand;
        rightOperand = pOther.rightOperand;
        betweenOperand = pOther.betweenOperand;
        likeEscapeOperand = pOther.likeEscapeOperand;
        exprList = pOther.exprList;
        operatorToken = pOther.operatorToken;
        notToken = pOther.notToken;
        quantifierToken = pOther.quantifierToken;
        typeName = pOther.typeName;
        subQueryNode = pOther.subQueryNode;
        subQuery = pOther.subQuery;
        setGsqlparser(pOther.getGsqlparser());
        setStartToken(pOther.getStartToken());
        setEndToken(pOther.getEndToken());
    }
}
