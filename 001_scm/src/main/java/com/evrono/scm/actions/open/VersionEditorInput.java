/*
 * Editor input for one part of a repository version whose bytes come from an IStorage, such as a
 * temporary workspace file or local file. The name combines the part name with the version text
 * and is the basis of hashCode. equals compares the part number, the name, the repository by
 * identity, and the obj-type, pmod and version properties. The storage is not compared, so two
 * inputs for the same version part are equal even when backed by different temporary files.
 * Adapter requests go first to the version and then to the storage.
 */
package com.evrono.scm.actions.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.RepositoryLabelProvider;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.editors.text.ILocationProvider;

/**
 * The EditorInput class used by this plug-in.
 */
public class VersionEditorInput implements IStorageEditorInput, IPathEditorInput, ILocationProvider
{
    private IVersion version;
    private int partNumber;
    private IStorage storage;

    /**
     * Constructor for an EditorInput.
     */
    public VersionEditorInput(IVersion version, int partNumber, IStorage storage)
    {
        this.version = version;
        this.partNumber = partNumber;
        this.storage = storage;
    }

    @Override
    public String getName()
    {
        return version.getPartName(partNumber) + " " + SCMUtils.getVersionText(version, "version", true);
    }

    @Override
    public String getToolTipText()
    {
        return version.getProperty("description").toString();
    }

    @Override
    public ImageDescriptor getImageDescriptor()
    {
        return RepositoryLabelProvider.getObjectImageDescriptor(version);
    }

    @Override
    public boolean exists()
    {
        // Always reports true, whether or not the backing storage still exists.
        return true;
    }

    @Override
    public IPersistableElement getPersistable()
    {
        // A null persistable means the input is not saved with the workbench state.
        return null;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object getAdapter(Class type)
    {
        // Adaptation of the version takes priority; the storage is only asked when the version
        // yields nothing.
        Object adapted = PluginUtils.adapt(version, type);
        if (adapted != null)
        {
            return adapted;
        }
        return storage.getAdapter(type);
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof VersionEditorInput))
        {
            return false;
        }
        VersionEditorInput versionEditorInput = (VersionEditorInput)object;

        if (versionEditorInput.partNumber != partNumber)
        {
            return false;
        }
        if (!versionEditorInput.getName().equals(getName()))
        {
            return false;
        }
        // The repositories must be the same object, since they are compared with == rather than
        // equals.
        if (versionEditorInput.version.getRepository() != version.getRepository())
        {
            return false;
        }
        if (!versionEditorInput.version.getProperty("obj-type").valueEquals(
            version.getProperty("obj-type")))
        {
            return false;
        }
        if (!versionEditorInput.version.getProperty("pmod").valueEquals(version.getProperty("pmod")))
        {
            return false;
        }
        if (!versionEditorInput.version.getProperty("version").valueEquals(
            version.getProperty("version")))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Uses only the name, which equal inputs always share, so hashCode stays consistent with
        // equals.
        return getName().hashCode();
    }

    public IStorage getStorage()
    {
        return storage;
    }

    @Override
    public IPath getPath()
    {
        // The path is whatever the storage reports, for example the temporary file path.
        return storage.getFullPath();
    }

    @Override
    public IPath getPath(Object element)
    {
        // Returns the path of any IPathEditorInput, including this class, and null for anything
        // else.
        if (element instanceof IPathEditorInput)
        {
            return ((IPathEditorInput)element).getPath();
        }
        return null;
    }

}
