package evriro.gsqlparser.nodes;

/**
 * An OUTPUT clause of a statement. This parser does not produce one.
 */
public class TOutputClause extends TParseTreeNode {
}
