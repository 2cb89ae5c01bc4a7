/*
 * Typed list of grouping-set items. Lookups at or past size() return null, and the generic add
 * casts, so a wrong node type throws.
 */
package evriro.gsqlparser.nodes;

public class TGroupingSetItemList extends TParseTreeNodeList {

    public void addGroupingSetItem(TGroupingSetItem groupingSetItem) {
        addElement(groupingSetItem);
    }

    public TGroupingSetItem getGroupingSetItem(int position) {
        if (position < size()) {
            return (TGroupingSetItem) elementAt(position);
        } else {
            return null;
        }
    }

    void addParseTreeNode(Object node) {
        addGroupingSetItem((TGroupingSetItem) node);
    }
}
