package evriro.gsqlparser.nodes;

/**
 * The sort keys of an ORDER BY, or the keys of an index.
 */
public class TOrderByItemList extends TParseTreeNodeList<TOrderByItem> {

    public void addOrderByItem(TOrderByItem item) {
        addElement(item);
    }

    /**
     * Only a position at or past the end gives null.
     */
    public TOrderByItem getOrderByItem(int position) {
        if (position < size()) {
            return elementAt(position);
        } else {
            return null;
        }
    }
}
