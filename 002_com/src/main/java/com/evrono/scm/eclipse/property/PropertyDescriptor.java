/*
 * Turns one XML property definition into an Eclipse property descriptor that can build both a
 * preference-page field editor and a property-sheet cell editor for that property. The constructor
 * fixes the id from the owning object's class and the property name, and picks the label provider
 * once; both editor factories and getData then reuse it. The two factories make their choice in
 * the same order: a class named in the XML first, then the list of allowed values, then the
 * declared type, with a plain text editor last. Equality and hashing rest only on the id, and the
 * private cell editors convert between combo indices and the stored data strings.
 */
package com.evrono.scm.eclipse.property;

import com.evrono.scm.eclipse.preference.fieldeditors.BooleanFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.ComboFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.DelimitedListFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.DirectoryFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.RadioGroupFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.StringFieldEditor;
import com.evrono.scm.eclipse.ui.BooleanLabelProvider;
import com.evrono.scm.eclipse.ui.TimestampLabelProvider;
import com.evrono.scm.eclipse.ui.validator.DecimalValidator;
import com.evrono.scm.eclipse.ui.validator.IntegerValidator;
import com.evrono.scm.eclipse.ui.validator.LengthValidator;
import com.evrono.scm.eclipse.ui.validator.ValidatingVerifyListener;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.eclipse.xml.XMLClass;
import com.evrono.scm.eclipse.xml.XMLObject;
import com.evrono.scm.eclipse.xml.XMLProperty;
import com.evrono.scm.eclipse.xml.XMLPropertyEditor;
import com.evrono.scm.eclipse.xml.XMLPropertyValue;
import com.evrono.scm.eclipse.xml.XMLPropertyValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Wraps an XMLProperty; only category, filter flags and editability can change after construction,
 * and the label provider is fixed once the constructor returns.
 */
