/*
 * Describes one property of an XML-defined object for both Eclipse property sheets and preference
 * pages. The constructor picks a label provider from the property's type and value list.
 * createPropertyEditor builds a cell editor for the property sheet and createPropertyFieldEditor a
 * field editor, both choosing by type, the editable flag and whether a value list exists. getData
 * turns the value list into label/data rows through that same label provider, so combo and radio
 * choices show the same text as the sheet. Identity rests on a PropertyID of class name and
 * property name, used by equals, hashCode and isCompatibleWith.
 */
package com.evrono.scm.property;

import com.evrono.scm.eclipse.property.PropertyID;
import com.evrono.scm.eclipse.preference.fieldeditors.BooleanFieldEditor;
import com.evrono.scm.preference.fieldeditors.ComboFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.DirectoryFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.IntegerFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.RadioGroupFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.StringFieldEditor;
import com.evrono.scm.preference.fieldeditors.UserFieldEditor;
import com.evrono.scm.property.celleditors.CheckboxCellEditor;
import com.evrono.scm.property.celleditors.ComboBoxCellEditor;
import com.evrono.scm.property.celleditors.DirectoryCellEditor;
import com.evrono.scm.property.celleditors.TextCellEditor;
import com.evrono.scm.eclipse.ui.BooleanLabelProvider;
import com.evrono.scm.eclipse.xml.XMLObject;
import com.evrono.scm.eclipse.xml.XMLProperty;
import com.evrono.scm.eclipse.xml.XMLPropertyValue;
import com.evrono.scm.eclipse.xml.XMLPropertyValues;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * This class provides an implementation of the IPropertyDescriptor interface
 */
public class PropertyDescriptor implements IPropertyDescriptor
{
    /**
     * Type names are compared with case-sensitive equals; BOOLEAN, INT and STRING come from
     * getSimpleName, giving "boolean", "int" and "String".
     */
    public static final String BOOLEAN = boolean.class.getSimpleName();
    public static final String DIRECTORY = "Directory";
    public static final String INT = int.class.getSimpleName();
    public static final String STRING = String.class.getSimpleName();
    public static final String USER = "User";
    public static final String USER_LIST = "UserList";
    private XMLProperty xmlProperty;
    private String category;
    private String[] filterFlags;
    /**
     * Defaults to false until setEditable is called; while false, createPropertyEditor returns
     * null and createPropertyFieldEditor skips the combo and typed editors.
     */
    private boolean isEditable;
    private PropertyID propertyID;
    private ILabelProvider labelProvider;

    /**
     * Constructs a property descriptor
     * 
     * @param xmlObject The XML object the property belongs to
     * @param xmlProperty The property
     * @throws Exception if an error occurs during any operation
     */
    PropertyDescriptor(XMLObject xmlObject, XMLProperty xmlProperty) throws Exception
    {
        // Assigned first because DescriptorLabelProvider, created below, reads xmlProperty in its
        // own constructor.
        this.xmlProperty = xmlProperty;
        propertyID = new PropertyID(xmlObject.getClassName(), xmlProperty.getName());
        XMLPropertyValues xmlPropertyValues = xmlProperty.getValues();
        // Without a value list only the type decides the provider: "boolean" gets
        // BooleanLabelProvider, any other type a plain LabelProvider.
        if (xmlPropertyValues == null) {
            if (xmlProperty.getType().equals(BOOLEAN)) {
                labelProvider = new BooleanLabelProvider();
            } else {
                labelProvider = new LabelProvider();
            }
        } else {
            if (xmlPropertyValues.getLabelProvider() == null) {
                labelProvider = new DescriptorLabelProvider();
            } else {
                // A named provider is loaded by class name and built with its no-argument
                // constructor; a missing class, a failed construction or a class that is not an
                // ILabelProvider surfaces as an exception from this constructor.
                Class labelProviderClass = Class.forName(xmlPropertyValues.getLabelProvider());
                labelProvider = (ILabelProvider)labelProviderClass.newInstance();
            }
        }
    }

    void setCategory(String category)
    {
        this.category = category;
    }

    @Override
    public String getCategory()
    {
        return category;
    }

    @Override
    public String getDescription()
    {
        return xmlProperty.getDescription();
    }

