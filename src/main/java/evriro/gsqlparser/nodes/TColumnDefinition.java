package evriro.gsqlparser.nodes;

public class TColumnDefinition extends TParseTreeNode {
}
