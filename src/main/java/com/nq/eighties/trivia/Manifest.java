/*
 * Holds an empty permission class inside a final holder class.
 */
package com.nq.eighties.trivia;

public final class Manifest {
    public static final class permission {
    }
}
