package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TExpressionList;

/**
 * DISTRIBUTE BY expressions.
 */
public class THiveDistributeBy extends TExpressionList {
}
