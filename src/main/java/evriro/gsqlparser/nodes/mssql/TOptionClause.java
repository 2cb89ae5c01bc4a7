package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * The OPTION ( … ) clause of an mssql query.
 */
public class TOptionClause extends TParseTreeNode {
}
