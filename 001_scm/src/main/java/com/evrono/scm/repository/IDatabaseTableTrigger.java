package com.evrono.scm.repository;

/**
 * Interface for a branch database table trigger object
 */
public interface IDatabaseTableTrigger extends IDatabaseTrigger
{
	
    /**
     * Table trigger type enumeration
     */
    public enum Type
    {
    	/**
    	 * Each constant carries its hyphenated schema text, e.g. REPLICATION_CREATE gives
    	 * "REPLICATION-CREATE". Use getText() rather than name() to get it.
    	 */
    	CREATE("CREATE"),
    	DELETE("DELETE"),
    	FIND("FIND"),
    	REPLICATION_CREATE("REPLICATION-CREATE"),
    	REPLICATION_DELETE("REPLICATION-DELETE"),
    	REPLICATION_WRITE("REPLICATION-WRITE"),
    	WRITE("WRITE");
 
    	public String getText() {
    		return this.text;
    	}

    	private Type(String text) {
    		this.text = text;
    	}

    	/**
    	 * Only the constructor assigns it.
    	 */
    	private String text;        
    }

	/** Schema */
    String GUID = "filtrig-guid";

    /**
     * @return Trigger type
     */
    Type getType();

    /**
     * @return table
     */
    IDatabaseTable getDatabaseTable() throws Exception;

}
