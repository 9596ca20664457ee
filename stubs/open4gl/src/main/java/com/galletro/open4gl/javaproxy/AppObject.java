/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.javaproxy;

import com.galletro.common.ehnlog.IAppLogger;
import com.galletro.open4gl.ConnectException;
import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.dynamicapi.IPoolProps;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The object that opens a session on the server named by a connection's URL.
 */
public class AppObject extends ProObject {

    private static final AtomicInteger SESSIONS = new AtomicInteger();

    /**
     * @param objectName the app object's name; it is the service when the URL is empty
     * @param poolProps the connection
     * @param tracer the logger; not used
     * @param requestId null in every caller; not read
     * @throws ConnectException when the connection is released or its URL cannot be parsed
     */
    public AppObject(String objectName, IPoolProps poolProps, IAppLogger tracer, Object requestId)
            throws Open4GLException, ConnectException, SystemErrorException {
        super(connect(objectName, poolProps));
    }

    private static String connect(String objectName, IPoolProps poolProps) throws ConnectException {
        if (!(poolProps instanceof Connection)) {
            throw new ConnectException("no connection for " + objectName);
        }
        Connection connection = (Connection) poolProps;
        if (connection.isReleased()) {
            throw new ConnectException("the connection is released");
        }
        connection.parse(objectName);
        StringBuilder id = new StringBuilder();
        if (connection.getHost() != null) {
            id.append(connection.getHost());
            if (connection.getPort() >= 0) {
                id.append(':').append(connection.getPort());
            }
            id.append('/');
        }
        return id.append(connection.getServiceName()).append('#').append(SESSIONS.incrementAndGet()).toString();
    }
}
