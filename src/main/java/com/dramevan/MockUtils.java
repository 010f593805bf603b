/*
 * Starts a mock request by delegating to the listener; getInstance returns a fresh instance on
 * each call.
 */
package com.dramevan;

public class MockUtils {

    public static MockUtils getInstance(){
        MockUtils mockUtils = new MockUtils();
        return mockUtils;
    }

    public void postFormHttpRequest(MockListener mockListener) {
        mockListener.postFormHttpRequest();
    }

}
