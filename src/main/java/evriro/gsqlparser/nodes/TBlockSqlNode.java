package evriro.gsqlparser.nodes;

/**
 * [label:] BEGIN statements END [label].
 */
public class TBlockSqlNode extends TParseTreeNode {

    private TObjectName labelName;
    private TStatementListSqlNode stmts;

    public void init(Object arg1) {
        stmts = (TStatementListSqlNode) arg1;
    }

    public TObjectName getLabelName() {
        return labelName;
    }

    public void setLabelName(TObjectName labelName) {
        this.labelName = labelName;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }
}
