package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * REFRESH [FAST | COMPLETE | FORCE] [ON DEMAND | ON COMMIT] [START WITH …] [NEXT …] of an oracle
 * materialized view, or NEVER REFRESH, as written.
 */
public class TOracleCreateMvRefresh extends TParseTreeNode {
}
