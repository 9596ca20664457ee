/*
 * Property page for a product with one group holding product id, name and directory. The isCreate
 * flag from the constructor is passed as the second argument when the product-id field is added.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IProduct;

/**
 * Product Property Page
 */
public class ProductPropertyPage extends PropertyGroupPage<IProduct>
{
    public static final String ID = ProductPropertyPage.class.getName();
    /**
     * Stays false with the no-argument constructor, so product-id is then added with false.
     */
    private boolean isCreate;

    public ProductPropertyPage()
    {
        super(IProduct.class);
    }

    public ProductPropertyPage(boolean isCreate)
    {
        super(IProduct.class);
        this.isCreate = isCreate;
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.eclipse.property.ui.PropertyGroupPage#createPropertyGroups()
     */
    @Override
    public void createPropertyGroups()
    {
        addPropertyGroup(new TopGroup());
    }

    private class TopGroup extends PropertyGroup
    {
        @Override
        public void createFieldEditors()
        {
            addField("product-id", isCreate);
            addField("product-name");
            addField("directory");
        }
    }
}
