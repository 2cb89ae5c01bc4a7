/*
 * Typed list of the joins in a FROM clause, with indexed lookup and visitor walking. removeJoin
 * also deletes the join's source tokens, together with a neighbouring comma, from the token list,
 * so that the rendered text stays consistent with the list.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

public class TJoinList extends TParseTreeNodeList {

    public void addJoin(TJoin join) {
        addElement(join);
    }

    public TJoin getJoin(int position) {
        if (position < size()) {
            return (TJoin) elementAt(position);
        } else {
            return null;
        }
    }

    void addParseTreeNode(Object node) {
        addJoin((TJoin) node);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < this.size(); i++) {
            this.getJoin(i).acceptChildren(v);
        }
        v.postVisit(this);
    }


    // remove join as well as its tokens from token list
    public void removeJoin(int index) {
        TSourceToken st = null;
        // With a single join no comma is searched for and null is passed on. A join that is not
        // last searches from its end token with direction 1; the last join searches from its start
        // token with direction -1.
        if (size() > 1) {
            if (index != size() - 1) {
                st = getJoin(index).getEndToken().searchToken(",", 1);
            } else {
                st = getJoin(index).getStartToken().searchToken(",", -1);
            }
        }
        // Tokens are removed while the join is still in the list, because getJoin(index) would no
        // longer reach it after remove.
        getJoin(index).removeAllMyTokensFromTokenList(st);
        this.remove(index);
    }
}
