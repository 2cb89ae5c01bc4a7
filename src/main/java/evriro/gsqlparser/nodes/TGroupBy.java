/*
 * Holds one GROUP BY clause: its grouping items, an optional HAVING expression, the GROUP, BY and
 * HAVING tokens, a WITH ROLLUP flag, a qualify clause and a list of bindings. One init overload
 * stores a binding list. The other builds the items, either from a TGroupByItemList or by wrapping
 * each entry of an expression list in its own TGroupByItem, and stores the HAVING expression.
 * doParse then resolves the items and the HAVING expression against the enclosing statement.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.couchbase.TBinding;

public class TGroupBy extends TParseTreeNode {

    private TQualifyClause qualifyClause;

    public void setQualifyClause(TQualifyClause qualifyClause) {
        this.qualifyClause = qualifyClause;
    }

    public TQualifyClause getQualifyClause() {
        return qualifyClause;
    }

    private TPTNodeList<TBinding> bindings;

    public TPTNodeList<TBinding> getBindings() {
        return bindings;
    }

    private TGroupByItemList items = null;

    private TExpression havingClause = null;

    private TSourceToken GROUP = null;
    private TSourceToken BY = null;
    private boolean rollupModifier = false; // GROUP BY ... WITH ROLLUP

    public void setRollupModifier(boolean rollupModifier) {
        this.rollupModifier = rollupModifier;
    }

    public boolean isRollupModifier() {
        return rollupModifier;
    }

    public void setBY(TSourceToken BY) {
        this.BY = BY;
    }

    public void setGROUP(TSourceToken GROUP) {
        this.GROUP = GROUP;
    }

    public void setHAVING(TSourceToken HAVING) {
        this.HAVING = HAVING;
    }

    public TSourceToken getBY() {
        return BY;
    }

    public TSourceToken getGROUP() {
        return GROUP;
    }

    public TSourceToken getHAVING() {
        return HAVING;
    }

    private TSourceToken HAVING = null;

    public TExpression getHavingClause() {
        return havingClause;
    }

    public TGroupByItemList getItems() {
        // Lazily creates an empty list, so callers never see null. acceptChildren goes through
        // this getter, so visiting a node that has no items leaves it with an empty list; doParse
        // reads the field directly and skips an absent list.
        if (items == null) items = new TGroupByItemList();
        return items;
    }

    public void setHavingClause(TExpression havingClause) {
        this.havingClause = havingClause;
    }

    /**
     * The argument must be a TPTNodeList or the cast throws ClassCastException; the element type
     * is not checked at runtime.
     */
    public void init(Object bindingList) {
        this.bindings = (TPTNodeList<TBinding>) bindingList;
    }

    /**
     * An itemSource of any other type leaves items as it was. A non-null havingSource must be a
     * TExpression or the cast fails. Example: an expression list (a, b) yields two TGroupByItems,
     * one for a and one for b.
     */
    public void init(Object itemSource, Object havingSource) {
        if (itemSource != null) {
            if (itemSource instanceof TGroupByItemList) {
                items = (TGroupByItemList) itemSource;
            } else if (itemSource instanceof TExpressionList) {
                items = new TGroupByItemList();
                TExpressionList expressionList = (TExpressionList) itemSource;
                for (int i = 0; i < expressionList.size(); i++) {
                    TGroupByItem item = new TGroupByItem();
                    item.setExpr(expressionList.getExpression(i));
                    // Start and end are both taken from the same expression, so each item spans
                    // exactly its expression's tokens.
                    item.setStartToken(expressionList.getExpression(i));
                    item.setEndToken(expressionList.getExpression(i));
                    items.addGroupByItem(item);
                }
            }
        }

        if (havingSource != null) {
            havingClause = (TExpression) havingSource;
        }
    }

    /**
     * Items are parsed in whatever clause location the caller passes, but HAVING is always parsed
     * as ESqlClause.having.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (items != null) items.doParse(psql, plocation);

        if (havingClause != null) havingClause.doParse(psql, ESqlClause.having);
    }

    public void setBindings(TPTNodeList<TBinding> bindings) {
        this.bindings = bindings;
    }

    /**
     * Visits only this node; acceptChildren is the method that descends into the items.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (this.getItems() != null) this.getItems().acceptChildren(v);
        v.postVisit(this);
    }

    public void setItems(TGroupByItemList items) {
        this.items = items;
    }
}
