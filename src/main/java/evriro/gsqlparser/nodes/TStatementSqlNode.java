package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A statement inside a routine's body; parsing it parses the statement as a child of psql.
 */
public class TStatementSqlNode extends TParseTreeNode {

    private TCustomSqlStatement stmt;

    /**
     * arg1 must be a TCustomSqlStatement, or the cast throws.
     */
    public void init(Object arg1) {
        stmt = (TCustomSqlStatement) arg1;
    }

    public TCustomSqlStatement getStmt() {
        return stmt;
    }

    /**
     * init must come first, because stmt is null until then.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        stmt.doParseStatement(psql);
    }
}
