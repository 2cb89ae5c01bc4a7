/*
 * Models the target of SELECT ... INTO. init accepts one of three forms: an expression list, a
 * filename token, or a list of variable names, each of which gets marked as a variable. doParse
 * classifies each plain name in the expression list. For the SQL Server, Greenplum, PostgreSQL,
 * Sybase and ODBC vendors, a name is a variable if it starts with @ or is found in the symbol
 * frame stack; otherwise it becomes a new select-into table registered on the statement. For all
 * other vendors, every plain name is a variable.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSymbolTableManager;
import evriro.gsqlparser.TSymbolVariable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

public class TIntoClause extends TParseTreeNode {

    public void setBulkCollect(boolean bulkCollect) {
        this.bulkCollect = bulkCollect;
    }

    public boolean isBulkCollect() {
        return bulkCollect;
    }

    private boolean bulkCollect = false;

    private TSourceToken filename;

    private TExpressionList exprList = null;
    private TObjectName intoName = null; // default is null

    private TObjectNameList variableList = null;

    public TObjectNameList getVariableList() {
        return variableList;
    }

    public void setIntoName(TObjectName intoName) {
        this.intoName = intoName;
    }

    public TObjectName getIntoName() {
        // Falls back to the object operand of the first expression when no into name was set, for
        // example "t" in SELECT ... INTO t.
        return ((intoName != null) ? intoName : exprList.getExpression(0).getObjectOperand());
    }

    public TExpressionList getExprList() {
        return exprList;
    }

    public TSourceToken getFilename() {
        return filename;
    }

    public void init(Object value) {
        if (value instanceof TExpressionList) {
            this.exprList = (TExpressionList) value;
        } else if (value instanceof TSourceToken) {
            filename = (TSourceToken) value;
        } else if (value instanceof TObjectNameList) {
            this.variableList = (TObjectNameList) value;
            // Every name in the list is tagged as a variable before the first one is taken as the
            // into name.
            for (int i = 0; i < variableList.size(); i++) {
                variableList.getObjectName(i).setDbObjectType(EDbObjectType.variable);
            }
            intoName = variableList.getObjectName(0);
        }
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (exprList != null) {
            for (int i = 0; i < exprList.size(); i++) {
                TExpression expr = exprList.getExpression(i);
                if (expr.getExpressionType() == EExpressionType.simple_object_name_t) {
                    TObjectName dbObject = expr.getObjectOperand();
                    // Only these vendors can create a table through SELECT INTO, so only they get
                    // the variable-or-table decision.
                    if ((psql.dbvendor == EDbVendor.dbvmssql)
                            || (psql.dbvendor == EDbVendor.dbvgreenplum)
                            || (psql.dbvendor == EDbVendor.dbvpostgresql)
                            || (psql.dbvendor == EDbVendor.dbvsybase)
                            || (psql.dbvendor == EDbVendor.dbvodbc)) {
                        // for mssql, var is start with @
                        if (dbObject.toString().startsWith("@")) {
                            // Only the numeric object type is set here; the symbol-table branch
                            // below sets the db object type instead.
                            dbObject.setObjectType(10); // variable
                        } else {
                            {
                                // The lookup uses the name's text against the statement's frame
                                // stack, so a name declared earlier in an enclosing block counts
                                // as a variable.
                                TSymbolVariable symbolVariable =
                                        TSymbolTableManager.searchSymbolVariable(psql.getFrameStack(),
                                                dbObject.toString());
                                if (symbolVariable != null) {
                                    dbObject.setDbObjectType(EDbObjectType.variable);
                                } else {
                                    // not a known variable: SELECT INTO creates a table
                                    TTable table = new TTable();

                                    dbObject.setObjectType(3); // table
                                    table.setTableName(dbObject);
                                    table.setTableType(ETableSource.objectname);
                                    table.setEffectType(ETableEffectType.tetSelectInto);

                                    // The new table is added to the statement's table list. For a
                                    // SELECT, its columns come from the result columns, so SELECT
                                    // a, b INTO t gives t the column list a, b.
                                    psql.addToTables(table);
                                    if (psql instanceof TSelectSqlStatement) {
                                        table.setColumnListInTempTable(((TSelectSqlStatement) psql).getResultColumnList());
                                    }
                                }
                            }

                        }
                    } else {
                        // Both type fields are set, so callers checking either one see a variable.
                        dbObject.setObjectType(10); // variable
                        dbObject.setDbObjectType(EDbObjectType.variable);
                    }
                } else {
                    // Any expression that is not a plain name is analysed normally in the
                    // selectInto location.
                    expr.doParse(psql, ESqlClause.selectInto);
                }
            }
        }
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Only this node is visited; the INTO expressions and variables are not walked.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setExprList(TExpressionList exprList) {
        this.exprList = exprList;
    }
}
