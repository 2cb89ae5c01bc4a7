package evriro.gsqlparser.nodes;

/**
 * FETCH FIRST | NEXT [n] ROW | ROWS ONLY; without n one row is fetched.
 */
public class TFetchFirstClause extends TParseTreeNode {

    private TExpression fetchValue;

    public void init(Object arg1) {
        fetchValue = (TExpression) arg1;
    }

    public TExpression getFetchValue() {
        return fetchValue;
    }
}
