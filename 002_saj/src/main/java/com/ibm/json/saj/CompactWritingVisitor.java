/*
 * Serializes an AST to a Writer as JSON with no whitespace, using double dispatch. Each visit
 * writes its own node's tokens and calls accept on its children, so one accept on the root writes
 * the whole tree depth-first. Containers write their brackets around their children and put a
 * comma only between neighbours. Properties write name, colon and value, and leaves write the text
 * their node supplies. Any IOException from the Writer is rethrown as SajException with the same
 * message and the original as cause; the Writer is held but never flushed or closed here, so the
 * caller owns it.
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

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/**
 * Visits nodes in the AST tree and writes them in compact json.
 *
 */
class CompactWritingVisitor implements NodeVisitor {

    /**
     * Every visit on one instance appends to this same stream, in the order the visits happen.
     */
    private Writer w = null;
    public CompactWritingVisitor(Writer w) {
        this.w = w;
    }    
    
    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.ObjectNode)
     */
    public void visit(ObjectNode node) throws SajException {
        try {
            w.write("{");
            // The comma is written after an element only when another one follows, so no trailing
            // comma appears, and an object with no properties produces exactly "{}".
            for(Iterator i = node.iterator(); i.hasNext();) {
                ((PropertyNode)i.next()).accept(this);
                if(i.hasNext()) {
                    w.write(",");
                }
            }
            w.write("}");
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.PropertyNode)
     */
    public void visit(PropertyNode node) throws SajException {
        try {
            // The name is dispatched rather than written directly, so it comes out in whatever
            // form its own node type writes: a StringNode through its JSON string, an
            // IdentifierNode as raw text.
            node.getName().accept(this);
            w.write(":");
            node.getValue().accept(this);

        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }
    
    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.IdentifierNode)
     */
    public void visit(IdentifierNode node) throws SajException {
        try {
            // Written as-is with no quoting, unlike the StringNode case below.
            w.write(node.getName());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.ArrayNode)
     */
    public void visit(ArrayNode node) throws SajException {
        try {
            w.write("[");
            // Same separator rule as objects: two elements come out as [1,2] with one comma, and
            // an empty array as "[]".
            for(Iterator i = node.iterator(); i.hasNext();) {
                ((ValueNode)i.next()).accept(this);
                if(i.hasNext()) {
                    w.write(",");
                }
            }
            w.write("]");
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }
    
    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.NumberNode)
     */
    public void visit(NumberNode node) throws SajException {
        try {
            w.write(node.getValue());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.StringNode)
     */
    public void visit(StringNode node) throws SajException {
        try {
            // getJsonString is written rather than getValue, so the output carries the node's JSON
            // form of the string instead of its raw content.
            w.write(node.getJsonString());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.TrueNode)
     */
    public void visit(TrueNode node) throws SajException {
        try {
            w.write(node.getValue());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.FalseNode)
     */
    public void visit(FalseNode node) throws SajException {
        try {
            w.write(node.getValue());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    /**
     * @see com.ibm.json.saj.ast.NodeVisitor#visit(com.ibm.json.saj.ast.NullNode)
     */
    public void visit(NullNode node) throws SajException {
        try {
            w.write(node.getValue());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }
    
}
