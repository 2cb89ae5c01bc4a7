package evriro.gsqlparser.nodes;

/**
 * A column definition, the element of TColumnDefinitionList. This parser does not produce one.
 */
public class TColumnDefinition extends TParseTreeNode {
}
