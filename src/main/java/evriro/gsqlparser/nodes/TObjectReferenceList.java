/*
 * Typed list of object references. An index at or past the end yields null, and adding a node of
 * another type fails at the cast.
 */
package evriro.gsqlparser.nodes;

public class TObjectReferenceList extends TParseTreeNodeList {

    public void addObjectReference(TObjectReference value) {
        addElement(value);
    }

    public TObjectReference getObjectReference(int index) {
        if (index < size()) {
            return (TObjectReference) elementAt(index);
        } else {
            return null;
        }
    }

    void addParseTreeNode(Object node) {
        addObjectReference((TObjectReference) node);
    }
}
