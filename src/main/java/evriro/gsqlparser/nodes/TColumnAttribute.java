package evriro.gsqlparser.nodes;

/**
 * An attribute of a column definition, the element of TColumnAttributes. This parser does not
 * produce one.
 */
public class TColumnAttribute extends TParseTreeNode {
}
