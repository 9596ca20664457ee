package com.evrono.scm.eclipse.team.ui.views.explorer;

import com.evrono.scm.eclipse.event.ChangeSupport;
import com.evrono.scm.eclipse.team.server.IRTBRootNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;
import com.evrono.scm.eclipse.util.FileUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.ui.model.WorkbenchAdapter;

/**
 * Singleton list of repository root nodes, at most one per repository URI. It is saved as files
 * named 0, 1, 2… in a folder named after ExplorerView under the plugin state location.
 */
public class Repositories
    extends WorkbenchAdapter
    implements Refreshable
{
    private static final Logger LOGGER = LoggerUtils.getLogger(Repositories.class);
    private static final Repositories INSTANCE = new Repositories();
    private File directory;
    private HashMap<URI, IRTBRootNode> children;
    private ChangeListener changeListeners;

    /**
     * @return the singleton instance of this class
     */
    public static Repositories getInstance()
    {
        return INSTANCE;
    }

    /**
     * Constructs this object
     */
    private Repositories()
    {
        directory = RTBTeamUIPlugin.getInstance().getStateLocation().append(ExplorerView.class.getSimpleName()).toFile();
        children = new HashMap<URI, IRTBRootNode>();
        try
        {
            // No folder means nothing was saved, so the list starts empty.
            if (!directory.exists())
            {
                return;
            }
            int index = 0;
            // Files are read from 0 up to the first missing index, so a gap ends loading.
            // saveState writes them without gaps. A failure stops loading but keeps the nodes
            // already read.
            while (getFile(index).exists())
            {
                try (FileInputStream fis = new FileInputStream(getFile(index++)))
                {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    IRTBRootNode rootNode = (IRTBRootNode) ois.readObject();
                    ois.close();
                    addInternal(rootNode);
                }
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * Saves this object's state
     */
    public void saveState()
    {
        try
        {
            // Remove the directory to clean up any possible extra files
            FileUtils.delete(directory);
            // Deleting first means no stale files remain. For example, after saving three nodes
            // and then one, files 1 and 2 would otherwise be loaded again.
            FileUtils.createDirectory(directory);
            int index = 0;
            // HashMap order is used, so file indexes need not follow the order nodes were added.
            for (IRTBRootNode rootNode : children.values())
            {
                try (FileOutputStream fos = new FileOutputStream(getFile(index++)))
                {
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(rootNode);
                    oos.flush();
                    oos.close();
                }
            }
        }
        catch (Exception e)
        {
            // If a save fails partway, the files already written remain and the rest are lost.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * @param index the index to use for the file
     * @return a new file in this object's directory
     */
    private File getFile(int index)
    {
        return new File(directory, String.valueOf(index));
    }

    /**
     * @param listener adds the listener to this object
     */
    public void addChangeListener(ChangeListener listener)
    {
        // The field starts null until a listener is added, and fireChange skips null.
        changeListeners = ChangeSupport.add(changeListeners, listener);
    }

    /**
     * @param listener removes the listener from this object
     */
    public void removeChangeListener(ChangeListener listener)
    {
        changeListeners = ChangeSupport.remove(changeListeners, listener);
    }

    /**
     * Fires a state changed event to indicate this object has changed
     */
    private void fireChange()
    {
        if (changeListeners != null)
        {
            changeListeners.stateChanged(new ChangeEvent(this));
        }
    }

    /**
     * @param rootNode the rootNode to add
     * @return true if the rootNode was added, false otherwise
     */
    public boolean add(IRTBRootNode rootNode)
    {
        // A successful add or remove saves to disk at once, then notifies listeners. A duplicate
        // or unknown URI changes nothing and fires nothing.
        if (addInternal(rootNode))
        {
            saveState();
            fireChange();
            return true;
        }
        return false;
    }

    /**
     * @param rootNode the root node to remove
     * @return true if removed, false otherwise
     */
    public boolean remove(IRTBRootNode rootNode)
    {
        if (removeInternal(rootNode))
        {
            saveState();
            fireChange();
            return true;
        }
        return false;
    }

    /**
     * INTERNAL USE ONLY
     * 
     * @param rootNode the rootNode to add
     * @return true if the rootNode was added, false otherwise
     */
    private boolean addInternal(IRTBRootNode rootNode)
    {
        URI uri = rootNode.getRepository().getURI();
        // Matching is by URI, so the first root node kept for a repository wins.
        if (!children.keySet().contains(uri))
        {
            children.put(uri, rootNode);
            return true;
        }
        return false;
    }

    /**
     * @param rootNode the root node to remove
     * @return true if the rootNode was removed, false otherwise
     */
    private boolean removeInternal(IRTBRootNode rootNode)
    {
        URI uri = rootNode.getRepository().getURI();
        // Matching is by URI, so any root node of the same repository removes the stored one.
        if (children.keySet().contains(uri))
        {
            children.remove(uri);
            return true;
        }
        return false;
    }

    /**
     * @return true if this object has at least one child node, false otherwise
     */
    public boolean hasChildren()
    {
        if (children.size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * @return the root nodes
     */
    public IRTBRootNode[] getChildren()
    {
        return children.values().toArray(new IRTBRootNode[children.size()]);
    }

    /*
     * @see org.eclipse.ui.model.WorkbenchAdapter#getChildren(java.lang.Object)
     */
    @Override
    public Object[] getChildren(Object object)
    {
        return getChildren();
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.refresh.Refreshable#refresh()
     */
    @Override
    public void refresh()
    {
        // Temporarily remove the children
        IRTBRootNode[] rootNodes = getChildren();
        // Cleared first so addInternal can put each repository back under its URI with a fresh
        // root.
        children.clear();
        for (IRTBRootNode rootNode : rootNodes)
        {
            try
            {
                // Attempt to connect to the repository
                addInternal(rootNode.getRepository().getRoot());
            }
            catch (Exception e)
            {
                // Fail quietly here and add it back to the list so it can be connected to later
                addInternal(rootNode);
                // Handle the error
                RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
        // Listeners fire once after every repository has been retried, even if some failed.
        // Nothing is saved here.
        fireChange();
    }
}
