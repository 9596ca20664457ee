package com.evrono.scm.eclipse.team.ui.views.explorer;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * 
 * Responsible for providing resources to a viewer
 * 
 */
public class ExplorerContentProvider extends WorkbenchContentProvider {

    private static final Logger LOGGER = LoggerUtils.getLogger(ExplorerContentProvider.class);

    @Override
    public boolean hasChildren(Object object) {
        // On any error, fall back to the default behaviour
        try {
            // Folder nodes answer through the unglobbed node itself, and all other objects go
            // through the workbench adapters.
            if (object instanceof IRTBFolderNode) {
                // Unglob the node before asking for its children
                IRTBFolderNode node = (IRTBFolderNode) Globber.unGlob(IRTBFolderNode.class, IRTBFolderNode.class
                        .cast(object));
                return node.hasChildren();
            }
        } catch (Exception e) {
            // Logged only at FINE, because the fallback below still gives an answer.
            LOGGER.log(Level.FINE, e.toString(), e);
        }
        return super.hasChildren(object);
    }
}
