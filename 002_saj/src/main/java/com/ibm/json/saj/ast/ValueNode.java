package com.ibm.json.saj.ast;

/**
 * Represents a node in the parse tree which represents a value. The
 * root node of the document must be of this type.
 * 
 *
 */
public interface ValueNode extends Node {

	/**
	 * The value of the string
	 * @return the value
	 */
	public String getValue();
	
	/**
	 * Compares this value node against another.  It is not
	 * required to be equal to be equivilant. Using == means
	 * that the two values are the same, but not necessarily
	 * have the same values.
	 * @param vn the value node to compare
	 * @return true if the two nodes are equivilant.
	 */
	public default boolean equals(ValueNode vn) {
		if( vn == null )
			return false;
		// Compares by textual value; this throws when getValue() is null, so container nodes must
		// override it.
		return getValue().equals(vn.getValue());
	}
}
