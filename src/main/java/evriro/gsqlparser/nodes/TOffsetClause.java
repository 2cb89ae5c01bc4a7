/*
 * Holds the row-skip expression of an OFFSET n ROWS clause, set once through init.
 */
package evriro.gsqlparser.nodes;

/**
 * OFFSET n ROWS.
 */
public class TOffsetClause extends TParseTreeNode {

    private TExpression selectOffsetValue;

    public void init(Object arg1) {
        selectOffsetValue = (TExpression) arg1;
    }

    public TExpression getSelectOffsetValue() {
        return selectOffsetValue;
    }
}
