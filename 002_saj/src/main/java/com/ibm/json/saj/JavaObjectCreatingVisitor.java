/*
 * Converts an AST into plain Java values using a stack. Every visit pushes exactly one result, and
 * a container visit accepts each child and pops that child's result before moving to the next.
 * Objects become TreeMaps, arrays become LinkedLists, properties become temporary key/value pairs,
 * and scalars become String, Long, Double, Boolean or null. After accept on the root, the stack
 * holds one element, which getValue reads.
 */
package com.ibm.json.saj;

import com.ibm.json.saj.ast.ArrayNode;
import com.ibm.json.saj.ast.FalseNode;
import com.ibm.json.saj.ast.IdentifierNode;
import com.ibm.json.saj.ast.NodeVisitor;
import com.ibm.json.saj.ast.NullNode;
import com.ibm.json.saj.ast.NumberNode;
import com.ibm.json.saj.ast.ObjectNode;
import com.ibm.json.saj.ast.PropertyNode;
import com.ibm.json.saj.ast.StringNode;
import com.ibm.json.saj.ast.TrueNode;
import com.ibm.json.saj.ast.ValueNode;
import com.ibm.json.saj.util.SAJUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

/**
 * JavaObjectCreatingVisitor crawls an AST and converts it to java.util.List and java.util.Map types.
 *
 */
class JavaObjectCreatingVisitor implements NodeVisitor {

    /**
     * Carries one property's result from visit(PropertyNode) up to the enclosing object visit,
     * which unpacks it into the map.
     */
    private static class KeyValuePair {
        public String key = null;
        public Object value = null;
    }
    
    private Stack objectStack = new Stack();
    
    /* package */ void push(Object object) {
        objectStack.push(object);
    }
    
    /* package */ Object peek() {
        // Returns null on an empty stack instead of throwing, which cannot be told apart from a
        // pushed JSON null.
        if( objectStack.size() > 0 ) return objectStack.peek();        
        return null;
    }
    
    /* package */ Object pop() {
        // Throws EmptyStackException if nothing was pushed; each caller pops right after an accept
        // that pushes exactly one item.
        return objectStack.pop();
    }
    
    public Object getValue() {
        // Reads the bottom element, so it is valid only after a root has been visited; on an empty
        // stack it throws NoSuchElementException.
        return objectStack.firstElement();
    }
    
    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.ObjectNode)
     */
    public void visit(ObjectNode node) throws SajException {
        // TreeMap orders keys in natural string order, so {"b":1,"a":2} converts to a map that
        // iterates a then b; a repeated key keeps the last value.
        Map object = new TreeMap(); 

        for(Iterator i = node.iterator(); i.hasNext();) {
            ((PropertyNode)i.next()).accept(this);
            KeyValuePair pair = (KeyValuePair)pop();
            object.put(pair.key, pair.value);
        }

        push(object);
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.PropertyNode)
     */    
    public void visit(PropertyNode node) throws SajException {
        KeyValuePair pair = new KeyValuePair();
        
        if (node.getName() != null) {
            node.getName().accept(this);
            // Name nodes push a String (a StringNode pushes its value, an IdentifierNode its
            // name), which this cast relies on; a missing name or value leaves that field null.
            pair.key = (String)pop();
        }

        if (node.getValue() != null) {
            node.getValue().accept(this);
            pair.value = pop();
        }
        
        push(pair);
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.IdentifierNode)
     */
    public void visit(IdentifierNode node) throws SajException {
        push(node.getName());
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.ArrayNode)
     */
    public void visit(ArrayNode node) throws SajException {        
        List list = new LinkedList();
        for(Iterator i = node.iterator(); i.hasNext();) {
            ((ValueNode)i.next()).accept(this);
            // This pop pairs with the element's single push, keeping the list in array order.
            list.add(pop());
        }
        push(list);
    }
    
    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.NumberNode)
     */
    public void visit(NumberNode node) throws SajException {
        Object value = null;        
        // The double test runs first, so text that both tests accept becomes a Double rather than
        // a Long.
        if( SAJUtils.isDouble(node.getValue()) ) {
            value = Double.valueOf( SAJUtils.convertToDouble(node.getValue()) );
        } else if( SAJUtils.isInteger(node.getValue()) ) {
            value = Long.valueOf( SAJUtils.convertToInteger(node.getValue()) );
        } else {
            // With assertions disabled, an unrecognized number falls through and null is pushed in
            // its place.
            assert( false ) : "NumberNode contains an invalid value \"" + node.getValue() + "\"";
        }

        push(value);
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.StringNode)
     */
    public void visit(StringNode node) throws SajException {
        push(node.getValue());
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.TrueNode)
     */    
    public void visit(TrueNode node) throws SajException {
        push(Boolean.TRUE);
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.FalseNode)
     */
    public void visit(FalseNode node) throws SajException {
        push(Boolean.FALSE);        
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.NullNode)
     */
    public void visit(NullNode node) throws SajException {
        // Stack accepts null, so a JSON null keeps its slot and the enclosing map or list receives
        // a null entry.
        push(null);
    }
    
}
