/*
 * Typed list of compute expressions in insertion order. getComputeExpr returns null when idx is at
 * or past the end, and the class defines no visitor methods of its own.
 */
package evriro.gsqlparser.nodes;

public class TComputeExprList extends TParseTreeNodeList {

    public void addComputeExpr(TComputeExpr cexpr)
    {
        addElement(cexpr);
    }

    public TComputeExpr getComputeExpr(int idx)
    {
        if (idx<size())
            return (TComputeExpr)elementAt(idx);
        else return null;
    }

    void addParseTreeNode(Object item)
    {
        addComputeExpr((TComputeExpr)item);
    }

}
