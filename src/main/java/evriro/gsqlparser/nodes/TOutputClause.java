package evriro.gsqlparser.nodes;

public class TOutputClause extends TParseTreeNode {
}
