package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * BUILD IMMEDIATE | DEFERRED of an oracle materialized view, as written.
 */
public class TMaterializedViewProps extends TParseTreeNode {
}
