/*
 * Tests the lexer through tokenize and the statement splitting done by parse. Each token carries
 * its text, type, code, 1-based line and column, 0-based offset, index in the list and the list
 * that holds it. Vendor rules decide what counts as one token: quoted names, variables,
 * dollar-quoted strings, multi-character operators, comments and separator lines. Blanks, line
 * ends and comments are tokens too, so the token texts rebuild the input. Other tests cover
 * navigating and removing tokens in a list.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.TCreateFunctionStmt;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import static org.junit.Assert.*;

public class TokenTest {

    private static TSourceTokenList tokens(EDbVendor pVendor, String pText) {
        // tokenize returns the full token list without parsing, blanks and comments included.
        return new TGSqlParser(pVendor).tokenize(pText);
    }

    private static String describe(TSourceToken st) {
        return st.astext + "|" + st.tokentype + "|" + st.lineNo + ":" + st.columnNo + "@" + st.offset;
    }

    @Test
    public void mssqlTokensHaveTypesCodesAndPlaces() {
        TSourceTokenList lcList = tokens(EDbVendor.dbvmssql, "select [a b], \"c\" from t where x <> 1 -- note");
        StringBuilder lcText = new StringBuilder();
        for (int i = 0; i < lcList.size(); i++) {
            // Every token knows its own index and the list that holds it.
            assertEquals(i, lcList.get(i).posinlist);
            assertSame(lcList, lcList.get(i).container);
            lcText.append(lcList.get(i).astext);
        }
        // The joined texts equal the input, so nothing is dropped, not even blanks or the trailing
        // comment.
        assertEquals("select [a b], \"c\" from t where x <> 1 -- note", lcText.toString());
        assertEquals("select|ttkeyword|1:1@0", describe(lcList.get(0)));
        // [a b] is one token despite its blank. It is at index 2 because the blank after select is
        // index 1.
        assertEquals("[a b]|ttdbstring|1:8@7", describe(lcList.get(2)));
        assertEquals("\"c\"|ttdqstring|1:15@14", describe(lcList.get(5)));
        // Counting select, blank, [a b], ",", blank, "c", blank, from, blank puts t at index 9.
        assertEquals("t|ttidentifier|1:24@23", describe(lcList.get(9)));
        TSourceToken lcNotEqual = lcList.get(15);
        assertEquals("<>", lcNotEqual.astext);
        assertEquals(TCustomLexer.not_equal, lcNotEqual.tokencode);
        assertEquals("1|ttnumber|1:37@36", describe(lcList.get(17)));
        assertEquals("-- note|ttsimplecomment|1:39@38", describe(lcList.get(19)));
        // The tokens go on where(11), x(13), <>(15), 1(17) and "-- note"(19), with a blank between
        // each pair. The comment runs to the end of the line, so there are 20 tokens.
        assertEquals(20, lcList.size());
    }

    @Test
    public void vendorRulesOfTheLexer() {
        TSourceTokenList lcList = tokens(EDbVendor.dbvoracle, "'it''s' /* x */ != x::int :v a..b 1.5e3 .5");
        // The doubled quote stays inside the one string token.
        assertEquals("'it''s'|ttsqstring|1:1@0", describe(lcList.get(0)));
        assertEquals(ETokenType.ttbracketedcomment, lcList.get(2).tokentype);
        assertEquals(TCustomLexer.not_equal, lcList.get(4).tokencode);
        assertEquals("::", lcList.get(7).astext);
        assertEquals(ETokenType.ttbindvar, lcList.get(10).tokentype);
        assertEquals("..", lcList.get(13).astext);
        // The first 14 characters are "1.5e3|ttnumber", so the line and column are left unchecked.
        assertEquals("1.5e3|ttnumber", describe(lcList.get(16)).substring(0, 14));
        // .5 is one number token with no leading digit.
        assertEquals(".5", lcList.get(18).astext);
        // [ ] names and @ variables are mssql's; elsewhere they are single characters
        assertEquals("[", tokens(EDbVendor.dbvoracle, "[a]").get(0).astext);
        assertEquals(ETokenType.ttsqlvar, tokens(EDbVendor.dbvmssql, "@@rowcount").get(0).tokentype);
        assertEquals(ETokenType.ttidentifier, tokens(EDbVendor.dbvmysql, "`a b`").get(0).tokentype);
        // only the dollar-quoting vendors read $$ … $$ as one string
        TSourceToken lcDollar = tokens(EDbVendor.dbvpostgresql, "$fn$a;b$fn$").get(0);
        // The ; inside the dollar-quoted text does not end the token.
        assertEquals("$fn$a;b$fn$|ttsqstring|1:1@0", describe(lcDollar));
        // dolqstart keeps the opening tag $fn$, which the closing tag repeats.
        assertEquals("$fn$", lcDollar.dolqstart);
        assertEquals("$", tokens(EDbVendor.dbvoracle, "$$a$$").get(0).astext);
    }

    @Test
    public void linesEndAtLfCrOrCrLf() {
        TSourceTokenList lcList = tokens(EDbVendor.dbvpostgresql, "a\r\nb\rc\nd");
        assertEquals("\r\n|ttreturn|1:2@1", describe(lcList.get(1)));
        assertEquals("b|ttidentifier|2:1@3", describe(lcList.get(2)));
        assertEquals("c|ttidentifier|3:1@5", describe(lcList.get(4)));
        assertEquals("d|ttidentifier|4:1@7", describe(lcList.get(6)));
    }

    @Test
    public void scriptSplitsIntoStatementsOfTheirClasses() {
        TGSqlParser lcParser = new TGSqlParser(EDbVendor.dbvpostgresql);
        // The ; inside $$a;b$$ does not end the first statement, and the statement texts exclude
        // their semicolons.
        lcParser.sqltext = "select $$a;b$$ as x from t;\r\n-- next\r\nselect a from t;";
        assertEquals(0, lcParser.parse());
        assertEquals(2, lcParser.getSqlstatements().size());
        assertEquals("select $$a;b$$ as x from t", lcParser.getSqlstatements().get(0).toString());
        TCustomSqlStatement lcSelect = lcParser.getSqlstatements().get(1);
        assertTrue(lcSelect instanceof TSelectSqlStatement);
        assertEquals(ESqlStatementType.sstselect, lcSelect.sqlstatementtype);
        assertEquals("select a from t", lcSelect.toString());
        assertEquals(3, lcSelect.getStartToken().lineNo);
    }

    @Test
    public void tokenNavigationSkipsBlanksAndFollowsRemoval() {
        TSourceTokenList lcList = tokens(EDbVendor.dbvoracle, "select a /* c */ , b from s.t x");
        TSourceToken lcA = lcList.get(2);
        assertEquals(",", lcA.nextSolidToken().astext);
        // Passing true makes comments count as solid.
        assertEquals("/* c */", lcA.nextSolidToken(true).astext);
        assertEquals("select", lcA.prevSolidToken().astext);
        // The match ignores case. b is the second solid token after a, while from is the third and
        // is not found with 2.
        assertEquals("b", lcA.searchToken("B", 2).astext);
        assertNull(lcA.searchToken("from", 2));
        // From "from", the qualified name s.t is skipped and its alias x is returned.
        assertEquals("x", lcList.get(10).searchTokenAfterObjectName().astext);
        // Removal succeeds here. The tokens after it move down one place, and their posinlist
        // follows.
        assertEquals(1, lcA.removeMeFromTokenList());
        assertEquals(2, lcList.get(2).posinlist);
        assertEquals(" ", lcList.get(2).astext);
        // A token built on its own is in no list, so removal gives -1.
        assertEquals(-1, new TSourceToken("z").removeMeFromTokenList());
    }

    /**
     * The solid and -- tokens of pText as text|type|code, blank-separated.
     */
    private static String solid(EDbVendor pVendor, String pText) {
        TSourceTokenList lcList = tokens(pVendor, pText);
        StringBuilder lcText = new StringBuilder();
        for (int i = 0; i < lcList.size(); i++) {
            TSourceToken st = lcList.get(i);
            // Simple comments are kept although they are non-solid. Blanks, line ends and
            // bracketed comments are dropped.
            if (!TSourceToken.isnonsolidtoken(st.tokentype) || (st.tokentype == ETokenType.ttsimplecomment)) lcText.append(lcText.length() > 0 ? " " : "").append(st.astext).append('|').append(st.tokentype).append('|').append(st.tokencode);
        }
        return lcText.toString();
    }

    @Test
    public void operatorsParametersPrefixedStringsAndVendorLinesAreOneTokenEach() {
        String lcOp = "|ttmulticharoperator|";
        // Though written with no blanks between them, ->>, #>, @>, <@, ?| and << are each one
        // operator. $1 is a bind variable, and E'...' with a backslash-escaped quote is one
        // string.
        assertEquals("a|ttidentifier|264 ->>" + lcOp + TCustomLexer.rw_scriptoptions + " #>" + lcOp + "285 @>" + lcOp + "288 <@" + lcOp
                + TCustomLexer.rw_foreign2 + " ?|" + lcOp + TCustomLexer.POSITIONAL_PARAM + " <<" + lcOp + TCustomLexer.label_begin
                + " $1|ttbindvar|" + TCustomLexer.bind_v + " E'a\\'b'|ttsqstring|" + TCustomLexer.sconst,
                solid(EDbVendor.dbvpostgresql, "a->>#>@><@?|<<$1 E'a\\'b'"));
        // where @ starts a variable it wins over <@
        assertEquals("@x|ttsqlvar|" + TCustomLexer.variable + " <|ttlessthan|60 @y|ttsqlvar|" + TCustomLexer.variable + " *=" + lcOp
                + TCustomLexer.leftjoin_op + " !<" + lcOp + "292 N'a'|ttsqstring|" + TCustomLexer.sconst + " 0x1F|ttnumber|" + TCustomLexer.iconst,
                solid(EDbVendor.dbvmssql, "@x<@y *= !< N'a' 0x1F"));
        // In mysql, # starts a comment that runs to the end of its line, and && is one operator.
        assertEquals("a|ttidentifier|264 # note|ttsimplecomment|" + TCustomLexer.cmtdoublehyphen + " &&" + lcOp + "529",
                solid(EDbVendor.dbvmysql, "a# note\n&&"));
        // In oracle, # may end a name, and q'[...]' holds a lone quote inside one string.
        assertEquals("d#|ttidentifier|264 q'[it's]'|ttsqstring|" + TCustomLexer.sconst + " x|ttidentifier|264",
                solid(EDbVendor.dbvoracle, "d# q'[it's]' x"));
        // Redshift reads |/ and ||/ as two different operators.
        assertEquals("|/" + lcOp + "297 ||/" + lcOp + "298", solid(EDbVendor.dbvredshift, "|/ ||/"));
        // a BTEQ command runs to the end of its line, and only at its start
        assertEquals(".logon tdp/usr|ttBTEQCmd|264 a|ttidentifier|264 .|ttperiod|46 b|ttidentifier|264",
                solid(EDbVendor.dbvteradata, " .logon tdp/usr\na.b"));
    }

    @Test
    public void separatorLinesEndStatementsAndBindVariablesParse() {
        // go that is not alone on its line is a name
        TGSqlParser lcParser = SelectTest.parse(EDbVendor.dbvmssql, "select a from t\n go \nselect b from u go");
        assertEquals(0, lcParser.getErrorCount());
        assertEquals("select b from u go", lcParser.getSqlstatements().get(1).toString());
        for (EDbVendor lcVendor : new EDbVendor[] {EDbVendor.dbvmssql, EDbVendor.dbvoracle, EDbVendor.dbvteradata}) {
            // Each vendor's separator is put alone on its own line between two statements. The
            // first statement's text must leave the separator out.
            String lcSeparator = (lcVendor == EDbVendor.dbvmssql) ? "GO" : (lcVendor == EDbVendor.dbvoracle) ? "/" : ".quit";
            lcParser = SelectTest.parse(lcVendor, "select a from t\n" + lcSeparator + "\nselect b from u;");
            assertEquals(0, lcParser.getErrorCount());
            assertEquals(2, lcParser.getSqlstatements().size());
            assertEquals("select a from t", lcParser.getSqlstatements().get(0).toString());
        }
        // The redshift function body between $$ marks uses $1 and $2 as parameters and is parsed
        // as a statement.
        lcParser = SelectTest.parse(EDbVendor.dbvredshift, "create function f_max(float, float) returns float stable as "
                + "$$ select case when $1 > $2 then $1 else $2 end $$ language sql");
        assertEquals(0, lcParser.getErrorCount());
        TCustomSqlStatement lcBody = ((TCreateFunctionStmt) lcParser.getSqlstatements().get(0)).getBodyStatements().get(0);
        // The body's text excludes the $$ marks and their blanks.
        assertEquals("select case when $1 > $2 then $1 else $2 end", lcBody.toString());
    }
}
