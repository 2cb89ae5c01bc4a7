/*
 * Holds the three parts of a CASE expression, which init takes in the order input, WHEN list,
 * ELSE, and handles them in that same order both when parsing against a statement and when a
 * visitor walks the tree.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * CASE [input] WHEN … THEN … [ELSE …] END; a simple CASE has an input expression, a searched one
 * has none.
 */
public class TCaseExpression extends TParseTreeNode {

    private TExpression inputExpr;
    private TWhenClauseItemList whenClauseItemList;
    private TExpression elseExpr;

    public void init(Object arg1, Object arg2, Object arg3) {
        inputExpr = (TExpression) arg1;
        whenClauseItemList = (TWhenClauseItemList) arg2;
        elseExpr = (TExpression) arg3;
    }

    public TExpression getInputExpr() {
        return inputExpr;
    }

    public TWhenClauseItemList getWhenClauseItemList() {
        return whenClauseItemList;
    }

    public TExpression getElseExpr() {
        return elseExpr;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (inputExpr != null) inputExpr.doParse(psql, plocation);
        // The input and ELSE parts are null-checked but the WHEN list is not, so init must have
        // received one before doParse or acceptChildren runs.
        whenClauseItemList.doParse(psql, plocation);
        if (elseExpr != null) elseExpr.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (inputExpr != null) inputExpr.acceptChildren(v);
        whenClauseItemList.acceptChildren(v);
        if (elseExpr != null) elseExpr.acceptChildren(v);
        v.postVisit(this);
    }
}
