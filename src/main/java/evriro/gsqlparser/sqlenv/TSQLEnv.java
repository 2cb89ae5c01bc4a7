package evriro.gsqlparser.sqlenv;

import java.util.HashMap;

/**
 * The caller's metadata, handed to TGSqlParser.setSqlEnv: the caller answers which table holds
 * which column; the functions are kept here by name, in any case.
 */
public abstract class TSQLEnv {

    private final HashMap<String, TSQLFunction> functions = new HashMap<String, TSQLFunction>();

    /**
     * Whether the table, named as database.schema.table (a missing part is empty), has the
     * column.
     */
    public abstract boolean columnInTable(String qualifiedTableName, String columnName);

    /**
     * Adds a function of this name; with pReplace a function already kept under the name gives
     * way to the new one, otherwise the old one stays.
     */
    public TSQLFunction addFunction(String pName, boolean pReplace) {
        // Keys are upper-cased so that lookups ignore case: adding "sum" and searching "SUM" find
        // one entry. A null pName throws here.
        String lcKey = pName.toUpperCase();
        // Without pReplace the existing function is handed back, so anything added to it earlier
        // is kept.
        if (!pReplace && functions.containsKey(lcKey)) return functions.get(lcKey);
        TSQLFunction lcFunction = new TSQLFunction(pName);
        // With pReplace the old entry leaves the map, but references already handed out still
        // point to the old function.
        functions.put(lcKey, lcFunction);
        return lcFunction;
    }

    public TSQLFunction searchFunction(String pName) {
        // This returns null when no function of that name was added, and a null pName throws.
        return functions.get(pName.toUpperCase());
    }
}
