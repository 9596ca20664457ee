/*
 * Lays out the properties of an IBackup in one group of six fields, each added by its property
 * name. When that group's apply succeeds, it also fires a repository change event.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.event.RepositoryEventProvider;

public class BackupPropertyPage extends PropertyGroupPage<IBackup> {

    /**
     * ID is the fully qualified class name, so it changes if the class is moved or renamed.
     */
    public static final String ID = BackupPropertyPage.class.getName();

    /**
     * Constructor
     */
    public BackupPropertyPage() {
        super(IBackup.class);
    }

    @Override
    public void createPropertyGroups() {
        addPropertyGroup(new TopGroup());
    }

    private class TopGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            addField("backupObject");
            addField("backupPmod");
            addField("backupVersion");
            addField("backupTask");
            addField("user-id");
            addField("backupTimestamp");
        }

        @Override
        public boolean performOk() {
            if (super.performOk()) {
                // The event is fired only when the inherited apply returns true. It is passed the
                // class of this inner group, not of the page. A false result is returned with no
                // event.
                RepositoryEventProvider.fireChange(this.getClass());
                return true;
            }
            return false;
        }
    }
}
