package com.evrono.scm.eclipse.team;

import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.team.core.TeamException;

/**
 * The team provider of the projects shared with the team server.
 */
public class RTBRepositoryProvider extends RepositoryProvider {

    public static final String ID = RTBRepositoryProvider.class.getName();

    @Override
    public String getID() {
        return ID;
    }

    @Override
    public void configureProject() throws CoreException {
    }

    /**
     * Drops what the HeadSubscriber holds for the project.
     */
    @Override
    public void deconfigure() throws CoreException {
        try {
            HeadSubscriber.getInstance().flush(getProject());
        } catch (CoreException e) {
            throw e;
        } catch (Exception e) {
            throw new TeamException(e.toString(), e);
        }
    }
}
