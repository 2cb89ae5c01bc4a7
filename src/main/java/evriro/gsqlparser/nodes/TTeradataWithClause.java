package evriro.gsqlparser.nodes;

public class TTeradataWithClause extends TParseTreeNode {
}
