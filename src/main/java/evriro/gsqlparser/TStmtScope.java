/*
 * Scope tied to one SQL statement and named after its statement type. It reports whether the
 * statement is a routine (one of five create function or procedure types) and whether variables
 * may be declared in it, which holds for routines, labelled blocks and sstmssqlblock statements.
 */
package evriro.gsqlparser;

public class TStmtScope extends TScope{
	TCustomSqlStatement stmt = null;


	public TCustomSqlStatement getStmt() {
		return stmt;
	}

	public TStmtScope(TCustomSqlStatement astNode){
		name = astNode.sqlstatementtype.toString();
		this.astNode = astNode;
		this.stmt = astNode;
	}

	public TStmtScope(TScope enclosingScope,TCustomSqlStatement astNode){
		this(astNode);
		this.enclosingScope = enclosingScope;
	}


public	boolean isValidToDeclareVariable() {
		boolean ret = false;
		if ( isRoutine() ) {
			return true;
		}

		switch (stmt.sqlstatementtype) {
			case sst_block_with_label://label scope
			case sstmssqlblock:
				ret = true;
				break;
			default:
				break;
		}

		return ret;
	}

	public boolean isRoutine() {
		boolean ret = false;
		switch (stmt.sqlstatementtype) {
			case sstmssqlcreatefunction:
			case sstmssqlcreateprocedure:
			case sstpostgresqlCreateFunction:
			case sstcreateprocedure:
			case sstcreatefunction:
				ret = true;
				break;
			default:
				break;
		}
		return ret;
	}

}
