package com.ibm.json.saj.ast;

import com.ibm.json.saj.SajException;

/**
 * Represents a true value in a json object structure.
 * 
 *
 */
public class TrueNode implements ValueNode {

	/**
	 * @return true
	 */
	public String getValue() {
		return "true"; //$NON-NLS-1$
	}
	
	/**
	 * @see com.ibm.json.saj.ast.ValueNode#accept(NodeVisitor)
	 */
	public void accept(NodeVisitor v) throws SajException {
		v.visit(this);
	}
	
	/**
	 * @return true
	 */
	public String toString() {
		return getValue();
	}
	
	
	/**
	 * @see com.ibm.json.saj.ast.ValueNode#equals(com.ibm.json.saj.ast.ValueNode)
	 */
	public boolean equals(ValueNode vn) {
		// Every TrueNode equals every other TrueNode, because the node has no state.
		return ( vn != null && vn instanceof TrueNode );
	}
}
