package evriro.gsqlparser.nodes;

/**
 * The parameters of an EXEC call. This parser does not produce one.
 */
public class TExecParameterList extends TParseTreeNode {
}
