/*
 * Typed list holding constructor arguments as TNewVariantTypeArgument nodes. Generic nodes enter
 * through a cast, so any other type raises ClassCastException, and an index at or beyond size
 * yields null.
 */
package evriro.gsqlparser.nodes;

/*
  array/all/any constructor arguments

  e.g. array_construct( 1, 2, 3)
       array_construct('a', 'b', 'c')

       all_construct ( key1 => 1, key2 => 2 )

       ANY_CONSTRUCT ( [ <key> => <value> ] [ , ... ] )
  */
public class TNewVariantTypeArgumentList extends TParseTreeNodeList {

    public void addNewVariantTypeArgument(TNewVariantTypeArgument value) {
        addElement(value);
    }

    /**
     * Only the upper bound is checked here; any other index is handed straight to elementAt.
     */
    public TNewVariantTypeArgument getNewVariantTypeArgument(int index) {
        if (index < size()) {
            return (TNewVariantTypeArgument) elementAt(index);
        } else {
            return null;
        }
    }

    void addParseTreeNode(Object node) {
        addNewVariantTypeArgument((TNewVariantTypeArgument) node);
    }

}
