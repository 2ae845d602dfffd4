package com.dornerix.idea.deltaapi.test;

/**
 * This class provides a set of assertion methods useful for writing tests. Only failed assertions are recorded.
 * Failed assertions throw a DAssertionError.
 */
public class DAssert {

    protected DAssert() {
    }

    /**
     * Asserts that a String contains a value.
     * If it doesn't, a DAssertionError is thrown.
     */
    public static void assertContains(String message, String source, String value) throws DAssertionError {
        // A null source throws NullPointerException instead of DAssertionError.
        assertTrue(message + ": " + source + " not contains " + value, source.contains(value));
    }

    /**
     * Asserts that a String contains one value.
     * If it doesn't, a DAssertionError is thrown.
     */
    public static void assertContainsOne(String message, String source, String value) throws DAssertionError {
        // The value is used as a regex by split, so metacharacters in it change what counts as a
        // match.
        assertNotEmpty(message + ": source is empty!", source);
        if (!source.equals(value)) {
            // The -1 limit keeps trailing empty strings, so exactly one match, even at the end,
            // gives 2; more matches give more than 2.
            int length = source.split(value, -1).length;
            if (length < 2) {
                if (source.indexOf(value) == -1) {
                    fail(message + ": " + source + " not contains " + value);
                }
            } else if (length > 2) {
                fail(message + ": " + source + " contains more than one " + value);
            }
        }
    }


    /**
     * Asserts that a condition is true. If it isn't it throws a
     * DAssertionError with the given message.
     */
    public static void assertTrue(String message, boolean condition) throws DAssertionError {
        if (!condition)
            fail(message);
    }

    /**
     * Fails a test with the given message.
     */
    public static void fail(String message) throws DAssertionError {
        // A null message falls back to the no-arg constructor's "Assert Error" text.
        if (message == null) throw new DAssertionError();
        throw new DAssertionError(message);
    }

    /**
     * If the value is null or empty string fail the assertion.
     */
    public static void assertNotEmpty(String message, String value) throws DAssertionError {
        if (value == null || value.trim().isEmpty()) {
            fail(message);
        }
    }
}
