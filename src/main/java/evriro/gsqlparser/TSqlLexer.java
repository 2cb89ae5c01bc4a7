package evriro.gsqlparser;

import java.util.HashMap;
import java.util.Locale;

/**
 * A hand-written scanner shared by all vendors. yylex reads with the base's get_char/unget_char,
 * so the base keeps line, column and offset; the text of each token is gathered in the literal
 * buffer and handed back in yylvalstr.
 */
public class TSqlLexer extends TCustomLexer {

    /**
     * Codes follow the order of the words: ALL is 601, AND 602, and ABORT, the first non-reserved
     * word, is 601 + 65 = 666. Adding a word shifts the codes of every word after it. Words are
     * parted by single spaces; a doubled space would make an empty word.
     */
    static final String RESERVED_WORDS = "ALL AND ANY AS ASC BETWEEN BY CASE CAST CHECK CONSTRAINT CREATE CROSS DEFAULT DELETE DESC "
            + "DISTINCT DROP ELSE END EXCEPT EXISTS FALSE FETCH FOR FOREIGN FROM FULL GRANT GROUP HAVING IN INNER INSERT INTERSECT INTO "
            + "IS JOIN LEFT LIKE MINUS NATURAL NOT NULL ON OR ORDER OUTER PRIMARY REFERENCES RIGHT SELECT SET SOME TABLE THEN TRUE UNION "
            + "UNIQUE UPDATE USING VALUES WHEN WHERE WITH";
    static final String NONRESERVED_WORDS = "ABORT ALTER BEGIN BITMAP BUILD CLUSTER CLUSTERED COMMENT COMPLETE CONNECT CUBE CURRENT "
            + "DECLARE DEFERRED DEMAND DENSE_RANK DISABLE DISTRIBUTE ENABLE ESCAPE EXTERNAL FAST FIRST FOLLOWING FORCE FUNCTION GROUPING "
            + "IDXPROPERTIES IF IMMEDIATE INCLUDE INDEX INOUT KEEP LANGUAGE LAST LIMIT LOCATION MATERIALIZED NEXT NOCYCLE NONCLUSTERED "
            + "NOWAIT NULLS OF OFFSET ONLY OUT OVER PARTITION PERCENT PRECEDING PRIOR PROCEDURE QUALIFY QUERY RANGE REBUILD RECURSIVE "
            + "REFRESH REPLACE RETURNS REWRITE ROLLUP ROW ROWS SETS SORT START TBLPROPERTIES TIES TOP UNBOUNDED VIEW WINDOW WITHIN";
    /** Keyword codes run from here up: the reserved words first, then the others. */
    static final int FIRST_KEYWORD = 601;
    static final String[] KEYWORDS = (RESERVED_WORDS + " " + NONRESERVED_WORDS).split(" ");
    static final int RESERVED_COUNT = RESERVED_WORDS.split(" ").length;
    static final HashMap<String, Integer> KEYWORD_CODES = new HashMap<String, Integer>();

    static {
        // A word listed twice keeps the later code.
        for (int i = 0; i < KEYWORDS.length; i++) KEYWORD_CODES.put(KEYWORDS[i], FIRST_KEYWORD + i);
    }

    // character classes for readWhile
    static final int K_DIGIT = 0, K_NAME = 1, K_BLANK = 2, K_LINE = 3, K_HEX = 4;

    /** Whether only blanks stand before the next token on its line. */
    boolean lineStart = true;

    /** The opening characters of the last token when the input ended before it was closed, else null. */
    String unclosed;

    public TSqlLexer(EDbVendor pDbVendor) {
        dbvendor = pDbVendor;
    }

    public int iskeyword(String pStr) {
        int lcCode = getkeywordvalue(pStr);
        if (lcCode == 0) return -1;
        return (lcCode < FIRST_KEYWORD + RESERVED_COUNT) ? keyword_type_reserved : keyword_type_keyword;
    }

    public int getkeywordvalue(String pKeyword) {
        // Locale.ROOT keeps the case mapping the same whatever the default locale.
        Integer lcCode = (pKeyword == null) ? null : KEYWORD_CODES.get(pKeyword.toUpperCase(Locale.ROOT));
        return (lcCode == null) ? 0 : lcCode;
    }

