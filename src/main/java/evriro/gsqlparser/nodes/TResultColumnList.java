/*
 * Typed list of select items, filled in order through the base list.
 */
package evriro.gsqlparser.nodes;

/**
 * The select list.
 */
public class TResultColumnList extends TParseTreeNodeList<TResultColumn> {

    public void addResultColumn(TResultColumn resultColumn) {
        addElement(resultColumn);
    }

    public TResultColumn getResultColumn(int position) {
        // A position at or past the end gives null; a negative position still throws.
        if (position < size()) {
            return elementAt(position);
        } else {
            return null;
        }
    }
}
