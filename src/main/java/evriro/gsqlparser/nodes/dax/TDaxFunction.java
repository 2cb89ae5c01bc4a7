package evriro.gsqlparser.nodes.dax;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TTable;

/**
 * A DAX function and the table its unprefixed columns belong to. This parser does not produce
 * one.
 */
public class TDaxFunction extends TParseTreeNode {

    private TTable defaultTable;

    public TTable getDefaultTable() {
        return defaultTable;
    }

    /**
     * This is null until set, and then the function has no table for its unprefixed columns.
     */
    public void setDefaultTable(TTable defaultTable) {
        this.defaultTable = defaultTable;
    }
}
