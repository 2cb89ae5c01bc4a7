package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TMaterializedViewProps extends TParseTreeNode {
}
