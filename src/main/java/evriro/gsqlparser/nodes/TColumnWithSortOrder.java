package evriro.gsqlparser.nodes;

public class TColumnWithSortOrder extends TParseTreeNode {
}
