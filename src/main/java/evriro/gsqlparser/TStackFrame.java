/*
 * Pairs a TScope with a parent frame, with frames kept on a stack that the caller owns. pushStack
 * chooses the parent from frames already on the stack, then pushes this frame; popStack simply
 * pops the top.
 */
package evriro.gsqlparser;

import java.util.Stack;

public class TStackFrame {
	TStackFrame parentFrame = null;
	TScope scope = null;

	public void setParentFrame(TStackFrame parentFrame) {
		this.parentFrame = parentFrame;
	}

	public TStackFrame getParentFrame() {
		return parentFrame;
	}

	public TScope getScope() {
		return scope;
	}

	public TStackFrame(TScope scope) {
		this.scope = scope;
	}

	/**
	 * Returns false when the frame has no scope.
	 */
	protected boolean contains(String variableName) {
		if (this.scope != null) {
			return this.scope.getVariable(variableName) != null;
		} else return false;
	}

	public void popStack(Stack<TStackFrame> frameStack) {
		frameStack.pop();
	}

	public void pushStack(Stack<TStackFrame> frameStack) {
		if (frameStack == null) return;

		if (frameStack.size() == 0) {
			frameStack.push(this);
			return;
		}

		if (frameStack.size() == 1) {
			parentFrame = frameStack.peek();
			frameStack.push(this);
			return;
		}

		// Scans from the top down to index 1, never index 0: a sibling frame with the same
		// enclosing scope lends its parent, and a frame whose scope encloses this one becomes the
		// parent. With no match, the top frame is used.
		for (int i = frameStack.size() - 1; i > 0; i--) {
			TStackFrame f = frameStack.get(i);
			if (scope.enclosingScope == f.scope.enclosingScope) {
				parentFrame = f.parentFrame;
				break;
			}
			if (scope.enclosingScope == f.scope) {
				parentFrame = f;
				break;
			}
		}

		if (parentFrame == null) parentFrame = frameStack.peek();

		frameStack.push(this);
	}

}
