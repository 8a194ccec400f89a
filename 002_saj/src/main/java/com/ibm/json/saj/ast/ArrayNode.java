package com.ibm.json.saj.ast;

import com.ibm.json.saj.SajException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds a structural representation of a json tree
 * representing arrays.
 * 
 *
 */
public class ArrayNode implements ValueNode {

	
	/**
	 * The actual elements in this array.
	 */
	private List<ValueNode> elements = new ArrayList<ValueNode>();

	/**
	 * Used to iterate the elements in this array.
	 */
	public Iterator iterator() {
		return this.elements.iterator();
	}
	
	/**
	 * Adds an element to this array.
	 * @param el the element to add.
	 */
	public void add(ValueNode el) {
		this.elements.add(el);
	}

	/**
	 * Returns the element node in the array at the index.
	 * @param i the index.
	 * @return the node at the index.
	 */
	public ValueNode get(int i) {
		return this.elements.get(i);
	}
	
	/**
	 * Removes the element item from the list at the specified index.
	 * @param index the index in the array to remove.
	 * @return the single value at that location in the array.
	 */
	public ValueNode remove(int index) {
		return this.elements.remove(index);
	}
	
	/**
	 * Removes the element item given by the node.
	 * @param element the node to remove
	 * @return the single value found to remove if the node.
	 */
	public ValueNode remove(ValueNode element) {
		// Returns the argument itself, not the stored element, so the caller gets back its own
		// reference; null means nothing matched. Matching goes through the list's Object.equals,
		// not equals(ValueNode).
		return this.elements.remove(element) ? element : null;
	}
	
	/**
	 * Gets the number of root level children located in this array.
	 * @return the total size of children in this array. 
	 */
	public int size() {
		return this.elements.size();
	}

	/**
	 * @see com.ibm.json.saj.ast.ValueNode#getValue()
	 */
	public String getValue() {
		// Arrays hold no scalar value, so null is returned and the default equals(ValueNode) must
		// never be relied on here.
		return null;
	}

	/**
	 * @see com.ibm.json.saj.ast.ValueNode#accept(com.ibm.json.saj.ast.NodeVisitor)
	 */
	public void accept(NodeVisitor v) throws SajException {
		v.visit(this);
	}
	
	/**
	 * @see com.ibm.json.saj.ast.ValueNode#equals(com.ibm.json.saj.ast.ValueNode)
	 */
	public boolean equals(ValueNode vn) {
		if( vn == null )
			return false;
		
		if( !(vn instanceof ArrayNode) )
			return false;
		
		ArrayNode an = (ArrayNode)vn;
		
		// Lengths are not equivilent.
		if( an.elements.size() != this.elements.size() )
			return false;
		
		// Order matters: arrays holding the same elements in a different order are not equal. The
		// overload resolves to equals(ValueNode), so the comparison is structural rather than by
		// identity.
		for( int i=0; i < this.elements.size(); i++ )
			if( !this.elements.get(i).equals(an.elements.get(i)) )
				return false;
		
		return true;
	}
}
