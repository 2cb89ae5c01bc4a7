package evriro.gsqlparser.nodes;

/**
 * WINDOW name AS (spec), …: the named windows of a query.
 */
public class TWindowClause extends TParseTreeNodeList<TWindowDef> {

    /**
     * Definitions keep the order in which they were added, and nothing here checks for repeated
     * window names.
     */
    public void addWindowDef(TWindowDef windowDef) {
        addElement(windowDef);
    }

    public TWindowDef getWindowDef(int position) {
        return elementAt(position);
    }
}
