package evriro.gsqlparser.nodes;

/**
 * An mssql table hint, such as NOLOCK or INDEX(ix) in WITH ( … ) after a table, and the table it
 * is given for; the names in it are no columns.
 */
public class TTableHint extends TParseTreeNode {

    private TTable ownerTable;

    public TTable getOwnerTable() {
        return ownerTable;
    }

    /**
     * getOwnerTable stays null until this is called, because nothing in the hint sets it.
     */
    public void setOwnerTable(TTable ownerTable) {
        this.ownerTable = ownerTable;
    }
}