    public String getStringByCode(int pTokenCode) {
        int lcIndex = pTokenCode - FIRST_KEYWORD;
        return ((lcIndex >= 0) && (lcIndex < KEYWORDS.length)) ? KEYWORDS[lcIndex] : null;
    }

    public boolean canBeColumnName(int pTokenCode) {
        // Every code below FIRST_KEYWORD and every non-reserved word can be a column name; only
        // the reserved words cannot.
        return (pTokenCode < FIRST_KEYWORD) || (pTokenCode >= FIRST_KEYWORD + RESERVED_COUNT);
    }

    /** A NUL from get_char is the end only when the base has flagged end of input. */
    boolean isEnd(char pCh) {
        // A NUL in the text itself is an ordinary character.
        return (pCh == (char) 0) && endOfInput;
    }

    /** Whether a : is snowflake's path operator, right after a name, ] or ). */
    boolean isPathStart() {
        // In snowflake, v:a after a name reads : as the path operator, not as the start of a bind
        // variable :a.
        if ((dbvendor != EDbVendor.dbvsnowflake) || (prevToken == null)) return false;
        switch (prevToken.tokentype) {
            case ttidentifier:
            case ttdqstring:
            case ttkeyword:
            case ttrightbracket:
            case ttrightparenthesis:
                return true;
            default:
                return false;
        }
    }

    /** Whether @ starts a variable's name. */
    boolean hasAtVariables() {
        return (dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase) || (dbvendor == EDbVendor.dbvmysql);
    }

    boolean isNameStart(char pCh) {
        return Character.isLetter(pCh) || (pCh == '_');
    }

    boolean isKind(int pKind, char pCh) {
        switch (pKind) {
            case K_DIGIT: return (pCh >= '0') && (pCh <= '9');
            // # is part of a name except in mysql, where it starts a comment.
            case K_NAME: return Character.isLetterOrDigit(pCh) || (pCh == '_') || (pCh == '$') || ((pCh == '#') && (dbvendor != EDbVendor.dbvmysql));
            case K_BLANK: return (pCh == ' ') || (pCh == '\t');
            case K_HEX: return ((pCh >= '0') && (pCh <= '9')) || ((pCh >= 'a') && (pCh <= 'f')) || ((pCh >= 'A') && (pCh <= 'F'));
            default: return (pCh != '\r') && (pCh != '\n') && !isEnd(pCh);
        }
    }

    /** Reads one character into the literal; the end-of-input NUL is returned but not kept. */
    char read() {
        char lcCh = get_char();
        // The end is never added, so backTo never gives it back to the input.
        if (!isEnd(lcCh)) addlitchar(lcCh);
        return lcCh;
    }

    /** Gives back to the input every literal character past pLen, last one first. */
    void backTo(int pLen) {
        // Last first, so the input reads them again in their order.
        for (int i = literalbuf.length() - 1; i >= pLen; i--) unget_char(literalbuf.charAt(i));
        setlengthofliteralbuf(pLen);
    }

    /** Takes the next character only when it is pCh. */
    boolean follows(char pCh) {
        int lcLen = literalbuf.length();
        if (read() == pCh) return true;
        backTo(lcLen);
        return false;
    }

    /** Whether the next character is of pKind; nothing is taken. */
    boolean nextIs(int pKind) {
        int lcLen = literalbuf.length();
        boolean lcIs = isKind(pKind, read());
        backTo(lcLen);
        return lcIs;
    }

    /** Whether only blanks follow on this line; nothing is taken. */
    boolean endsLine() {
        int lcLen = literalbuf.length();
        readWhile(K_BLANK);
        boolean lcEnds = !nextIs(K_LINE);
        backTo(lcLen);
        return lcEnds;
    }

    /**
     * Takes the rest of the first of pOps (each starting with the character just read) that
     * follows; pOps go longest first.
     */
    boolean operator(String... pOps) {
        int lcLen = literalbuf.length();
        for (String lcOp : pOps) {
            int i = 1;
            while ((i < lcOp.length()) && (read() == lcOp.charAt(i))) i++;
            if (i == lcOp.length()) return true;
            backTo(lcLen);
        }
        return false;
    }

