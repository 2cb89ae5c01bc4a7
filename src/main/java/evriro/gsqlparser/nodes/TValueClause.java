/*
 * Keeps the rows of a VALUES clause in order, one expression list each, read back by index.
 */
package evriro.gsqlparser.nodes;

/**
 * VALUES (…), (…): one expression list a row.
 */
public class TValueClause extends TParseTreeNodeList<TExpressionList> {

    public void addRow(TExpressionList row) {
        addElement(row);
    }

    public TExpressionList getRow(int position) {
        return elementAt(position);
    }
}
