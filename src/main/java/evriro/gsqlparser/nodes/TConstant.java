package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * A literal: a number, a quoted string, NULL, TRUE or FALSE, or a word the grammar takes as a
 * value (such as a routine's language).
 */
public class TConstant extends TParseTreeNode {

    public void init(Object arg1) {
        // A literal is a single token, so it starts and ends on that same token.
        setStartToken((TSourceToken) arg1);
        setEndToken((TSourceToken) arg1);
    }
}
