/*
 * Represents one lexed piece of SQL text: its raw text in astext, its position (line, column,
 * offset), its token code and type, and its place in a TSourceTokenList through container and
 * posinlist. Navigation and search helpers delegate to that container and return null when the
 * token is not in a list. Whitespace, newlines and both comment types count as non-solid, so
 * solid-token navigation skips them by default. Node lists and before/after token lists are
 * created lazily on first get.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeNodeList;

public class TSourceToken {

	public ETokenStatus getTokenstatus() {
		return tokenstatus;
	}

	/**
	 * Counts the leading quote characters: 1 for single-quoted text, the length of dolqstart for
	 * text starting with $, otherwise 0; e.g. with a dolqstart of three characters the result is
	 * 3.
	 */
	public int getQuoteSymbolLength() {
		String pstr = this.toString();
		if (pstr.startsWith("'")) {
			return 1;
		} else if (pstr.startsWith("$")) {
			return dolqstart.length();
		} else return 0;
	}

	/**
	 * Strips the quote marks from both ends: 'abc' gives abc, and dollar-quoted text loses
	 * dolqstart.length() characters at each end. Unquoted text yields an empty string, not the
	 * text itself.
	 */
	public String getQuotedString() {
		String pstr = this.toString();
		if (pstr.startsWith("'")) {
			return pstr.substring(1, pstr.length() - 1);
		} else if (pstr.startsWith("$")) {
			return pstr.substring(dolqstart.length(), pstr.length() - dolqstart.length());
		}

		return "";
	}

	/**
	 * Drops the first and last characters when the text opens with a single quote, bracket or
	 * double quote, without checking the closing character; other text comes back unchanged.
	 */
	public String getTextWithoutQuoted() {
		if ((this.toString().startsWith("'")) || (this.toString().startsWith("[")) || (this.toString().startsWith("\""))) {
			return this.toString().substring(1, this.toString().length() - 1);
		} else {
			return this.toString();
		}
	}

	public TSourceToken() {
	}

	public TSourceToken(String s) {
		this.astext = s;
	}

	public String toScript() {
		return this.astext;
	}

	public TGSqlParser getGsqlparser() {
		return gsqlparser;
	}

	public void setGsqlparser(TGSqlParser gsqlparser) {
		this.gsqlparser = gsqlparser;
	}

	private TGSqlParser gsqlparser = null;
	public int tokencode;
	public long lineNo;
	public long columnNo;
	public long offset;
	public ETokenType tokentype;
	/**
	 * A null container makes nextToken, the search methods and the solid-token navigation return
	 * null.
	 */
	public TSourceTokenList container;
	public int posinlist; //the index of this token in it's list
	public String astext;

	public void setTokenstatus(ETokenStatus tokenstatus) {
		this.tokenstatus = tokenstatus;
	}

	private ETokenStatus statusForRewrite = ETokenStatus.tsoriginal;
	public ETokenStatus tokenstatus;
	public String dolqstart;//check pg dollar quoted string
	String prevsourcecode;
	boolean insqlpluscmd;

	private TParseTreeNodeList NodesEndWithThisToken = null;

	/**
	 * The list is created on first request, so callers get a non-null list even when no node ends
	 * here.
	 */
	public TParseTreeNodeList getNodesEndWithThisToken() {
		if (NodesEndWithThisToken == null) NodesEndWithThisToken = new TParseTreeNodeList();
		return NodesEndWithThisToken;
	}

	private TParseTreeNodeList NodesStartFromThisToken = null;
	public TCustomSqlStatement stmt;
	public int tag;

	public TParseTreeNodeList getNodesStartFromThisToken() {
		if (NodesStartFromThisToken == null) NodesStartFromThisToken = new TParseTreeNodeList();
		return NodesStartFromThisToken;
	}

	public void setDbObjType(int dbObjType) {
		this.dbObjType = dbObjType;
	}

	public int getDbObjType() {
		return dbObjType;
	}

	public void setDbObjectType(EDbObjectType dbObjectType) {
		this.dbObjectType = dbObjectType;
	}

	public EDbObjectType getDbObjectType(){
		return dbObjectType;
	}

	private EDbObjectType dbObjectType = EDbObjectType.unknown;
	private int dbObjType = 0;

	//this token is an alternative of current token
	public TSourceToken alternativeToken = null;

	private EDbVendor dbvendor;

	public void setAlternativeToken(TSourceToken alternativeToken) {
		this.alternativeToken = alternativeToken;
	}

	public TSourceToken getAlternativeToken() {
		return alternativeToken;
	}

	public void setDbvendor(EDbVendor dbvendor) {
		this.dbvendor = dbvendor;
	}

	public EDbVendor getDbvendor() {
		return dbvendor;
	}

	public void setString(String str) {
		astext = str;
	}

	public String toString() {
		return astext;
	}

	public String toStringDebug() {
		// Produces line,column,length,offset,tokencode followed by the type, then a label for
		// comments, spaces and newlines or the raw text otherwise; astext must not be null here.
		String ret = lineNo + "," + columnNo + "," + astext.length() + "," + offset + "," + tokencode + " " + tokentype;
		// token codes of comments, whitespace and newlines
		if (tokencode == TCustomLexer.cmtslashstar) {
			ret += " multi line comment";
		} else if (tokencode == TCustomLexer.cmtdoublehyphen) {
			ret += " single line comment";
		} else if (tokencode == TCustomLexer.lexspace) {
			ret += " space";
		} else if (tokencode == TCustomLexer.lexnewline) {
			ret += " newline";
		} else {
			ret += " " + astext;
		}
		return ret;
	}

	/**
	 * Every type other than whitespace, return, simple comment and bracketed comment counts as
	 * solid, including a null type.
	 */
	public static boolean isnonsolidtoken(ETokenType tokentype) {
		return (tokentype == ETokenType.ttwhitespace) || (tokentype == ETokenType.ttreturn) || (tokentype == ETokenType.ttsimplecomment) || (tokentype == ETokenType.ttbracketedcomment);
	}

	public boolean isnonsolidtoken() {
		return !(issolidtoken());
	}

	public boolean issolidtoken() {
		return !(isnonsolidtoken(this.tokentype));
	}

	private TSourceTokenList tokensBefore = null;
	private TSourceTokenList tokensAfter = null;

	public TSourceTokenList getTokensAfter() {
		if (tokensAfter == null) tokensAfter = new TSourceTokenList();
		return tokensAfter;
	}

	public TSourceTokenList getTokensBefore() {
		if (tokensBefore == null) tokensBefore = new TSourceTokenList();
		return tokensBefore;
	}

	private TSourceToken replaceToken = null;

	public void setReplaceToken(TSourceToken replaceToken) {
		this.replaceToken = replaceToken;
	}

	public TSourceToken getReplaceToken() {
		return replaceToken;
	}

	public TSourceToken nextToken() {
		if (container == null) return null;
		// The last index is size()-1, so a token at or beyond it has no successor.
		if (posinlist >= (container.size() - 1)) return null;
		return container.get(posinlist + 1);
	}

	public TSourceToken searchToken(int targetTokenCode, int range) {
		if (container == null) return null;
		return container.searchToken(targetTokenCode, "", this, range);
	}

	public TSourceToken searchToken(String targetTokenText, int range) {
		if (container == null) return null;
		return container.searchToken(0, targetTokenText, this, range);
	}

	public TSourceToken searchTokenAfterObjectName() {
		if (container == null) return null;
		// Finds the next object-name token starting at this token's index and returns the solid
		// token after it, or null when the index comes back as -1.
		int i = container.nextObjectNameToken(posinlist, 1, false);
		if (i == -1) return null;
		return container.get(i).nextSolidToken();
	}

	public TSourceToken nextSolidToken() {
		if (container == null) return null;
		return container.nextsolidtoken(this, 1, false);
	}

	public TSourceToken nextSolidToken(boolean treatCommentAsSolidToken) {
		if (container == null) return null;
		return container.nextsolidtoken(this, 1, treatCommentAsSolidToken);
	}

	public TSourceToken prevSolidToken() {
		if (container == null) return null;
		// Direction -1 makes the same container search walk backwards from this token.
		return container.nextsolidtoken(this, -1, false);
	}

	public TSourceToken prevSolidToken(boolean treatCommentAsSolidToken) {
		if (container == null) return null;
		return container.nextsolidtoken(this, -1, treatCommentAsSolidToken);
	}

	public boolean firstTokenOfLine() {
		// Compares line numbers with the nearest previous solid token; with no such token this one
		// counts as first on its line.
		TSourceToken st = this.prevSolidToken();
		if (st == null) {
			return true;
		} else {
			return st.lineNo != this.lineNo;
		}
	}

	public boolean lastTokenOfLine() {
		TSourceToken st = this.nextSolidToken();
		if (st == null) {
			return true;
		} else {
			return st.lineNo != this.lineNo;
		}
	}

	/**
	 * Returns -1 when the token is in no list, otherwise removes it and returns 1.
	 */
	public int removeMeFromTokenList() {
		if (this.container == null) return -1;
		TSourceTokenList stList = this.container;
		int pos = this.posinlist;
		stList.remove(pos);


		// Every later token has shifted down by one, so posinlist is rewritten from pos onward;
		// without this, nextToken and the solid-token navigation would read the wrong neighbours.
		for (int i = pos; i < stList.size(); i++) {
			stList.get(i).posinlist = i;
		}
		return 1;
	}

	/*
		link to each other, such as if else end 
	 */
	private TSourceToken linkToken = null;

	/**
	 * Links both ways by also pointing the given token back at this one; a null argument throws
	 * NullPointerException.
	 */
	public void setLinkToken(TSourceToken linkToken) {
		this.linkToken = linkToken;
		this.linkToken.linkToken = this;
	}

	public TSourceToken getLinkToken() {
		return linkToken;
	}

	public String toUnQuotedString() {
		// Tokens of type ttdqstring, ttdbstring or ttbrstring, and MySQL text starting with a
		// backtick, lose their first and last characters; e.g. [col] gives col.
		if ((tokentype == ETokenType.ttdqstring) || (tokentype == ETokenType.ttdbstring) || (tokentype == ETokenType.ttbrstring)) {
			return toString().substring(1, this.toString().length() - 1);
		} else if ((dbvendor == EDbVendor.dbvmysql) && (toString().startsWith("`"))) {
			return toString().substring(1, this.toString().length() - 1);
		} else {
			return toString();
		}
	}
}
