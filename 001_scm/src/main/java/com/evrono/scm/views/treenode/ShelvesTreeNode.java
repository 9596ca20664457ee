package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.util.SCMIcon;

/**
 * The tree node representation of shelves
 */
public class ShelvesTreeNode extends TreeNode<IRepository, IShelf> implements Refreshable
{
    /* Label used for this item */
    public static final String LABEL = "Shelves";
    /* Label used for the my shelf item */
    public static final String PERSONAL_SHELF_LABEL = "My Shelf";
    /* Label used for the others shelves item */
    public static final String OTHERS_SHELVES_LABEL = "Others";
    /* Label used for the empty shelves item */
    public static final String EMPTY_SHELVES_LABEL = "Empty";
    /* Image used for this item */
    public static final IPluginImage IMAGE = SCMIcon.SHELVES;
    /* Image used for the personal shelf */
    public static final IPluginImage PERSONAL_SHELF_IMAGE = SCMIcon.USER;
    /* Image used for the others shelves */
    public static final IPluginImage OTHERS_SHELVES_IMAGE = SharedIcon.PEOPLE;
    /* Image used for the empty shelves */
    public static final IPluginImage EMPTY_SHELVES_IMAGE = SCMIcon.EMPTY;

    /**
     * Construct ShelvesTreeNode
     * 
     * @param repository The parent
     */
    public ShelvesTreeNode(IRepository repository)
    {
        super(LABEL, IMAGE, IRepository.class, repository, IShelf.class);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNode#getChildrenImpl()
     */
    @Override
    protected IShelf[] getChildrenImpl() throws Exception
    {
        // The children are exactly the array the repository returns, in its order.
        return getObject().getShelves();
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.refresh.Refreshable#refresh()
     */
    public void refresh()
    {
        // Any exception from listing or refreshing shelves is caught and dropped. The loop then
        // stops at that shelf and the later shelves are not refreshed.
        try
        {
            // Only the shelves returned by getChildren are refreshed. The node itself gets no new
            // list here.
            for (IShelf shelf : getChildren())
            {
                shelf.refresh();
            }
        }
        catch (Exception e)
        {
        }
    }
}
