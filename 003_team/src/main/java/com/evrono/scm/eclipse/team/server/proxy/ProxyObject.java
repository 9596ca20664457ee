package com.evrono.scm.eclipse.team.server.proxy;

import java.net.URI;

/**
 * Base of the proxy classes: the URI of the server they were read from.
 */
abstract class ProxyObject {

    private URI uri;

    /**
     * Constructor for objects without a server (merges) and for deserialization, which sets the
     * URI through setURI.
     */
    ProxyObject() {
    }

    /**
     * @param uri the server URI
     */
    ProxyObject(URI uri) {
        this.uri = uri;
    }

    /**
     * @return the server URI
     */
    public URI getURI() {
        return uri;
    }

    /**
     * @param uri the server URI
     */
    void setURI(URI uri) {
        this.uri = uri;
    }
}
