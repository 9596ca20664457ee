/*
 * Builds the shared property-sheet rows for a data entity: the constructor registers author,
 * change, comment, date, ID and name descriptors under the given category, and getPropertyValue
 * answers ids of the nested PROPERTY enum from the entity. Any other id is passed up the chain.
 * Subclasses add their own descriptors after this constructor has run, and they handle their own
 * enum ids before delegating here.
 */
package com.evrono.scm.eclipse.team.ui.views.properties;

import com.evrono.scm.eclipse.team.server.IRTBDataEntity;

import java.text.DateFormat;

/**
 * The DataEntityPropertySource class represents the properties for an IRTBDataEntity.
 */
abstract class DataEntityPropertySource extends EntityPropertySource {
    /**
     * Shared by all instances; dates are shown in medium date and time style for the default
     * locale.
     */
    static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    /**
     * Constructs the DataEntityPropertySource for the given dataEntity, category and filterFlags.
     * 
     * @param dataEntity The IRTBDataEntity
     * @param category The category.
     * @param filterFlags The IPropertySource2 filterFlags to use.
     */
    DataEntityPropertySource(IRTBDataEntity dataEntity, String category, String... filterFlags) {
        super(dataEntity, category, filterFlags);

        // Configure property descriptors.
        addPropertyDescriptor(PROPERTY.AUTHOR, "Author", "UserId which last modified the " + category);
        addPropertyDescriptor(PROPERTY.CHANGE, "Change",
                "Change number of the last modification to the " + category);
        addPropertyDescriptor(PROPERTY.COMMENT, "Comment", "Comments for the " + category);
        addPropertyDescriptor(PROPERTY.DATE, "Last Modified",
                "Date of the last modification to the " + category);
        // Passing a flag here replaces the source's own filter flags for this row instead of
        // adding to them.
        addPropertyDescriptor(PROPERTY.ID, "ID", "Identity of the " + category, "org.eclipse.ui.views.properties.expert");
        addPropertyDescriptor(PROPERTY.NAME, "Name", "Name of the " + category);
    }

    /**
     * @return the IRTBDataEntity
     */
    IRTBDataEntity getDataEntity() {
        return (IRTBDataEntity)getEntity();
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.eclipse.team.ui.views.properties.EntityPropertySource#getPropertyValue(java.lang.Object)
     */
    @Override
    public Object getPropertyValue(Object id) {
        if (id instanceof PROPERTY) {
            switch ((PROPERTY)id) {
                case AUTHOR:
                    return getDataEntity().getAuthor();
                case CHANGE:
                    return getDataEntity().getChangeNumber();
                case COMMENT:
                    return getDataEntity().getComment();
                case DATE:
                    return DATE_FORMAT.format(getDataEntity().getDate());
                case ID:
                    return getDataEntity().getId();
                case NAME:
                    return getDataEntity().getName();
                default:
                    break;
            }
        }
        // Ids from a subclass's own PROPERTY enum are a different type, so they fall through the
        // switch unmatched; ids matched nowhere end in EntityPropertySource, which returns null.
        return super.getPropertyValue(id);
    }

    enum PROPERTY {
        AUTHOR, CHANGE, COMMENT, DATE, ID, NAME
    }
}
