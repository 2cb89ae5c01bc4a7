package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TExpressionList;

/**
 * CLUSTER BY expressions.
 */
public class THiveClusterBy extends TExpressionList {
}
