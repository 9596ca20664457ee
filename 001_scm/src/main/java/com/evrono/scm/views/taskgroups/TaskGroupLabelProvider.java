/*
 * Labels the task group tree. Any element that is a java.util.List is drawn as a group, with the
 * shared group icon and the text of its first entry's cross-reference type. All other elements get
 * the decorating repository labels from the superclass.
 */
package com.evrono.scm.views.taskgroups;

import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;

import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * Provides labels for the Task Groups view
 */
public class TaskGroupLabelProvider extends RepositoryDecoratingLabelProvider
{
    /*----------------------------------------------------------------------------------*/
    /* Overridden Methods */
    /*----------------------------------------------------------------------------------*/

    @Override
    public Image getImage(Object element)
    {
        // Any List counts as a group, even an empty one, so an empty list still gets the group
        // icon.
        if (element instanceof List)
        {
            return SharedIcon.GROUP.getImage();
        }
        return super.getImage(element);
    }

    @Override
    public String getText(Object element)
    {
        /* Task Group by Type */
        if (element instanceof List)
        {
            List<?> list = (List<?>) element;
            // An empty list has no entry to read a type from, so it falls through to the
            // superclass text.
            if (!list.isEmpty())
            {
                // Only the first entry decides the group's label, and it must be an IXRef; any
                // other type there makes this cast throw ClassCastException.
                IXRef xRef = (IXRef) list.get(0);
                return xRef.getXRefType().getText();
            }
        }
        return super.getText(element);
    }
}
