/*
 * A parse tree node whose analysis only defers to the base node's doParse and adds no state of its
 * own.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TJsonTable extends TParseTreeNode {
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        super.doParse(psql, plocation);

    }
}
