/*
 * Records the routine and arguments of a CALL, set through three init overloads, each building on
 * the shorter one. A function-call expression supplies both the name and the arguments, while a
 * bare name supplies only the name. The extra argument becomes the host variable, the argument
 * list or the parameter list, chosen by its runtime type.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EExpressionType;

public class TCallSqlNode extends TParseTreeNode {
    private TExpression routineExpr;
    private TObjectName hostVariable;
    private TObjectName indicatorVariable;
    private TExpressionList args;
    private TObjectName routineName;
    private TExecParameterList parameterList;

    public TExecParameterList getParameterList() {
        return parameterList;
    }

    public TExpressionList getArgs() {
        return args;
    }

    public TObjectName getHostVariable() {
        return hostVariable;
    }

    public TObjectName getIndicatorVariable() {
        return indicatorVariable;
    }

    public TObjectName getRoutineName() {
        return routineName;
    }

    public void init(Object routine) {
        if (routine instanceof TExpression) {
            routineExpr = (TExpression) routine;
            // Expressions of any other type leave routineName and args null.
            if (routineExpr.getExpressionType() == EExpressionType.function_t) {
                routineName = routineExpr.getFunctionCall().getFunctionName();
                args = routineExpr.getFunctionCall().getArgs();
            }
        } else if (routine instanceof TObjectName) {
            routineName = (TObjectName) routine;
        }
    }

    public TExpression getRoutineExpr() {
        return routineExpr;
    }

    public void init(Object routine, Object extra) {
        // Runs first, so an extra TExpressionList replaces args taken from a function call; an
        // extra of any unmatched type is ignored.
        init(routine);
        if (extra instanceof TObjectName) {
            hostVariable = (TObjectName) extra;
        } else if (extra instanceof TExpressionList) {
            args = (TExpressionList) extra;
        } else if (extra instanceof TExecParameterList) {
            parameterList = (TExecParameterList) extra;
        }
    }

    public void init(Object routine, Object extra, Object indicator) {
        init(routine, extra);
        // A non-null indicator that is not a TObjectName throws ClassCastException.
        indicatorVariable = (TObjectName) indicator;
    }

}
