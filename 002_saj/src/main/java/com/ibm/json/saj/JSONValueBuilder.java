/*
 * Assembles a JSONValue from chained begin, end and value calls, keeping a stack of the containers
 * and properties still open. The first value or container becomes the root, and later ones attach
 * to whatever is on top of the stack: an array gains an element, a property gets its value. Calls
 * must nest like the JSON text they describe. beginProperty goes only directly inside an object,
 * anything placed in an object must follow beginProperty, and each begin needs its matching end.
 * Misordered calls throw SajException, and every public method returns the builder for chaining.
 */
package com.ibm.json.saj;

import com.ibm.json.saj.ast.ArrayNode;
import com.ibm.json.saj.ast.FalseNode;
import com.ibm.json.saj.ast.Node;
import com.ibm.json.saj.ast.NullNode;
import com.ibm.json.saj.ast.NumberNode;
import com.ibm.json.saj.ast.ObjectNode;
import com.ibm.json.saj.ast.PropertyNode;
import com.ibm.json.saj.ast.StringNode;
import com.ibm.json.saj.ast.TrueNode;
import com.ibm.json.saj.ast.ValueNode;

import java.util.Stack;

/**
 * JSONValueBuilder allows the user to build JSONValue objects from Java method calls.
 */
public class JSONValueBuilder {

    /**
     * The result under construction; it starts with no root, and a null root means nothing has
     * been begun yet.
     */
    private JSONValue theValue = new JSONValue(null);
    /**
     * Holds the open chain from the outermost container down to the current insertion point; its
     * top decides where the next node is attached.
     */
    private Stack<Node> nodeStack = new Stack<Node>();
    /**
     * The last node removed from the stack, which lets endProperty succeed after endObject or
     * endArray has already closed the property.
     */
    private Node poppedNode = null;
    
    public JSONValueBuilder beginObject() throws SajException {
        ValueNode node = new ObjectNode();
        
        // With no root yet, the new object becomes the root and is attached to nothing; otherwise
        // it must go inside an open property or array.
        if( theValue.getRootNode() == null ) {
            theValue.setRootNode(node);
        } else {
            Node current = nodeStack.peek();
            
            if( current instanceof PropertyNode ) {
                ((PropertyNode)current).setValue(node);
            } else if ( current instanceof ArrayNode ) {
                ((ArrayNode)current).add(node);
            } else {
                // TODO: Localize
                throw new SajException("Cannot begin an object at this point.");
            }
        }
        
        // Pushed so that the following beginProperty calls add to this object.
        nodeStack.push(node);

        return this;
    }
    
    public JSONValueBuilder endObject() throws SajException {
        if( nodeStack.size() == 0 ) {
            // TODO: Localize
            throw new SajException("No object has been opened previously.");
        }

        Node node = nodeStack.peek();
        if( node instanceof ObjectNode ) {
            // Closing a container that was a property's value also closes that property, since it
            // can hold nothing more; after beginProperty("b").beginObject() ... endObject(), the
            // enclosing object is back on top, ready for the next beginProperty.
            popNode();
            if( nodeStack.size() > 0) {
                if( nodeStack.peek() instanceof PropertyNode ) {
                    popNode();
                }
            }
        } else {
            // TODO: Localize
            throw new SajException("Current element is not an object.");            
        }

        return this;
    }

    public JSONValueBuilder beginArray() throws SajException {
        ValueNode node = new ArrayNode();
        
        // Same root-or-attach rule as beginObject.
        if( theValue.getRootNode() == null ) {
            theValue.setRootNode(node);
        } else {
            Node current = nodeStack.peek();
            
            if( current instanceof PropertyNode ) {
                ((PropertyNode)current).setValue(node);
            } else if ( current instanceof ArrayNode ) {
                ((ArrayNode)current).add(node);
            } else {
                // TODO: Localize
                throw new SajException("Cannot begin an array at this point.");
            }
        }
        
        nodeStack.push(node);

        return this;        
    }
    
    public JSONValueBuilder endArray() throws SajException {
        if( nodeStack.size() == 0 ) {
            // TODO: Localize
            throw new SajException("No array has been opened previously.");
        }

        Node node = nodeStack.peek();
        if( node instanceof ArrayNode ) {
            // As in endObject, the property whose value this array was is popped along with it.
            popNode();
            if( nodeStack.size() > 0) {
                if( nodeStack.peek() instanceof PropertyNode ) {
                    popNode();
                }
            }
        } else {
            // TODO: Localize
            throw new SajException("Current element is not an array.");            
        }

        return this;                        
    }
    
