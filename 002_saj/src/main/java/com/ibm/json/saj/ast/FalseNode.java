package com.ibm.json.saj.ast;

import com.ibm.json.saj.SajException;

/**
 * Represents a false value in the tree.
 * 
 *
 */
public class FalseNode implements ValueNode {

	/**
	 * @return false
	 */
	public String getValue() {
		// This is the JSON literal text, not a Java boolean.
		return "false"; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.json.saj.ast.ValueNode#accept(NodeVisitor)
	 */
	public void accept(NodeVisitor v) throws SajException {
		v.visit(this);
	}
	
	/**
	 * @return false
	 */
	public String toString() {
		return getValue();
	}
	

	/**
	 * @see com.ibm.json.saj.ast.ValueNode#equals(com.ibm.json.saj.ast.ValueNode)
	 */
	public boolean equals(ValueNode vn) {
		// Every FalseNode equals every other FalseNode, because the node has no state.
		return ( vn != null && vn instanceof FalseNode );
	}
}
