/*
 * Supplies the file modification validator that the repository provider hands to the workspace. A
 * single shared instance approves every save and every edit request by returning an OK status, so
 * the workspace never blocks or prompts before changing a file under this provider.
 */
package com.evrono.scm;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.team.FileModificationValidationContext;
import org.eclipse.core.resources.team.FileModificationValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

class SCMFileModificationValidator extends FileModificationValidator {

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static final SCMFileModificationValidator INSTANCE = new SCMFileModificationValidator();

    static SCMFileModificationValidator getInstance() {
        return INSTANCE;
    }

    private SCMFileModificationValidator() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.resources.team.FileModificationValidator#validateSave(org.eclipse.core.resources.IFile)
     */
    @Override
    public IStatus validateSave(IFile file) {
        return Status.OK_STATUS;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.resources.team.FileModificationValidator#validateEdit(org.eclipse.core.resources.IFile[],org
     * .eclipse.core.resources.team.FileModificationValidationContext)
     */
    @Override
    public IStatus validateEdit(IFile[] files, FileModificationValidationContext context) {
        return Status.OK_STATUS;
    }

}
