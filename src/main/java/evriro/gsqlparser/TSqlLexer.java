package evriro.gsqlparser;

public class TSqlLexer extends TCustomLexer {
    public TSqlLexer(EDbVendor pDbVendor) {
        dbvendor = pDbVendor;
    }
}
