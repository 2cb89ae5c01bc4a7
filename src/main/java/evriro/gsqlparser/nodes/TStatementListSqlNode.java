/*
 * Typed list of statement nodes; each add widens the list's token span through the base list, and
 * doParse parses them in order.
 */
package evriro.gsqlparser.nodes;

/**
 * The statements of a body, in order.
 */
public class TStatementListSqlNode extends TParseTreeNodeList<TStatementSqlNode> {

    public void addStatementSqlNode(TStatementSqlNode statementSqlNode) {
        addElement(statementSqlNode);
    }

    public TStatementSqlNode getStatementSqlNode(int position) {
        return elementAt(position);
    }
}
