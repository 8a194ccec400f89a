/*
 * Is the checked exception raised by JSONTokenizer and JSONParser during tokenizing and parsing.
 * JSONParser.parse() catches it and raises a SajException with the same message, keeping this one
 * as the cause.
 */
package com.ibm.json.saj.parser;

import com.ibm.json.saj.SajException;

/**
 * The JSON specific exception
 */
public class SajParseException extends SajException {

    private static final long serialVersionUID = 3286397140029475346L;

    /**
     * @see com.ibm.json.saj.SajException#SajException()
     */
    public SajParseException() {
        super();
    }

    /**
     * @see com.ibm.json.saj.SajException#SajException(String)
     */
    public SajParseException(String cause) {
        super(cause);
    }

    /**
     * @see com.ibm.json.saj.SajException#SajException(Throwable)
     */
    public SajParseException(Throwable t) {
        super(t);
    }

    /**
     * @see com.ibm.json.saj.SajException#SajException(String, Throwable)
     */
    public SajParseException(String cause, Throwable t) {
        super(cause, t);
    }
}
