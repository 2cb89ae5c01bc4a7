/*
 * Holds the parts of a teradata ABORT: the message text, and the optional FROM tables and WHERE
 * condition. Each part is stored by its setter and stays null until that setter runs.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * ABORT ['message'] [FROM tables] [WHERE condition] as the parser read it.
 */
public class TAbortSqlNode extends TParseTreeNode {

    /**
     * The message is a plain String rather than a parse tree node, unlike the two clauses beside
     * it.
     */
    private String abortMessage;
    private TFromTableList fromTableList;
    private TWhereClause whereClause;

    public String getAbortMessage() {
        return abortMessage;
    }

    public void setAbortMessage(String abortMessage) {
        this.abortMessage = abortMessage;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public void setFromTableList(TFromTableList fromTableList) {
        this.fromTableList = fromTableList;
    }

    public TWhereClause getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(TWhereClause whereClause) {
        this.whereClause = whereClause;
    }

}
