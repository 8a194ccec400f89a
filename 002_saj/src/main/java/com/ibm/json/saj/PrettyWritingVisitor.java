/*
 * Writes an AST as indented JSON, with one property or array element per line and each nesting
 * level two spaces deeper. The indent level and a cached prefix string are shared by all visits.
 * Containers raise the level around their children and lower it again before the closing bracket,
 * and a property holding a container adds one more level around it. Each container writes its own
 * prefix before its opening bracket, which is why the property and array code writes the prefix
 * only for scalars. Writer IOExceptions are rethrown as SajException.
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
 * Visits nodes in the AST tree and writes them as indented json.
 */
public class PrettyWritingVisitor implements NodeVisitor {
    
    private Writer w = null;
    
    /**
     * Current nesting depth, two spaces per level; each indent() in a visit is paired with an
     * outdent(), so the depth is back to its starting value when the visit returns.
     */
    private int indent = 0;
    /**
     * Cached prefix for the current depth; null marks it stale, and spaces() rebuilds it.
     */
    private String spaces = "";
    
    private String indent() {
        // Invalidating the cache makes the next spaces() call rebuild it for the new depth;
        // callers ignore the returned string.
        spaces = null;
        indent++;
        return spaces();
    }

    private String outdent() {
        spaces = null;
        indent--;
        // Clamped so that an extra outdent cannot produce a negative depth.
        if(indent < 0)
            indent = 0;
        return spaces();
    }
    
    private String spaces() {
        if(spaces == null) {
            spaces = "";
            // At depth 3 this builds six spaces.
            for(int i = 0; i < indent; i++) {
                spaces += "  ";
            }
        }
        return spaces;
    }

    public PrettyWritingVisitor(Writer w) {
        this.w = w;
    }    
    
    public void visit(ObjectNode node) throws SajException {
        try {
            w.write(spaces());
            w.write("{\n");
            indent();
            for(Iterator i = node.iterator(); i.hasNext();) {
                ((PropertyNode)i.next()).accept(this);
                if(i.hasNext()) {
                    w.write(",\n");                    
                }
            }
            // This newline ends the last property's line; with no properties, the output is "{",
            // an empty line, then "}".
            w.write("\n");
            outdent();
            w.write(spaces());
            w.write("}");
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    public void visit(PropertyNode node) throws SajException {
        try {
            w.write(spaces());
            node.getName().accept(this);
            w.write(" :");
            // For {"a":1,"b":[2]} at depth 0, the lines are "{", "  A : 1,", "  B :", "    [", "
            // 2", "    ]", "}", where A and B are the names as written. The extra indent() here is
            // what puts the nested bracket two levels below the property's prefix instead of one.
            if( node.getValue() instanceof ArrayNode || node.getValue() instanceof ObjectNode ) {
                w.write("\n");
                indent();
                node.getValue().accept(this);
                outdent();
            } else {
                // A scalar stays on the property's line after a single space.
                w.write(" ");
                node.getValue().accept(this);
            }
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }
    
    public void visit(IdentifierNode node) throws SajException {
        try {
            w.write(node.getName());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    public void visit(ArrayNode node) throws SajException {
        try {
            w.write(spaces());
            w.write("[\n");
            indent();
            for(Iterator i = node.iterator(); i.hasNext();) {
                // Arrays and objects write their own prefix; other elements get the inner one.
                ValueNode element = (ValueNode)i.next();
                if( !(element instanceof ArrayNode || element instanceof ObjectNode) ) {
                    w.write(spaces());
                }
                element.accept(this);
                if(i.hasNext()) {
                    w.write(",\n");
                }
            }
            // Lowered before the final newline so that the closing bracket lines up with the
            // opening one.
            outdent();
            w.write("\n");
            w.write(spaces());
            w.write("]");
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    public void visit(NumberNode node) throws SajException {
        try {
            w.write(node.getValue());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    public void visit(StringNode node) throws SajException {
        try {
            w.write(node.getJsonString());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    public void visit(TrueNode node) throws SajException {
        try {
            w.write(node.getValue());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    public void visit(FalseNode node) throws SajException {
        try {
            w.write(node.getValue());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }

    public void visit(NullNode node) throws SajException {
        try {
            w.write(node.getValue());
        } catch(IOException e) {
            throw new SajException(e.getMessage(), e);
        }
    }
    
}
