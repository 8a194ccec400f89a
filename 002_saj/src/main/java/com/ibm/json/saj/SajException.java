package com.ibm.json.saj;

/**
 * SajException represents an exception that had occurred during JSON parsing.
 *
 */
public class SajException extends Exception {

    /**
     * Keep this fixed, because changing it breaks the deserialization of previously serialized
     * instances. JSONValueBuilder and JSONWriteMode also throw this exception outside of parsing.
     */
    private static final long serialVersionUID = -5200075183198090534L;

    public SajException() {}
    
    public SajException(String message) {
        super(message);
    }
    
    public SajException(Throwable cause) {
        super(cause);
    }
    
    public SajException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
