/*
 * Manages a pool of external agent processes that connect back to a TCP server socket opened here,
 * and offers a second path that runs a procedure on an AppServer through the Open4GL proxy.
 * Settings come from system properties (initProperties) and from a Properties object
 * (setProperties); in pooling mode the public setProperties starts a daemon thread that accepts
 * agent connections and records them in m_agents. getAgent pings an available agent, marks it busy
 * and returns it, launching new processes up to maxAgents; callers hand it back with releaseAgent.
 * Each request is a framed binary message with little-endian sequence and length fields. m_agents
 * is a synchronized list that also serves as the monitor: addClientConnection notifies it and
 * startAgents waits on it.
 */
package com.galletro.common.thread;

import com.galletro.common.log.ProLog;
import com.galletro.common.util.ThreadedStreamReader;
import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.javaproxy.Connection;
import com.galletro.open4gl.javaproxy.OpenAppObject;
import com.galletro.open4gl.javaproxy.OpenProcObject;
import com.galletro.open4gl.javaproxy.ParamArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ProcessManager {

    /**
     * Joined to each *_PROP name to form the system property keys read by initProperties; the bare
     * names are the keys used in the Properties passed to setProperties and returned by
     * getProperties and getDefaultValues.
     */
    final static public String MTPROCESS_SYSTEM_KEY_PREFIX      = "psc.mtprocess."; //$NON-NLS-1$
    final static public String MTPROCESS_PROCESS_MODE_PROP      = "processMode";
    final static public String MTPROCESS_PORT_NUMBER_PROP       = "portNumber";
    final static public String MTPROCESS_MAX_AGENTS_PROP        = "maxAgents";
    final static public String MTPROCESS_LOGFILE_PROP           = "logfile";
    final static public String MTPROCESS_TIMEOUT_PROP           = "timeout";
    final static public String MTPROCESS_APPSERVER_URL_PROP     = "appServerURL";
    final static public String MTPROCESS_APPSERVICE_NAME_PROP   = "appServiceName";
    final static public String MTPROCESS_LKWTMO_PROP   			= "lkwtmo";
    

    /** PROCESS_MODE_UNINITIALIZED: Value which indicates that the process mode has not been initialized **/
    public static final int PROCESS_MODE_UNINITIALIZED          = -1;        
    /**
     * Accepted by setProperties as a valid mode; like every mode other than pooling, it makes
     * getAgent return null and startServer do nothing.
     */
    public static final int PROCESS_MODE_EXEC                   = 0;
    /** PROCESS_MODE_PROCESS_POOLING: agent processes are pooled **/
    public static final int PROCESS_MODE_PROCESS_POOLING        = 1;
    /** PROCESS_MODE_APPSERVER: requests are routed to an AppServer **/
    public static final int PROCESS_MODE_APPSERVER              = 2;

    public static final int MTPROCESS_DEFAULT_PROCESS_MODE      = PROCESS_MODE_PROCESS_POOLING;
    public static final int MTPROCESS_DEFAULT_PORT_NUMBER       = 4444;
    public static final int MTPROCESS_DEFAULT_MAX_AGENTS        = 3;
    /**
     * Milliseconds: used both as the socket read timeout for the ping in getAgent and as the wait
     * in startAgents.
     */
    public static final int MTPROCESS_DEFAULT_TIMEOUT           = 1500;
    /**
     * Passed to each launched agent as the value of its -lkwtmo argument.
     */
    public static final int MTPROCESS_DEFAULT_LKWTMO 			= 10;

    /**
     * Stays at -1 until initProperties or setProperties assigns a mode, so until then getAgent
     * returns null and no server is started.
     */
    private int      m_mtprocess_processMode    = PROCESS_MODE_UNINITIALIZED;
    private int      m_mtprocess_portNumber;
    private int      m_mtprocess_maxAgents;
    private String   m_mtprocess_logfile;
    private int      m_mtprocess_timeout;
    private String   m_mtprocess_appServerURL;
    private String   m_mtprocess_appServiceName;
    private String   m_progressExePath = null;
    /**
     * Kept as a string because it goes verbatim onto the agent command line; setProperties
     * replaces an empty value with the default.
     */
    private String   m_lkwtmo;
    

	/**
	 * Null means no server thread is running; the public setProperties tests this to decide
	 * whether to start one.
	 */
	private Thread   m_serverThread = null;
	private ServerSocket m_serverSocket = null;
    /**
     * Volatile because the accept loop reads it on the server thread while stopServer clears it
     * from another thread.
     */
    private volatile boolean   m_listening = true;
    
    /**
     * One connected agent, identified by the remote port of its socket; status is AVAILABLE or
     * BUSY and is changed under the m_agents lock by getAgent, stopAgents and releaseAgent.
     */
    public class AgentInfo {
        Socket clientSocket;
		int status;
		/**
		 * Set by sendRequest on any I/O failure; the next scan in getAgent or stopAgents then
		 * closes the socket and drops the agent.
		 */
		boolean remove = false;
		/**
		 * sendRequest pre-increments this, so the first five requests carry MAX_VALUE-4 through
		 * MAX_VALUE, and the sixth overflows to a negative number, which is reset to 1.
		 */
		int seq = Integer.MAX_VALUE - 5;
		
		/**
		 * The remote port is the key used by getAgent(int) and releaseAgent(int), and it is
		 * inserted into the per-agent log file name.
		 */
		public int getPort() {
		    return clientSocket.getPort();
		}
	}
    
    /**
     * The synchronized wrapper does not guard iteration, so every loop over it holds
     * synchronized(m_agents) explicitly; the same object is the wait/notify monitor.
     */
    private List<AgentInfo> m_agents = Collections.synchronizedList(new ArrayList<AgentInfo>());
    
    private static final int AGENT_STATUS_AVAILABLE = 0;
    private static final int AGENT_STATUS_BUSY = 1;
    
    
    public static final int INVALID_AGENT   = -1;
    public static final int APPSERVER_AGENT = -2;
    public static final int UNKNOWN_AGENT   = -3;

	/**
	 * Return codes of runAPIOnAppServer.
	 */
	public static final int EXEC_SUCCESS    = 0;
	public static final int EXEC_NO_AGENTS  = -1;
    
    /**
     * Created eagerly; its fields keep Java defaults until initProperties or setProperties runs.
     */
    private static ProcessManager m_processManager = new ProcessManager(); 
    
    /**
     * Tags written before each length-prefixed entry of the request payload built by getBytes; the
     * scope tag is written there as the literal 3.
     */
    public static final int COMMAND_PROGRAM         = 0x01;
    public static final int COMMAND_PARAMETERS      = 0x02;
    public static final int COMMAND_SCOPE           = 0x03;
    public static final int COMMAND_USES_LONGCHAR   = 0x04;
    
    public static final String INTERNAL_SCOPE = "INTERNAL";
    
    /**
     * Sentinel for stopAgents meaning stop every available agent rather than a count.
     */
    public static final int SHUTDOWN_ALL_AGENTS		= -1;

    public static ProcessManager getInstance() {
        return m_processManager;
    }

    /**
     * Integer.getInteger falls back to the default when a key is missing or not a valid integer;
     * logfile and service name default to null, the URL to an empty string.
     */
    private void initProperties() {
        m_mtprocess_processMode = Integer.getInteger(
                MTPROCESS_SYSTEM_KEY_PREFIX+MTPROCESS_PROCESS_MODE_PROP,ProcessManager.MTPROCESS_DEFAULT_PROCESS_MODE).intValue();
        m_mtprocess_portNumber = Integer.getInteger(
                MTPROCESS_SYSTEM_KEY_PREFIX+MTPROCESS_PORT_NUMBER_PROP,ProcessManager.MTPROCESS_DEFAULT_PORT_NUMBER).intValue();
        m_mtprocess_maxAgents = Integer.getInteger(
                MTPROCESS_SYSTEM_KEY_PREFIX+MTPROCESS_MAX_AGENTS_PROP,ProcessManager.MTPROCESS_DEFAULT_MAX_AGENTS).intValue();
        m_mtprocess_timeout = Integer.getInteger(
                MTPROCESS_SYSTEM_KEY_PREFIX+MTPROCESS_TIMEOUT_PROP,ProcessManager.MTPROCESS_DEFAULT_TIMEOUT).intValue();     
        m_mtprocess_logfile = System.getProperty(MTPROCESS_SYSTEM_KEY_PREFIX+MTPROCESS_LOGFILE_PROP,null);
        m_mtprocess_appServerURL = System.getProperty(MTPROCESS_SYSTEM_KEY_PREFIX+MTPROCESS_APPSERVER_URL_PROP,"");
        m_mtprocess_appServiceName = System.getProperty(MTPROCESS_SYSTEM_KEY_PREFIX+MTPROCESS_APPSERVICE_NAME_PROP,null);
        m_lkwtmo = System.getProperty(MTPROCESS_SYSTEM_KEY_PREFIX+MTPROCESS_LKWTMO_PROP,String.valueOf(MTPROCESS_DEFAULT_LKWTMO));
    }
    
    /**
     * The order matters: system properties are reloaded first so the explicit props override them,
     * and the server is started only afterwards, once the final mode and port are known. A change
     * of port or lkwtmo stops the server inside the private setProperties, which leaves
     * m_serverThread null so this step starts a new one on the new settings.
     */
    public synchronized void setProperties(boolean reInitialize, Properties props)  {
        
        if (reInitialize)
            initProperties();
        
        if (props != null)
            setProperties(props);

        //  Only start the server if necessary
        if (m_mtprocess_processMode == PROCESS_MODE_PROCESS_POOLING && m_serverThread  == null)
            startServer();
    }
    
    /**
     * Empty strings stand for an unset logfile, URL and service name; passed back to
     * setProperties, the empty logfile and service name become null again.
     */
    public Properties getDefaultValues() {
        Properties newProps = new Properties();
        
        newProps.put(MTPROCESS_PROCESS_MODE_PROP, String.valueOf(PROCESS_MODE_PROCESS_POOLING));
        newProps.put(MTPROCESS_PORT_NUMBER_PROP, String.valueOf(MTPROCESS_DEFAULT_PORT_NUMBER));
        newProps.put(MTPROCESS_MAX_AGENTS_PROP, String.valueOf(MTPROCESS_DEFAULT_MAX_AGENTS));
        newProps.put(MTPROCESS_TIMEOUT_PROP, String.valueOf(MTPROCESS_DEFAULT_TIMEOUT));
        newProps.put(MTPROCESS_LOGFILE_PROP, "");
        newProps.put(MTPROCESS_APPSERVER_URL_PROP, "");
        newProps.put(MTPROCESS_APPSERVICE_NAME_PROP, "");
        newProps.put(MTPROCESS_LKWTMO_PROP, String.valueOf(MTPROCESS_DEFAULT_LKWTMO));
        
        return newProps;
    }

    /**
     * Null fields are written as empty strings because Properties, being a Hashtable, rejects null
     * values.
     */
    public Properties getProperties()   {
        Properties tmpProps = new Properties();
        
        tmpProps.put(MTPROCESS_PROCESS_MODE_PROP, String.valueOf(m_mtprocess_processMode));
        tmpProps.put(MTPROCESS_PORT_NUMBER_PROP, String.valueOf(m_mtprocess_portNumber));
        tmpProps.put(MTPROCESS_MAX_AGENTS_PROP, String.valueOf(m_mtprocess_maxAgents));
        tmpProps.put(MTPROCESS_TIMEOUT_PROP, String.valueOf(m_mtprocess_timeout));
        tmpProps.put(MTPROCESS_LOGFILE_PROP, m_mtprocess_logfile == null ? "" : m_mtprocess_logfile);
        tmpProps.put(MTPROCESS_APPSERVER_URL_PROP, m_mtprocess_appServerURL == null ? "" : m_mtprocess_appServerURL);
        tmpProps.put(MTPROCESS_APPSERVICE_NAME_PROP, m_mtprocess_appServiceName == null ? "" : m_mtprocess_appServiceName);
        tmpProps.put(MTPROCESS_LKWTMO_PROP, m_lkwtmo == null ? "" : m_lkwtmo);
        
        return tmpProps;
    }
    
    /**
     * Each key is optional: a missing key leaves its field unchanged, and an unparseable number is
     * ignored.
     */
    private void setProperties(Properties props) {
        String stringValue;
        int intValue;

        // Set the process mode
        stringValue = props.getProperty(MTPROCESS_PROCESS_MODE_PROP);
        if (stringValue != null) {
            try {
                intValue = Integer.valueOf(stringValue).intValue();
                // Values other than 0, 1 or 2 match no case, so the mode stays as it was.
                switch(intValue) {
                    case PROCESS_MODE_EXEC:
                    case PROCESS_MODE_PROCESS_POOLING:
                    case PROCESS_MODE_APPSERVER:
                        // Shutdown agents if we are changing process mode
                        if (intValue != m_mtprocess_processMode) {
                            // Leaving pooling mode quits every available agent and closes the
                            // server; busy agents are skipped by stopAgents and stay in the list.
                            if (m_mtprocess_processMode == PROCESS_MODE_PROCESS_POOLING) {
                                stopAgents(SHUTDOWN_ALL_AGENTS);
                                stopServer();
                            }
                        }
                        
                        m_mtprocess_processMode = intValue;
                        break;
                }
            }
            catch(NumberFormatException e) {
                // Do nothing - property retains its previous value
            }
        }

        // Set port number
        stringValue = props.getProperty(MTPROCESS_PORT_NUMBER_PROP);
        if (stringValue != null) {
            try {
                intValue = Integer.valueOf(stringValue).intValue();
                // Only a real change of port restarts anything; agents already connected on the
                // old port are quit first.
                if (intValue != m_mtprocess_portNumber){
                    stopAgents(SHUTDOWN_ALL_AGENTS);
                    stopServer();
                    m_mtprocess_portNumber = intValue;
                }
            }
            catch(NumberFormatException e) {
                // Do nothing - property retains its previous value
            }
        }

        // Set max agents
        stringValue = props.getProperty(MTPROCESS_MAX_AGENTS_PROP);
        if (stringValue != null) {
            try {
                intValue = Integer.valueOf(stringValue).intValue();
                // Zero and negative values are ignored.
                if (intValue > 0) {
                    // Shrinking from 5 to 2 calls stopAgents(3), which quits up to three available
                    // agents; busy ones are neither stopped nor counted.
                    if (intValue < m_mtprocess_maxAgents)
                    {
                        // We have more than needed. Stop them.
                        stopAgents(m_mtprocess_maxAgents - intValue);
                    }
                    m_mtprocess_maxAgents = intValue;
                }
            }
            catch(NumberFormatException e) {
                // Do nothing - property retains its previous value
            }
        }

        // Set timeout
        stringValue = props.getProperty(MTPROCESS_TIMEOUT_PROP);
        if (stringValue != null) {
            try {
                intValue = Integer.valueOf(stringValue).intValue();
                // No range check is made; the value is used as is by getAgent and startAgents.
                m_mtprocess_timeout = intValue;
            }
            catch(NumberFormatException e) {
                // Do nothing - property retains its previous value
            }
        }
        
        // Set logfile
        stringValue = props.getProperty(MTPROCESS_LOGFILE_PROP);
        if (stringValue != null) {
            
            // An empty name turns per-agent logging off, because the server thread sends
            // OpenLogFile only when this is non-null.
            m_mtprocess_logfile = stringValue.length() == 0 ? null : stringValue;
        }
        
        // Set AppServer URL
        stringValue = props.getProperty(MTPROCESS_APPSERVER_URL_PROP);
        if (stringValue != null) {
            m_mtprocess_appServerURL = stringValue;
        }
        
        stringValue = props.getProperty(MTPROCESS_APPSERVICE_NAME_PROP);
        if (stringValue != null) {
            m_mtprocess_appServiceName = stringValue.length() == 0 ? null : stringValue;
        }
        
        stringValue = props.getProperty(MTPROCESS_LKWTMO_PROP);
        if (stringValue != null) {
            // Any presence of this key, even with an unchanged value, quits all available agents
            // and stops the server, since the value is fixed on each agent's command line at
            // launch; both getDefaultValues and getProperties include the key, so passing either
            // back here triggers this.
            m_lkwtmo = (stringValue.length() == 0 ? String.valueOf(MTPROCESS_DEFAULT_LKWTMO) : stringValue);
            stopAgents(SHUTDOWN_ALL_AGENTS);
            stopServer();
        }
    }
    
    /**
     * Does nothing when no server thread is recorded; otherwise clears the flag and closes the
     * socket so a blocked accept throws and the loop ends on its isClosed check.
     */
    private void stopServer() {
        if (m_serverThread != null) {
            m_listening = false;
            m_serverThread = null;
            if (m_serverSocket != null){
				try {
					m_serverSocket.close();
				}
				catch (IOException e) {
				}
            }
        }
    }
    
    /**
     * Returns the file system path to the Progress executable used to launch agents.
     */
    public synchronized String getProgressExePath() {
        return m_progressExePath;
    }
    
	public synchronized void setProgressExePath(String progressExePath) {
		m_progressExePath = progressExePath;
	}
	
	public synchronized int getProcessMode() {
	    return m_mtprocess_processMode;
	}
	
    public String getAppServerURL() {
        return m_mtprocess_appServerURL;
    }
    
    public String getAppServiceName() {
        return m_mtprocess_appServiceName;
    }
	
	/**
	 * Linear scan by remote port; returns the first match, or null if none.
	 */
	public AgentInfo getAgent(int port) {
	    synchronized (m_agents) {
	        for	(AgentInfo agent : m_agents) {
	            if (agent.getPort() == port) {
	                return agent;
	            }
	        }
	    }
	    
	    return null;
	}
	
    /**
     * Returns an available agent after a successful empty ping, marked BUSY, or null; a null
     * result may still have started a new agent that becomes usable on a later call.
     */
    public AgentInfo getAgent() {
        if (m_mtprocess_processMode != PROCESS_MODE_PROCESS_POOLING)
            return null;

		// With an empty list, one agent is launched and this call waits up to the timeout for it
		// to connect before scanning.
		if (m_agents.size() == 0)
		{
			startAgents(1, m_mtprocess_timeout);

		}
		
		synchronized (m_agents) {
		    
		    for	(Iterator<AgentInfo> iterator = m_agents.iterator(); iterator.hasNext();) {
		        AgentInfo agent = iterator.next();
		        boolean requestSentOK = true;
		        
		        // Agents flagged by an earlier I/O failure are closed and removed as the scan
		        // passes them.
		        if (agent.remove) {
		            closeAgentSocket(agent);
		            iterator.remove();
		            continue;
		        }
		        
		        if (agent.status == AGENT_STATUS_AVAILABLE) {
		            if (requestSentOK){
		                try {
		                    // The ping is bounded by the timeout, so a silent agent fails with a
		                    // socket timeout inside sendRequest instead of blocking; the timeout
		                    // is then reset to 0, meaning no limit, for normal requests.
		                    agent.clientSocket.setSoTimeout(m_mtprocess_timeout);
	                        requestSentOK = sendRequest(agent, "", "");
	                        agent.clientSocket.setSoTimeout(0);
		                }
		                catch (SocketException e) {
		                    requestSentOK = false;
		                }
		            }
		            if (requestSentOK){
				        agent.status = AGENT_STATUS_BUSY;
		                return agent;
		            } else {
		                // An agent that fails the ping is dropped at once, and the scan moves on
		                // to the next one.
		                closeAgentSocket(agent);
		                iterator.remove();
		            }
		        }
		    }
		}
		
		// The size counts busy agents too; when all are busy but the limit is not reached, one
		// more is launched and this call still returns null.
		if (m_agents.size() < m_mtprocess_maxAgents){
		    startAgents(1, m_mtprocess_timeout);
		}

		return null;
    }
	
    /**
     * Only pooling mode gets a server; the thread binds the configured port with a backlog of 5
     * and then accepts agent connections until stopped.
     */
    private void startServer () {          
        if (m_mtprocess_processMode != PROCESS_MODE_PROCESS_POOLING)        
            return;
        
        m_listening = true;
        
        m_serverThread = new Thread() {
            public void run() {
                ServerSocket serverSocket = null;
                
                try {
					m_serverSocket = serverSocket = new ServerSocket(m_mtprocess_portNumber, 5,InetAddress.getByName(""));
				}
                catch (IOException e) {
					ProLog.logd("Fathom","Cannot start server for proces manager");
					ProLog.logX(e);
					// Clears m_serverThread only if it still refers to this thread, so a later
					// setProperties can start a new server without a newer thread's reference
					// being overwritten.
					synchronized (ProcessManager.this) {
					    if (m_serverThread == this)
					        m_serverThread = null;
					}
					return;
				}
                
                while (m_listening && !serverSocket.isClosed()) {
                    Socket clientSocket = null;
                    
                    try {
                        clientSocket = serverSocket.accept();
                    }
                    catch (IOException e) {
                        // A failure caused by stopServer closing the socket is expected and is not
                        // logged.
                        if (!serverSocket.isClosed()){
							ProLog.logd("Fathom","Error while waiting for connection");
							ProLog.logX(e);						
                        }
                    }
                    
                    if (clientSocket != null) {
                        // Registered BUSY so getAgent cannot hand it out before the log file
                        // request below completes and the status is set AVAILABLE.
                        AgentInfo agent = addClientConnection(clientSocket);
                        
                        if (m_mtprocess_logfile != null){
                        	String fileName;					
                        	// The port goes before the extension: a logfile of agent.log and
                        	// remote port 51000 give agent.51000.log; a name without a period
                        	// sends an empty file name.
                        	int posOfPeriod = m_mtprocess_logfile.lastIndexOf('.'); 
                        	if (posOfPeriod != -1){
                        		fileName =   m_mtprocess_logfile.substring(0,posOfPeriod)+ "." + clientSocket.getPort()+ m_mtprocess_logfile.substring(posOfPeriod);
                        	}
                        	else
                        		fileName="";
                            
                            sendRequest(agent, "OpenLogFile", fileName);
                            releaseAgent(agent);                        	
                        }
                        
                        agent.status = AGENT_STATUS_AVAILABLE;
                    }
                }
            }
        };

        m_serverThread.setName("MTProcess Manager");
        // Daemon, so the accept loop does not keep the JVM alive.
        m_serverThread.setDaemon(true);
        m_serverThread.start();
    }
	
	 public String getLockWaitTimeout() {
		 return m_lkwtmo;
	 }
	 
    /**
     * Each instance gets its own daemon thread that launches the executable and blocks until that
     * process exits; the calling thread then waits up to timeout ms on m_agents, woken early by
     * the notify from addClientConnection for any new connection. Nothing is launched while the
     * executable path is null.
     */
    private void startAgents (int numOfInstances, long timeout) {
    	
    	// Agents can only be launched when the executable path is known
    	if (m_progressExePath != null){    	
    		for (int i = 0; i < numOfInstances; i++) {
    			Thread thread = new Thread() {
    				
					@Override
					public void run() {
						// Command line: executable, optional -lkwtmo value, -errorstack, -b, -p
						// darest/_client.p.
						List<String> cmdParams = new ArrayList<String>();
						
						cmdParams.add(m_progressExePath);
						if (m_lkwtmo != null && m_lkwtmo.trim().length() > 0) {
						    cmdParams.add("-lkwtmo");
						    cmdParams.add(m_lkwtmo);
						}
                        cmdParams.add("-errorstack");
    					cmdParams.add("-b");
                        cmdParams.add("-p");
                        cmdParams.add("darest/_client.p");
						
						try{
                            String [] environmentVars = null;
                            // With a non-null environment array exec replaces the child's
                            // environment, so the whole current environment is copied and
                            // OEMMT_PORT added; on the default port null is passed and the child
                            // inherits the environment unchanged.
                            if (m_mtprocess_portNumber != MTPROCESS_DEFAULT_PORT_NUMBER) {
                                Map<String, String> env = System.getenv();
                                
                                List<String> newEnv = new ArrayList<String>(env.size() + 1);
                                for (Map.Entry<String, String> entry : env.entrySet()) {
                                    newEnv.add(entry.getKey() + "=" + entry.getValue());
                                }
                                newEnv.add("OEMMT_PORT=" + m_mtprocess_portNumber);

                                environmentVars = newEnv.toArray(new String[newEnv.size()]);
                            }
                            
							Process p = Runtime.getRuntime().exec(
							        cmdParams.toArray(new String[cmdParams.size()]),
							        environmentVars);
				            if(p != null) {
				                try {                       
				                    ArrayList<String> stdOutOutput  = new ArrayList<String>();
				                    ArrayList<String> stdErrOutput  = new ArrayList<String>();

				                    // Both output streams go to reader threads that fill these
				                    // lists; the threads are joined after the process exits, and
				                    // the lists are not read afterwards.
				                    ThreadedStreamReader stdOutThread = new ThreadedStreamReader(p.getInputStream(), stdOutOutput);
				                    ThreadedStreamReader stdErrThread = new ThreadedStreamReader(p.getErrorStream(), stdErrOutput);

				                    stdOutThread.setBlockingIO(true);
				                    stdErrThread.setBlockingIO(true);
				                    
				                    p.waitFor();
				                    
				                    stdOutThread.join();
				                    stdErrThread.join();
				                }
				                catch(InterruptedException ie) {
                                    ie.printStackTrace();
				                }
				            }
						}
						catch(IOException io){
							ProLog.logd("Fathom","Error launching command: " + m_progressExePath);
							ProLog.logX(io);							
						}
					}					
    			};
    			thread.setDaemon(true);
    			thread.setName("MTProcess Agent");
    			thread.start();
    		}
    		// wait releases the monitor so the server thread can add the agent and notify; an
    		// interrupt simply ends the wait early.
    		if (timeout > 0){
                synchronized (m_agents) {
                    try {
                        m_agents.wait(timeout);
                    }
                    catch (InterruptedException e) {
                    }
                }
    		}
    	}
    }
	
    
    
    /**
     * Quits available agents one by one until the count is reached: with [busy, available,
     * available, available] and a count of 2, the busy one is skipped, the next two are sent QUIT
     * and removed, and the last remains. Flagged agents are closed and removed without counting.
     */
    public void stopAgents(int numberOfAgentsToStop) {
        int agentsStopped = 0;
        synchronized(m_agents) {
            for	(Iterator<AgentInfo> iterator = m_agents.iterator(); iterator.hasNext();) {
                AgentInfo agent = iterator.next();
                
                if (agent.remove) {
                    closeAgentSocket(agent);
                    iterator.remove();
                    continue;
                }
                
                if (agent.status != AGENT_STATUS_AVAILABLE) {
                    continue;
                }
                
                agent.status = AGENT_STATUS_BUSY;
                
                // The result is ignored: the socket is closed and the agent removed whether or not
                // the QUIT got through.
                sendRequest(agent, "QUIT", "Agent shutdown.");
                try {
					agent.clientSocket.close();
				} catch (IOException e) {
				}
                iterator.remove();
                
                if (numberOfAgentsToStop != SHUTDOWN_ALL_AGENTS && ++agentsStopped >= numberOfAgentsToStop)
                    break;
            }
        }
    }
    
   
    private void closeAgentSocket(AgentInfo agent) {
        try {
            agent.clientSocket.close();
        } catch (IOException e) {
        }
    }
    
    /**
     * New connections start BUSY; notify wakes one thread waiting in startAgents.
     */
    private AgentInfo addClientConnection(Socket clientSocket) {
    	AgentInfo agent = new AgentInfo();
		agent.status = AGENT_STATUS_BUSY;
		agent.clientSocket = clientSocket;
		
		synchronized (m_agents) {
		    m_agents.add(agent);
		    m_agents.notify();
		}
		
		return agent;
    }
    
    /**
     * Marks every agent with that remote port available; an unknown port changes nothing.
     */
    public void releaseAgent(int port) {
        synchronized (m_agents) {
            for	(AgentInfo agent : m_agents) {
                if (agent.getPort() == port) {
                    agent.status = AGENT_STATUS_AVAILABLE;
                }
            }
        }
    }
    
    public void releaseAgent(AgentInfo agent) {
        synchronized (m_agents) {
            agent.status = AGENT_STATUS_AVAILABLE;
        }
    }
    
	/**
	 * Takes no lock itself, so the caller must own the agent or hold m_agents. Unread bytes are
	 * discarded first so the reply read below belongs to this request; the one-byte read then
	 * blocks as the acknowledgement, and any further available bytes are drained. Every I/O
	 * failure sets remove and returns false.
	 */
	public boolean sendRequest(AgentInfo agent, String progToRun, String progToRunParams) {
        int available = 0;
        
		try {
			available = agent.clientSocket.getInputStream().available();
			if (available > 0){
				byte[] buf = new byte[available];
				agent.clientSocket.getInputStream().read(buf);
			}
		}
		catch (IOException e) {
		    agent.remove = true;
			ProLog.logd("Fathom","Error reading from clientSocket.");
			ProLog.logX(e);
			return false;
		}
		
		try {
            // Sequence numbers stay positive: an overflow to a negative value restarts them at 1.
            int seq = ++(agent.seq);
            
            if (seq < 0)
                seq = agent.seq = 1;
            
            sendCommand(agent.clientSocket,
                 getMessageBytes(seq, progToRun, progToRunParams));
		}
		catch (IOException e) {
		    agent.remove = true;
			ProLog.logd("Fathom","Error writting to clientSocket.");
			ProLog.logX(e);			
            return false;
		}
        try {
            // Blocks until the agent sends at least one byte, or until the socket timeout if one
            // is set.
            agent.clientSocket.getInputStream().read();
            available = agent.clientSocket.getInputStream().available();
            if (available > 0){
                byte[] buf = new byte[available];
                agent.clientSocket.getInputStream().read(buf);
            }
        }
        catch (IOException e) {	        
			ProLog.logd("Fathom","Error reading from clientSocket.");
			ProLog.logX(e);
			agent.remove = true;
            return false;	       
        }
        return true;
	}
	
	private void sendCommand(Socket socket, byte[] command)
		throws IOException {
		
		OutputStream output = socket.getOutputStream();
		output.write(command);
		output.flush();
	}
	
	/**
	 * Frame: 0xFE, sequence (4 bytes), 0xFD 0xFC, payload length (4 bytes), payload, 0xFB 0xFA, so
	 * 13 bytes plus the payload; the 49-byte payload of an empty ping gives a 62-byte frame.
	 */
	private byte[] getMessageBytes(int seq, String progToRun, String progToRunParams) {
	    byte[] argBytes = getBytes(progToRun, progToRunParams);
	    byte[] messageBytes = new byte[1 + 4 + 1 + 1 + 4 + argBytes.length + 1 + 1];
	    ByteBuffer buf = ByteBuffer.wrap(messageBytes);
	    
	    buf.put((byte)0xFE);
	    byte[] dword = intToDWord(seq);
	    byte[] len = intToDWord(argBytes.length);
	    
	    buf.put(dword);
	    buf.put((byte)0xFD);
	    buf.put((byte)0xFC);
	    buf.put(len);
	    buf.put(argBytes);
	    buf.put((byte)0xFB);
	    buf.put((byte)0xFA);
	    
	    return buf.array();
	}
    
	/**
	 * Little-endian: 4 becomes {04, 00, 00, 00} and 0x01020304 becomes {04, 03, 02, 01}.
	 */
	private static byte[] intToDWord(int value)
	{
		byte[] num = new byte[4];
		
		num[3] = (byte)((value >> 24) & 0xFF);
		num[2] = (byte)((value >> 16) & 0xFF);
		num[1] = (byte)((value >> 8) & 0xFF);
		num[0] = (byte)(value & 0xFF);

		return num;
	}
    
	/**
	 * Payload: an entry count of 4, then scope, program, parameters and uses-longchar entries,
	 * each a tag, a byte length and the bytes, encoded in the default charset. With empty program
	 * and parameters and an ASCII-compatible charset: 4 + (8 + 8 for INTERNAL) + 8 + 8 + (8 + 5
	 * for false) = 49 bytes.
	 */
	protected byte[] getBytes(String progToRun, String progToRunParams) {
        byte[] value;
        
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        
        try {
        	
        	buff.write(intToDWord(4));
            buff.write(intToDWord(3));    
            value = INTERNAL_SCOPE.getBytes();
            buff.write(intToDWord(value.length));
            buff.write(value);
        	
        	buff.write(intToDWord(COMMAND_PROGRAM)); 
            value = progToRun.getBytes();
            buff.write(intToDWord(value.length));
            buff.write(value);

            buff.write(intToDWord(COMMAND_PARAMETERS));
	        value = progToRunParams.getBytes();
	        buff.write(intToDWord(value.length));
	        buff.write(value);
	        
	        buff.write(intToDWord(COMMAND_USES_LONGCHAR));
	        value = String.valueOf(false).getBytes();
	        buff.write(intToDWord(value.length));
	        buff.write(value);
        } 
        catch(IOException io){}
        return buff.toByteArray();
    }
    
	// Runs the given API procedure on the configured AppServer
	public int runAPIOnAppServer(String apiToRun, String paramString) throws Open4GLException{
        
        int mtExecCode = EXEC_SUCCESS;
        
        Connection connection = null;
        OpenProcObject procObject = null;
        OpenAppObject appObject = null;
        
        String serverURL = m_processManager.getAppServerURL();
        String appServiceName = m_processManager.getAppServiceName();
        
        if (appServiceName != null){
            try {
                connection =  new Connection(serverURL, 
                        "",
                        "");
                
                appObject = new OpenAppObject(connection, appServiceName);
            }
            catch (Exception e){
                mtExecCode = EXEC_NO_AGENTS;
				ProLog.logd("Fathom",e.getMessage());            
            }
        }
        else{
            mtExecCode = EXEC_NO_AGENTS;
			ProLog.logd("Fathom","AppServer mode requires value for property " +MTPROCESS_APPSERVICE_NAME_PROP);
        }
       
        // if connection remains null after these code it means NO AGENTS
        if (connection != null){
            try{
                if (appObject != null){
                    ParamArray parameters = new ParamArray(1);
                    // mode 1: input parameter
                    parameters.addCharacter(0, paramString, 1);
                    appObject.runProc(apiToRun, parameters);
                }
            }
            catch (Open4GLException ae){
            	throw ae;
            }
            finally{
                try{
                    if (procObject != null)
                        procObject._release();
                    if (appObject != null)
                        appObject._release();
                    // Failures while releasing are swallowed so they cannot hide the result or the
                    // exception from runProc.
                    connection.releaseConnection();
                }
                catch (Open4GLException e){
    
                }
            }
        }
        return mtExecCode;
    }
	
}
