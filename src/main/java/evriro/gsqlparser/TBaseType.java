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
        if (((lcFirst == '"') && (lcLast == '"')) || ((lcFirst == '[') && (lcLast == ']'))
                || ((lcFirst == '`') && (lcLast == '`')) || ((lcFirst == '\'') && (lcLast == '\''))) {
            return pText.substring(1, pText.length() - 1);
        }
        return pText;
    }

    /**
     * Blank text that, after the one line break a re-parsed body text starts with, moves the text
     * that follows it to line pLines and column pColumns.
     */
    public static String stringBlock(int pLines, int pColumns) {
        StringBuilder lcBlock = new StringBuilder();
        for (int i = 2; i < pLines; i++) lcBlock.append('\n');
        for (int i = 1; i < pColumns; i++) lcBlock.append(' ');
        return lcBlock.toString();
    }
}
