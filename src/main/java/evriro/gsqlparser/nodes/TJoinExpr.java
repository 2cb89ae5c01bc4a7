package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EJoinType;

/**
 * left JOIN right [ON condition | USING (columns)] as the parser read it. A join in parentheses
 * has the type nested and keeps its own type in original_jontype.
 */
public class TJoinExpr extends TParseTreeNode {

    private EJoinType jointype;
    public EJoinType original_jontype;
    private TFromTable leftOperand;
    private TFromTable rightOperand;
    /**
     * These public fields have no accessors in this class, and both stay null until assigned.
     */
    public TExpression onCondition;
    public TObjectNameList usingColumns;
    private TAliasClause aliasClause;
    private int nestedParen = 0;

    public void init(Object arg1, Object arg2, Object arg3) {
        jointype = (EJoinType) arg1;
        // Kept apart from jointype, so the type written in the SQL survives when setJointype later
        // marks the join as nested.
        original_jontype = jointype;
        leftOperand = (TFromTable) arg2;
        rightOperand = (TFromTable) arg3;
    }

    public EJoinType getJointype() {
        return jointype;
    }

    public void setJointype(EJoinType jointype) {
        this.jointype = jointype;
    }

    public TFromTable getLeftOperand() {
        return leftOperand;
    }

    public TFromTable getRightOperand() {
        return rightOperand;
    }

    public TAliasClause getAliasClause() {
        return aliasClause;
    }

    public void setAliasClause(TAliasClause aliasClause) {
        this.aliasClause = aliasClause;
    }

    public int getNestedParen() {
        return nestedParen;
    }

    public void setNestedParen(int nestedParen) {
        this.nestedParen = nestedParen;
    }
}
