package com.evrono.scm;

import com.evrono.scm.builder.Builder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * The nature of projects that hold an SCM workspace configuration. ResourceManager sets it,
 * together with the builder, when it creates such a project.
 */
public class SCMNature implements IProjectNature {

    public static final String ID = SCMNature.class.getName();
    private IProject project;

    /**
     * @param project the project
     * @return true if the project is open and has this nature
     * @throws CoreException if the project's description cannot be read
     */
    public static boolean isEnabled(IProject project) throws CoreException {
        return (project != null) && project.isOpen() && project.hasNature(ID);
    }

    /*
     * @see org.eclipse.core.resources.IProjectNature#configure()
     */
    @Override
    public void configure() throws CoreException {
        // The builder is added by ResourceManager when it creates the project.
    }

    /*
     * @see org.eclipse.core.resources.IProjectNature#deconfigure()
     */
    @Override
    public void deconfigure() throws CoreException {
        // Without the nature the project is not compiled by the builder any more.
        IProjectDescription description = project.getDescription();
        List<ICommand> commands = new ArrayList<ICommand>();
        for (ICommand command : description.getBuildSpec()) {
            if (!Builder.ID.equals(command.getBuilderName())) {
                commands.add(command);
            }
        }
        description.setBuildSpec(commands.toArray(new ICommand[commands.size()]));
        project.setDescription(description, null);
    }

    /*
     * @see org.eclipse.core.resources.IProjectNature#getProject()
     */
    @Override
    public IProject getProject() {
        return project;
    }

    /*
     * @see org.eclipse.core.resources.IProjectNature#setProject(org.eclipse.core.resources.IProject)
     */
    @Override
    public void setProject(IProject project) {
        this.project = project;
    }
}
