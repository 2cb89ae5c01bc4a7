/*
 * Provides the character-level machinery of a table-driven SQL lexer and turns each raw token it
 * yields into a classified TSourceToken. get_char reads the input one line at a time into buf in
 * reverse order, so taking from the top gives characters in order, and unget_char or yyless can
 * push scanned characters back. A scan cycle runs yynew, then yyscan with yymark and yymatch as
 * rules fire, then yyfind to pick the most recent surviving match and return the extra characters,
 * and returni or returnc ends the cycle. yylexwrap calls yylex, stamps the token with the start
 * position saved after the previous token, and maps the raw code to a token type and, for some
 * vendors, a different code.
 */
package evriro.gsqlparser;

import java.io.BufferedReader;
import java.io.IOException;

public class TCustomLexer {

    public BufferedReader yyinput;  /* input reader */
    /**
     * Line, column and offset are updated by get_char and unget_char and describe the last
     * character consumed, not the start of the current token.
     */
    long yylineno;       /* ordinal number of current line */
    long yycolno;        /* number of current column */
    long offset;         /* current offset */

    /**
     * Start position of the next token: yylexwrap copies these into each token, then moves them to
     * just past the last consumed character.
     */
    long yylineno_p;       /* ordinal number of current line */
    long yycolno_p;        /* number of current column */
    long offset_p;         /* current offset */

    /**
     * Number of pending characters in buf; the next character to read is buf[bufptr], and index 0
     * is never used.
     */
    int bufptr;        /* number of characters in buf */
    int yystate;
    int yysstate;        /* number of current start state */
    /**
     * Set to 1 when the previous match ended with a line feed (or input ran out in yydefault),
     * else 0; added to yysstate to pick the line-start variant of a state.
     */
    int yylstate;        /* number of current line start state */
    int yytextlen;       /* "point" to end of current yytext */
    int yyretval;        /* stores token type returned from yyaction */
    int yytextbufsize;   /* capacity of yytextbuf */
    int yymatches;       /* counts matched rules */
    int yysleng;         /* length of last matched text */
    char[] yyline;         /* current line */
    String yylvalstr;
    public String dolqstart = "";
    char yylastchar;     /* last scanned character */
    char yyactchar;      /* last character returned from get_char() */
    char yytablechar;
    boolean yydone;        /* goal flag */
    boolean yyreject;
    char[] yytextbuf;      /* actual buffer for text */
    /**
     * Holds the unread rest of the current line with its first character at the highest index, so
     * get_char reads from the top and unget_char pushes on top.
     */
    char[] buf;              /* buffer for input chars, stored in reverse order */
    int bufsize;           /* count of memory alloced to buffer */
    /**
     * Set by get_char whenever it has to return the NUL character because no line could be read;
     * totablechar relies on it to tell a real NUL from end of input.
     */
    boolean endOfInput; /* set when no more input is available */
    /**
     * Accumulates the text of a literal across several rule actions; reset by startlit and read
     * back by litbufdup.
     */
    StringBuilder literalbuf;
    int literallen;
    int literalalloc;
    int xcdepth;           /* depth for nested comments */
    int nchars;
    int slashstar;
    int dashdash;
    /**
     * When true, yylexwrap turns a lone ? into an identifier code, with vendor-specific
     * exceptions.
     */
    boolean isqmarktoident;
    boolean insqlpluscmd; /* flag to rule a sql*plus command statement*/

    char dummych1;
    char dummych2;
    /**
     * Bit flags, so a keyword can carry several kinds at once, for example reserved plus column is
     * 0x09.
     */
    public static int keyword_type_reserved = 0x01;
    public static int keyword_type_keyword = 0x02;
    public static int keyword_type_identifier = 0x04;
    public static int keyword_type_column = 0x08;
    /**
     * yylexwrap turns an @ token into a semicolon only when this is set to '@'.
     */
    public char delimiterchar = ';';
    public String defaultDelimiterStr = null;
    public String tmpDelimiter = "";
    /**
     * Initial and minimum capacity for buf and yytextbuf; the grow loops never choose a size below
     * it.
     */
    static final int intial_bufsize = 0x4000;
    static final char lf = 0x0a;
    /**
     * Only compared against in unget_char to print a warning; buf itself keeps growing through
     * checkbuf.
     */
    static final int max_chars = 0x140000;
    static final int max_rules = 0x1400;
    int max_matches = 0x64000;
    /**
     * Start states are even numbers so that adding yylstate (0 or 1) in yynew selects a line-start
     * companion state; xqq, xdolq and xdbracket all share 0x0a, and xdbrace and xbacktick share
     * 0x0c.
     */
    static final int init = 0x02;
    static final int xc = 0x04;
    static final int xd = 0x06;
    static final int xq = 0x08;
    static final int xqq = 0x0a;
    static final int xdolq = 0x0a;
    static final int xdbracket = 0x0a;
    static final int xdbrace = 0x0c;
    static final int xbacktick = 0x0c;
    static final int xqtriple = 0x0e;
    static final int xdtriple = 0x10;
    static final int namedatalen = 0x1f7c;

