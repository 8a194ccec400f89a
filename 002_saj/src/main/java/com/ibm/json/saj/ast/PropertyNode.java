package com.ibm.json.saj.ast;

import com.ibm.json.saj.SajException;

/**
 * Represents a property in the abstract syntax tree, which
 * specifies the key value pair for the javascript object
 * notation.
 * 
 */
public class PropertyNode implements Node {
	
	/**
	 * The key are unique for properties in an object.
	 */
	private StringNode key = null;
	
	/**
	 * The value for the property.
	 */
	private ValueNode value = new NullNode();
	
	/**
	 * Constructor that specifies the name of the property
	 * @param name the property name
	 */
	public PropertyNode(StringNode name) {
		// The value starts as a NullNode, so a property that is never set serializes as JSON null
		// rather than holding a Java null.
		this.key = name;
	}

	/**
	 * The name of the property in the json document.
	 * @return the key
	 */
	public StringNode getName() {
		return this.key;
	}
	
	/**
	 * Sets the value
	 * @param vn the value
	 */
	public void setValue(ValueNode vn) {
		this.value = vn;
	}

	/**
	 * Gets the value of this property.
	 * @return the value
	 */
	public ValueNode getValue() {
		return this.value;
	}
	
	/**
	 * @see com.ibm.json.saj.ast.Node#accept(com.ibm.json.saj.ast.NodeVisitor)
	 */
	public void accept(NodeVisitor v) throws SajException {
		v.visit(this);
	}
	
	/**
	 * compares another object against this for a property.
	 * The object will be equivilent if the name and value 
	 * have equivilent values, even if the objects are not
	 * equal.
	 * @param o the object to compare
	 * @return true if these two objects are equivilent.
	 */
	public boolean equals(Object o) {
		if( o == null )
			return false;

		if( !(o instanceof PropertyNode) )
			return false;
		
		PropertyNode pn = (PropertyNode)o;

		// This overrides Object.equals without overriding hashCode, so hash-based collections must
		// not hold PropertyNodes. The value comparison dispatches to equals(Object), not the
		// structural equals(ValueNode).
		return this.key.equals(pn.key) &&
		       this.value.equals(pn.value);
	}
}
