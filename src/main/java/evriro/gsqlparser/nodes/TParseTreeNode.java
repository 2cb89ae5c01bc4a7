package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;

/**
 * Base of every node of the parse tree: the node spans the tokens from its start token to its end
 * token, and registers itself on both so a token knows the nodes that start and end with it.
 */
public class TParseTreeNode {

    private TSourceToken startToken = null;
    private TSourceToken endToken = null;
    private TGSqlParser gsqlparser = null;

    public TSourceToken getStartToken() {
        return startToken;
    }

    public TSourceToken getEndToken() {
        return endToken;
    }

    public void setStartToken(TSourceToken pStartToken) {
        // Unregisters from the old token first, or that token would keep listing a node that no
        // longer starts there.
        if (startToken != null) startToken.getNodesStartFromThisToken().removeElement(this);
        startToken = pStartToken;
        // addLink registers without spanning, so the token's list never takes on this node's
        // tokens.
        if (startToken != null) startToken.getNodesStartFromThisToken().addLink(this);
    }

    public void setEndToken(TSourceToken pEndToken) {
        if (endToken != null) endToken.getNodesEndWithThisToken().removeElement(this);
        endToken = pEndToken;
        // addLink registers without spanning, so the token's list never takes on this node's
        // tokens.
        if (endToken != null) endToken.getNodesEndWithThisToken().addLink(this);
    }

    /**
     * Takes the start token of another node; a null node leaves the start token unchanged.
     */
    public void setStartToken(TParseTreeNode pNode) {
        if (pNode != null) setStartToken(pNode.getStartToken());
    }

    public void setEndToken(TParseTreeNode pNode) {
        if (pNode != null) setEndToken(pNode.getEndToken());
    }

    public TGSqlParser getGsqlparser() {
        return gsqlparser;
    }

    public void setGsqlparser(TGSqlParser gsqlparser) {
        this.gsqlparser = gsqlparser;
    }

    public void init(Object arg1) {
    }

    /**
     * Extra arguments are dropped unless a subclass overrides this form.
     */
    public void init(Object arg1, Object arg2) {
        init(arg1);
    }

    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * The text of the tokens from the start token to the end token, read through the start
     * token's list; null when the node has no tokens.
     */
    public String toString() {
        if ((startToken == null) || (endToken == null)) return null;
        TSourceTokenList lcList = startToken.container;
        // A single token, or a token in no list, gives that token's text alone.
        if ((lcList == null) || (startToken == endToken)) return startToken.toString();
        StringBuilder lcText = new StringBuilder();
        // Stops at the end of the list even when the end token's position lies past it.
        for (int i = startToken.posinlist; (i <= endToken.posinlist) && (i < lcList.size()); i++) {
            lcText.append(lcList.get(i).toString());
        }
        return lcText.toString();
    }

    /**
     * Replaces the node's tokens by those of pText, made by the lexer of the node's parser, and
     * fills the node from them as the parser reads that kind of node.
     */
    public void setString(String pText) {
        TSourceTokenList lcList = gsqlparser.tokenize(pText);
        // Empty text leaves the node and its tokens as they were.
        if (lcList.size() == 0) return;
        setStartToken(lcList.get(0));
        setEndToken(lcList.get(lcList.size() - 1));
        // The tokens are set first so the filled parts can take their places from them.
        gsqlparser.fillNode(this, lcList);
    }

    /**
     * Moves the node's tokens into pList at pPosition; they and every token after them get their
     * new place in that list.
     */
    public void addAllMyTokensToTokenList(TSourceTokenList pList, int pPosition) {
        TSourceTokenList lcOld = startToken.container;
        int lcEnd = endToken.posinlist;
        int lcPos = pPosition;
        // The tokens keep their order; the position advances once per token.
        for (int i = startToken.posinlist; i <= lcEnd; i++) {
            TSourceToken lcToken = lcOld.get(i);
            pList.add(lcPos++, lcToken);
            lcToken.container = pList;
        }
        // Renumbering from pPosition gives the inserted tokens and all later ones their new
        // posinlist.
        pList.renumber(pPosition);
    }

    /**
     * Takes the node's tokens, and pExtra when given, out of their list and renumbers the tokens
     * that stay.
     */
    public void removeAllMyTokensFromTokenList(TSourceToken pExtra) {
        TSourceTokenList lcList = startToken.container;
        int lcStart = startToken.posinlist, lcEnd = endToken.posinlist;
        if (pExtra != null) {
            // The range widens to take in pExtra, such as a separating comma on either side.
            lcStart = Math.min(lcStart, pExtra.posinlist);
            lcEnd = Math.max(lcEnd, pExtra.posinlist);
        }
        // When pExtra follows the node, the whitespace after it goes too: removing "a" from "a, b"
        // with its comma drops "a", "," and " ", leaving "b".
        if ((pExtra != null) && (pExtra.posinlist > endToken.posinlist)) {
            while ((lcEnd + 1 < lcList.size()) && (lcList.get(lcEnd + 1).tokentype == ETokenType.ttwhitespace)) lcEnd++;
        }
        // nodes that ended with the removed tokens, and began before them, end before them now
        TSourceToken lcPrev = lcList.nextsolidtoken(lcStart, -1, false);
        // Ends move before removal, while positions still hold the old numbers; with no solid
        // token before the range, no end moves.
        if (lcPrev != null) moveEnds(lcList.get(lcEnd), lcList.get(lcStart), lcPrev);
        // Removing from the back keeps the lower indices valid.
        for (int i = lcEnd; i >= lcStart; i--) {
            lcList.remove(i);
        }
        lcList.renumber(lcStart);
    }

    /**
     * Every node that ends with pOldEnd and begins before pFirst, so holds more than the tokens
     * from pFirst on, ends with pNewEnd now.
     */
    protected static void moveEnds(TSourceToken pOldEnd, TSourceToken pFirst, TSourceToken pNewEnd) {
        TParseTreeNodeList lcEnding = pOldEnd.getNodesEndWithThisToken();
        // Runs backwards because setEndToken takes each moved node out of this same list.
        for (int i = lcEnding.size() - 1; i >= 0; i--) {
            TParseTreeNode lcNode = lcEnding.getElement(i);
            // Nodes without a start token, and those starting at pFirst or later, keep their end.
            if ((lcNode.getStartToken() != null) && (lcNode.getStartToken().posinlist < pFirst.posinlist)) {
                lcNode.setEndToken(pNewEnd);
            }
        }
    }
}
