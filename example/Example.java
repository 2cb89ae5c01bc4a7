import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;

/**
 * Parses the SQL text of the second argument for the vendor of the first (such as dbvoracle) and
 * prints each statement's type, its tables with their linked columns, its orphan columns, a
 * routine's body statements and the syntax errors.
 */
public class Example {

    public static void main(String[] args) {
        // valueOf needs the exact constant name, such as dbvoracle; any other text, or a missing
        // argument, ends the program with an exception.
        TGSqlParser lcParser = new TGSqlParser(EDbVendor.valueOf(args[0]));
        lcParser.sqltext = args[1];
        // The result is printed last. The statements and errors above it are printed whatever it
        // is.
        int lcResult = lcParser.parse();
        for (int i = 0; i < lcParser.getSqlstatements().size(); i++) {
            print(lcParser.getSqlstatements().get(i), "");
        }
        for (TSyntaxError lcError : lcParser.getSyntaxErrors()) {
            System.out.println("error at " + lcError.lineNo + ":" + lcError.columnNo + " '" + lcError.tokentext + "': " + lcError.hint);
        }
        System.out.println("parse() returned " + lcResult);
    }

    /**
     * Prints the statement, its tables and orphan columns two spaces in, and each nested statement
     * four spaces further in, recursively.
     */
    private static void print(TCustomSqlStatement pStmt, String pIndent) {
        System.out.println(pIndent + pStmt.sqlstatementtype);
        for (int i = 0; i < pStmt.tables.size(); i++) {
            TTable lcTable = pStmt.tables.getTable(i);
            System.out.println(pIndent + "  table " + lcTable + ": " + names(lcTable.getLinkedColumns()));
        }
        if (pStmt.getOrphanColumns().size() > 0) {
            System.out.println(pIndent + "  orphan columns: " + names(pStmt.getOrphanColumns()));
        }
        // a routine's statements are those of its body
        TStatementList lcChildren = (pStmt instanceof TStoredProcedureSqlStatement)
                ? ((TStoredProcedureSqlStatement) pStmt).getBodyStatements() : pStmt.getStatements();
        for (int i = 0; i < lcChildren.size(); i++) {
            print(lcChildren.get(i), pIndent + "    ");
        }
    }

    private static String names(TObjectNameList pList) {
        StringBuilder lcText = new StringBuilder();
        // An empty list gives an empty string; names are joined with a comma and a blank.
        for (int i = 0; i < pList.size(); i++) lcText.append(i > 0 ? ", " : "").append(pList.getObjectName(i));
        return lcText.toString();
    }
}