    void readWhile(int pKind) {
        while (true) {
            int lcLen = literalbuf.length();
            if (!isKind(pKind, read())) {
                backTo(lcLen);
                return;
            }
        }
    }

    int tok(int pCode) {
        yylvalstr = litbufdup();
        start(init);
        // lineStart stays true across blanks and turns false after any other token; GO, oracle's /
        // and a BTEQ command depend on it.
        lineStart = (pCode == lexnewline) || (lineStart && (pCode == lexspace));
        return pCode;
    }

    /**
     * Reads up to and including pClose (or to the end of input); with pDoubled a doubled pClose
     * stays inside, with pEscaped so does a character after a backslash.
     */
    int quoted(char pClose, boolean pDoubled, boolean pEscaped, int pCode) {
        start(xq);
        // The literal already holds the opening, such as ' or N'; that text is what unclosed
        // reports.
        String lcOpen = litbufdup();
        while (true) {
            char lcCh = read();
            // A backslash as the last character also leaves the string unclosed; otherwise the
            // character after a backslash is skipped.
            if (isEnd(lcCh) || (pEscaped && (lcCh == '\\') && isEnd(read()))) {
                unclosed = lcOpen;
                break;
            }
            // With pDoubled, 'it''s' stays one string; without it, the first closing character
            // ends the token, so ]] ends a bracketed name at the first ].
            if ((lcCh == pClose) && !(pDoubled && follows(pClose))) break;
        }
        return tok(pCode);
    }

    /** oracle's q'd…d' after its q': d is any character, or [ { ( < closed by ] } ) >. */
    int qQuoted() {
        char lcOpen = read();
        int lcIndex = "[{(<".indexOf(lcOpen);
        // In q'[a]b]' the text is a]b: only the closing character followed by ' ends it.
        char lcClose = (lcIndex >= 0) ? "]})>".charAt(lcIndex) : lcOpen;
        start(xq);
        String lcOpenText = litbufdup();
        char lcCh;
        while (!isEnd(lcCh = read())) {
            if ((lcCh == lcClose) && follows('\'')) break;
        }
        if (isEnd(lcCh)) unclosed = lcOpenText;
        return tok(sconst);
    }

    /** The literal holds the digits or the ". digit" read so far; pFloat tells whether a point was seen. */
    int number(boolean pFloat) {
        readWhile(K_DIGIT);
        int lcLen = literalbuf.length();
        if (!pFloat && (read() == '.')) {
            int lcDot = literalbuf.length();
            // 1..2 gives 1 as an integer and leaves .. for the next token.
            if (read() == '.') {
                backTo(lcLen); // a range such as 1..2
            } else {
                backTo(lcDot);
                pFloat = true;
                readWhile(K_DIGIT);
            }
        } else backTo(lcLen);
        lcLen = literalbuf.length();
        char lcCh = read();
        if ((lcCh == 'e') || (lcCh == 'E')) {
            int lcSign = literalbuf.length();
            lcCh = read();
            // The sign is optional, so 1e5, 1e+5 and 1e-5 are floats; 1e with no digit after it
            // gives back the e and any sign and stays an integer.
            if ((lcCh != '+') && (lcCh != '-')) backTo(lcSign);
            if (isKind(K_DIGIT, read())) {
                pFloat = true;
                readWhile(K_DIGIT);
            } else backTo(lcLen);
        } else backTo(lcLen);
        return tok(pFloat ? fconst : iconst);
    }

    /** $tag$ ... $tag$ when a tag (possibly empty) and its closing $ follow the first $; else a lone $. */
    int dollar() {
        int lcLen = literalbuf.length();
        char lcCh = read();
        while (isNameStart(lcCh) || ((literalbuf.length() > 2) && isKind(K_DIGIT, lcCh))) lcCh = read();
        if (lcCh != '$') {
            backTo(lcLen);
            return tok('$');
        }
        String lcTag = litbufdup();
        start(xdolq);
        while (!isEnd(lcCh = read())) {
            int lcEnd = literalbuf.length() - lcTag.length();
            // lcEnd >= tag length keeps the opening tag from closing itself: with tag $$, $$ab$$
            // closes at length 6 (lcEnd 4), while $$$ does not (lcEnd 1).
            if ((lcCh == '$') && (lcEnd >= lcTag.length()) && literalbuf.substring(lcEnd).equals(lcTag)) break;
        }
        if (isEnd(lcCh)) unclosed = lcTag;
        dolqstart = lcTag;
        return tok(sconst);
    }

