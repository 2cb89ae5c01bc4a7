package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * A named thing a scope declares, and the node that declares it.
 */
public class TSymbol {

    protected String name;
    /**
     * The node that declares this symbol, stored beside its name.
     */
    protected TParseTreeNode astNode;

    public String getName() {
        return name;
    }
}
