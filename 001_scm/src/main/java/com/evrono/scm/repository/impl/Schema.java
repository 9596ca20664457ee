/*
 * Wraps one row of a schema-change data graph as a schema entity, with its name, change action,
 * status and storage area. Related rows in other tables of the same graph, such as StorageArea and
 * ttStatus, are found by matching their EntityID to this row's ID through findList and findObject.
 * getPropertyDescriptors builds and caches base and modified property sources the first time it
 * runs. Each source is a repository object of the rtb type, loaded from the row's BaseRowident or
 * ModRowident. getProperty reads from those sources and triggers that build itself when needed.
 * Subclasses add child wrappers through getChildren and extra sources by overriding addBaseSources
 * and addModifiedSources.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataGraph;
import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.property.PropertyDescriptor;
import com.evrono.scm.eclipse.property.PropertyID;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.proxy.roundtable;
import com.evrono.scm.repository.IDatabaseObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchema;
import com.evrono.scm.repository.SchemaChangeAction;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class Schema implements ISchema, IAdaptable {

    // Repository handed to every child wrapper and property source created here.
    IRepository repository;
    // The row this wrapper stands for; its ID column keys the lookups into sibling tables, and
    // equality and hashing go by it.
    ProDataObject proDataObject;
    // Type of repository object that addSource instantiates; the two-argument constructor leaves
    // it null.
    private RTB rtb;
    // Both source lists are filled only by getPropertyDescriptors and read by getProperty(Object,
    // boolean).
    private Collection<IPropertySource> baseSources;
    private Collection<IPropertySource> modifiedSources;
    // Null until the first getPropertyDescriptors call, which fills this cache and both source
    // lists together.
    private IPropertyDescriptor[] propertyDescriptors;

    enum Type {
        dsSchema,
        dsSchupd
    }

    // Constant names must match table names in the data graph, because name() is passed straight
    // to getList, getChildRows and createProDataObject.
    enum Table {
        Db, DbAlias, DbSeq, DbTable, TableDef, TableField, TableIndex, TableTrigger, FieldDef, FieldTrigger,
        IndexField, StorageArea, ttDataProc,
        ttStatus, ttIndexActive, ttSchctrl
    }

    // Constant names must match column names, because accessors pass name() to the row's getters
    // and setters.
    enum Property {
        Action, BaseRowident, DbID, DisplayName, TableName, HasChildren, ID, ModRowident, RepoDataset,
        TableID, FieldID, Before, Order, Pmod, Object,
        Version, DBOrder, EntityID, DatabaseName, EntityType, UpdateStatus, ChangeFlags, ErrorMessage,
        ControlNum, SkipUpdate, ApplyAsNew, EntityName, StorageArea, CanOverride, IndexID, Activate
    }

    Schema(IRepository repository, ProDataObject proDataObject) {
        this.repository = repository;
        this.proDataObject = proDataObject;
    }

    Schema(IRepository repository, ProDataObject proDataObject, RTB rtb) {
        this.repository = repository;
        this.proDataObject = proDataObject;
        this.rtb = rtb;
    }

    public final IRepository getRepository() {
        return this.repository;
    }

    final roundtable proxies() {
        return this.repository.proxies();
    }

    public void setName(String name) {
        this.proDataObject.setString(Property.DisplayName.name(), name);
    }

    public String getName() {
        return this.proDataObject.getString(Property.DisplayName.name());
    }

    // The table name comes from the matching StorageArea row, not from this row; it is null when
    // there is no such row.
    public String getTableName() {
        ProDataObject storageArea = this.getStorageAreaObject();
        return storageArea == null ? null : storageArea.getString(Property.TableName.name());
    }

    // Example: name "custnum" with table "customer" gives "custnum (customer)"; with no storage
    // area row the result is just "custnum".
    public String getLabel() {
        String tableName = this.getTableName();
        return tableName == null ? this.getName() : this.getName() + " (" + tableName + ")";
    }

    // Maps the one-letter Action column from A, D and U; any other value, including null, gives
    // NO_CHANGE, since the literal is the receiver of equals.
    public final SchemaChangeAction getAction() {
        String action = this.proDataObject.getString(Property.Action.name());
        if ("A".equals(action)) {
            return SchemaChangeAction.ADD;
        } else if ("D".equals(action)) {
            return SchemaChangeAction.DELETE;
        } else if ("U".equals(action)) {
            return SchemaChangeAction.UPDATE;
        }
        return SchemaChangeAction.NO_CHANGE;
    }

    // Two wrappers are equal when they are of the same concrete class and their rows carry the
    // same ID, even if they wrap different row objects; hashCode uses the same string, so the two
    // stay consistent.
    public final boolean equals(Object object) {
        if (object instanceof Schema && ((Schema) object).hashString().equals(this.hashString())) {
            return true;
        }
        return false;
    }

    // For example "com.evrono.scm.repository.impl.SchemaField|42". A null ID gives "...|null".
    String hashString() {
        return this.getClass().getName() + "|" + this.proDataObject.getString(Property.ID.name());
    }

    public int hashCode() {
        return this.hashString().hashCode();
    }

    // Only the Eclipse views IPropertySource type gets an adapter, and each call builds a new
    // SchemaPropertySource.
    public Object getAdapter(Class type) {
        if (type == org.eclipse.ui.views.properties.IPropertySource.class) {
            return new SchemaPropertySource(this);
        }
        return null;
    }

    public final IPropertyDescriptor[] getPropertyDescriptors() throws Exception {
        if (this.propertyDescriptors == null) {
            this.baseSources = new ArrayList<IPropertySource>();
            this.modifiedSources = new ArrayList<IPropertySource>();
            this.addBaseSources(baseSources);
            this.addModifiedSources(modifiedSources);
            ArrayList<IPropertyDescriptor> propertyDescriptorList = new ArrayList<IPropertyDescriptor>();
            // Base sources win when any exist. Example: a row whose BaseRowident is null yields no
            // base source, so the descriptors come from the modified sources.
            Collection<IPropertySource> sources = baseSources.size() > 0 ? baseSources : modifiedSources;
            for (IPropertySource propertySource : sources) {
                JavaUtils.addAll(propertyDescriptorList, (IPropertyDescriptor[]) propertySource
                        .getPropertyDescriptors());
            }
            // drop descriptors flagged as expert
            for (int i = 0; i < propertyDescriptorList.size(); i++) {
                for (String filterFlag : propertyDescriptorList.get(i).getFilterFlags()) {
                    if (filterFlag.equals("org.eclipse.ui.views.properties.expert")) {
                        // After a removal the index steps back, so the element that shifted into
                        // slot i is still checked; break stops reading flags of the removed item.
                        propertyDescriptorList.remove(i);
                        i--;
                        break;
                    }
                }
            }

            // Sorts case-insensitively by display name. Every descriptor must be a
            // PropertyDescriptor here, or the cast throws ClassCastException.
            Collections.sort(propertyDescriptorList, new Comparator() {

                public int compare(Object objectA, Object objectB) {
                    PropertyDescriptor propertyDescriptorA = (PropertyDescriptor) objectA;
                    PropertyDescriptor propertyDescriptorB = (PropertyDescriptor) objectB;
                    return propertyDescriptorA.getDisplayName().compareToIgnoreCase(
                            propertyDescriptorB.getDisplayName());
                }
            });
            this.propertyDescriptors = (IPropertyDescriptor[]) propertyDescriptorList
                    .toArray(new IPropertyDescriptor[propertyDescriptorList.size()]);
        }
        return this.propertyDescriptors;
    }

    // Prefers the base value and falls back to the modified one only when no base source matches
    // the id's type.
    public final String getProperty(Object id) throws Exception {
        String value = this.getProperty(id, true);
        return value == null ? this.getProperty(id, false) : value;
    }

    // The id must be a PropertyID. The first source that is an instance of its type answers, and
    // later sources are not consulted.
    public final String getProperty(Object id, boolean base) throws Exception {
        // The source lists exist only as a side effect of building the descriptors.
        if (this.propertyDescriptors == null) {
            this.getPropertyDescriptors();
        }
        Collection<IPropertySource> sources = base ? this.baseSources : this.modifiedSources;
        for (IPropertySource propertySource : sources) {
            PropertyID propertyID = (PropertyID) id;
            if (propertyID.getType().isInstance(propertySource)) {
                return propertySource.getProperty(propertyID.getName()).toString();
            }
        }
        return null;
    }

    // Adds nothing when the row is null or the named rowident column is null. Otherwise it creates
    // a fresh instance of rtb's object type and adds it as a property source.
    final void addSource(Collection<IPropertySource> sources, ProDataObject proDataObject, Property property, RTB rtb)
            throws Exception {
        if (proDataObject == null) {
            return;
        }
        String rowIdent = proDataObject.getString(property.name());
        if (rowIdent == null) {
            return;
        }
        // initialize runs before RowIdent is set and refreshData after it, so the load uses the
        // rowident.
        IDatabaseObject object = (IDatabaseObject) rtb.getOType().newInstance();
        object.setRepository(repository);
        object.initialize();
        object.getProperty("RowIdent").set(rowIdent);
        object.refreshData();
        sources.add(object);
    }

    void addBaseSources(Collection<IPropertySource> sources) throws Exception {
        this.addSource(sources, this.proDataObject, Property.BaseRowident, this.rtb);
    }

    void addModifiedSources(Collection<IPropertySource> sources) throws Exception {
        this.addSource(sources, this.proDataObject, Property.ModRowident, this.rtb);
    }

    // True when the matching ttStatus row has a non-empty ErrorMessage; having no status row
    // counts as no error.
    public final boolean hasError() {
        if (this.getErrorMessage().length() != 0) {
            return true;
        }
        return false;
    }

    public final String getErrorMessage() {
        ProDataObject ttStatus = this.getTTStatusObject();
        return ttStatus == null ? "" : ttStatus.getString(Property.ErrorMessage.name());
    }

    // With no ttStatus row, isSkip reports false and setSkip does nothing.
    public final boolean isSkip() {
        ProDataObject ttStatus = this.getTTStatusObject();
        return ttStatus == null ? false : ttStatus.getBoolean(Property.SkipUpdate.name());
    }

    public final void setSkip(boolean isSkip) {
        ProDataObject ttStatus = this.getTTStatusObject();
        if (ttStatus != null) {
            ttStatus.setBoolean(Property.SkipUpdate.name(), isSkip);
        }
    }

    public final String getDatabaseName() {
        ProDataObject storageArea = this.getStorageAreaObject();
        return storageArea == null ? null : storageArea.getString(Property.DatabaseName.name());
    }

    // Without a StorageArea row, override is reported as not allowed, setArea is a no-op and
    // getArea returns null.
    public final boolean isAreaOverride() {
        ProDataObject storageArea = this.getStorageAreaObject();
        return storageArea == null ? false : storageArea.getBoolean(Property.CanOverride.name());
    }

    public final void setArea(String area) {
        ProDataObject storageArea = this.getStorageAreaObject();
        if (storageArea != null) {
            storageArea.setString(Property.StorageArea.name(), area);
        }
    }

    public final String getArea() {
        ProDataObject storageArea = this.getStorageAreaObject();
        return storageArea == null ? null : storageArea.getString(Property.StorageArea.name());
    }

    // Builds one tType wrapper per child row of the table. On the graph's root row it takes the
    // whole table list; on any other row it takes only the rows related to it through
    // getChildRows. tType needs a public (IRepository, ProDataObject) constructor, and reflection
    // failures are rethrown as RuntimeException. A null child list gives an empty array of iType.
    final <I, T extends I> I[] getChildren(Table table, Class<I> iType, Class<T> tType) {
        try {
            boolean isRoot = this.proDataObject.getDataGraph().getRootObject() == this.proDataObject;
            List<?> children = isRoot ? this.proDataObject.getList(table.name()) : this.proDataObject
                    .getChildRows(table.name());
            if (children == null) {
                return (I[]) Array.newInstance(iType, 0);
            }
            Constructor constructor = tType.getConstructor(IRepository.class, ProDataObject.class);
            T[] array = (T[]) Array.newInstance(tType, children.size());
            for (int i = 0; i < array.length; i++) {
                array[i] = (T) constructor.newInstance(this.repository, ((ProDataObject) children.get(i)));
            }
            return array;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    // Returns the root's list for the table when the graph's metadata declares that table, and a
    // new empty list otherwise, so callers can iterate without a null check.
    final List<ProDataObject> findList(Table findTable) {
        ProDataGraph dataGraph = this.proDataObject.getDataGraph();
        ProDataObject root = (ProDataObject) dataGraph.getRootObject();
        for (String tableName : dataGraph.getMetaData().getTableNames()) {
            if (tableName.equals(findTable.name())) {
                return root.getList(findTable.name());
            }
        }
        return new ArrayList<ProDataObject>();
    }

    // Linear scan for the first row of findTable whose findProperty column equals this row's
    // property column. Example: getStorageAreaObject finds the StorageArea row whose EntityID
    // equals this row's ID.
    final ProDataObject findObject(Table findTable, Property findProperty, Property property) {
        List<ProDataObject> list = this.findList(findTable);
        if (list == null) {
            return null;
        }
        String value = this.proDataObject.getString(property.name());
        for (ProDataObject dataObject : list) {
            if (dataObject.getString(findProperty.name()).equals(value)) {
                return dataObject;
            }
        }
        return null;
    }

    final ProDataObject getStorageAreaObject() {
        return this.findObject(Table.StorageArea, Property.EntityID, Property.ID);
    }

    final ProDataObject getTTStatusObject() {
        return this.findObject(Table.ttStatus, Property.EntityID, Property.ID);
    }
}
