/*
 * Builds the model for a Teradata CREATE PROCEDURE from its parse node. It records the procedure
 * name and parameters, then pushes each parameter onto the top statement's symbol table so the
 * body statements can resolve them while they are parsed. The parsed body statements are then
 * collected into the body list. Afterwards the same number of entries is popped and the stack
 * frame is removed. The pushes must come before the body parse and the pops after it, or names
 * would resolve in the wrong scope.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStackFrame;
import evriro.gsqlparser.nodes.TCreateProcedureSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;

public class TTeradataCreateProcedure extends TStoredProcedureSqlStatement{
    public TTeradataCreateProcedure(EDbVendor dbvendor){
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatacreateprocedure;
    }

    public TObjectName getProcedureName() {
        return procedureName;
    }

    private TObjectName procedureName = null;

    public int doParseStatement(TCustomSqlStatement psql) {
        // Both checks return -1 before the base class parses anything, so a missing or wrong-type
        // node leaves the statement unfilled.
        if (rootNode == null) {
            return -1;
        }

        if (!(rootNode instanceof TCreateProcedureSqlNode )) {
            return -1;
        }

        TCreateProcedureSqlNode createProcedureNode = (TCreateProcedureSqlNode )rootNode;

        super.doParseStatement(psql);
        // This frame, tied to the statement scope, must be popped at the end so the shared frame
        // stack stays balanced.
        TStackFrame lcFrame = new TStackFrame(stmtScope);
        lcFrame.pushStack(getFrameStack());

        procedureName = createProcedureNode.getProcedureName();

        setParameterDeclarations(createProcedureNode.getParameters());

        if (this.getParameterDeclarations() != null) {
            for (int i = 0; i < this.getParameterDeclarations().size(); i++) {
                    // 9: parameter scope
                    getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, this.getParameterDeclarations().getParameterDeclarationItem(i)));
            }
        }


        if (createProcedureNode.getStmts() != null)
        {
            // The body must be parsed before its statements are gathered, because getStmt on each
            // node is read right after that parse.
            createProcedureNode.getStmts().doParse(this, ESqlClause.unknown);
            for (int i=0;i<createProcedureNode.getStmts().size();i++)
            {
                this.getBodyStatements().add(createProcedureNode.getStmts().getStatementSqlNode(i).getStmt());
            }
        }


        // It pops once per parameter pushed above, so three parameters give three pushes and three
        // pops, leaving the symbol table as it was.
        if (this.getParameterDeclarations() != null) {
            for (int i = 0; i < this.getParameterDeclarations().size(); i++) {
                getTopStatement().getSymbolTable().pop();
            }
        }
        lcFrame.popStack(getFrameStack());

        return 0;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Unlike accept, this visits the parameter declarations and then the body statements between
     * the pre-visit and post-visit of this statement.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        if (this.getParameterDeclarations() != null) {
            this.getParameterDeclarations().acceptChildren(v);				
        }

        if (this.getBodyStatements().size() > 0) {
            this.getBodyStatements().acceptChildren(v);
        }

        v.postVisit(this);
    }

    public void setProcedureName(TObjectName procedureName) {
        this.procedureName = procedureName;
    }
}
