package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TCustomParser {
    public TCustomSqlStatement sql;
    public TSourceTokenList sourcetokenlist;
    public TParseTreeNode rootNode;

    public TCustomParser(TGSqlParser pGsqlparser, EDbVendor pDbVendor) {
    }

    public int yyparse() {
        return 1;
    }

    void fillNode(TParseTreeNode pNode, TSourceTokenList pTokens) {
    }
}
