/*
 * Subclass of MainActivity that adds nothing and inherits all its behaviour unchanged.
 */
package com.nq.ninequiz;

public class FacebookHelper extends MainActivity {
}
