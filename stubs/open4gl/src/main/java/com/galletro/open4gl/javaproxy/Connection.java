/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.javaproxy;

import com.galletro.open4gl.ConnectException;
import com.galletro.open4gl.dynamicapi.IPoolProps;

/**
 * The settings of a connection to the server: URL, user, password, login parameters and
 * certificate store. The URL is either a bare service name (e.g. roundtable) or
 * scheme://host[:port]/service (e.g. AppServer://localhost:5162/roundtable).
 */
public class Connection implements IPoolProps {

    private String url;
    private final String userId;
    private final String password;
    private final String loginParams;
    private String certificateStore;
    private boolean released;

    private String scheme;
    private String host;
    private int port = -1;
    private String serviceName;

    public Connection(String url, String userId, String password, String loginParams) {
        this.url = url;
        this.userId = userId;
        this.password = password;
        this.loginParams = loginParams;
    }

    public Connection(String url, String userId, String password) {
        this(url, userId, password, null);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCertificateStore(String certificateStore) {
        this.certificateStore = certificateStore;
    }

    /**
     * The caller gives up this connection; app objects already built on it keep their session.
     */
    public void releaseConnection() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Parses the URL into scheme, host, port and service name.
     *
     * @param defaultService the service to use when the URL is null or empty
     * @throws ConnectException when the URL cannot be parsed
     */
    public void parse(String defaultService) throws ConnectException {
        String text = url == null || url.length() == 0 ? defaultService : url;
        if (text == null || text.trim().length() == 0) {
            throw new ConnectException("no server URL");
        }
        scheme = null;
        host = null;
        port = -1;
        int slashes = text.indexOf("//");
        if (slashes < 0) {
            serviceName = text.trim();
            return;
        }
        if (slashes > 0) {
            if (text.charAt(slashes - 1) != ':') {
                throw new ConnectException("bad server URL: " + text);
            }
            scheme = text.substring(0, slashes - 1);
        }
        String rest = text.substring(slashes + 2);
        int slash = rest.indexOf('/');
        String authority = slash < 0 ? rest : rest.substring(0, slash);
        serviceName = slash < 0 ? "" : rest.substring(slash + 1);
        int colon = authority.lastIndexOf(':');
        host = colon < 0 ? authority : authority.substring(0, colon);
        if (host.length() == 0) {
            throw new ConnectException("no host in server URL: " + text);
        }
        if (colon >= 0) {
            try {
                port = Integer.parseInt(authority.substring(colon + 1));
            } catch (NumberFormatException e) {
                throw new ConnectException("bad port in server URL: " + text);
            }
            if (port < 0 || port > 65535) {
                throw new ConnectException("bad port in server URL: " + text);
            }
        }
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getServiceName() {
        return serviceName;
    }
}
