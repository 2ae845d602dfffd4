// Stand-in for the IntelliJ Platform (not the real IDE): an immutable pair of values.
package com.intellij.openapi.util;

/**
 * Pairs compare by identity in this stub, whereas IntelliJ's Pair compares both values in equals
 * and hashCode.
 */
public class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
