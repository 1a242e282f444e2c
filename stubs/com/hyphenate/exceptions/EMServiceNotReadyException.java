/*
 * Stand-in for the Hyphenate chat SDK (not served; its chat server cannot be had here), kept in
 * memory: the service cannot do what was asked now.
 */
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends Exception {

    public EMServiceNotReadyException(String message) {
        super(message);
    }
}
