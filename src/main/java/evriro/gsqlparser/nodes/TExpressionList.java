package evriro.gsqlparser.nodes;

/**
 * Ordered list of expressions, parsed and walked in order.
 */
public class TExpressionList extends TParseTreeNodeList<TExpression> {

    public void addExpression(TExpression expr) {
        addElement(expr);
    }

    /**
     * A position at or past the end gives null instead of throwing.
     */
    public TExpression getExpression(int position) {
        if (position < size()) {
            return elementAt(position);
        } else {
            return null;
        }
    }
}
