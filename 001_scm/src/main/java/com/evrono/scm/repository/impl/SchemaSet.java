/*
 * Wraps repository data as the root of a schema tree: it reports update status from the control
 * table and builds child nodes. The object type given at construction picks the child table and
 * the class that wraps each child.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchema;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.ISchemaField;
import com.evrono.scm.repository.ISchemaSet;
import com.evrono.scm.repository.ISchemaTable;
import com.evrono.scm.repository.ObjectType;

import java.util.List;

public class SchemaSet extends Schema implements ISchemaSet {

	/**
	 * Defaults to PDBASE, so the two-argument constructor yields database children.
	 */
	private ObjectType objectType = ObjectType.PDBASE;

	public SchemaSet(IRepository repository, ProDataObject data) {
		super(repository, data);
	}

	public SchemaSet(IRepository repository, ProDataObject data, ObjectType objectType) {
		super(repository, data);
		this.objectType = objectType;
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	@Override
	String hashString() {
		// Uses the fully qualified class name, so every instance of one class gets the same hash
		// string whatever its data.
		return getClass().getName();
	}

	@Override
	public boolean hasListError() {
		boolean hasListError = false;
		// Only the first ttSchctrl row is checked; a null or empty list gives false.
		List<ProDataObject> list = findList(Schema.Table.ttSchctrl);
		if (list != null && list.size() != 0) {
			ProDataObject status = list.get(0);
			hasListError = status.getString(Property.UpdateStatus.name()).equals("LISTERROR");
		}
		return hasListError;
	}

	@Override
	public boolean isUpdating() {
		boolean isUpdating = false;
		List<ProDataObject> list = findList(Schema.Table.ttSchctrl);
		if (list != null && list.size() != 0) {
			ProDataObject status = list.get(0);
			isUpdating = status.getString(Property.UpdateStatus.name()).equals("UPDATING");
		}
		return isUpdating;
	}

	@Override
	public ISchema[] getChildren() {
		switch (objectType) {
		case PFILE:
			return getChildren(Schema.Table.DbTable, ISchemaTable.class, SchemaTable.class);
		case PFIELD:
			return getChildren(Schema.Table.TableField, ISchemaField.class, SchemaField.class);
		}
		// Any other type, including the default PDBASE, falls through to database children.
		return getChildren(Schema.Table.Db, ISchemaDatabase.class, SchemaDatabase.class);
	}
}
