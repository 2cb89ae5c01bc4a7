package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * LATERAL VIEW [OUTER] function (args) alias [AS columns] after a table; the arguments name the
 * table's columns, the alias and its columns are the view's own.
 */
public class THiveLateralView extends TParseTreeNode {

    private TFunctionCall functionCall;

    /**
     * arg1 must be the function call, because doParse and acceptChildren use it without a null
     * check.
     */
    public void init(Object arg1) {
        functionCall = (TFunctionCall) arg1;
    }

    /**
     * Only the call is parsed, in the caller's clause, so its arguments resolve against that
     * statement's tables.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        functionCall.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        functionCall.acceptChildren(v);
        v.postVisit(this);
    }
}
