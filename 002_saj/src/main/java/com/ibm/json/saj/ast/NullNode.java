package com.ibm.json.saj.ast;

import com.ibm.json.saj.SajException;

/**
 * Represents a null object in a json tree structure.
 * 
 *
 */
public class NullNode implements ValueNode {

	/**
	 * @return null
	 */
	public String getValue() {
		return "null"; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.json.saj.ast.ValueNode#accept(NodeVisitor)
	 */
	public void accept(NodeVisitor v) throws SajException {
		v.visit(this);
	}
	
	/**
	 * @see com.ibm.json.saj.ast.ValueNode#equals(com.ibm.json.saj.ast.ValueNode)
	 */
	public boolean equals(ValueNode vn) {
		// Every NullNode equals every other NullNode. This compares the node type, not a Java
		// null.
		return ( vn != null && vn instanceof NullNode );
	}
}
