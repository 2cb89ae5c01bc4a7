/*
 * Holds the sample's expression list and hands parsing and visiting on to it.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * teradata's SAMPLE clause of a query: its sizes or fractions.
 */
public class TSampleClause extends TParseTreeNode {

    private TExpressionList countFractionDescriptionList;

    /**
     * Must run before doParse or acceptChildren, because both use the list without a null check.
     */
    public void init(Object arg1) {
        countFractionDescriptionList = (TExpressionList) arg1;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        countFractionDescriptionList.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        countFractionDescriptionList.acceptChildren(v);
        v.postVisit(this);
    }
}
