package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.credentials.ICredentialsProvider;
import com.evrono.scm.eclipse.team.server.IRTBNodeCache;

/**
 * Settings of the proxies, set by the plug-in when it starts.
 */
public class ProxyConfiguration {

    /**
     * Asked for the user and password of a server; none means connecting without them.
     */
    public static ICredentialsProvider CredentialsProvider;

    /**
     * Folder of the certificates for SSL connections.
     */
    public static String CertificateStore;

    /**
     * Version of this client, sent with each connection.
     */
    public static String ClientVersion;

    /**
     * Folder that receives each request and answer as XML; none or empty writes nothing.
     */
    public static String DebugDirectory;

    /**
     * The nodes read from the servers.
     */
    public static IRTBNodeCache NodeCache = new ProxyMemoryNodeCache();

    private ProxyConfiguration() {
    }
}
