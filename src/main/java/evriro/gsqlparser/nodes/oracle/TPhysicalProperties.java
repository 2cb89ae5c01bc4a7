package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * The physical properties of an oracle materialized view (TABLESPACE, PCTFREE, STORAGE, …), as
 * written.
 */
public class TPhysicalProperties extends TParseTreeNode {
}
