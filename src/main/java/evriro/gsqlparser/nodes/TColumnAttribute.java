package evriro.gsqlparser.nodes;

public class TColumnAttribute extends TParseTreeNode {
}
