package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * USING INDEX … | USING NO INDEX of an oracle materialized view, as written.
 */
public class TOracleUsingIndex extends TParseTreeNode {
}
