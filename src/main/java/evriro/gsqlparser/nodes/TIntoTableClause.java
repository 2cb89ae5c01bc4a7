package evriro.gsqlparser.nodes;

/**
 * An INTO TABLE clause of a query. This parser does not produce one.
 */
public class TIntoTableClause extends TParseTreeNode {
}
