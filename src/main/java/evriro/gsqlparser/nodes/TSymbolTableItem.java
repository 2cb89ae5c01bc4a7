package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TCustomSqlStatement;

/**
 * An entry of a statement's symbol table: the kind of entry (9 for a routine's parameter), the
 * statement that declares it, and what it declares.
 */
public class TSymbolTableItem {

    private final int type;
    private final TCustomSqlStatement stmt;
    private final Object data;

    /**
     * The item cannot change after it is built, and what data holds depends on pType.
     */
    public TSymbolTableItem(int pType, TCustomSqlStatement pStmt, Object pData) {
        type = pType;
        stmt = pStmt;
        data = pData;
    }

    public int getType() {
        return type;
    }

    public TCustomSqlStatement getStmt() {
        return stmt;
    }

    public Object getData() {
        return data;
    }
}
