/*
 * Keeps WHEN clause items in order, with typed add and get methods, and lets a visitor walk into
 * each item in turn.
 */
package evriro.gsqlparser.nodes;

public class TWhenClauseItemList extends TParseTreeNodeList {

	public void addWhenClauseItem(TWhenClauseItem whenClauseItem){
		addElement(whenClauseItem);
	}

	/**
	 * Returns null for any position at or past the end of the list, instead of failing.
	 */
	public TWhenClauseItem getWhenClauseItem(int position){
		if (position < this.size()){
			return (TWhenClauseItem)elementAt(position);
		}else{
			return null;
		}
	}

	void addParseTreeNode(Object node){
			addWhenClauseItem((TWhenClauseItem)node);
		}

	public void accept(TParseTreeVisitor v) {
		  v.preVisit(this);
		  v.postVisit(this);
	  }

	public void acceptChildren(TParseTreeVisitor v) {
		  v.preVisit(this);
		  for(int i=0;i<this.size();i++){
			  // Calls acceptChildren on each item, so every item's own children are also walked,
			  // in list order.
			  getWhenClauseItem(i).acceptChildren(v);
		  }
		  v.postVisit(this);
	  }

	}
