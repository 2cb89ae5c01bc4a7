package evriro.gsqlparser.nodes;

/**
 * A column definition, name and type, the element of TColumnDefinitionList.
 */
public class TColumnDefinition extends TParseTreeNode {
}
