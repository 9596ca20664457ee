/*
 * A node in a tree of schema changes whose selection state lives in the IsSelected property and
 * spreads through the tree. setSelected writes the flag, copies it up to every ancestor when
 * selecting, and always copies it down to all descendants. Selecting an INDEX also selects sibling
 * FIELD changes that list that index, and deselecting a FIELD deselects the sibling INDEX changes
 * it lists. Parent links are kept by addChild and removeChild.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.ISchemaChange;
import com.evrono.scm.repository.SchemaChangeAction;
import com.evrono.scm.repository.SchemaChangeType;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SchemaChange extends RepositoryObject implements ISchemaChange {

    private ISchemaChange parent;
    /**
     * This is the live list that getChildren returns, so changes made through it bypass the
     * parent-link upkeep of addChild and removeChild.
     */
    private List<ISchemaChange> children = new ArrayList<ISchemaChange>();

    @Override
    public Class<?> getPropertySourceType() {
        return ISchemaChange.class;
    }

    @Override
    public void setParent(ISchemaChange schemaChange) {
        this.parent = schemaChange;
    }

    @Override
    public ISchemaChange getParent() {
        return this.parent;
    }

    @Override
    public void addChild(ISchemaChange schemaChange) {
        this.children.add(schemaChange);
        schemaChange.setParent(this);
    }

    @Override
    public void removeChild(ISchemaChange schemaChange) {
        this.children.remove(schemaChange);
        schemaChange.setParent(null);
    }

    @Override
    public List<ISchemaChange> getChildren() {
        return this.children;
    }

    /**
     * Deselecting does not touch ancestors, so a parent stays selected while one of its children
     * is unselected.
     */
    @Override
    public void setSelected(boolean isSelected) {
        this.getProperty("IsSelected").set(isSelected);
        if (isSelected) {
            setParentSelected(this);
        }
        setChildrenSelected(this);
        // Both follow-ups read this.getParent().getChildren(), so an INDEX or FIELD change must
        // have a parent at this point.
        if (isSelected && this.getType() == SchemaChangeType.INDEX) {
            this.selectFieldsForIndex();
        }
        if (!isSelected && this.getType() == SchemaChangeType.FIELD) {
            this.deselectedIndicesForField();
        }
    }

    @Override
    public boolean isSelected() {
        return this.getProperty("IsSelected").toBoolean();
    }

    /**
     * Unlike getAction, an ObjectType text that names no constant throws IllegalArgumentException.
     */
    @Override
    public SchemaChangeType getType() {
        return SchemaChangeType.valueOf(this.getProperty("ObjectType").toString());
    }

    /**
     * An Action text that names no SchemaChangeAction constant gives null instead of throwing.
     */
    @Override
    public SchemaChangeAction getAction() {
        try {
            return SchemaChangeAction.valueOf(this.getProperty("Action").toString());
        } catch (IllegalArgumentException exception) {
        }
        return null;
    }

    /**
     * Example: selecting index "custidx" marks each sibling FIELD whose Indices is
     * "custidx,nameidx" as selected. Only the flag is set; the field's descendants and ancestors
     * are not updated.
     */
    private void selectFieldsForIndex() {
        String indexName = this.getProperty("PhysName").toString();
        for (ISchemaChange schemaChange : this.getParent().getChildren()) {
            if (schemaChange.getType() != SchemaChangeType.FIELD) {
                continue;
            }
            String[] split = schemaChange.getProperty("Indices").toString().split(",");
            for (String name : split) {
                if (indexName.equals(name)) {
                    schemaChange.getProperty("IsSelected").set(true);
                }
            }
        }
    }

    /**
     * Mirror of selectFieldsForIndex: every sibling INDEX whose PhysName appears in this field's
     * comma-separated Indices gets IsSelected false, again without spreading further.
     */
    private void deselectedIndicesForField() {
        for (ISchemaChange schemaChange : this.getParent().getChildren()) {
            if (schemaChange.getType() != SchemaChangeType.INDEX) {
                continue;
            }
            String indexName = schemaChange.getProperty("PhysName").toString();
            String[] split = this.getProperty("Indices").toString().split(",");
            for (String name : split) {
                if (indexName.equals(name)) {
                    schemaChange.getProperty("IsSelected").set(false);
                }
            }
        }
    }

    /**
     * Recurses up to the root, copying the child's IsSelected onto each ancestor in turn.
     */
    private static void setParentSelected(ISchemaChange schemaChange) {
        ISchemaChange parent = schemaChange.getParent();
        if (parent == null) {
            return;
        }
        parent.getProperty("IsSelected").set(schemaChange.getProperty("IsSelected"));
        setParentSelected(parent);
    }

    private static void setChildrenSelected(ISchemaChange schemaChange) {
        for (ISchemaChange child : schemaChange.getChildren()) {
            child.getProperty("IsSelected").set(schemaChange.getProperty("IsSelected"));
            setChildrenSelected(child);
        }
    }
}
