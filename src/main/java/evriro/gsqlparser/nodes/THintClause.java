package evriro.gsqlparser.nodes;

public class THintClause extends TParseTreeNode {
}