    public void setEditable(boolean isEditable)
    {
        this.isEditable = isEditable;
    }

    @Override
    public boolean isEditable()
    {
        return isEditable;
    }

    @Override
    public String getDisplayName()
    {
        String displayName = xmlProperty.getLabel();
        if (displayName == null) {
            displayName = xmlProperty.getName();
        }
        return displayName;
    }

    void setFilterFlags(String[] filterFlags)
    {
        this.filterFlags = filterFlags;
    }

    @Override
    public String[] getFilterFlags()
    {
        return filterFlags;
    }

    @Override
    public Object getHelpContextIds()
    {
        return null;
    }

    @Override
    public Object getId()
    {
        return propertyID;
    }

    @Override
    public ILabelProvider getLabelProvider()
    {
        return labelProvider;
    }

    @Override
    public FieldEditor createPropertyFieldEditor(Composite parent)
    {
        String propertyName = xmlProperty.getName();
        String displayName = getDisplayName();
        String[][] data = getData(xmlProperty.getValues());

        // Booleans are checked before the editable flag, so they get a checkbox or radio group
        // even when not editable, with isEditable passed along.
        if (xmlProperty.getType().equals(BOOLEAN)) {
            // A null tri-state counts as two-state; only an explicit true selects the radio group,
            // whose choices come from the value list rows, with none if the list is absent.
            if (xmlProperty.isTriState() == null || xmlProperty.isTriState() == false) {
                return new BooleanFieldEditor(propertyName, displayName, 1, isEditable, parent);
            }
            return new RadioGroupFieldEditor(propertyName, displayName, data, isEditable, parent);
        } else {
            if (isEditable) {
                XMLPropertyValues xmlPropertyValues = xmlProperty.getValues();
                if (xmlPropertyValues != null) {
                    // isReadOnly is true unless restricted is explicitly false; a null restricted
                    // counts as restricted.
                    boolean isReadOnly = xmlPropertyValues.isRestricted() == null || xmlPropertyValues.isRestricted().booleanValue();
                    return new ComboFieldEditor(propertyName, displayName, data, isReadOnly, isEditable, parent);
                }
                if (xmlProperty.getType().equals(INT)) {
                    return new IntegerFieldEditor(propertyName, displayName, isEditable, parent);
                } else if (xmlProperty.getType().equals(DIRECTORY)) {
                    return new DirectoryFieldEditor(propertyName, displayName, isEditable, parent);
                } else if (xmlProperty.getType().equals(USER)) {
                    return new UserFieldEditor(propertyName, displayName, isEditable, parent, 4);
                } else if (xmlProperty.getType().equals(USER_LIST)) {
                    return new UserFieldEditor(propertyName, displayName, isEditable, parent, 2);
                }
            }
            // Reached by every non-editable non-boolean property and by editable ones of any other
            // type that have no value list.
            StringFieldEditor stringFieldEditor = new StringFieldEditor(propertyName, displayName, isEditable, parent);
            if (!isEditable) {
                // Read-only fields get the descriptor's label provider, the same one that supplies
                // the combo labels in getData.
                stringFieldEditor.setLabelProvider(labelProvider);
            }
            return stringFieldEditor;
        }
    }

    @Override
    public CellEditor createPropertyEditor(Composite parent)
    {
        // Returning null leaves the row without a cell editor, which the Eclipse property sheet
        // treats as not editable.
        if (!isEditable()) {
            return null;
        }
        XMLPropertyValues xmlPropertyValues = xmlProperty.getValues();
        // The value list is checked before the type, so a boolean with listed values gets a combo
        // here although createPropertyFieldEditor gives it a checkbox or radio group.
        if (xmlPropertyValues != null) {
            String[][] data = getData(xmlPropertyValues);
            // SWT.READ_ONLY unless restricted is explicitly false, matching the combo rule in
            // createPropertyFieldEditor.
            int style = xmlPropertyValues.isRestricted() == null || xmlPropertyValues.isRestricted().booleanValue() ? SWT.READ_ONLY : SWT.NONE;
            return new ComboBoxCellEditor(parent, data, style);
        }
        if (xmlProperty.getType().equals(BOOLEAN)) {
            return new CheckboxCellEditor(parent);
        } else if (xmlProperty.getType().equals(DIRECTORY)) {
            return new DirectoryCellEditor(parent);
        }
        TextCellEditor textCellEditor = new TextCellEditor(parent);
        if (xmlProperty.getType().equals(INT)) {
            // Only "int" gets validation; other text types accept any input.
            textCellEditor.setValidator(new IntValidator());
        }
        return textCellEditor;
    }

