package evriro.gsqlparser.nodes;

/**
 * A list of TDummy items, such as the options of a CREATE INDEX.
 */
public class TDummyList extends TParseTreeNodeList<TDummy> {

    public void addDummyItem(TDummy dummy) {
        // Appends, so items keep the order in which the parser added them.
        addElement(dummy);
    }

    public TDummy getDummyItem(int position) {
        return elementAt(position);
    }
}
