package com.ibm.json.saj;

import com.ibm.json.saj.ast.NodeVisitor;

import java.io.Writer;
import java.lang.reflect.Constructor;

/**
 * JSONWriteMode abstracts the creation of instances of JSONWriting visitors.
 *
 */
public class JSONWriteMode {

    /**
     * Shared instances, which is fine because each newInstance() call creates a fresh visitor.
     */
    public final static JSONWriteMode COMPACT = new JSONWriteMode(CompactWritingVisitor.class);
    public final static JSONWriteMode PRETTY  = new JSONWriteMode(PrettyWritingVisitor.class);
    
    /**
     * Must name a NodeVisitor with a public constructor taking exactly a Writer, as newInstance()
     * requires.
     */
    private Class visitorClass = null;

    /**
     * Constructs a JSONWriteMode
     * @param visitorClass The class which represents an AST visitor used to write
     * json.
     * 
     * It is expected that visitorClass will be a concrete implementation of
     * NodeVisitor and that it will have a constructor which accepts a java.io.Writer.
     */
    public JSONWriteMode(Class visitorClass) {
        this.visitorClass = visitorClass;
    }
    
    /**
     * Returns a new instance of the visitor used to write the JSON AST instances.
     * @param w The java.io.Writer used to write JSON tokens.
     * @return New instance of visitor used to write AST nodes.
     * @throws SajException Thrown if the instance could not be created.
     */
    public NodeVisitor newInstance(Writer w) throws SajException {
        try {
            // getConstructor() matches only a public constructor whose single parameter type is
            // exactly Writer. Any failure, including the constructor throwing or a failed cast, is
            // wrapped in SajException with its cause.
            Constructor constructor = visitorClass.getConstructor(new Class[] { Writer.class });
            NodeVisitor visitor = (NodeVisitor)constructor.newInstance(new Object[] { w });
            return visitor;
        } catch (Exception e) {
            // TODO: Use localized message.
            throw new SajException("Could not locate or invoke constructor for \"" + visitorClass.getName()+ "\" taking an instance of java.io.Writer as an argument", e);
        }
    }
    
}
