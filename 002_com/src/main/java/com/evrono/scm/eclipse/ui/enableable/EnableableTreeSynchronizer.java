package com.evrono.scm.eclipse.ui.enableable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Implements a tree synchronizer for an IEnableable object associated with each tree item.
 * When a tree item is check marked the IEnableable.isEnabled attribute is set to the same value.
 * When the IEnableable.isEnabled changes the check mark of the tree item changes to match.
 */
public class EnableableTreeSynchronizer
    extends SelectionAdapter
{
    private Tree tree;

    public EnableableTreeSynchronizer(Tree tree)
    {
        this.tree = tree;
        // Aligns check marks with the current enabled states right away; every item's data must
        // already be an IEnableable.
        syncTree();
    }

    public void widgetSelected(SelectionEvent evt)
    {
        // Only check box toggles are handled; ordinary selection is ignored.
        if (evt.detail == SWT.CHECK)
        {
            TreeItem treeItem = (TreeItem) evt.item;
            IEnableable enableable = (IEnableable) treeItem.getData();
            if (enableable.isEnabled() != treeItem.getChecked())
            {
                enableable.setEnabled(treeItem.getChecked());
            }
            // The whole tree is resynced because enabling one item can disable others, for example
            // through an ExclusiveEnableableGroup.
            syncTree();
        }
    }

    private void syncTree()
    {
        for (TreeItem treeItem : tree.getItems())
        {
            syncItem(treeItem);
        }
    }

    private void syncItem(TreeItem treeItem)
    {
        IEnableable enableable = (IEnableable) treeItem.getData();

        // out of sync?
        if (treeItem.getChecked() != enableable.isEnabled())
        {
            treeItem.setChecked(enableable.isEnabled());
        }
        for (TreeItem childItem : treeItem.getItems())
        {
            syncItem(childItem);
        }
    }
}
