package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TOptionClause extends TParseTreeNode {
}
