package evriro.gsqlparser.nodes;

public class TSampleClause extends TParseTreeNode {
}