    int yylex() {
        // Reset for every token, so it describes only the token that reached the end of the input.
        unclosed = null;
        startlit();
        char lcCh = get_char();
        if (isEnd(lcCh)) {
            yylvalstr = "";
            return 0;
        }
        addlitchar(lcCh);
        // Normally 1, so backTo(lcLen) leaves only the first character.
        int lcLen = literalbuf.length();
        switch (lcCh) {
            case ' ':
            case '\t':
                readWhile(K_BLANK);
                return tok(lexspace);
            case '\r':
            case '\n':
                // a CR LF pair shares one line buffer; after a lone CR the buffer is empty
                if ((lcCh == '\r') && (bufptr > 0)) follows('\n');
                // step onto the next line so the next token starts there at column 1
                lcCh = get_char();
                if (!isEnd(lcCh)) unget_char(lcCh);
                return tok(lexnewline);
            case '-':
                // -- runs to the end of the line, without the line break.
                if (follows('-')) {
                    readWhile(K_LINE);
                    return tok(cmtdoublehyphen);
                }
                return tok(operator("->>", "->", "-=") ? op : '-');
            case '/':
                if (!follows('*')) {
                    // In oracle, a / with only blanks before and after it on its line separates
                    // statements.
                    if ((dbvendor == EDbVendor.dbvoracle) && lineStart && endsLine()) return tok(stmt_delimiter);
                    return tok(operator("/=") ? op : '/');
                }
                start(xc);
                xcdepth = 1;
                while ((xcdepth > 0) && !isEnd(lcCh = read())) {
                    if ((lcCh == '*') && follows('/')) xcdepth--;
                    else if ((lcCh == '/') && follows('*')) xcdepth++;
                }
                if (xcdepth > 0) unclosed = "/*";
                return tok(cmtslashstar);
            case '\'':
                return quoted('\'', true, false, sconst);
            case '"':
                return quoted('"', true, false, ident);
            case '[':
                if ((dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase)) return quoted(']', false, false, ident);
                return tok('[');
            case '`':
                if ((dbvendor == EDbVendor.dbvmysql) || (dbvendor == EDbVendor.dbvhive) || (dbvendor == EDbVendor.dbvcouchbase)) return quoted('`', false, false, ident);
                return tok('`');
            case '$':
                if ((dbvendor == EDbVendor.dbvpostgresql) || (dbvendor == EDbVendor.dbvgreenplum)
                        || (dbvendor == EDbVendor.dbvredshift) || (dbvendor == EDbVendor.dbvsnowflake)) {
                    // $1, $2, … are parameters, except in snowflake
                    if ((dbvendor != EDbVendor.dbvsnowflake) && nextIs(K_DIGIT)) {
                        readWhile(K_DIGIT);
                        return tok(bind_v);
                    }
                    return dollar();
                }
                return tok('$');
            case '@':
                if (hasAtVariables()) {
                    // @@name is a variable too; when no name character follows, backTo drops the
                    // second @ as well.
                    follows('@');
                    if (isKind(K_NAME, read())) {
                        readWhile(K_NAME);
                        return tok(variable);
                    }
                    backTo(lcLen);
                }
                return tok(operator("@>") ? op : '@');
            case ':':
                if (follows('=')) return tok(cmpop);
                if (follows(':')) return tok(op);
                // :name and :1 are bind variables unless the previous token ends with : or the :
                // is a snowflake path.
                if (((prevToken == null) || !prevToken.astext.endsWith(":")) && !isPathStart()) {
                    lcCh = read();
                    if (isNameStart(lcCh) || isKind(K_DIGIT, lcCh)) {
                        readWhile(K_NAME);
                        return tok(bind_v);
                    }
                    backTo(lcLen);
                }
                return tok(':');
            case '<':
                // mysql's <=> is a comparison that yylexwrap gives the code of =
                if (operator("<=>", "<>", "<=")) return tok(cmpop);
                // where @ starts a variable, <@x is less than a variable
                if (operator("<<") || (operator("<@") && !(hasAtVariables() && nextIs(K_NAME)))) return tok(op);
                backTo(lcLen);
                return tok('<');
            case '>':
                if (follows('=')) return tok(cmpop);
                return tok(operator(">>") ? op : '>');
            case '~':
                return tok(operator("~*") ? op : '~');
            case '!':
                if (operator("!~*", "!~")) return tok(op);
                return tok(operator("!=", "!<", "!>") ? cmpop : '!');
            case '^':
                return tok(operator("^=", "^<", "^>") ? cmpop : '^');
            case '|':
                // Longest first, so ||/ is not read as || then /.
                return tok(operator("||/", "||", "|/", "|=") ? op : '|');
            case '=':
                return tok(operator("=>", "=*", "=<") ? op : '=');
            case '*':
                return tok(operator("**", "*=") ? op : '*');
            case '+':
                return tok(operator("+=") ? op : '+');
            case '%':
                return tok(operator("%=") ? op : '%');
            case '&':
                return tok(operator("&&", "&=") ? op : '&');
            case '?':
                // A lone ? is op as well.
                operator("?|", "?&");
                return tok(op);
            case '.':
                lcCh = read();
                if ((dbvendor == EDbVendor.dbvteradata) && lineStart && isNameStart(lcCh)) {
                    // a BTEQ command, to the end of its line
                    readWhile(K_LINE);
                    return tok(ident);
                }
                // .5 is a float.
                if (isKind(K_DIGIT, lcCh)) return number(true);
                if (lcCh == '.') return tok(op);
                backTo(lcLen);
                return tok('.');
            case '#':
                if (dbvendor == EDbVendor.dbvmysql) {
                    readWhile(K_LINE);
                    return tok(cmtdoublehyphen);
                }
                if (operator("#>>", "#>")) return tok(op);
                // a mssql temporary table's name starts with #
            default:
                // 0x with no hex digits after it is still an integer constant.
                if ((lcCh == '0') && ((dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase) || (dbvendor == EDbVendor.dbvmysql))
                        && (follows('x') || follows('X'))) {
                    readWhile(K_HEX);
                    return tok(iconst);
                }
                if (isKind(K_DIGIT, lcCh)) return number(false);
                // b'…' and x'…' take no doubled quotes.
                if (((dbvendor == EDbVendor.dbvpostgresql) || (dbvendor == EDbVendor.dbvmysql)) && ("bBxX".indexOf(lcCh) >= 0) && follows('\'')) {
                    // a bit or hex string
                    return quoted('\'', false, false, ((lcCh == 'b') || (lcCh == 'B')) ? bconst : xconst);
                }
                // N'…' is a string in every vendor.
                if (((lcCh == 'N') || (lcCh == 'n')) && follows('\'')) return quoted('\'', true, false, sconst);
                // postgresql's E'…' also takes backslash escapes, so E'a\'b' is one string.
                if (((lcCh == 'E') || (lcCh == 'e')) && (dbvendor == EDbVendor.dbvpostgresql) && follows('\'')) return quoted('\'', true, true, sconst);
                if (((lcCh == 'Q') || (lcCh == 'q')) && (dbvendor == EDbVendor.dbvoracle) && follows('\'')) return qQuoted();
                if (isNameStart(lcCh) || ((lcCh == '#') && ((dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase)))) {
                    readWhile(K_NAME);
                    String lcText = litbufdup();
                    // mysql's _charset'text'
                    if ((dbvendor == EDbVendor.dbvmysql) && (lcCh == '_') && follows('\'')) return quoted('\'', true, false, MySQL_CHARSET_NAME);
                    // GO, in any case, separates statements only when alone on its line; otherwise
                    // it is a name.
                    if (((dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase)) && lcText.equalsIgnoreCase("go") && lineStart && endsLine()) {
                        return tok(stmt_delimiter);
                    }
                    int lcCode = getkeywordvalue(lcText);
                    return tok((lcCode != 0) ? lcCode : ident);
                }
                // a NUL inside the text must not read as the end of input
                return tok((lcCh == (char) 0) ? error : lcCh);
        }
    }
}
