/*
 * Wraps one AST ValueNode and answers questions about it. The is-methods test the node's runtime
 * type, and the get-methods convert the node to a Java value or throw SajException when the type
 * does not match. Containers are exposed one level at a time, each child wrapped in a new
 * JSONValue around the same child node, while toObject converts the whole subtree at once through
 * JavaObjectCreatingVisitor. The node is null after the package-private constructor, and every
 * is-method then returns false.
 */
package com.ibm.json.saj;

import com.ibm.json.saj.ast.ArrayNode;
import com.ibm.json.saj.ast.FalseNode;
import com.ibm.json.saj.ast.NullNode;
import com.ibm.json.saj.ast.NumberNode;
import com.ibm.json.saj.ast.ObjectNode;
import com.ibm.json.saj.ast.PropertyNode;
import com.ibm.json.saj.ast.StringNode;
import com.ibm.json.saj.ast.TrueNode;
import com.ibm.json.saj.ast.ValueNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * JSONValue represents a piece of JSON.
 *
 */
public class JSONValue {
	
    private ValueNode node = null;
    
    public JSONValue(ValueNode node) {
        this.node = node;
    }
    
    /**
     * Leaves the node null so a builder in this package can fill it in later through setRootNode.
     */
    JSONValue() {
        // do nothing
    }
    
    public ValueNode getRootNode() {
        return node;
    }
    
    void setRootNode(ValueNode node) {
        this.node = node;
    }
    
    /**
     * True for null, boolean, string and number nodes; arrays, objects and a missing node give
     * false.
     */
    public boolean isSimple() {
        return isNull() || isBoolean() || isString() || isNumber();
    }
    
    public boolean isNull() {
        return node instanceof NullNode;
    }

    public boolean isBoolean() {
        return node instanceof TrueNode || node instanceof FalseNode;
    }

    public boolean isString() {
        return node instanceof StringNode;
    }
    
    public boolean isArray() {
        return node instanceof ArrayNode;
    }
    
    public boolean isObject() {
        return node instanceof ObjectNode;
    }
    
    public boolean isNumber() {
        return node instanceof NumberNode;
    }
    
    /**
     * Decided by NumberNode, as getIntegerValue() is: "12" is an integer, while "12.0" and "1e5"
     * are doubles.
     */
    public boolean isInteger() {
        return isNumber() && ((NumberNode)node).isInteger();
    }
    
    public boolean isDouble() {
        return isNumber() && ((NumberNode)node).isDouble();
    }

    public Map getObjectValue() throws SajException {
        // A missing node or a JSON null yields null instead of an exception, unlike the scalar
        // getters below, which throw for a NullNode.
        if( node == null || node instanceof NullNode ) {
            return null;
        }

        if( ! isObject() ) {
            throw new SajException("Value is not an object"); // TODO: Localize
        }            

        // A new HashMap is built on each call, so iteration order does not follow property order,
        // and when two properties share a name the later one replaces the earlier.
        Map object = new HashMap();
        for(Iterator i = ((ObjectNode)node).iterator(); i.hasNext();) {
            PropertyNode property = (PropertyNode)i.next();
            object.put(property.getName().getValue(), new JSONValue(property.getValue()));
        }
        return object;
    }

    public List getArrayValue() throws SajException {
        if( node == null || node instanceof NullNode ) {
            return null;
        }

        if( ! isArray() ) {
            throw new SajException("Value is not an array"); // TODO: Localize
        }            

        // Elements keep array order, and each call returns a fresh list, so adding or removing
        // entries does not change the AST.
        List array = new LinkedList();
        for(Iterator i = ((ArrayNode)node).iterator(); i.hasNext();) {
            ValueNode value = (ValueNode)i.next();
            array.add(new JSONValue(value));
        }
        
        return array;
    }

    public String getStringValue() throws SajException {
        if( node instanceof StringNode ) {
            return ((StringNode)node).getValue();
        }
        
        throw new SajException("Value is not a string."); // TODO: Localize
    }

    public long getIntegerValue() throws SajException {
        // Both checks are needed: a NumberNode holding "12.0" passes the first but fails the
        // second, so it throws here even though getDoubleValue accepts it.
        if( node instanceof NumberNode && ((NumberNode)node).isInteger()) {
            return ((NumberNode)node).getIntegerValue();
        }
        
        throw new SajException("Value is not an integer"); // TODO: Localize
    }

    public double getDoubleValue() throws SajException {
        if( node instanceof NumberNode && ((NumberNode)node).isDouble()) {
            return ((NumberNode)node).getDoubleValue();
        }
        
        throw new SajException("Value is not a double"); // TODO: Localize
    }

    public boolean getBooleanValue() throws SajException {
        if( node instanceof TrueNode ) {
            return true;
        }
        
        if( node instanceof FalseNode ) {
            return false;
        }
        
        throw new SajException("Value is not boolean."); // TODO: Localize
    }
    
    /**
     * A fresh visitor is built on each call; the result is a Map, List, String, Long, Double,
     * Boolean or null mirroring the node's subtree.
     */
    public Object toObject() throws SajException {
        JavaObjectCreatingVisitor visitor = new JavaObjectCreatingVisitor();
        node.accept(visitor);
        return visitor.getValue();
    }
}
