package com.ibm.json.saj.ast;

import com.ibm.json.saj.SajException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds a structural representation of a json tree
 * representing java objects.
 * 
 */
public class ObjectNode implements ValueNode {
	
	/**
	 * The set of properties defined in this object. Each property has
	 * a unique name which is the key, and a value can be any value node.
	 */
	private List<PropertyNode> properties = new LinkedList<PropertyNode>();

	/**
	 * Default constructor for object node.
	 */
	public ObjectNode() {
	}
	
	/**
	 * Used to iterate the properties in this object.
	 */
	public Iterator iterator() {
		return this.properties.iterator();
	}
	
	/**
	 * Returns a list of properties in this object.
	 * @return the list of properties in an object.
	 */
	public List getProperties() {
		// This returns the live backing list, so a caller can bypass add() and put in duplicate
		// names.
		return this.properties;
	}
	
	/**
	 * Returns the property that has the specified name.
	 * @param name the name of the property to match
	 * @return the property node to match, or null if not found.
	 */
	public PropertyNode getProperty(StringNode name) {
		// The name is matched with StringNode.equals, which falls back to the ValueNode default of
		// comparing getValue(); a property whose name holds a null value makes this throw.
		return 	properties.stream()
					.filter(p -> p.getName().equals(name))
					.findFirst().orElse(null);
	}
	
	/**
	 * Returns the property matching the name specified, or null if not found.
	 * @param name the name to match against.
	 * @return the property node object found with the given name, else null.
	 */
	public PropertyNode getProperty(String name) {
		return getProperty(new StringNode(name));
	}
	
	/**
	 * Adds the property to the list of properties in this object.
	 * If the property name is duplicated, then set false performed.
	 * 
	 * @param property the property to add.
	 * @return true if the property was set, false if already defined.
	 */
	public boolean add(PropertyNode property) {
		// The first property with a given name wins; a later duplicate is rejected and the
		// existing value stays. Each add scans the whole list, so building n properties costs O(n
		// squared).
		return getProperty(property.getName()) == null ? properties.add(property) : false;
	}
	
	/**
	 * Removes the property from the list of properties of this object.
	 * @param property the property to remove.
	 * @return true if the property is removed, else false.
	 */
	public boolean remove(PropertyNode property) {
		return properties.remove(property);
	}
	
	/**
	 * Removes the property that has the specified key.
	 * @param key the key name in the property to remove.
	 * @return true if the property was removed, else false.
	 */
	public boolean remove(String key) {
		// When the key is missing, getProperty returns null and remove(null) returns false without
		// changing the list.
		return remove(getProperty(key));
	}

	/**
	 * Objects don't hold a value as part of the structure. They are just holders of all the
	 * properties.
	 * @see com.ibm.json.saj.ast.ValueNode#getValue()
	 */
	public String getValue() {
		return null;
	}

	/**
	 * @see com.ibm.json.saj.ast.ValueNode#accept(NodeVisitor)
	 */
	public void accept(NodeVisitor v) throws SajException {
		v.visit(this);
	}	
	
	/**
	 * Compares this object node against the one specified using
	 * the value node.
	 * @param vn the value node to check against.
	 * @return true if the object matches the value node given, else false.
	 * 
	 * @see com.ibm.json.saj.ast.ValueNode#equals(com.ibm.json.saj.ast.ValueNode)
	 */
	public boolean equals(ValueNode vn) {
		if( vn == null )
			return false;
		
		// If the node is an object, the check it's property count against this one.
		// Then return true if the properties match.
		if( vn instanceof ObjectNode ) {
			ObjectNode on = (ObjectNode)vn;

			
			// The object properties do not match in length.. can't be
			// a equivilent structure.
			if( on.properties.size() != this.properties.size() )
				return false;

			// Look for a any properties that are not in both property lists.
			// If non are found then they are equivilent.
			for( PropertyNode p : this.properties ) {
				// Order is ignored: contains uses PropertyNode.equals, which compares name and
				// value. Since names are unique, equal sizes plus one-way containment imply the
				// two sets are equal.
				if( !on.properties.contains(p) )
					return false;
			}
			
			return true;
		}
		return false;
	}
}
