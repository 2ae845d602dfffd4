package com.dornerix.idea.deltaapi.test;

/**
 * Thrown when an assertion failed.
 */
public class DAssertionError extends Exception {


    /**
     * This is a checked Exception, so callers must declare or catch it.
     */
    public DAssertionError() {
        super("Assert Error");
    }

    /**
     * Constructs a DAssertionError with the given message.
     */
    public DAssertionError(String message) {
        super(message);
    }

    public DAssertionError(String message, Throwable cause) {
        super(message, cause);
    }

    public DAssertionError(Throwable cause) {
        super(cause);
    }
}
