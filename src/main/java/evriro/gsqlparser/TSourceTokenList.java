package evriro.gsqlparser;

import java.util.ArrayList;

/**
 * The tokens of a text in order. A token's posinlist is its index in the list it was made in, its
 * container; a statement's own list holds the same tokens without renumbering them.
 */
public class TSourceTokenList {

    private final ArrayList<TSourceToken> items = new ArrayList<TSourceToken>();

    public void add(TSourceToken st) {
        items.add(st);
    }

    /**
     * Neither this nor remove renumbers: the posinlist of later tokens is stale until renumber is
     * called, and the searches below read posinlist.
     */
    public void add(int pIndex, TSourceToken st) {
        items.add(pIndex, st);
    }

    public TSourceToken get(int pIndex) {
        return items.get(pIndex);
    }

    public int size() {
        return items.size();
    }

    public void remove(int pIndex) {
        items.remove(pIndex);
    }

    /**
     * Puts the tokens of pTokens into this list at pPosition; they and the tokens after them get
     * their places in this list.
     */
    public void insert(int pPosition, TSourceTokenList pTokens) {
        for (int i = 0; i < pTokens.size(); i++) {
            // The inserted tokens now belong to this list.
            pTokens.get(i).container = this;
            items.add(pPosition + i, pTokens.get(i));
        }
        // For example, two tokens inserted at 3 in a list of 5 get 3 and 4, and the old 3 and 4
        // become 5 and 6.
        renumber(pPosition);
    }

    /**
     * Gives every token from pFrom on its index in this list as posinlist.
     */
    public void renumber(int pFrom) {
        // A negative pFrom counts from 0.
        for (int i = Math.max(pFrom, 0); i < items.size(); i++) {
            items.get(i).posinlist = i;
        }
    }

    private boolean isSolid(TSourceToken st, boolean treatCommentAsSolidToken) {
        if (st.issolidtoken()) return true;
        return treatCommentAsSolidToken && ((st.tokentype == ETokenType.ttsimplecomment) || (st.tokentype == ETokenType.ttbracketedcomment));
    }

    /**
     * The first solid token after pPos in the direction of pStep (1 forward, -1 back), or null.
     */
    public TSourceToken nextsolidtoken(int pPos, int pStep, boolean treatCommentAsSolidToken) {
        // The token at pPos is never returned; pPos -1 with step 1 starts at the first token.
        for (int i = pPos + pStep; (i >= 0) && (i < items.size()); i += pStep) {
            if (isSolid(items.get(i), treatCommentAsSolidToken)) return items.get(i);
        }
        return null;
    }

    public TSourceToken nextsolidtoken(TSourceToken st, int pStep, boolean treatCommentAsSolidToken) {
        // st's posinlist must be its index in this list.
        return nextsolidtoken(st.posinlist, pStep, treatCommentAsSolidToken);
    }

    /**
     * Looks at up to |pRange| solid tokens after pStart (before it when pRange is negative) for
     * one with code pCode, or with text pText (any case) when pCode is 0.
     */
    public TSourceToken searchToken(int pCode, String pText, TSourceToken pStart, int pRange) {
        int lcStep = (pRange < 0) ? -1 : 1;
        TSourceToken st = pStart;
        // pRange 0 finds nothing; comments are skipped and not counted.
        for (int i = 0; i < Math.abs(pRange); i++) {
            st = nextsolidtoken(st.posinlist, lcStep, false);
            if (st == null) return null;
            if ((pCode != 0) ? (st.tokencode == pCode) : st.toString().equalsIgnoreCase(pText)) return st;
        }
        return null;
    }

    private boolean isNamePart(TSourceToken st) {
        return (st != null) && ((st.tokentype == ETokenType.ttidentifier) || (st.tokentype == ETokenType.ttkeyword)
                || (st.tokentype == ETokenType.ttdqstring) || (st.tokentype == ETokenType.ttdbstring));
    }

    /**
     * The index of the last part of the dotted name that starts at the first solid token after
     * pPos in the direction of pStep, or -1 when no name starts there.
     */
    public int nextObjectNameToken(int pPos, int pStep, boolean treatCommentAsSolidToken) {
        TSourceToken st = nextsolidtoken(pPos, pStep, treatCommentAsSolidToken);
        if (!isNamePart(st)) return -1;
        TSourceToken lcDot = nextsolidtoken(st.posinlist, 1, treatCommentAsSolidToken);
        while ((lcDot != null) && lcDot.toString().equals(".")) {
            TSourceToken lcPart = nextsolidtoken(lcDot.posinlist, 1, treatCommentAsSolidToken);
            // A trailing dot ends the name before it: for s.t. the result is t's index, for s.t.c
            // it is c's.
            if (!isNamePart(lcPart)) break;
            st = lcPart;
            lcDot = nextsolidtoken(st.posinlist, 1, treatCommentAsSolidToken);
        }
        return st.posinlist;
    }
}
