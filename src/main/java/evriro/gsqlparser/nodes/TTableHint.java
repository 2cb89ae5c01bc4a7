package evriro.gsqlparser.nodes;

/**
 * A table hint and the table it is given for. This parser does not produce one.
 */
public class TTableHint extends TParseTreeNode {

    private TTable ownerTable;

    public TTable getOwnerTable() {
        return ownerTable;
    }

    public void setOwnerTable(TTable ownerTable) {
        this.ownerTable = ownerTable;
    }
}
