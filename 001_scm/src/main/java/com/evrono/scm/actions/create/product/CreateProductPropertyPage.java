package com.evrono.scm.actions.create.product;

import com.evrono.scm.eclipse.preference.fieldeditors.StringFieldEditor;
import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IProduct;

/**
 * This class implements a property page for a CreateProduct.
 */
public class CreateProductPropertyPage extends PropertyGroupPage<IProduct> {

    /**
     * The ID of the Property page.
     */
    public static final String ID = CreateProductPropertyPage.class.getName();

    /**
     * Constructor
     */
    public CreateProductPropertyPage() {
        // Binds the page to IProduct property sources.
        super(IProduct.class);
    }

    /**
     * {@inheritDoc}
     */
    public void createPropertyGroups() {
        // The page has a single group.
        addPropertyGroup(new TopGroup());
    }

    /**
     * This class implements the top property group.
     */
    private class TopGroup extends PropertyGroup {

        /**
         * {@inheritDoc}
         */
        public void createFieldEditors() {
            // The id gets an explicit StringFieldEditor labelled "Product". The name gets the
            // default editor for its property key.
            addField(new StringFieldEditor("product-id", "Product", true, getFieldEditorParent()));
            addField("product-name");
        }
    }
}
