package evriro.gsqlparser.nodes;

/**
 * An object reference, the element of TObjectReferenceList. This parser does not produce one.
 */
public class TObjectReference extends TParseTreeNode {
}
