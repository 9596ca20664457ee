/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.dynamicapi;

/**
 * The context of one procedure request. Calls to the server stand-in answer in full before they
 * return, so no request is streaming.
 */
public class RqContext {

    private boolean released;

    RqContext() {
    }

    public boolean _isStreaming() {
        return false;
    }

    public void _release() {
        released = true;
    }
}
