package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * The OPTION clause of an mssql query. This parser does not produce one.
 */
public class TOptionClause extends TParseTreeNode {
}
