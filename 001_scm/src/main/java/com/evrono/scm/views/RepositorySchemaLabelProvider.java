package com.evrono.scm.views;

import com.evrono.scm.repository.ISchema;

/**
 * Labels schema nodes with their label rather than their name, so that indexes and fields shown
 * together from several tables carry their table ("custnum (Customer)"). Images and other objects
 * are labelled as by RepositoryDecoratingLabelProvider.
 */
public class RepositorySchemaLabelProvider extends RepositoryDecoratingLabelProvider
{
    /**
     * @see org.eclipse.jface.viewers.DecoratingLabelProvider#getText(java.lang.Object)
     */
    @Override
    public String getText(Object element)
    {
        if (element instanceof ISchema)
        {
            return ((ISchema) element).getLabel();
        }
        return super.getText(element);
    }
}
