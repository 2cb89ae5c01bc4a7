package evriro.gsqlparser.nodes;

/**
 * A data type as written, from its first word to its last token (such as a closing parenthesis);
 * TABLE ( … ) holds its column definitions.
 */
public class TTypeName extends TParseTreeNode {

    private TColumnDefinitionList columnDefList;

    public TColumnDefinitionList getColumnDefList() {
        return columnDefList;
    }

    /**
     * This stays null until set, so readers must check it for any type that is not TABLE ( … ).
     */
    public void setColumnDefList(TColumnDefinitionList columnDefList) {
        this.columnDefList = columnDefList;
    }
}
