/*
 * Supplies the icon and text for each column of a row in the new-object table, casting every
 * element to ImportObject. Column 0 carries a status icon and shows the object name for valid rows
 * but the row's message for invalid ones; columns 1 to 4 show subtype, product module, group and
 * description.
 */
package com.evrono.scm.views.imports;

import com.evrono.scm.eclipse.ui.image.PlatformImage;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Defines the viewer for displaying the new objects.
 */
public class ImportObjectTableLabelProvider extends LabelProvider implements ITableLabelProvider
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Image getColumnImage(Object element, int columnIndex)
    {
        ImportObject importObject = (ImportObject) element;
        switch (columnIndex)
        {
        case 0:
            // Validity is tested before the alias flag, so an invalid row that is also an alias
            // gets IMG_OBJS_ERROR_TSK, not the warning image.
            if (!importObject.isValid())
            {
                return PlatformImage.IMG_OBJS_ERROR_TSK.getImage();
            }
            if (importObject.isAlias())
            {
                return PlatformImage.IMG_OBJS_WARN_TSK.getImage();
            }
            break;
        }
        // Valid non-alias rows, and every column other than 0, get no image.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getColumnText(Object element, int columnIndex)
    {
        ImportObject importObject = (ImportObject) element;
        switch (columnIndex)
        {
        case 0:
            return importObject.isValid() ? importObject.getObject() : importObject.getMessage();
        case 1:
            return importObject.getSelectedSubtype();
        case 2:
            return importObject.getProductModule();
        case 3:
            return importObject.getGroup();
        case 4:
            return importObject.getDescription();
        default:
            // Only reached for a column index past the five headers the view creates.
            return element.toString();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getText(Object element)
    {
        ImportObject importObject = (ImportObject) element;
        // getText ignores columns and gives the object name alone, even for invalid rows.
        return importObject.getObject();
    }
}