    // lexical elements
    static final int cmtslashstar = 0x101;
    /**
     * Token codes sit above 255 so they never clash with single-character codes, which yylexwrap
     * treats as any code below 255.
     */
    static final int cmtdoublehyphen = 0x102;
    static final int lexspace = 0x103;
    static final int lexnewline = 0x104;
    static final int fconst = 0x105;
    static final int sconst = 0x106;
    static final int iconst = 0x107;
    static final int ident = 0x108;
    static final int op = 0x109;
    static final int cmpop = 0x10a;
    static final int bind_v = 0x10b;
    static final int assign_sign = 0x10c;
    static final int double_dot = 0x10d;
    static final int label_begin = 0x10e;
    static final int label_end = 0x10f;
    static final int substitution_v = 0x110;
    static final int sqlpluscmd = 0x111;
    static final int filepath_sign = 0x110;
    static final int error = 0x112;
    static final int variable = 0x113;
    static final int mslabel = 0x114;
    public static final int bconst = 0x114;
    static final int leftjoin_op = 0x115;
    static final int odbc_esc_prefix = 0x115;
    static final int rightjoin_op = 0x116;
    static final int odbc_esc_terminator = 0x116;
    static final int db2label = 0x117;
    public static final int xconst = 0x117;
    static final int ref_arrow = 0x118;
    static final int rw_scriptoptions = 0x119;
    static final int mysqllabel = 0x11a;
    static final int NAMED_PARAMETER_SIGN = 0x11a;
    /**
     * Several names share one value here (mysqllabel, NAMED_PARAMETER_SIGN, QUOTED_IDENT and
     * BTEQCMD are all 0x11a), so a code compare cannot tell them apart; in yylexwrap 0x11a is
     * handled as QUOTED_IDENT.
     */
    static final int QUOTED_IDENT = 0x11a;
    static final int BTEQCMD=0x11a;
    static final int concatenationop = 0x11b;
    static final int rw_not_deferrable = 0x11c;
    static final int rw_for1 = 0x11d;
    static final int stmt_delimiter = 0x11e;
    static final int AMP_QUOTED_ID=0x11d;
    /**
     * AMP_UNQUOTED_ID has the same value as stmt_delimiter; yylexwrap assigns it only after its
     * switch has chosen a case, so the value is not classified again.
     */
    static final int AMP_UNQUOTED_ID=0x11e;

    static final int m_clause = 0x11f;
    static final int MySQL_CHARSET_NAME = 0x11f;
    static final int typecast = 0x11f;
    static final int k_clause = 0x120;
    static final int slash_dot = 0x120;
    static final int outer_join = 0x121;
    static final int not_equal = 0x122;
    static final int param = 0x21a;
    static final int mysql_null = 0x227;
    // end of lexical elements

    static final int rw_locktable = 0x128;

    static final int rw_foreign2 = 0x129;

    static final int rw_constraint2 = 0x12a;

    static final int rw_primary2 = 0x12b;

    static final int rw_unique2 = 0x12c;

    static final int NEXT_PARAM=0x12a;
    static final int POSITIONAL_PARAM=0x12b;
    static final int NAMED_PARAM=0x12c;

    static final int castoperator = 0x211;
    static final int twocolons      = 0x211;
    static final int compoundAssignmentOperator = 0x212;
    /**
     * Text length recorded by yymark for each rule number, indexed 0..max_rules; yyfind treats 0
     * as no pending match for that rule.
     */
    int[] yypos;
    /**
     * Stack of matched rule numbers in positions 1..yymatches; the top is the most recent match
     * and is tried first by yyfind.
     */
    int[] yystack;
    EDbVendor dbvendor;
    /**
     * Last token classified by yylexwrap; left unchanged when yylex returns 0.
     */
    TSourceToken prevToken = null;

    public TCustomLexer() {
        // The capacities start one below intial_bufsize so the following check calls grow both
        // buffers at once: 0x3fff doubles to 0x7ffe, and the old 0x4000 characters are copied in.
        yytextbufsize = intial_bufsize - 1;
        yytextbuf = new char[yytextbufsize + 1];
        checkyytextbuf(yytextbufsize);
        bufsize = intial_bufsize - 1;
        buf = new char[bufsize + 1];
        checkbuf(bufsize);
        literalbuf = new StringBuilder();
        delimiterchar = ';';
        tmpDelimiter = "";
        xcdepth = 0;
        nchars = 0;
        isqmarktoident = true;
        yylvalstr = "";
        yysstate = 0;
        yylstate = 0;
        yymatches = 0;
        yysleng = 0;
        bufptr = 0;
        yylineno = 0;
        yycolno = 0;
        offset = -1;
        yylineno_p = 1;
        yycolno_p = 1;
        offset_p = 0;  //(-1+1)
        yypos = new int[max_rules + 1];
        // Match stack size comes from TBaseType; yymatch doubles it when more matches are
        // recorded.
        max_matches = TBaseType.LEXER_INIT_MAX_MATCHES;
        yystack = new int[max_matches + 1];
        prevToken = null;
    }

    /**
     * Returns -1 for every string here, so no text is ever reported as a keyword by this class.
     */
    public int iskeyword(String str) {
        return -1;
    }

    public boolean canBeColumnName(int tokencode) {
        return false;
    }

    public String getStringByCode(int tokenCode) {
        return null;
    }

    public int getkeywordvalue(String keyword) {
        return 0;
    }

      /**
       * Maps the current character to a table index: a NUL read before end of input and any
       * character above 255 both become 255, so the tables only need 256 columns.
       */
      void totablechar() {
        if ((yyactchar == (char) 0) && (!endOfInput)) yytablechar = (char) 255;
        else if (yyactchar < (char) 256) yytablechar = yyactchar;
        else yytablechar = (char) 255;
    }

