/*
 * Symbol for a declared variable that keeps its name node, its declaring parse-tree node and an
 * optional prefix; the symbol name is the name node's text.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TTypeName;

public class TSymbolVariable extends TSymbol{
	
	protected TTypeName type = null;
	protected TExpression defaultValue = null;

	private TObjectName variableName;

	private TObjectName variablePrefix;

	public TObjectName getVariablePrefix() {
		return variablePrefix;
	}

	public TObjectName getVariableName() {
		return variableName;
	}

	public TSymbolVariable(TObjectName name){
		variableName = name;
		this.name = name.toString();
	}

	public TSymbolVariable(TObjectName name,TParseTreeNode astNode){
		this(name);
		this.astNode = astNode;
	}

	public TSymbolVariable(TObjectName name,TParseTreeNode astNode, TObjectName variablePrefix ){
		this(name);
		this.astNode = astNode;
		this.variablePrefix = variablePrefix;
	}


	/**
	 * Joins the prefix and name with a dot when a prefix exists, so prefix pkg and name v give
	 * pkg.v; otherwise it returns the name alone.
	 */
	public String getQualifiedName(){
		if ( variablePrefix != null ) {
			return variablePrefix.toString()+"."+getName();
		}else {
			return getName();
		}
	}

}