public class PropertyDescriptor
    implements IPropertyDescriptor
{
    private static final Logger LOGGER = LoggerUtils.getLogger(PropertyDescriptor.class);
    /**
     * Holds the metadata that every getter and both editor factories read on each call; none of it
     * is cached.
     */
    private XMLProperty xmlProperty;
    private String category;
    /**
     * Starts as an empty array, so getFilterFlags returns a non-null array until setFilterFlags
     * replaces it.
     */
    private String[] filterFlags = new String[0];
    /**
     * Defaults to false, so both factories build read-only editors until setEditable(true) is
     * called.
     */
    private boolean isEditable;
    private PropertyID propertyID;
    /**
     * Set by the constructor and used both for display text and by getData to build the visible
     * labels of value choices.
     */
    private ILabelProvider labelProvider;

    /**
     * Constructor
     * 
     * @param xmlObject
     * @param xmlProperty
     * @throws Exception
     */
    PropertyDescriptor(XMLObject xmlObject, XMLProperty xmlProperty)
        throws Exception
    {
        this.xmlProperty = xmlProperty;
        // The object's class name must resolve to a class here, because the id pairs that class
        // with the property name.
        Class<?> propertySourceClass = JavaUtils.classForName(xmlObject.getClassName());
        propertyID = new PropertyID(propertySourceClass, xmlProperty.getName());
        // When the XML lists allowed values, the value-table provider maps each stored value to
        // its label and format.
        XMLPropertyValues xmlPropertyValues = xmlProperty.getValues();
        if (xmlPropertyValues != null)
        {
            labelProvider = new DescriptorLabelProvider();
        }
        // A label provider class named in the XML takes precedence over the value-table provider
        // and is built through its no-argument constructor.
        if (xmlProperty.getLabelProvider() != null)
        {
            labelProvider = (ILabelProvider) PropertyUtils.newObject(xmlProperty.getLabelProvider(), new Class<?>[] {}, new Object[] {});
        }
        // Only when neither path above set a provider is the declared type used to choose one.
        if (labelProvider == null)
        {
            if (getType().equals(BOOLEAN_TYPE))
            {
                labelProvider = new BooleanLabelProvider();
            }
            else if (getType().equals("Timestamp"))
            {
                labelProvider = new TimestampLabelProvider();
            }
            else
            {
                labelProvider = new LabelProvider();
            }
        }
    }

    /**
     * Sets the category of this property
     * 
     * @param category
     */
    void setCategory(String category)
    {
        this.category = category;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertyDescriptor#getCategory()
     */
    public String getCategory()
    {
        return category;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertyDescriptor#getDescription()
     */
    public String getDescription()
    {
        // Falls back along a chain: description, then tooltip, then label, then name; a property
        // with only a name reports that name for all three.
        String description = xmlProperty.getDescription();
        if (description == null)
        {
            description = getToolTip();
        }
        return description;
    }

    /**
     * Modifies whether or not this property is editable
     * 
     * @param isEditable
     */
    public void setEditable(boolean isEditable)
    {
        this.isEditable = isEditable;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertyDescriptor#isEditable()
     */
    public boolean isEditable()
    {
        return isEditable;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertyDescriptor#getDisplayName()
     */
    public String getDisplayName()
    {
        String displayName = xmlProperty.getLabel();
        if (displayName == null)
        {
            displayName = xmlProperty.getName();
        }
        return displayName;
    }

    /**
     * Modifies the filter flags for this property
     * 
     * @param filterFlags
     */
    void setFilterFlags(String[] filterFlags)
    {
        this.filterFlags = filterFlags;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertyDescriptor#getFilterFlags()
     */
    public String[] getFilterFlags()
    {
        return filterFlags;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertyDescriptor#getHelpContextIds()
     */
    public Object getHelpContextIds()
    {
        // No help context is supplied for any property.
        return null;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertyDescriptor#getId()
     */
    public Object getId()
    {
        return propertyID;
    }

    /**
     * Returns the property name
     * 
     * @return The property name
     */
    public String getName()
    {
        return propertyID.getName();
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertyDescriptor#getToolTip()
     */
    public String getToolTip()
    {
        String toolTip = xmlProperty.getToolTip();
        if (toolTip == null)
        {
            toolTip = getDisplayName();
        }
        return toolTip;
    }

    /**
     * @return The name of the type associated with the property descriptor.
     */
    public String getType()
    {
        return xmlProperty.getType();
    }

    /**
     * @return The label provider for this property descriptor.
     */
    public ILabelProvider getLabelProvider()
    {
        return labelProvider;
    }

    /**
     * @see com.evrono.scm.eclipse.property.IPropertyDescriptor#createFieldEditor(org.eclipse.swt.widgets.Composite)
     */
    public FieldEditor createFieldEditor(Composite parent)
    {
        // Returns at the first match: configured editor class, allowed values, DelimitedList,
        // Directory (these four only when editable), then boolean, then a text field.
        FieldEditor fieldEditor = null;
        String propertyName = xmlProperty.getName();
        String displayName = getDisplayName();
        if (isEditable)
        {
            if (xmlProperty.getFieldEditor() != null)
            {
                try
                {
                    // A configured field editor class must have a constructor taking (name,
                    // display name, parent); if it fails, the error is logged and null is returned
                    // with no fallback.
                    Class<?>[] types = new Class<?>[] { String.class, String.class, Composite.class };
                    Object[] params = new Object[] { propertyName, displayName, parent };
                    fieldEditor = (FieldEditor) PropertyUtils.newObject(xmlProperty.getFieldEditor(), types, params);
                }
                catch (Exception e)
                {
                    LOGGER.log(Level.WARNING, e.toString(), e);
                    return null;
                }
                return fieldEditor;
            }
            XMLPropertyValues xmlPropertyValues = xmlProperty.getValues();
            if (xmlPropertyValues != null)
            {
                String[][] data = getData(xmlPropertyValues);
                // A missing tri-state flag counts as false, so values become a combo unless
                // tri-state is explicitly true.
                boolean isTriState = xmlPropertyValues.isTriState() != null ? xmlPropertyValues.isTriState() : false;
                if (isTriState)
                {
                    return new RadioGroupFieldEditor(propertyName, displayName, data, true, parent);
                }
                // A missing read-only flag counts as true, so the combo accepts free text only
                // when the XML sets it to false.
                boolean isReadOnly = xmlPropertyValues.isReadOnly() != null ? xmlPropertyValues.isReadOnly() : true;
                return new ComboFieldEditor(propertyName, displayName, data, isReadOnly, true, parent);
            }
            if (getType().equals("DelimitedList"))
            {
                return new DelimitedListFieldEditor(propertyName, displayName, 15, parent);
            }
            if (getType().equals("Directory"))
            {
                // isEditable is always true on this path, since this whole block runs only for
                // editable properties.
                return new DirectoryFieldEditor(propertyName, displayName, isEditable, parent);
            }
        }
        // Reached for editable and read-only booleans alike; editability is passed on to the
        // editor.
        if (getType().equals(BOOLEAN_TYPE))
        {
            return new BooleanFieldEditor(propertyName, displayName, 1, isEditable, parent);
        }
        StringFieldEditor stringFieldEditor = new StringFieldEditor(propertyName, displayName, parent);
        stringFieldEditor.setEditable(isEditable);
        // Editable text fields get input validation; read-only ones show values through the label
        // provider instead.
        if (isEditable)
        {
            stringFieldEditor.addVerifyListener(createValidatingVerifyListener());
        }
        else
        {
            stringFieldEditor.setLabelProvider(labelProvider);
        }
        return stringFieldEditor;
    }

    /**
     * @see com.evrono.scm.eclipse.property.IPropertyDescriptor#createPropertyEditor(org.eclipse.swt.widgets.Composite)
     */
    public CellEditor createPropertyEditor(Composite parent)
    {
        // A read-only property gets no cell editor at all.
        if (!isEditable())
        {
            return null;
        }
        if (xmlProperty.getPropertyEditor() != null)
        {
            try
            {
                XMLPropertyEditor xmlPropertyEditor = xmlProperty.getPropertyEditor();
                Class<?>[] types = new Class<?>[] { Composite.class, int.class };
                // A configured cell editor class must have a (Composite, int) constructor; the
                // style comes from the XML, and a failure is logged and yields null.
                Object[] params = new Object[] { parent, xmlPropertyEditor.getStyle() };
                return (CellEditor) PropertyUtils.newObject(xmlPropertyEditor, types, params);
            }
            catch (Exception e)
            {
                LOGGER.log(Level.WARNING, e.toString(), e);
                return null;
            }
        }
        XMLPropertyValues xmlPropertyValues = xmlProperty.getValues();
        if (xmlPropertyValues != null)
        {
            String[][] data = getData(xmlPropertyValues);
            // Same default as the field editor: read-only unless the XML sets read-only to false
            // explicitly.
            int style = xmlPropertyValues.isReadOnly() != null && !xmlPropertyValues.isReadOnly() ? 0 : SWT.READ_ONLY;
            return new ComboBoxCellEditor(parent, data, style);
        }
        // Delimited lists have no cell editor, so they can be edited only through the field
        // editor.
        if (getType().equals("DelimitedList"))
        {
            return null;
        }
        if (getType().equals(BOOLEAN_TYPE))
        {
            return new BooleanCellEditor(parent);
        }
        TextCellEditor textCellEditor = new TextCellEditor(parent);
        // Always true here because non-editable properties returned null at the top.
        if (isEditable)
        {
            ((Text) textCellEditor.getControl()).addVerifyListener(createValidatingVerifyListener());
        }
        return textCellEditor;
    }

    /**
     * Creates a validating verify listener based on the property descriptor
     * 
     * @return The ValidatingVerifyListener
     */
    private ValidatingVerifyListener createValidatingVerifyListener()
    {
        // Validators are stacked by type; integer, decimal and length checks are mutually
        // exclusive because each tests a different type name.
        ValidatingVerifyListener validatingVerifyListener = new ValidatingVerifyListener();
        if (getType().equals(INTEGER_TYPE))
        {
            validatingVerifyListener.addValidator(IntegerValidator.INSTANCE);
        }
        if (getType().equals("decimal"))
        {
            validatingVerifyListener.addValidator(DecimalValidator.INSTANCE);
        }
        // The length limit applies only to string properties that declare a maximum length.
        if (getType().equals(STRING_TYPE))
        {
            Integer maxLength = xmlProperty.getMaxLength();
            if (maxLength != null)
            {
                validatingVerifyListener.addValidator(new LengthValidator(null, maxLength));
            }
        }
        // Custom validators are built through no-argument constructors; if one fails, the ones
        // after it are skipped but those already added stay active.
        try
        {
            Class<?>[] types = new Class<?>[] {};
            Object[] params = new Object[] {};
            for (XMLClass xmlClass : xmlProperty.getValidator())
            {
                IInputValidator inputValidator = (IInputValidator) PropertyUtils.newObject(xmlClass, types, params);
                validatingVerifyListener.addValidator(inputValidator);
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return validatingVerifyListener;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertyDescriptor#isCompatibleWith(org.eclipse.ui.views.properties.IPropertyDescriptor)
     */
    public boolean isCompatibleWith(org.eclipse.ui.views.properties.IPropertyDescriptor propertyDescriptor)
    {
        // Only another PropertyDescriptor with an equal id counts as compatible, because equals
        // rejects every other implementation.
        return equals(propertyDescriptor);
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object)
    {
        // Equality rests on the id, which keeps it consistent with hashCode below.
        if (object instanceof PropertyDescriptor)
        {
            if (getId().equals(((PropertyDescriptor) object).getId()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        return getId().hashCode();
    }

    /**
     * Generates the property descriptor data
     * 
     * @param xmlPropertyValues
     * @return The property value data
     */
    private String[][] getData(XMLPropertyValues xmlPropertyValues)
    {
        // Builds one row per selectable value as {label, data}; a value whose read-only flag is
        // set to true is left out of the choices. For example, data "A" whose XML label is "Alpha"
        // becomes {"Alpha", "A"} when the value-table provider is in use.
        ArrayList<String[]> list = new ArrayList<String[]>();

        for (XMLPropertyValue xmlPropertyValue : xmlPropertyValues.getValue())
        {
            if ((xmlPropertyValue.isReadOnly() != null) && xmlPropertyValue.isReadOnly())
            {
                continue;
            }
            // Labels come from the descriptor's label provider, so a configured provider class
            // also controls the text shown in combos and radio groups.
            list.add(new String[] { labelProvider.getText(xmlPropertyValue.getData()), xmlPropertyValue.getData() });
        }
        return list.toArray(new String[list.size()][2]);
    }

    /**
     * Generates the property descriptor labels from the data
     * 
     * @param data
     * @return The data labels
     */
    private String[] getLabels(String[][] data)
    {
        // Extracts the first column of getData's rows, giving the text shown in combo lists in the
        // same order as the data.
        String[] labels = new String[data.length];

        for (int i = 0; i < labels.length; i++)
        {
            labels[i] = data[i][0];
        }
        return labels;
    }

    /**
     * DescriptorLabelProvider
     */
    private class DescriptorLabelProvider
        extends LabelProvider
    {
        /**
         * Format applied to every value that has no format of its own; null means labels are shown
         * as they are.
         */
        private String defaultFormat;
        /**
         * Maps stored value to display label; only values whose XML gives a label are present.
         */
        private Map<String, String> conversionMap = new HashMap<String, String>();
        /**
         * Maps stored value to its own format string, overriding the default format for that
         * value.
         */
        private Map<String, String> formatMap = new HashMap<String, String>();

        /**
         * Constructor
         */
        private DescriptorLabelProvider()
        {
            defaultFormat = xmlProperty.getFormat();
            conversionMap = new HashMap<String, String>();
            if (xmlProperty.getValues() != null)
            {
                for (XMLPropertyValue xmlPropertyValue : xmlProperty.getValues().getValue())
                {
                    if (xmlPropertyValue.getLabel() != null)
                    {
                        conversionMap.put(xmlPropertyValue.getData(), xmlPropertyValue.getLabel());
                    }
                    if (xmlPropertyValue.getFormat() != null)
                    {
                        formatMap.put(xmlPropertyValue.getData(), xmlPropertyValue.getFormat());
                    }
                }
            }
        }

        /**
         * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
         */
        @Override
        public String getText(Object element)
        {
            // Looks up by the element's string form, so non-string values match if their toString
            // equals the stored data; unknown values are shown as that string.
            String data = element.toString();
            String text = conversionMap.get(data);
            if (text == null)
            {
                text = data;
            }
            String format = formatMap.get(data);
            if (format == null)
            {
                format = defaultFormat;
            }
            // The label is the single argument to String.format; for data "1" with label "One" and
            // format "[%s]", the result is "[One]".
            return format == null ? text : String.format(format, text);
        }
    }

    /**
     * BooleanCellEditor
     */
    private class BooleanCellEditor
        extends org.eclipse.jface.viewers.ComboBoxCellEditor
    {
        /**
         * Shows two fixed choices where index 0 is "No" and index 1 is "Yes".
         */
        private BooleanCellEditor(Composite parent)
        {
            super(parent, new String[] { "No", "Yes" }, SWT.READ_ONLY);
        }

        @Override
        protected Object doGetValue()
        {
            // Only index 1 gives TRUE; index 0 and any other index, such as -1 for no selection,
            // give FALSE.
            return ((Integer) super.doGetValue()).intValue() == 1 ? (Boolean.TRUE) : Boolean.FALSE;
        }

        @Override
        protected void doSetValue(Object value)
        {
            // Boolean.valueOf is true only for the text "true", ignoring case, so any other value
            // selects "No".
            super.doSetValue(Boolean.valueOf((value).toString()) ? 1 : 0);
        }
    }

    /**
     * ComboBoxCellEditor
     */
    private class ComboBoxCellEditor
        extends org.eclipse.jface.viewers.ComboBoxCellEditor
    {
        /**
         * Rows from getData, kept to map a selected index back to its stored value.
         */
        private String[][] data;

        /**
         * Constructor
         * 
         * @param parent
         * @param data
         * @param style
         */
        private ComboBoxCellEditor(Composite parent, String[][] data, int style)
        {
            // The combo lists only the labels; the data column stays here for converting values.
            super(parent, getLabels(data), style);
            this.data = data;
        }

        /**
         * @see org.eclipse.jface.viewers.ComboBoxCellEditor#doGetValue()
         */
        @Override
        protected Object doGetValue()
        {
            // A negative index from the combo is clamped to 0, so the first row's data is
            // returned; this needs at least one row.
            return data[Math.max(0, ((Integer) super.doGetValue()).intValue())][1];
        }

        /**
         * @see org.eclipse.jface.viewers.ComboBoxCellEditor#doSetValue(java.lang.Object)
         */
        @Override
        protected void doSetValue(Object value)
        {
            // Selects the row whose data equals the value's string form; with duplicate data the
            // last match wins, and with no match the current selection stays.
            for (int i = 0; i < data.length; i++)
            {
                if (data[i][1].equals(value.toString()))
                {
                    super.doSetValue(i);
                }
            }
        }
    }

    /**
     * TextCellEditor
     */
    private class TextCellEditor
        extends org.eclipse.jface.viewers.TextCellEditor
    {
        private TextCellEditor(Composite parent)
        {
            // Creates a bordered text control; callers attach verify listeners to it after
            // construction.
            super(parent, SWT.BORDER);
        }
    }
}
