package com.evrono.scm.views.xref;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.property.PropertyUtils;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.IXRefReferences;
import com.evrono.scm.views.RepositoryLabelProvider;
import com.evrono.scm.views.SCMTreeContentProvider;

import java.util.List;

/**
 * Provides the XRef tree contents based on the specified root.
 */
public class XRefContentProvider extends SCMTreeContentProvider {

    /*
     *************************************************************************** 
     * Inherited methods overridden for the benefit of the subclass.
     ***************************************************************************
     */

    /**
     * {@inheritDoc}
     * <p>
     * Decides if the specified parent has child objects.
     */
    @Override
    protected boolean hasChildrenFor(Object parent) throws Exception {

        // Any IXRefReferences reports children without fetching them, so the tree shows an
        // expander even when the group list turns out empty.
        if (parent instanceof IXRefReferences) {
            return true;
        }
        return super.hasChildrenFor(parent);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Gets the children for the specified parent, grouped by XRef type.
     */
    @Override
    protected Object[] getChildrenFor(Object parent) throws Exception {

        if (parent instanceof IXRefReferences) {
            IXRefReferences xRefReferences = (IXRefReferences) parent;
            IXRef[] xRefs = xRefReferences.getXRefs();
            @SuppressWarnings("unchecked")
            List<IXRef>[] xRefLists = PropertyUtils.organize(xRefs, new Property("XrefType"));
            // One tree node per group that organize builds from the "XrefType" property.
            Object[] children = new Object[xRefLists.length];
            for (int i = 0; i < xRefLists.length; i++) {
                // The first entry supplies the group's label and image, so every group list must
                // hold at least one IXRef or get(0) throws.
                IXRef xRef = xRefLists[i].get(0);
                String text = xRef.getXRefType().getText();
                IPluginImage pluginImage = RepositoryLabelProvider.getPluginImage(xRef);
                // The node keeps its IXRefReferences parent and the group's entries as an IXRef
                // array.
                children[i] = new TreeNode(text, pluginImage, IXRefReferences.class, xRefReferences,
                        IXRef.class, xRefLists[i].toArray(new IXRef[0]));
            }
            return children;
        }
        return super.getChildrenFor(parent);
    }
}
