/*
 * Shows a single IDatabaseSequence in one group of six fields. The isCreate flag stays false
 * unless the one-argument constructor sets it. It is passed to addField only for the sequence
 * name, so that field alone depends on whether the page is used to create a sequence.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IDatabaseSequence;

public class DatabaseSequencePropertyPage extends PropertyGroupPage<IDatabaseSequence> {

    public static final String ID = DatabaseSequencePropertyPage.class.getName();
    private boolean isCreate;

    public DatabaseSequencePropertyPage() {
        super(IDatabaseSequence.class);
    }

    public DatabaseSequencePropertyPage(boolean isCreate) {
        super(IDatabaseSequence.class);
        this.isCreate = isCreate;
    }

    @Override
    public void createPropertyGroups() {
        addPropertyGroup(new TopGroup());
    }

    private class TopGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            addField("rtb_seq-name", isCreate);
            addField("rtb_cycle-ok");
            addField("rtb_seq-incr");
            addField("rtb_seq-init");
            addField("rtb_Seq-Max");
            addField("rtb_seq-min");
        }
    }
}
