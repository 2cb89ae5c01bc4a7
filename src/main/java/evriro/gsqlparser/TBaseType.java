package evriro.gsqlparser;

/**
 * Settings and text helpers shared by the parser's classes.
 */
public class TBaseType {

    public static final String newline = System.getProperty("line.separator");

    /**
     * The first size of the lexer's match stack; it grows when a scan needs more.
     */
    public static int LEXER_INIT_MAX_MATCHES = 1000;

    /**
     * The text without the quotes, brackets or backquotes around it; other text as it is.
     */
    public static String getTextWithoutQuoted(String pText) {
        if ((pText == null) || (pText.length() < 2)) return pText;
        char lcFirst = pText.charAt(0), lcLast = pText.charAt(pText.length() - 1);
        // Only one outer matching pair is removed and nothing inside is unescaped: [a] gives a, [a
        // stays.
        if (((lcFirst == '"') && (lcLast == '"')) || ((lcFirst == '[') && (lcLast == ']'))
                || ((lcFirst == '`') && (lcLast == '`')) || ((lcFirst == '\'') && (lcLast == '\''))) {
            return pText.substring(1, pText.length() - 1);
        }
        return pText;
    }

    /**
     * Blank text that, at the start of a text, moves what follows it to line pLines and column
     * pColumns.
     */
    public static String stringBlock(int pLines, int pColumns) {
        StringBuilder lcBlock = new StringBuilder();
        for (int i = 1; i < pLines; i++) lcBlock.append('\n');
        for (int i = 1; i < pColumns; i++) lcBlock.append(' ');
        return lcBlock.toString();
    }

    /**
     * pPrefix and the blank text that moves the text pToken quotes, without its leading blanks, to
     * where it stands in the original text; on the first line the text must stand after the prefix.
     */
    public static String stringBlock(String pPrefix, TSourceToken pToken) {
        String lcText = pToken.toString();
        int lcPos = pToken.getQuoteSymbolLength();
        while (lcText.charAt(lcPos) <= ' ') lcPos++;
        String lcBefore = lcText.substring(0, lcPos);
        int lcLine = (int) pToken.lineNo + lcBefore.length() - lcBefore.replace("\n", "").length();
        // After a newline the column counts from it: quote, newline, two blanks, x gives column 3.
        int lcColumn = lcBefore.contains("\n") ? lcPos - lcBefore.lastIndexOf('\n') : (int) pToken.columnNo + lcPos;
        return pPrefix + stringBlock(lcLine, lcColumn - ((lcLine == 1) ? pPrefix.length() : 0));
    }
}