    /**
     * Returns the characters matched so far in this scan cycle, built fresh from yytextbuf on each
     * call.
     */
    String getyytext() {
        return new String(yytextbuf, 0, yytextlen);
    }

    /**
     * Grows yytextbuf by doubling until size is strictly below the capacity, keeping its contents;
     * afterwards the array length equals yytextbufsize, so index size is always writable.
     */
    void checkyytextbuf(int size) {
        while (size >= yytextbufsize) {
            yytextbufsize = yytextbufsize * 2 > intial_bufsize ? yytextbufsize * 2 : intial_bufsize;
            char[] tmp = new char[yytextbufsize];
            System.arraycopy(yytextbuf, 0, tmp, 0, yytextbuf.length);
            yytextbuf = tmp;
        }
    }

    /**
     * Same growth rule as checkyytextbuf, applied to buf; get_char and unget_char call it before
     * writing at a new top index.
     */
    void checkbuf(int size) {
        while (size >= bufsize) {
            bufsize = bufsize * 2 > intial_bufsize ? bufsize * 2 : intial_bufsize;
            char[] tmp = new char[bufsize];
            System.arraycopy(buf, 0, tmp, 0, buf.length);
            buf = tmp;
        }
    }

    /**
     * Treats a reader with no data ready, or one that throws, as finished; get_char uses this
     * before trying to read another line.
     */
    boolean eof(BufferedReader pbuf) {
        try {
            return !pbuf.ready();
        } catch (IOException ioe) {
            return true;
        }
    }

    /**
     * Starts a scan cycle: a line feed as the last character of the previous match selects the
     * line-start variant of the current start state, while a NUL last character keeps yylstate
     * unchanged.
     */
    void yynew() {
        if (yylastchar != '\0') {
            if (yylastchar == lf) yylstate = 1;
            else yylstate = 0;
        }
        yystate = yysstate + yylstate;
        // Calling with 0 only enforces the invariant that capacity exceeds 0; it does not shrink
        // the buffer.
        checkyytextbuf(0);
        yytextlen = 0;
        yymatches = 0;
        yydone = false;
    }

    /**
     * Consumes one character and appends it to the match text, growing yytextbuf first so index
     * yytextlen is valid.
     */
    void yyscan() {
        yyactchar = get_char();
        checkyytextbuf(yytextlen + 1);
        yytextlen++;
        yytextbuf[yytextlen - 1] = yyactchar;
    }

    /**
     * Records the text length at which rule n could accept, so yyfind can later cut the match back
     * to exactly that length.
     */
    void yymark(int n) {
        if (n > max_rules) System.out.println("n > max_rules ");
        yypos[n] = yytextlen;
    }

    /**
     * Pushes rule n on the match stack; for example with max_matches 4, the fifth match allocates
     * 9 slots, copies indices 0..4 and raises max_matches to 8.
     */
    void yymatch(int n) {
        yymatches++;
        if (yymatches > max_matches) {
            // grow the match stack
            int[] new_yystack = new int[(max_matches * 2) + 1];
            System.arraycopy(yystack, 0, new_yystack, 0, max_matches + 1);
            yystack = new_yystack;
            max_matches = 2 * max_matches;
        }
        yystack[yymatches] = n;
    }

    /**
     * Picks the longest still-valid match: stack entries whose rule position is 0 are dropped, the
     * top survivor's text is cut to its marked length, and that rule's mark is cleared so it
     * cannot be chosen again in this cycle.
     */
    int yyfind() {
        int ret = -1;
        yyreject = false; /* reset flag for yyreject() */
        while ((yymatches > 0) && (yypos[yystack[yymatches]] == 0)) yymatches--;
        if (yymatches > 0) {
            yysleng = yytextlen;
            ret = yystack[yymatches];
                // yyless returns the characters scanned past the marked length to buf, so they are
                // read again by the next scan cycle.
                yyless(yypos[ret]);
                yypos[ret] = 0;
                // yylastchar drives the line-start choice in the next yynew, so it must be the
                // last kept character, or NUL for an empty match.
                if (yytextlen > 0) yylastchar = (yytextbuf[yytextlen - 1]);
                else yylastchar = '\0';
        } else {
            // With no match, all scanned characters go back to the input and -1 is returned.
            yyless(0);
            yylastchar = 0;
        }
        return ret;
    }

    /**
     * Fallback when no rule applies: consumes one character and returns true, or, at end of input
     * (NUL), marks line start and returns false.
     */
    boolean yydefault() {
        boolean ret;
        yyreject = false;
        yyactchar = get_char();
        if (yyactchar != '\0') ret = true;
        else {
            yylstate = 1;
            ret = false;
        }
        yylastchar = yyactchar;
        return ret;
    }

    /**
     * Pushes characters back from the end down to index n, so that the character at index n is
     * pushed last and is read first, keeping the original order; for example, with text "abc" and
     * n 1, 'c' then 'b' are pushed and "bc" is read again.
     */
    void yyless(int n) {
        for (int i = yytextlen; i > n; --i) unget_char(yytextbuf[i - 1]);
        checkyytextbuf(n);
        yytextlen = n;
    }

    /**
     * Setting yydone ends the current scan cycle with the code in yyretval; returnc does the same
     * with a character used as its own code.
     */
    void returni(int n) {
        yyretval = n;
        yydone = true;
    }

    void returnc(char c) {
        yyretval = c;
        yydone = true;
    }

