package evriro.gsqlparser.nodes;

/**
 * DISTINCT, UNIQUE or ALL after SELECT.
 */
public class TSelectDistinct extends TParseTreeNode {

    public static final int dtDistinct = 1;
    public static final int dtUnique = 2;
    public static final int dtAll = 3;

    private int distinctType;

    public void init(Object arg1) {
        distinctType = (Integer) arg1;
    }

    public int getDistinctType() {
        return distinctType;
    }
}
