/*
 * Represents one part of a sub type, identified by its 1-based position, and takes its repository
 * from the owning sub type. The constructor defaults both subtParts and partNumber to that
 * position. PROPERTIES gives the list names in the order SubType reads and writes them.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ISubTypePart;

public class SubTypePart extends RepositoryObject implements ISubTypePart
{
	final static String[] PROPERTIES = {
		"subtParts",
		"subtPart-comps",
		"subtPart-idescs",
		"subtPart-dirs",
		"subtPart-exts",
		"subtPart-suffixes",
		"subtPart-templates"
	};

	private ISubType subType;
	private int partNumber;

	public SubTypePart(ISubType subType, int partNumber)
	{
		this.subType = subType;
		this.partNumber = partNumber;
		getProperty("subtParts").setDefault(String.valueOf(partNumber));
		getProperty("partNumber").setDefault(String.valueOf(partNumber));
	}
	
	@Override
	public IRepository getRepository()
	{
		return subType.getRepository();
	}

	@Override
	public Class<?> getPropertySourceType()
	{
		return ISubTypePart.class;
	}

	@Override
	public int getPartNumber()
	{
		return partNumber;
	}

	@Override
	public String getPartName()
	{
		// Joins suffix and extension with a dot. For example, suffix _x and extension w give _x.w,
		// and if both are empty the result is a lone dot.
		StringBuffer sb = new StringBuffer();
		sb.append(getProperty("subtPart-suffixes").toString());
		sb.append(".");
		sb.append(getProperty("subtPart-exts").toString());
		return sb.toString();
	}

	@Override
	public ISubType getSubType()
	{
		return subType;
	}
}