    public JSONValueBuilder beginProperty(String key) throws SajException {
        // An open container is required; an array on top passes this test but fails the ObjectNode
        // check below.
        if( nodeStack.size() == 0 || theValue.getRootNode() == null ) {
            // TODO: Localize
            throw new SajException("Cannot add property to a non object.");
        }

        if( key == null ) {
            // TODO: Localize
            throw new IllegalArgumentException("key cannot be null");
        }
        
        Node current = nodeStack.peek();
        if( current instanceof ObjectNode ) {
            // The key is stored as a StringNode, so the writers emit it as a JSON string.
            PropertyNode node = new PropertyNode(new StringNode(key));
            // A false result from add signals a name already present in this object, which is
            // reported instead of pushing a second property.
            if( ((ObjectNode)current).add(node) ) {
                nodeStack.push(node);
            } else {
                // TODO: Localize
                throw new SajException("Property with name \"" + key + "\" already exists.");
            }
        } else {
            // TODO: Localize
            throw new SajException("Cannot add property to non object.");
        }
            
        return this;
    }
    
    public JSONValueBuilder endProperty() throws SajException {
        // Two cases are valid. In the first, the property is still open because its value was a
        // scalar: beginObject().beginProperty("a").value(1L) leaves [object, property], and this
        // pops the property. In the second, endObject or endArray already popped it: after
        // beginProperty("b").beginArray().endArray() the stack is [object] and poppedNode is the
        // property.
        if( nodeStack.size() > 0 && nodeStack.peek() instanceof PropertyNode ) {
            popNode();
        } else if( poppedNode instanceof PropertyNode ) {
            // Clearing it stops a second endProperty from succeeding on the same property.
            poppedNode = null;
        } else {
            // TODO: Localize
            throw new SajException("No property has been opened previously.");
        }
        return this;
    }
    
    public JSONValueBuilder value(boolean value) throws SajException {
        if( value ) {
            value(new TrueNode());
        } else {
            value(new FalseNode());
        }
        return this;
    }

    public JSONValueBuilder value(String value) throws SajException {        
        if( value == null ) {
            // A null string is stored as JSON null, not as a string.
            value(new NullNode());
        } else {
            value(new StringNode(value));
        }
        return this;
    }
    
    public JSONValueBuilder value(double value) throws SajException {
        // Double.toString decides the text, so 1.0 is stored as "1.0" and 1e10 as "1.0E10", never
        // in an integer form.
        value(new NumberNode(Double.toString(value)));
        return this;
    }
    
    public JSONValueBuilder value(long value) throws SajException {
        // Long.toString gives plain digits, so 42 is stored as "42".
        value(new NumberNode(Long.toString(value)));
        return this;
    }
    
    private void popNode() {
        poppedNode = nodeStack.pop();
    }

    /**
     * An empty stack means nothing is open; a value then becomes the root, unless a root exists.
     */
    private void value(ValueNode node) throws SajException {
        if( nodeStack.size() == 0 ) {
            if( theValue.getRootNode() != null ) {
                // TODO: Localize
                throw new SajException("JSON expression can only contain one top-level value");
            }
            theValue.setRootNode(node);
            // A scalar root is pushed too, so any later value, beginObject or beginArray call
            // finds a ValueNode on top and throws, which keeps the document to one value.
            nodeStack.push(node);
        } else {
            // A scalar placed in a property or array is attached but not pushed, so the property
            // stays open until endProperty and the array can take further elements.
            Node current = nodeStack.peek();
            if( current instanceof ObjectNode ) {
                // TODO: Localize
                throw new SajException("Values cannot be added directly to object nodes, use key() followed by a value.");
            } else if( current instanceof ArrayNode ) {
                ((ArrayNode)current).add(node);
            } else if( current instanceof PropertyNode ) {
                ((PropertyNode)current).setValue(node);
            } else if( current instanceof ValueNode ) {
                // TODO: Localize                
                throw new SajException("Values cannot be added to value nodes, use beginObject() or beginArray() first.");
            } else {
                // TODO: Localize
                throw new SajException("JSON expression can only contain one top-level value");
            }
        }
    }
     
    /**
     * Returns the builder's own instance, not a copy, so later builder calls keep changing it.
     */
    public JSONValue getValue() {
        return theValue;
    }
    
}
