package evriro.gsqlparser;

import java.util.Stack;

/**
 * Finds variables through the frames of a frame stack.
 */
public class TSymbolTableManager {

    /**
     * Looks in each frame's scope from the top of the stack down and returns the first variable
     * named pName, or null; a null stack has none.
     */
    public static TSymbolVariable searchSymbolVariable(Stack<TStackFrame> pFrameStack, String pName) {
        if (pFrameStack == null) return null;
        // Searches from the top frame down, so a variable in an inner frame hides one of the same
        // name in an outer frame.
        for (int i = pFrameStack.size() - 1; i >= 0; i--) {
            TScope lcScope = pFrameStack.get(i).getScope();
            // A frame with no scope is skipped and does not end the search.
            if ((lcScope != null) && (lcScope.getVariable(pName) != null)) return lcScope.getVariable(pName);
        }
        return null;
    }
}
