package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A block of statements of a procedural language. This parser does not produce one.
 */
public class TCommonBlock extends TCustomSqlStatement {

    public TCommonBlock(EDbVendor dbvendor) {
        super(dbvendor);
    }
}
