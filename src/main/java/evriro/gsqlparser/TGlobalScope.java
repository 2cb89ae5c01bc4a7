package evriro.gsqlparser;

import evriro.gsqlparser.sqlenv.TSQLEnv;

/**
 * The outermost scope of a parse; it holds the caller's TSQLEnv, when one was given.
 */
public class TGlobalScope extends TScope {

    private final TSQLEnv sqlEnv;

    public TGlobalScope(TSQLEnv pSqlEnv) {
        // Every global scope has this name; sqlEnv is null when the caller set none before parse.
        name = "global";
        sqlEnv = pSqlEnv;
    }

    public TSQLEnv getSqlEnv() {
        return sqlEnv;
    }
}
