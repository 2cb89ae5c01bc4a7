package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.HashMap;

/**
 * A region of the text that declares variables, found by name in any case; scopes nest through
 * enclosingScope.
 */
public class TScope {

    protected String name;
    protected TParseTreeNode astNode;
    protected TScope enclosingScope;
    private final HashMap<String, TSymbolVariable> variables = new HashMap<String, TSymbolVariable>();

    public String getName() {
        return name;
    }

    public void addSymbol(TSymbolVariable pSymbol) {
        // Keys are upper-cased, so a later symbol whose name differs only in case replaces the
        // earlier one.
        variables.put(pSymbol.getName().toUpperCase(), pSymbol);
    }

    public TSymbolVariable getVariable(String pName) {
        // An unknown name gives null; a null name throws.
        return variables.get(pName.toUpperCase());
    }
}
