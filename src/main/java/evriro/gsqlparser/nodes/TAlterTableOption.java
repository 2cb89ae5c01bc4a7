package evriro.gsqlparser.nodes;

public class TAlterTableOption extends TParseTreeNode {
}
