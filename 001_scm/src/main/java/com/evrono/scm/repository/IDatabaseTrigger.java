package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * Interface for a branch database trigger object
 */
public interface IDatabaseTrigger extends IDatabaseObject, Deletable
{

	/** Schema */
    String rtb_override = "rtb_override";
    String rtb_proc_mame = "rtb_proc-name";
    /**
     * Table and field triggers both inherit these keys.
     */
    String rtb_trig_crc = "rtb_trig-crc";
    String rtb_event = "rtb_event";
    
}