    /**
     * Resets reading and position state for new input; clearing bufptr discards any pending
     * characters so the next get_char reads a fresh line, and yylstate 1 starts the first token in
     * line-start state.
     */
    void yyclear() {
        bufptr = 0;
        yysstate = 0;
        yylstate = 1;
        yylastchar = '\0';
        yytextlen = 0;
        yylineno = 0;
        yycolno = 0;
        offset = -1;  /* Begin with 0 */
        yylineno_p = 1;
        yycolno_p = 1;
        offset_p = 0;
    }

    /**
     * Always reports that there is no further input to switch to.
     */
    boolean yywrap() {
        return true;
    }

    int getyysstate() {
        return yysstate;
    }

    /**
     * Takes effect at the next yynew, which adds yylstate to it.
     */
    void start(int pstate) {
        yysstate = pstate;
    }

    /**
     * Pushes one character back on top of buf and moves column and offset back by one, reversing
     * what get_char did; line number is not changed, even when the character is a line end.
     */
    void unget_char(char pchar) {
        if (bufptr == max_chars) System.out.println("input buffer overflow");
        bufptr++;
        yycolno--;
        offset--;
        checkbuf(bufptr + 1);
        buf[bufptr] = pchar;
    }

    /**
     * Reads up to and including the first '\n' or '\r', keeping the line end in the result;
     * returns null when nothing could be read.
     */
    char[] readln() throws IOException {
        StringBuilder s = new StringBuilder(80);
        int c;
        boolean eol = false;
        try {
            while ((c = yyinput.read()) != -1) {
                s.append((char) c);
                if (c == '\n' || c == '\r') {
                    eol = true;
                    break;
                }
            }

            // treat "\r\n" as one line end
            if (eol && c == '\r') {
                yyinput.mark(1);
                c = yyinput.read();
                if (c == '\n') {
                    s.append((char)c);
                }
                else
                    yyinput.reset();
            }
        }
        catch (IOException ioe) {
            throw ioe;
        }

        int len = s.length();
        if (len > 0) {
            char[] ret = new char[len];
            s.getChars(0, len, ret, 0);
            return ret;
        }
        else
            return null;
    }

    /**
     * Returns the next input character, reading a new line when buf is empty, or NUL with
     * endOfInput set when no more text can be read.
     */
    char get_char() {
        boolean readlineok = true;
        if (bufptr == 0) { /* read new line */
            if (!eof(yyinput)){
                try {
                    endOfInput = false;
                    // A new line resets the column to 0, so the first character of the line gets
                    // column 1 after the increment below.
                    if ((yyline = readln()) == null) readlineok = false;
                    else {
                        yylineno++;
                        yycolno = 0;
                        bufptr = yyline.length;
                        checkbuf(bufptr+1);
                        // Stores the line reversed at indices 1..len: for "ab\n", buf[3]='a',
                        // buf[2]='b', buf[1]='\n', so taking from the top yields 'a' first.
                        for (int k=1; k<=bufptr; k++)
                            buf[k] = yyline[bufptr-k];
                    }
                } catch (IOException ioe) {
                    readlineok = false;
                }
            }
            else
                readlineok = false;
        }
        if (!readlineok) {
            endOfInput = true;
            return (char)0;
        }
        // The top character is at index bufptr, hence bufptr+1 after the decrement.
        if (bufptr > 0) {
            bufptr--;
            yycolno++;
            offset++;
            return buf[bufptr + 1];
        } else {
            endOfInput = true;
            return (char)0;
        }
    }

    /**
     * Clears the literal buffer before a new literal is collected.
     */
    void startlit() {
        literalbuf.setLength(0);
        literallen = 0;
        literalalloc = 0;
    }

    /**
     * Appends only the first yleng characters of ytext, so yleng must not exceed ytext.length().
     */
    void addlit(String ytext, int yleng) {
        literallen += yleng;
        literalbuf.append(ytext, 0, yleng);
    }

    void addlitchar(char ychar) {
        literallen++;
        literalbuf.append(ychar);
    }

    String litbufdup() {
        return literalbuf.toString();
    }

    /**
     * True for characters that may form multi-character operators; the characters are matched one
     * by one, not as a sequence.
     */
    boolean isopchar(char ch) {
        String opstr = "~!@#^&|`?$%";
        return opstr.indexOf(ch) != -1;
    }

    /**
     * True for characters that may stand alone as a single-character token.
     */
    boolean isselfchar(char ch) {
        String opstr = ",()[].;$:+-*/%^<>=!";
        return opstr.indexOf(ch) != -1;
    }

