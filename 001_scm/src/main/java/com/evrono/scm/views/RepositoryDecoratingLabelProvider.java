/*
 * Makes the decorating label provider usable in table viewers: a RepositoryLabelProvider supplies
 * the base text and images, and a RepositoryLabelDecorator decorates them. The per-column table
 * calls are answered from these decorated results. Fonts are passed through from the wrapped
 * provider.
 */
package com.evrono.scm.views;

import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

@SuppressWarnings("nls")
public class RepositoryDecoratingLabelProvider extends DecoratingLabelProvider implements ITableLabelProvider,
    ITableFontProvider
{
    /**
     * Constructor
     */
    public RepositoryDecoratingLabelProvider()
    {
        super(new RepositoryLabelProvider(), new RepositoryLabelDecorator());
    }

    /**
     * Constructor
     * 
     * @param isEnabled true if decorations are enabled, false if not.
     */
    public RepositoryDecoratingLabelProvider(boolean isEnabled)
    {
        // The same flag goes to both the provider and the decorator, so they are always built with
        // matching settings.
        super(new RepositoryLabelProvider(isEnabled), new RepositoryLabelDecorator(isEnabled));
    }

    /**
     * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
     */
    @Override
    public Image getColumnImage(Object element, int index)
    {
        // Only the first column gets an image; for example, index 1 returns null, so that column
        // shows text only.
        return (index == 0) ? getImage(element) : null;
    }

    /**
     * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
     */
    @Override
    public String getColumnText(Object element, int index)
    {
        // The column index is ignored, so every column shows the same decorated text for the
        // element.
        return getText(element);
    }

    /**
     * @see org.eclipse.jface.viewers.ITableFontProvider#getFont(java.lang.Object, int)
     */
    @Override
    public Font getFont(Object object, int index)
    {
        // Fonts come from the wrapped label provider, not the decorator; if it lacks per-column
        // fonts, null leaves the viewer's default font.
        return getLabelProvider() instanceof ITableFontProvider ? ((ITableFontProvider) getLabelProvider()).getFont(
            object, index) : null;
    }
}
