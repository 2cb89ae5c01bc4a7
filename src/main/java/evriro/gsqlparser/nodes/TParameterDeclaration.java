/*
 * Holds one routine parameter's name, data type, passing mode and optional default value, each
 * filled through its setter.
 */
package evriro.gsqlparser.nodes;

/**
 * [IN | OUT | INOUT] name type [DEFAULT value], one parameter of a routine.
 */
public class TParameterDeclaration extends TParseTreeNode {

    private TObjectName parameterName;
    private TTypeName dataType;
    /**
     * Holds mode_in (1), mode_out (2) or mode_inout (3). It starts at 0, which matches none of
     * them, until setMode is called.
     */
    private int mode;
    /**
     * Stays null unless setDefaultValue is called.
     */
    private TExpression defaultValue;

    public TObjectName getParameterName() {
        return parameterName;
    }

    public void setParameterName(TObjectName parameterName) {
        this.parameterName = parameterName;
    }

    public TTypeName getDataType() {
        return dataType;
    }

    public void setDataType(TTypeName dataType) {
        this.dataType = dataType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public TExpression getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(TExpression defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static final int mode_in = 1;
    public static final int mode_out = 2;
    public static final int mode_inout = 3;

}
