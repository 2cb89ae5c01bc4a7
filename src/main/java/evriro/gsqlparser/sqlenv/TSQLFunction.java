package evriro.gsqlparser.sqlenv;

/**
 * A function the caller's metadata, or a CREATE FUNCTION of the parsed text, names.
 */
public class TSQLFunction {

    private final String name;

    /**
     * Stores the name as written, so getName keeps its case.
     */
    public TSQLFunction(String pName) {
        name = pName;
    }

    public String getName() {
        return name;
    }
}
