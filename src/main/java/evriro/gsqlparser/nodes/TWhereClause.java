/*
 * Wraps the condition of a WHERE clause. It parses the condition unless the clause is flagged as
 * CURRENT OF, and passes a visitor through to that condition.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TWhereClause extends TParseTreeNode {

    private boolean curerntOf = false;

    public void setCurerntOf(boolean curerntOf) {
        this.curerntOf = curerntOf;
    }

    public boolean isCurerntOf() {
        return curerntOf;
    }

    public void TWhereClause(){

    }

    private TExpression condition = null;

    public TExpression getCondition() {
        return condition;
    }

    @Override
    public void init(Object expression) {
        condition = (TExpression)expression;
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // When the CURRENT OF flag is set, the condition is not parsed at all.
        if (!isCurerntOf()){
            condition.doParse(psql,plocation);
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Assumes a condition is set; a clause built without init or setCondition gives a null
        // here.
        condition.acceptChildren(v);
        v.postVisit(this);
    }

}