    boolean charinarray(char c, char[] chars) {
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            if (chars[i] == c) return true;
        }
        return false;
    }

    /**
     * Truncates the collected literal to plen characters, letting an action drop text it already
     * appended.
     */
    void setlengthofliteralbuf(int plen){
        literalbuf.setLength(plen);
    }

    /**
     * Empty here, so no rule action runs in this class.
     */
    void yyaction(int yyruleno) {
        //parsergen will generate yyaction block for each lexstate
    }

    /**
     * Returns 0 here, which yylexwrap treats as end of input.
     */
    int yylex() {
        return 0;
    }

    /**
     * gets the next token from the lexer
     *
     * @param psourcetoken -- where to put the lexer token
     * @return lexer.tokencode
     */
    int yylexwrap(TSourceToken psourcetoken) {
        // Code 0 means end of input: the token keeps only its code and the saved start position is
        // not advanced.
        if ((psourcetoken.tokencode = yylex()) == 0) {
            return 0;
        }
        // The token gets the saved start position, then the start of the next token is set just
        // after the last consumed character; for "ab cd", after "ab" yycolno is 2 and offset is 1,
        // so the next token starts at column 3, offset 2.
        psourcetoken.astext = yylvalstr;
        psourcetoken.lineNo = yylineno_p;
        psourcetoken.columnNo = yycolno_p;

        psourcetoken.offset = offset_p;
        yylineno_p = yylineno;
        yycolno_p = yycolno + 1;
        offset_p = offset + 1;

        switch (psourcetoken.tokencode) {
            case cmtslashstar:
                psourcetoken.tokentype = ETokenType.ttbracketedcomment;
                break;
            case cmtdoublehyphen:
                psourcetoken.tokentype = ETokenType.ttsimplecomment;
                // For MDX, a comment token whose text starts with "/" is typed as a C++-style
                // comment instead of a simple one.
                if ((dbvendor == EDbVendor.dbvmdx) && (psourcetoken.toString().startsWith("/")))
                    psourcetoken.tokentype = ETokenType.ttCPPComment;
                break;
            case lexspace:
                psourcetoken.tokentype = ETokenType.ttwhitespace;
                break;
            case lexnewline:
                psourcetoken.tokentype = ETokenType.ttreturn;
                break;
            case fconst:
            case iconst:
                psourcetoken.tokentype = ETokenType.ttnumber;
                break;
            case sconst:
                psourcetoken.tokentype = ETokenType.ttsqstring;
                // The dollar-quote start belongs to this one string token and is cleared so it
                // does not leak into a later string.
                psourcetoken.dolqstart = dolqstart;
                dolqstart = "";
                break;
            case ident:
            case QUOTED_IDENT:
                psourcetoken.tokentype = ETokenType.ttidentifier;

                // The first non-blank character of the text decides the subtype, and only the
                // first matching check applies: a double quote gives a double-quoted string for
                // every vendor, while brackets, braces, ampersands and dots are honoured only for
                // the vendors tested below.
                if (psourcetoken.astext.trim().startsWith("\"")){
                    psourcetoken.tokentype = ETokenType.ttdqstring;
                }
                else
                if (psourcetoken.astext.trim().startsWith("[")){
                    if ( (dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase) )
                    psourcetoken.tokentype = ETokenType.ttdbstring;
                }
                else if (psourcetoken.astext.trim().startsWith("{")){
                    if ( (dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase) ) {
                        psourcetoken.tokentype = ETokenType.ttbrstring;
                        if (psourcetoken.astext.trim().startsWith("{escape")){
                            // A brace token beginning with "{escape" also gets a distinct code,
                            // 570, in place of the identifier code.
                            psourcetoken.tokencode = 570;
                        }
                    }

                }
                else
                if (psourcetoken.astext.trim().startsWith("&")) {
                    // MDX ampersand identifiers keep their type but are split into quoted and
                    // unquoted codes.
                    if ( dbvendor == EDbVendor.dbvmdx ){
                        if (psourcetoken.tokencode == QUOTED_IDENT) {
                            psourcetoken.tokencode = AMP_QUOTED_ID;
                        }else if (psourcetoken.tokencode ==  ident  ) {
                            psourcetoken.tokencode = AMP_UNQUOTED_ID;
                        }
                    }
                }
                else
                    if (psourcetoken.astext.trim().startsWith(".")) {
                        if ( dbvendor == EDbVendor.dbvteradata ){
                            psourcetoken.tokentype = ETokenType.ttBTEQCmd;
                        }
                    }

                break;
            case op:
                // The checks below run in order and the first test that matches ends the chain, so
                // a sequence that fits several tests gets the code of the earliest one; for
                // example "<=" is not "<<", ">>", "=>", "->" or "<>" and reaches the test that
                // gives 294.
                psourcetoken.tokentype = ETokenType.ttmulticharoperator;
                // A lone ? normally becomes an identifier, then PostgreSQL, ODBC and Snowflake
                // each replace that with their own parameter or bind code.
                if ((yylvalstr.equals("?")) && (isqmarktoident)) {
                    psourcetoken.tokencode = ident;
                    if (dbvendor == EDbVendor.dbvpostgresql) psourcetoken.tokencode = NEXT_PARAM;
                    else if (dbvendor == EDbVendor.dbvodbc) psourcetoken.tokencode = '?';
                    else if (dbvendor == EDbVendor.dbvsnowflake){
                        psourcetoken.tokencode = bind_v;
                        psourcetoken.tokentype = ETokenType.ttquestionmark;
                    }
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '<') && (yylvalstr.charAt(1) == '<')) {
                    // "<<" and ">>" become label delimiters for the listed vendors, fixed codes
                    // 531 and 532 for MySQL, and parameter codes for Redshift; other vendors keep
                    // the op code.
                    if ((dbvendor == EDbVendor.dbvoracle) || (dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase) || (dbvendor == EDbVendor.dbvpostgresql) || (dbvendor == EDbVendor.dbvaccess)) {
                        psourcetoken.tokencode = label_begin;
                    } else if (dbvendor == EDbVendor.dbvmysql) psourcetoken.tokencode = 531;
                    else if (dbvendor == EDbVendor.dbvredshift) psourcetoken.tokencode = POSITIONAL_PARAM;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '>') && (yylvalstr.charAt(1) == '>')) {
                    if ((dbvendor == EDbVendor.dbvoracle) || (dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase) || (dbvendor == EDbVendor.dbvpostgresql) || (dbvendor == EDbVendor.dbvaccess)) {
                        psourcetoken.tokencode = label_end;
                    } else if (dbvendor == EDbVendor.dbvmysql) psourcetoken.tokencode = 532;
                    else if (dbvendor == EDbVendor.dbvredshift) psourcetoken.tokencode = NAMED_PARAM;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '=') && (yylvalstr.charAt(1) == '>')) {
                    // "=>" gets 293 for ODBC and the QUOTED_IDENT value for every other vendor.
                    if (dbvendor == EDbVendor.dbvodbc) psourcetoken.tokencode = 293;
                    else psourcetoken.tokencode = QUOTED_IDENT;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '-') && (yylvalstr.charAt(1) == '>')) {
                    psourcetoken.tokencode = ref_arrow;
                    // "->" is a reference arrow except for PostgreSQL, which gets
                    // rw_not_deferrable.
                    if (dbvendor == EDbVendor.dbvpostgresql) psourcetoken.tokencode = rw_not_deferrable;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '*') && (yylvalstr.charAt(1) == '=')) {
                    if ((dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase)) psourcetoken.tokencode = leftjoin_op;
                } else if (((yylvalstr.length() == 2)
                        && ((yylvalstr.charAt(0) == '+') || (yylvalstr.charAt(0) == '-') || (yylvalstr.charAt(0) == '*') || (yylvalstr.charAt(0) == '/') || (yylvalstr.charAt(0) == '%') || (yylvalstr.charAt(0) == '&') || (yylvalstr.charAt(0) == '^') || (yylvalstr.charAt(0) == '|'))
                        && (yylvalstr.charAt(1) == '='))) {
                    // Only MSSQL and Sybase turn these two-character forms into compound
                    // assignment; MySQL gets not_equal for "^=" only, and because this test
                    // matches first, "^=" for other vendors keeps the op code rather than reaching
                    // the not_equal test below.
                    if ((dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase)) psourcetoken.tokencode = compoundAssignmentOperator;
                    else if ((dbvendor == EDbVendor.dbvmysql) && (yylvalstr.charAt(0) == '^') && (yylvalstr.charAt(1) == '=')) psourcetoken.tokencode = not_equal;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '-') && (yylvalstr.charAt(1) == '=')) {
                    if ((dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase)) psourcetoken.tokencode = compoundAssignmentOperator;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '/') && (yylvalstr.charAt(1) == '=')) {
                    if ((dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase)) psourcetoken.tokencode = compoundAssignmentOperator;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '%') && (yylvalstr.charAt(1) == '=')) {
                    if ((dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase)) psourcetoken.tokencode = compoundAssignmentOperator;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '|') && (yylvalstr.charAt(1) == '/')) {
                    // Redshift-only codes 297 and 298 are given to "|/" and "||/"; other vendors
                    // keep op.
                    if (dbvendor == EDbVendor.dbvredshift) psourcetoken.tokencode = 297;
                } else if ((yylvalstr.length() == 3) && (yylvalstr.charAt(0) == '|') && (yylvalstr.charAt(1) == '|') && (yylvalstr.charAt(2) == '/')) {
                    if (dbvendor == EDbVendor.dbvredshift) psourcetoken.tokencode = 298;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '=') && (yylvalstr.charAt(1) == '*')) {
                    if ((dbvendor == EDbVendor.dbvmssql) || (dbvendor == EDbVendor.dbvsybase)) psourcetoken.tokencode = rightjoin_op;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '.') && (yylvalstr.charAt(1) == '.')) {
                    if ((dbvendor == EDbVendor.dbvdb2) || (dbvendor == EDbVendor.dbvoracle) || (dbvendor == EDbVendor.dbvmysql) || (dbvendor == EDbVendor.dbvhana)) psourcetoken.tokencode = double_dot;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '*') && (yylvalstr.charAt(1) == '*')) {
                    // "**" gets code 295 only for Teradata and Netezza.
                    if ((dbvendor == EDbVendor.dbvteradata) || (dbvendor == EDbVendor.dbvnetezza)) psourcetoken.tokencode = 295;
                } else if ((yylvalstr.startsWith("!") && yylvalstr.endsWith("="))
                        || (yylvalstr.startsWith("^") && yylvalstr.endsWith("="))
                        || (yylvalstr.startsWith("<") && yylvalstr.endsWith(">"))) {
                    // Covers "!=", "^=" and any op starting with '<' and ending with '>', such as
                    // "<>".
                    psourcetoken.tokencode = not_equal;
                } else if ((yylvalstr.length() == 2) && (yylvalstr.charAt(0) == ':') && (yylvalstr.charAt(1) == '=')) {
                    psourcetoken.tokencode = assign_sign;
                }else if ( (yylvalstr.startsWith("!") && yylvalstr.endsWith("=") ) ||
                           (yylvalstr.startsWith("^") && yylvalstr.endsWith("=") )
                           || (yylvalstr.startsWith("<") && yylvalstr.endsWith(">") )){
                    psourcetoken.tokencode = not_equal;
                }
                else if ( yylvalstr.startsWith(">") && yylvalstr.endsWith("=")
                        ){
                    psourcetoken.tokencode = 293;
                }
                else if (yylvalstr.startsWith("=") && yylvalstr.endsWith(">")
                        ){
                    if (dbvendor == EDbVendor.dbvodbc)  psourcetoken.tokencode = 293;
                }
                else if ( yylvalstr.startsWith("<") && yylvalstr.endsWith("=")
                        ){
                    psourcetoken.tokencode = 294;
                }
                else if (yylvalstr.startsWith("=") && yylvalstr.endsWith("<")
                        ){
                    if (dbvendor == EDbVendor.dbvodbc)  psourcetoken.tokencode = 294;
                }
                else if ( (yylvalstr.startsWith("!") && yylvalstr.endsWith("<") ) ||
                        (yylvalstr.startsWith("^") && yylvalstr.endsWith("<") )
                        ){
                    psourcetoken.tokencode = 292;
                }
                else if ( (yylvalstr.startsWith("!") && yylvalstr.endsWith(">") ) ||
                        (yylvalstr.startsWith("^") && yylvalstr.endsWith(">") )
                        ){
                    psourcetoken.tokencode = 291;
                }
                else if ( ( yylvalstr.length() == 1 ) && (yylvalstr.charAt(0) == '~')  ){
                    // Single-character ~, & and | are turned back into their own character codes
                    // only for the listed vendors; elsewhere they stay op.
                    if ( ( dbvendor == EDbVendor.dbvmysql ) || ( dbvendor == EDbVendor.dbvredshift ) ||( dbvendor == EDbVendor.dbvsnowflake )) psourcetoken.tokencode = '~';
                }
                else if ( ( yylvalstr.length() == 1 ) && (yylvalstr.charAt(0) == '&')  ){
                    if ( ( dbvendor == EDbVendor.dbvmysql ) || ( dbvendor == EDbVendor.dbvvertica )) psourcetoken.tokencode = '&';
                }
                else if ( ( yylvalstr.length() == 1 ) && (yylvalstr.charAt(0) == '|')  ){
                    if ( ( dbvendor == EDbVendor.dbvmysql ) || ( dbvendor == EDbVendor.dbvvertica )) psourcetoken.tokencode = '|';
                }
                else if ( ( yylvalstr.length() == 2 ) && (yylvalstr.charAt(0) == '&') && (yylvalstr.charAt(1) == '&')  ){
                    if ( dbvendor == EDbVendor.dbvmysql ) psourcetoken.tokencode = 529;
                }
                else if ( ( yylvalstr.length() == 2 ) && (yylvalstr.charAt(0) == '|') && (yylvalstr.charAt(1) == '|')  ){
                    // For "||", MySQL gets the compound assignment code, while DB2, Netezza,
                    // PostgreSQL and Redshift get concatenationop; the second test runs after the
                    // first, but no vendor is in both lists.
                    if ( dbvendor == EDbVendor.dbvmysql ) psourcetoken.tokencode = compoundAssignmentOperator;
                    if ( ( dbvendor == EDbVendor.dbvdb2 ) ||(dbvendor == EDbVendor.dbvnetezza ) || (dbvendor == EDbVendor.dbvpostgresql) || (dbvendor == EDbVendor.dbvredshift))psourcetoken.tokencode = concatenationop;
                }
                else if ( ( yylvalstr.length() == 3) && (yylvalstr.charAt(0) == '-') && (yylvalstr.charAt(1) == '>')  &&
                        (yylvalstr.charAt(2) == '>') ){
                    psourcetoken.tokencode = rw_scriptoptions;
                }
                else if ( ( yylvalstr.length() == 3) && (yylvalstr.charAt(0) == '#') && (yylvalstr.charAt(1) == '>')  &&
                        (yylvalstr.charAt(2) == '>') ){
                    psourcetoken.tokencode = QUOTED_IDENT;
                }
                else if ( ( yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '#') && (yylvalstr.charAt(1) == '>') ){
                    // These codes are set for every vendor; only the three-character "#>>" is
                    // tested before "#>", so the longer form is never read as the shorter one.
                    psourcetoken.tokencode = 285;
                }
                else if ( ( yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '@') && (yylvalstr.charAt(1) == '>') ){
                    psourcetoken.tokencode = 288;
                }
                else if ( ( yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '<') && (yylvalstr.charAt(1) == '@') ){
                    psourcetoken.tokencode = rw_foreign2;
                }
                else if ( ( yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '?') && (yylvalstr.charAt(1) == '|') ){
                    psourcetoken.tokencode = POSITIONAL_PARAM;
                }
                else if ( ( yylvalstr.length() == 2) && (yylvalstr.charAt(0) == '?') && (yylvalstr.charAt(1) == '&') ){
                    psourcetoken.tokencode = NAMED_PARAM;
                }

                break;
            case cmpop:
                psourcetoken.tokentype = ETokenType.ttmulticharoperator;
                // Comparison operators use the same start and end character tests as op; "<=>"
                // also starts with '<' and ends with '>', but the '=' found from index 1 onward
                // turns it into the '=' code, while "<>" stays not_equal.
                if ((yylvalstr.startsWith("!") && yylvalstr.endsWith("="))
                        || (yylvalstr.startsWith("^") && yylvalstr.endsWith("="))
                        || (yylvalstr.startsWith("<") && yylvalstr.endsWith(">"))
                        ){
                    psourcetoken.tokencode = not_equal;
                    if((yylvalstr.indexOf("=",1)>0)&&(yylvalstr.startsWith("<") && yylvalstr.endsWith(">") )){
                        psourcetoken.tokencode = '=';
                    }
                }
                else
                if (yylvalstr.startsWith(">") && yylvalstr.endsWith("=")){
                    psourcetoken.tokencode = 293;
                }
                    else
                if (yylvalstr.startsWith("<") && yylvalstr.endsWith("=")){
                    psourcetoken.tokencode = 294;
                }
                else
                    if ( (yylvalstr.startsWith("!") && yylvalstr.endsWith("<") ) ||
                            (yylvalstr.startsWith("^") && yylvalstr.endsWith("<") )){
                        psourcetoken.tokencode = 292;
                    }
                    else
                       if ( (yylvalstr.startsWith("!") && yylvalstr.endsWith(">") ) ||
                                (yylvalstr.startsWith("^") && yylvalstr.endsWith(">") )){
                            psourcetoken.tokencode = 291;
                        }
                else if (( yylvalstr.length() == 2) && (yylvalstr.charAt(0) == ':') && (yylvalstr.charAt(1) == '=') ) {
                    psourcetoken.tokencode = assign_sign;
                }
                break;
            case bind_v:
                psourcetoken.tokentype = ETokenType.ttbindvar;
                if ( dbvendor == EDbVendor.dbvoracle){
                    // For Oracle, newline text (TBaseType.newline) is stripped from the bind
                    // variable's text.
                    psourcetoken.astext = psourcetoken.astext.replaceAll(TBaseType.newline, "");
                }
                break;
            case variable:
                psourcetoken.tokentype = ETokenType.ttsqlvar;
                break;
            case concatenationop:
                psourcetoken.tokentype = ETokenType.ttconcatenationop;
                break;
            case stmt_delimiter:
                psourcetoken.tokentype = ETokenType.ttstmt_delimiter;
                // A statement delimiter is typed as such but handed on with the cmtslashstar code.
                psourcetoken.tokencode = cmtslashstar;
                break;
            default:
                psourcetoken.tokentype = ETokenType.ttkeyword;
                // Codes below 255 are single characters: the text is cut to the first character of
                // yylvalstr and the type is chosen by the character; codes from 255 up keep the
                // keyword type.
                if (psourcetoken.tokencode < 255) {
                    psourcetoken.astext = Character.toString(yylvalstr.charAt(0));
                    psourcetoken.tokentype = ETokenType.ttsinglecharoperator;
                    switch (psourcetoken.tokencode) {
                        case '+': //'+':
                            psourcetoken.tokentype = ETokenType.ttplussign;
                            break;
                        case '-': //'-':
                            psourcetoken.tokentype = ETokenType.ttminussign;
                            break;
                        case '*':
                            psourcetoken.tokentype = ETokenType.ttasterisk;
                            break;
                        case '/':
                            psourcetoken.tokentype = ETokenType.ttslash;
                            break;
                        case '<':
                            psourcetoken.tokentype = ETokenType.ttlessthan;
                            break;
                        case '>':
                            psourcetoken.tokentype = ETokenType.ttgreaterthan;
                            break;
                        case '=':
                            psourcetoken.tokentype = ETokenType.ttequals;
                            break;
                        case '(':
                            psourcetoken.tokentype = ETokenType.ttleftparenthesis;
                            break;
                        case ')':
                            psourcetoken.tokentype = ETokenType.ttrightparenthesis;
                            break;
                        case ',':
                            psourcetoken.tokentype = ETokenType.ttcomma;
                            break;
                        case '.':
                            psourcetoken.tokentype = ETokenType.ttperiod;
                            break;
                        case '[':
                            psourcetoken.tokentype = ETokenType.ttleftbracket;
                            break;
                        case ']':
                            psourcetoken.tokentype = ETokenType.ttrightbracket;
                            break;
                        case ':':
                            psourcetoken.tokentype = ETokenType.ttcolon;
                            break;
                        case '@':
                            // With '@' set as the delimiter, an @ is passed on as a semicolon in
                            // both code and type.
                            if (delimiterchar == '@') {
                                psourcetoken.tokencode =';';
                                psourcetoken.tokentype = ETokenType.ttsemicolon;
                            } else {
                                psourcetoken.tokentype = ETokenType.ttatsign;
                            }
                            break;
                        case ';':
                            psourcetoken.tokentype = ETokenType.ttsemicolon;
                            break;
                        case '$':
                            psourcetoken.tokentype = ETokenType.ttdolorsign;
                            break;
                        case '^':
                            psourcetoken.tokentype = ETokenType.ttcaret;
                            break;
                        case '&':
                            psourcetoken.tokentype = ETokenType.ttampersand;
                            break;
                        case '|':
                            psourcetoken.tokentype = ETokenType.ttverticalbar;
                            break;
                        case '~':
                            psourcetoken.tokentype = ETokenType.tttilde;
                            break;
                        case '?':
                            // When isqmarktoident is set, a single ? becomes an identifier except for
                            // ODBC, which keeps ? as its own code.
                            if ((isqmarktoident) && (dbvendor != EDbVendor.dbvodbc)) psourcetoken.tokencode = ident;
                            break;
                    }
                } else if ((dbvendor == EDbVendor.dbvhive) && (psourcetoken.tokencode == outer_join) ){
                    psourcetoken.tokentype = ETokenType.ttequals;
                }
        }

        // Set only for tokens that reach this point, so the end-of-input call leaves the previous
        // token in place.
        prevToken = psourcetoken;

        return psourcetoken.tokencode;
    }
}
