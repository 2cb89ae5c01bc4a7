package evriro.gsqlparser.nodes;

public class TExecParameterList extends TParseTreeNode {
}
