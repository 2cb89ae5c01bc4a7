package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;

/**
 * ORDER BY items.
 */
public class TOrderBy extends TParseTreeNode {

    private TOrderByItemList items;

    public void init(Object arg1) {
        items = (TOrderByItemList) arg1;
    }

    public TOrderByItemList getItems() {
        return items;
    }

    /**
     * Needs init to have set the items first.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        items.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        items.acceptChildren(v);
        v.postVisit(this);
    }

    /**
     * Appends ", item" after the last item, in the token list and as a new item; every node that
     * ended with the last item, and began before it, now ends with the new one.
     */
    public void addOrderByItem(String pItem) {
        // A throwaway clause parses the text as an ORDER BY would read it, and only its first item
        // is kept.
        TOrderBy lcParsed = new TOrderBy();
        lcParsed.setGsqlparser(getGsqlparser());
        lcParsed.setString(" order by " + pItem);
        TOrderByItem lcItem = lcParsed.getItems().getOrderByItem(0);

        // The current end is read before any tokens move, since the new item takes over from it.
        TSourceToken lcOldEnd = getEndToken();
        TSourceTokenList lcList = lcOldEnd.container;
        // The comma comes from the same lexer, so its tokens match the rest of the list.
        TSourceTokenList lcComma = getGsqlparser().tokenize(", ");
        // The comma goes right after the old end, and the item right after the comma.
        int lcPos = lcOldEnd.posinlist + 1;
        lcList.insert(lcPos, lcComma);
        lcItem.addAllMyTokensToTokenList(lcList, lcPos + lcComma.size());
        // Only nodes that began before the last item are widened; the last item itself keeps its
        // own end.
        moveEnds(lcOldEnd, items.getOrderByItem(items.size() - 1).getStartToken(), lcItem.getEndToken());
        // Adding to the list also moves the list's own end to the new item.
        items.addOrderByItem(lcItem);
    }
}