    @Override
    public boolean isCompatibleWith(org.eclipse.ui.views.properties.IPropertyDescriptor propertyDescriptor)
    {
        // Compatible only with a descriptor of the same PropertyID, that is the same class name
        // and property name.
        return equals(propertyDescriptor);
    }

    /**
     * Method declared on Object
     * 
     * @return true if equal, false otherwise
     */
    @Override
    public boolean equals(Object object)
    {
        // instanceof admits subclasses, unlike Property.equals, which requires the exact class.
        if (!(object instanceof PropertyDescriptor)) {
            return false;
        }
        // Two descriptors are equal when their ids are equal.
        return getId().equals(((PropertyDescriptor)object).getId());
    }

    /**
     * Method declared on Object
     * 
     * @return the hash code
     */
    @Override
    public int hashCode()
    {
        return getId().hashCode();
    }

    /**
     * Each row is {label, data}, with the label from labelProvider.getText(data); e.g. value "1"
     * labeled "High" gives {"High", "1"}. No value list gives an empty array.
     */
    private String[][] getData(XMLPropertyValues xmlPropertyValues)
    {
        if (xmlPropertyValues == null) {
            return new String[0][0];
        }
        String[][] data = new String[xmlPropertyValues.getValue().size()][2];
        for (int i = 0; i < data.length; i++) {
            XMLPropertyValue xmlPropertyValue = (XMLPropertyValue)xmlPropertyValues.getValue().get(i);
            data[i][0] = labelProvider.getText(xmlPropertyValue.getData());
            data[i][1] = xmlPropertyValue.getData();
        }
        return data;
    }

    /**
     * Turns raw data into display text: the value's label if it has one, else the data itself,
     * then formatted with the value's own format or, failing that, the property's format.
     */
    private class DescriptorLabelProvider extends LabelProvider
    {
        private String defaultFormat;
        private Map<String, String> conversionMap;
        private Map<String, String> formatMap;

        private DescriptorLabelProvider()
        {
            this.defaultFormat = PropertyDescriptor.this.xmlProperty.getFormat();
            this.conversionMap = new HashMap<String, String>();
            this.formatMap = new HashMap<String, String>();
            if (PropertyDescriptor.this.xmlProperty.getValues() != null) {
                // Entries with the same data overwrite earlier ones, so the last label and format
                // for a datum win.
                for (XMLPropertyValue xmlPropertyValue : PropertyDescriptor.this.xmlProperty.getValues().getValue()) {
                    if (xmlPropertyValue.getLabel() != null) {
                        this.conversionMap.put(xmlPropertyValue.getData(), xmlPropertyValue.getLabel());
                    }
                    if (xmlPropertyValue.getFormat() != null) {
                        this.formatMap.put(xmlPropertyValue.getData(), xmlPropertyValue.getFormat());
                    }
                }
            }
        }

        @Override
        public String getText(Object element)
        {
            String data = element.toString();
            String text = this.conversionMap.get(data);
            if (text == null) {
                text = data;
            }
            String format = this.formatMap.get(data);
            if (format == null) {
                format = this.defaultFormat;
            }
            // Trace: data "1" labeled "High", no per-value format and property format "[%s]" gives
            // "[High]"; an unlisted "7" with no format gives "7".
            return format == null ? text : String.format(format, text);
        }
    }

    private class IntValidator implements ICellEditorValidator
    {
        @Override
        public String isValid(Object object)
        {
            try {
                // parseInt neither trims nor accepts decimals, so " 12", "1.0" and values beyond
                // int range all get the message; a null return from isValid means valid.
                Integer.parseInt(object.toString());
            } catch (NumberFormatException e) {
                return "Value must be an Integer";
            }
            return null;
        }
    }
}
