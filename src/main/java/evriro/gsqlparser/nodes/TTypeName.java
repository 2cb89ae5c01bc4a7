package evriro.gsqlparser.nodes;

/**
 * A data type as written, from its first word to its last token (such as a closing parenthesis).
 */
public class TTypeName extends TParseTreeNode {
}
