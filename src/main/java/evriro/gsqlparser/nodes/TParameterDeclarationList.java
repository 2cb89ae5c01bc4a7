/*
 * Typed list of parameter declarations: each add widens the list's token span through the base
 * list, and items are read by zero-based position.
 */
package evriro.gsqlparser.nodes;

/**
 * The parameters of a routine.
 */
public class TParameterDeclarationList extends TParseTreeNodeList<TParameterDeclaration> {

    public void addParameterDeclarationItem(TParameterDeclaration parameterDeclaration) {
        addElement(parameterDeclaration);
    }

    public TParameterDeclaration getParameterDeclarationItem(int position) {
        return elementAt(position);
    }
}
