/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: the answer that a
 * module's method gives back to JS.
 */
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);

    void reject(String code, String message);

    void reject(Throwable throwable);
}
