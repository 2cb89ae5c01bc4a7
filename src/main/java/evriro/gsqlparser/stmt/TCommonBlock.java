package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStackFrame;
import evriro.gsqlparser.nodes.TBlockSqlNode;

/**
 * A BEGIN … END block inside a routine's body; its root is a TBlockSqlNode.
 */
public class TCommonBlock extends TCustomSqlStatement {

    public TCommonBlock(EDbVendor dbvendor) {
        super(dbvendor);
    }

    /**
     * Parses the block's statements as its children, in a frame of its own so that the variables
     * they declare stay inside the block.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);
        // The cast requires the root to be a TBlockSqlNode; any other root throws
        // ClassCastException.
        TBlockSqlNode lcBlock = (TBlockSqlNode) rootNode;
        setLabelName(lcBlock.getLabelName());
        setEndlabelName(lcBlock.getEndlabelName());
        // The frame is pushed before the statements are parsed and popped right after, so
        // variables declared in the block are not visible once its END is passed.
        TStackFrame lcFrame = new TStackFrame(stmtScope);
        lcFrame.pushStack(getFrameStack());
        lcBlock.getStmts().doParse(this, ESqlClause.unknown);
        lcFrame.popStack(getFrameStack());
        return 0;
    }
}
