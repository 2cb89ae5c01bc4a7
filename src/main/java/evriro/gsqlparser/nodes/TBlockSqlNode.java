/*
 * Holds a labelled BEGIN…END block: init stores the statement list and, in its two-argument form,
 * the closing label, while the opening label comes only through setLabelName.
 */
package evriro.gsqlparser.nodes;

/**
 * [label:] BEGIN statements END [label].
 */
public class TBlockSqlNode extends TParseTreeNode {

    /**
     * Stays null unless setLabelName is called.
     */
    private TObjectName labelName;
    private TStatementListSqlNode stmts;
    private TObjectName endlabelName;

    public void init(Object arg1) {
        stmts = (TStatementListSqlNode) arg1;
    }

    public void init(Object arg1, Object arg2) {
        init(arg1);
        // Stored as given; nothing checks it against labelName.
        endlabelName = (TObjectName) arg2;
    }

    public TObjectName getLabelName() {
        return labelName;
    }

    public void setLabelName(TObjectName labelName) {
        this.labelName = labelName;
    }

    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }
}
