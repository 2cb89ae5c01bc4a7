package evriro.gsqlparser.nodes;

/**
 * FETCH FIRST | NEXT [n] ROW | ROWS ONLY | WITH TIES; without n one row is fetched.
 */
public class TFetchFirstClause extends TParseTreeNode {

    private TExpression fetchValue;
    private boolean withties = false;

    public boolean isWithties() {
        return withties;
    }

    public void setWithties(boolean withties) {
        this.withties = withties;
    }

    public void init(Object arg1) {
        // arg1 is null when no row count was written, and one row is then fetched.
        fetchValue = (TExpression) arg1;
    }

    public TExpression getFetchValue() {
        return fetchValue;
    }
}
