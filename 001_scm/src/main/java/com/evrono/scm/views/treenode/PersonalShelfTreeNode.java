/*
 * Narrows the shelves node to a single child, the repository's personal shelf.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IShelf;

public class PersonalShelfTreeNode extends ShelvesTreeNode
{
    public PersonalShelfTreeNode(IRepository repository)
    {
        super(repository);
    }

    @Override
    protected IShelf[] getChildrenImpl() throws Exception
    {
        // The array always has exactly one element, even if the personal shelf is null.
        return new IShelf[] { this.getObject().getPersonalShelf() };
    }
}
