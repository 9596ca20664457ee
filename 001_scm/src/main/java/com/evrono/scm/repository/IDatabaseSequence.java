/*
 * Describes a deletable sequence definition in a database, with getDatabase returning the
 * IDatabase that lists it among its sequences.
 */
package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * Interface for a branch database sequence object
 */
public interface IDatabaseSequence extends IDatabaseObject, Deletable
{

	/** Schema */
    String GUID             	    = "sequence-guid";
    String RTB_SEQ_NAME 			= "rtb_seq-name";
    String RTB_SEQ_INIT	            = "rtb_seq-init";
    String RTB_SEQ_MIN      		= "rtb_seq-min";
    /**
     * RTB_SEQ_MAX is the one key here written with capitals, "rtb_Seq-Max", unlike its lower-case
     * neighbours.
     */
    String RTB_SEQ_MAX              = "rtb_Seq-Max";
    String RTB_SEQ_INCR             = "rtb_seq-incr";
    String RTB_CYCLE                = "rtb_cycle-ok";
    String RTB_SEQ_NUM              = "rtb_seq-num";
    String rtb_seq_attributes1      = "rtb_seq-attributes1";

    /**
     * @return IDatabase object
     */
    IDatabase getDatabase() throws Exception;

}
