package evriro.gsqlparser.nodes;

/**
 * An option of ALTER TABLE, the element of TAlterTableOptionList. This parser does not produce
 * one.
 */
public class TAlterTableOption extends TParseTreeNode {
}
