/*
 * Turns a parsed Teradata ABORT statement into the statement model. It copies the abort message,
 * turns each FROM entry into an entry of the inherited joins list, and attaches and parses the
 * optional WHERE clause. Both visitor methods report only this statement and do not descend into
 * its tables or condition.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.teradata.TAbortSqlNode;

public class TTeradataAbort extends TCustomSqlStatement {
    private TFromTableList fromTableList;
    private TWhereClause whereClause;
    private String abortMessage;

    public TTeradataAbort(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradataabort;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a parse node there is nothing to analyze, so it returns -1 before any base-class
        // parsing runs.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TAbortSqlNode abortSqlNode = (TAbortSqlNode)rootNode;
        abortMessage = abortSqlNode.getAbortMessage();

        if (abortSqlNode.getFromTableList() != null)
        {
            TFromTable lcFromTable = null;
            TJoin lcJoin = null;
            for (int i=0;i<abortSqlNode.getFromTableList().size();i++)
            {
                lcFromTable = abortSqlNode.getFromTableList().getFromTable(i);
                TTable lcTable = null;
                // A plain table is wrapped in a new TJoin whose token span equals the table's, so
                // every FROM entry lands in joins in the same form.
                if (lcFromTable.getFromtableType() != ETableSource.join)
                {
                    lcJoin = new TJoin();
                    lcTable = analyzeFromTable(lcFromTable, true);
                    // Tables named here are only read by the abort condition, so they are marked
                    // with the select effect.
                    lcTable.setEffectType(ETableEffectType.tetSelect);
                    lcJoin.setTable(lcTable);
                    lcJoin.setStartToken(lcJoin.getTable().getStartToken());
                    lcJoin.setEndToken(lcJoin.getTable().getEndToken());
                    lcJoin.setGsqlparser(this.getGsqlparser());
                }
                else
                {
                    // A join source goes through analyzeJoin and is then parsed in the join clause
                    // context.
                    lcJoin = analyzeJoin(lcFromTable.getJoinExpr(), null, true);
                    lcJoin.doParse(this, ESqlClause.join);
                }
                joins.addJoin(lcJoin);
            }
        }
        whereClause = abortSqlNode.getWhereClause();
        // The clause is kept in the field and also handed to the base class; it is parsed only
        // when present.
        setWhereClause(whereClause);
        if (whereClause != null) {
            whereClause.doParse(this, ESqlClause.unknown);
        }
        return 0;
    }
}
