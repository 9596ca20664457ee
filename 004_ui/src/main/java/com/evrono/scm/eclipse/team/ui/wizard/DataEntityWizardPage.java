package com.evrono.scm.eclipse.team.ui.wizard;

import com.evrono.scm.eclipse.team.server.local.LocalDataEntity;

/**
 * Generic wizard page for entering the name of a local data entity to be created and a comment for
 * that entity
 */
public class DataEntityWizardPage extends NameCommentWizardPage {

    private LocalDataEntity localDataEntity;

    /**
     * Constructor
     * 
     * @param description the description of why the name is needed
     * @param dataEntity the data entity
     */
    public DataEntityWizardPage(String description, LocalDataEntity dataEntity) {
        super(description);
        localDataEntity = dataEntity;
        // Both fields are prefilled from the entity and become the originals, so the page stays
        // incomplete until one of them is edited.
        setName(dataEntity.getName());
        setComment(dataEntity.getComment());
    }

    /**
     * @return the data entity
     */
    public LocalDataEntity getDataEntity() {
        return localDataEntity;
    }

    /**
     * @see NameCommentWizardPage#isPageComplete()
     */
    @Override
    public boolean isPageComplete() {
        if (!super.isPageComplete()) return false;
        // Each successful completeness check writes the edited values back into the entity, so it
        // only receives values that passed validation.
        localDataEntity.setName(getName());
        localDataEntity.setComment(getComment());
        return true;
    }
}
