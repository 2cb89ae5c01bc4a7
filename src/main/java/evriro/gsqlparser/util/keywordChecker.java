package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomLexer;
import evriro.gsqlparser.TSqlLexer;

/**
 * Tells whether a word is a keyword of a vendor, by the lexer's keyword table; the table serves
 * every version.
 */
public class keywordChecker {

    /**
     * With pReservedOnly only reserved keywords count.
     */
    public static boolean isKeyword(String pWord, EDbVendor pDbVendor, String pVersion, boolean pReservedOnly) {
        // A lexer is built on every call and pVersion is not read. iskeyword gives -1 for a word
        // outside the table.
        int lcType = new TSqlLexer(pDbVendor).iskeyword(pWord);
        if (lcType == -1) return false;
        // Reserved is one bit of the type, hence the mask.
        return !pReservedOnly || ((lcType & TCustomLexer.keyword_type_reserved) != 0);
    }
}
