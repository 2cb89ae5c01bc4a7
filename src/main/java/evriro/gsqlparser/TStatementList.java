/*
 * Holds parsed statements in order and acts as its own single iterator, since hasNext advances the
 * shared position and next reads it. Each next must follow a true hasNext, and resetiterator is
 * needed before a second pass. doParse hands each statement the given statement, and
 * acceptChildren visits every statement between this list's preVisit and postVisit.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.ArrayList;
import java.util.Iterator;

/*
 *  store the list of TCustomSqlStatement;
 */
public class TStatementList extends TParseTreeNode implements Iterator<TCustomSqlStatement>{
	int iteratorpos;
	ArrayList items;

	public void resetiterator(){
		// Starting at -1 lets the first successful hasNext move to index 0; an empty list returns
		// false at once.
		iteratorpos = -1;  //reset position
	}
	
	/**
	 * Moves the position forward as a side effect, so two hasNext calls without a next skip an
	 * element.
	 */
	public boolean hasNext(){
		boolean ret = ( iteratorpos < (items.size() - 1) );
		if (( ret ) ) iteratorpos++;
		return ret;
	} 
	
	public TCustomSqlStatement next(){
		return (TCustomSqlStatement)this.items.get(this.iteratorpos);
	}
	
	public void remove(){
		throw new java.lang.UnsupportedOperationException( );
	}
	
	public TStatementList(){
		items = new ArrayList();
		resetiterator();
	}
	
	public int size(){
		return this.items.size();
	}
	
	public void clear()
	{
		this.items.clear();
	}

	public void add( TCustomSqlStatement p){
		this.items.add(p);
	}

	public void add( int index, TCustomSqlStatement p){
		this.items.add(index,p);
	}
	
	public void remove( int index){
		this.items.remove(index);
	}
	
	public TCustomSqlStatement get( int p){
		return (TCustomSqlStatement)this.items.get(p);
	}

    public void init(Object arg1)
    {
        add((TCustomSqlStatement) arg1);
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation)
    {
        for (int i = 0; i < size(); i++)
            get(i).doParseStatement(psql);

    }


    public void accept(TParseTreeVisitor v)
    {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v)
    {
        v.preVisit(this);
        for (int i = 0; i < size(); i++)
        {
           get(i).acceptChildren(v);
        }
        v.postVisit(this);
    }

}
