/*
 * Checks that a new SCM repository provider hands out its own file modification validator, and
 * that validating an edit of no files succeeds.
 */
package com.evrono.scm;

import static org.junit.Assert.assertTrue;

import org.eclipse.core.resources.IFile;
import org.junit.Test;

public class SCMRepositoryProviderTest {

    @Test
    public void providerHandsOnItsFileModificationValidator() {
        SCMRepositoryProvider provider = new SCMRepositoryProvider();

        assertTrue(provider.getFileModificationValidator2() instanceof SCMFileModificationValidator);
        assertTrue(provider.getFileModificationValidator2().validateEdit(new IFile[0], null).isOK());
    }
}
