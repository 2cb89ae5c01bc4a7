package evriro.gsqlparser.nodes;

/**
 * PARTITION BY expressions of a window.
 */
public class TPartitionClause extends TExpressionList {
}
