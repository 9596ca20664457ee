/*
 * Lists the field names for a database's connection parameters, which are cached through
 * ICachedObject.
 */
package com.evrono.scm.repository;

/**
 * Interface for a database's connection parameters
 */

public interface IDatabaseConnectionParameters extends ICachedObject {

    /** Schema */
    String GUID = "dbparam-guid";
    String DB_SLAVE = "dbparamDbslave";
    String DB_TYPE = "dbparamDbtype";
    String DB_STATUS = "dbparamStatus";
    String DB_TASK = "dbparamTask";
    String DB_VERSION = "dbparamVersion";
    String RTB_CONNECT_ORDER = "rtb-connect-order";
    /**
     * RTB_ADDR uses the same key string as IDatabase.rtb_db_addr; the two _SERVER keys pair with
     * RTB_ADDR and RTB_COMM.
     */
    String RTB_ADDR = "rtb_db-addr";
    String RTB_COMM = "rtb_db-comm";
    String RTB_ADDR_SERVER = "rtb_db-addr-server";
    String RTB_COMM_SERVER = "rtb_db-comm-server";
    String RTB_AUTO_CONNECT = "auto-connect";

}
