/*
 * Holds a sub type whose parts are stored as parallel comma-separated lists, one list for each
 * name in SubTypePart.PROPERTIES, with the part at position n taking the nth entry of each list.
 * getParts splits those lists into Part objects and stores the array. addPart, Part.update and
 * Part.delete all go through getPartsArray and setPartsArray, which rebuild every list from the
 * whole part list and save it with update().
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.ui.action.delete.Deletable;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ISubTypePart;
import com.evrono.scm.repository.IUser;

import java.util.ArrayList;

public class SubType extends CachedObject implements ISubType
{
	public final IProperty name = getProperty("sub-type");
	public final IProperty subParts = getProperty("subtParts");

	public SubType()
	{
		super(RTB.rtbSubtype);
	}

	@Override
	public Class<?> getPropertySourceType()
	{
		return ISubType.class;
	}

	@Override
	public int getPartCount()
	{
		return RepositoryUtils.getPartCount(getProperty("subtParts"));
	}

	@Override
	public boolean isActive()
	{
		return ! getProperty("inactive").toBoolean();
	}

	@Override
	public ISubTypePart[] getParts()
	{
		// Once built, the stored array is returned, so the edits made to its Part objects are what
		// setPartsArray later writes back.
		ISubTypePart[] subTypeParts = getReference(ISubTypePart[].class);
		if (subTypeParts != null)
		{
			return subTypeParts;
		}
		subTypeParts = new ISubTypePart[getPartCount()];
		for (int i = 0; i < subTypeParts.length; i++)
		{
			subTypeParts[i] = new Part(i + 1);
			for (String propertyName : SubTypePart.PROPERTIES)
			{
				String value = RepositoryUtils.getPart(getProperty(propertyName), i + 1);
				if (value == null)
				{
					value = "";
				}
				// The stored yes/no flag becomes true or false, compared ignoring case, so any
				// other text, including an empty entry, becomes false.
				if (propertyName.equals("subtPart-comps"))
				{
					value = value.equalsIgnoreCase("yes") ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
				}
				subTypeParts[i].getProperty(propertyName).setDefault(value);
			}
		}
		putReference(ISubTypePart[].class, subTypeParts);
		return subTypeParts;
	}

	@Override
	public void addPart(ISubTypePart part) throws Exception
	{
		ArrayList<ISubTypePart> parts = getPartsArray();
		parts.add(part);
		setPartsArray(parts);
	}
	
	private ArrayList<ISubTypePart> getPartsArray()
	{
		return JavaUtils.addAll(new ArrayList<ISubTypePart>(), getParts());
	}
	
	private void setPartsArray(ArrayList<ISubTypePart> subTypeParts) throws Exception
	{
		StringBuffer[] stringBuffers = new StringBuffer[SubTypePart.PROPERTIES.length];
		for (int i = 0; i < SubTypePart.PROPERTIES.length; i++)
		{
			stringBuffers[i] = new StringBuffer();
		}
		// Exactly nine slots are always written: parts beyond the ninth are not stored, and
		// missing ones become empty entries. For example, two parts with extensions w and p give
		// subtPart-exts "w,p,,,,,,," and subtParts "1,2,,,,,,,".
		for (int i = 0; i < 9; i++)
		{
			ISubTypePart subTypePart = i < subTypeParts.size() ? subTypeParts.get(i) : null;
			for (int x = 0; x < SubTypePart.PROPERTIES.length; x++)
			{
				StringBuffer sb = stringBuffers[x];
				String value = subTypePart == null ? "" : subTypePart.getProperty(SubTypePart.PROPERTIES[x]).toString().trim();
				if (SubTypePart.PROPERTIES[x].equals("subtParts"))
				{
					sb.append(subTypePart == null ? "" : (i + 1));
				}
				else
				if (SubTypePart.PROPERTIES[x].equals("subtPart-comps"))
				{
					// The first slot is always written as yes. The other slots follow the part's
					// boolean value, and empty slots, whose value is empty, are written as no.
					sb.append(i == 0 ? "yes" : new Boolean(value).booleanValue() ? "yes" : "no");
				}
				else
				{
					sb.append(value);
				}
				sb.append(",");
			}
		}
		for (int i = 0; i < SubTypePart.PROPERTIES.length; i++)
		{
			StringBuffer sb = stringBuffers[i];
			// Drops the comma appended after the ninth entry, so each list keeps nine fields.
			sb.setLength(sb.length() - 1);
			sb.trimToSize();
			getProperty(SubTypePart.PROPERTIES[i]).set(sb.toString());
		}
		update();
	}

	private class Part extends SubTypePart implements Deletable
	{
		private Part(int partNumber)
		{
			super(SubType.this, partNumber);
		}

		@Override
		public void update() throws Exception
		{
			setPartsArray(getPartsArray());
		}

		public boolean isDeletable()
		{
			// A part can be deleted only when its sub type is not assigned and the repository
			// adapts to an administrator user.
			if (SubType.this.getProperty("assigned").toBoolean())
			{
				return false;
			}
			IUser user = (IUser)PluginUtils.adapt(getRepository(), IUser.class);
			if (user != null && user.isAdministrator())
			{
				return true;
			}
			return false;
		}

		@Override
		public void delete() throws Exception
		{
			ArrayList<ISubTypePart> parts = getPartsArray();
			parts.remove(this);
			setPartsArray(parts);
		}
	}
}
