package evriro.gsqlparser.nodes;

public class TIntoTableClause extends TParseTreeNode {
}
