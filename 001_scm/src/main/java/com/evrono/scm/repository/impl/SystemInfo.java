/*
 * Wraps the RTB.rtbSystem record and reads its backup-enable and allow-local-credentials
 * properties as boolean flags.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.ISystemInfo;

public class SystemInfo extends CachedObject implements ISystemInfo
{
	public SystemInfo()
	{
		super(RTB.rtbSystem);
	}

	@Override
	public boolean isBackupEnable()
	{
		return getProperty("backup-enable").toBoolean();
	}
	
	@Override
	public boolean isAllowLocalCredentials()
	{
		return getProperty("allow-local-credentials").toBoolean();
	}
}
