/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: an error of a view
 * operation.
 */
package com.facebook.react.uimanager;

public class IllegalViewOperationException extends RuntimeException {

    public IllegalViewOperationException(String msg) {
        super(msg);
    }
}
