package com.ibm.json.saj.ast;

import com.ibm.json.saj.SajException;

/**
 * Represents a node in a json Object property name.
 *
 */
public class IdentifierNode implements Node {
	
	/**
	 * The name of this property
	 */
	private String name = null;
	
	/**
	 * Constructor specifying the property name.
	 * @param name the property name
	 */
	public IdentifierNode(String name) {
		this.name = name;
	}

	/**
	 * @return the name of the property.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @see com.ibm.json.saj.ast.Node#accept(com.ibm.json.saj.ast.NodeVisitor)
	 */
	public void accept(NodeVisitor v) throws SajException {
		v.visit(this);
	}

	public String toString() {
		return name;
	}
	
	public boolean equals(Object other) {
		if (other instanceof IdentifierNode) {
			// The identity test lets two null names compare equal; with one null name and one
			// non-null name, the equals call throws.
			return name == ((IdentifierNode)other).name 
			|| name.equals(((IdentifierNode)other).name);
		}
		else {
			return false;
		}
	}
	
	public int hashCode() {
		// This throws on a null name, even though equals allows one.
		return name.hashCode();
	}
}
