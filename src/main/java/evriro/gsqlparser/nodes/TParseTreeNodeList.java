package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

import java.util.ArrayList;

/**
 * A node holding an ordered list of nodes; it parses and walks its elements in order.
 */
public class TParseTreeNodeList<T extends TParseTreeNode> extends TParseTreeNode {

    private final ArrayList<T> elements = new ArrayList<T>();

    /**
     * The list spans its elements: it starts with the first element that has tokens and ends
     * with the last one added.
     */
    public void addElement(T pNode) {
        elements.add(pNode);
        // A null element, or one without tokens, is still stored but does not change the span.
        if ((pNode == null) || (pNode.getStartToken() == null)) return;
        // The start is set once, by the first element that has tokens.
        if (getStartToken() == null) setStartToken(pNode.getStartToken());
        // The end always follows the latest element added, even one whose tokens come earlier.
        if (pNode.getEndToken() != null) setEndToken(pNode.getEndToken());
    }

    /**
     * Adds without spanning, for the lists a token keeps of the nodes it starts or ends.
     */
    void addLink(TParseTreeNode pNode) {
        elements.add((T) pNode);
    }

    public T elementAt(int pIndex) {
        return elements.get(pIndex);
    }

    public T getElement(int pIndex) {
        return elements.get(pIndex);
    }

    public int size() {
        return elements.size();
    }

    public void remove(int pIndex) {
        elements.remove(pIndex);
    }

    /**
     * Removes the first occurrence only.
     */
    public void removeElement(TParseTreeNode pNode) {
        elements.remove(pNode);
    }

    /**
     * A subclass adds through its own typed add method; the base list adds the node as it is.
     */
    void addParseTreeNode(Object pNode) {
        // A non-node fails the cast here; a node of the wrong subtype fails only when read back as
        // T.
        addElement((T) pNode);
    }

    /**
     * Each argument that is not null becomes an element, in order.
     */
    public void init(Object arg1) {
        // A null argument adds nothing.
        if (arg1 != null) addParseTreeNode(arg1);
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        for (int i = 0; i < size(); i++) {
            getElement(i).doParse(psql, plocation);
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < size(); i++) {
            getElement(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
