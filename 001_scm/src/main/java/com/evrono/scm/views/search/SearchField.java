/*
 * Builds one input of a search form from a configuration element and turns what the user enters
 * into a query value. The constructor reads the style, focus and auto-select flags, resolves a
 * property descriptor from the parent element's "object" attribute and this element's "property",
 * and creates the handler named by "class". createControl has to run before setAdaptable,
 * getControl or getPropertyObject, because they all use the control it creates. SearchPage calls
 * setAdaptable whenever the context changes, to refill or preselect the control through the
 * handler, and later calls getPropertyValue to collect the criterion. A selection in a combo calls
 * back into the page so that the other fields follow.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.property.SCMPropertyDescriptorFactory;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.views.search.SearchConstants.Style;

import java.awt.Toolkit;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Text;

/**
 * One labelled input on a SearchPage; the type parameter is not used by any member shown.
 */
final class SearchField<T extends IPropertySource>
{
    private SearchPage searchPage;
    private boolean isDefaultFocus;
    private boolean isAutoSelect;
    private Style style;
    private IPropertyDescriptor propertyDescriptor;
    private SearchFieldHandler searchFieldHandler;
    /**
     * Stays null until createControl runs; its runtime type, not the style, chooses the branch
     * taken in setAdaptable and getPropertyObject.
     */
    private Control control;

    @SuppressWarnings("unchecked")
    SearchField(SearchPage searchPage, IConfigurationElement searchFieldElement) throws Exception
    {
        this.searchPage = searchPage;
        // Style.valueOf needs the exact constant name and throws on a missing or unknown value;
        // the exception leaves the constructor, and SearchPage logs it and leaves the field out.
        this.style = Style.valueOf(searchFieldElement.getAttribute("style"));
        // Boolean.valueOf(String) is true only for "true" in any case, so a missing attribute
        // gives false.
        this.isDefaultFocus = Boolean.valueOf(searchFieldElement.getAttribute("isDefaultFocus"));
        this.isAutoSelect = Boolean.valueOf(searchFieldElement.getAttribute("isAutoSelect"));
        // The object name is read from the parent element, so every field of one page resolves its
        // descriptor against the same object.
        String object = ((IConfigurationElement) searchFieldElement.getParent()).getAttribute("object");
        String property = searchFieldElement.getAttribute("property");
        this.propertyDescriptor = SCMPropertyDescriptorFactory.INSTANCE.getPropertyDescriptor(object, property);
        this.searchFieldHandler = (SearchFieldHandler) searchFieldElement.createExecutableExtension("class");
        // A property name the handler already has takes precedence; the configured property only
        // fills the gap when it is null.
        if (searchFieldHandler.getPropertyName() == null)
        {
            searchFieldHandler.setPropertyName(property);
        }
    }

    String getLabel()
    {
        return propertyDescriptor.getDisplayName();
    }

    protected boolean isDefaultFocus()
    {
        return isDefaultFocus;
    }

    protected Control getControl()
    {
        return control;
    }

    void createControl(Composite composite)
    {
        // The style tests are separate ifs, but a style equals at most one value, so at most one
        // branch assigns the control.
        if ((style == Style.TEXT) || (style == Style.INTEGER))
        {
            control = new Text(composite, SWT.BORDER);
            control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            if (style == Style.INTEGER)
            {
                ((Text) control).addVerifyListener(new VerifyListener()
                {
                    public void verifyText(VerifyEvent evt)
                    {
                        String text = ((Text) evt.getSource()).getText();
                        // Rebuilds the text as it would read after the edit by replacing
                        // characters start to end with the inserted text; for "12" with "a" typed
                        // at the end (start = end = 2) this gives "12a", which fails to parse, so
                        // the edit is rejected with a beep.
                        text = text.substring(0, evt.start) + evt.text + text.substring(evt.end, text.length());
                        try
                        {
                            // An empty result is accepted so the field can be cleared; values
                            // outside the int range fail parseInt, which keeps Integer.valueOf in
                            // getPropertyObject from throwing.
                            if (text.length() > 0)
                            {
                                Integer.parseInt(text);
                            }
                            evt.doit = true;
                        }
                        catch (NumberFormatException e)
                        {
                            Toolkit.getDefaultToolkit().beep();
                            evt.doit = false;
                        }
                    }
                });
            }
        }
        // Style 0 gives an editable combo, where free text is allowed; READ_ONLY limits the user
        // to the listed entries.
        if ((style == Style.COMBO) || (style == Style.COMBO_READ_ONLY))
        {
            if (style == Style.COMBO)
            {
                control = new Combo(composite, 0);
            }
            else
            {
                control = new Combo(composite, SWT.READ_ONLY);
            }
            ((Combo) control).addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent evt)
                {
                    Combo combo = (Combo) evt.widget;
                    String text = combo.getText();
                    // Entries are keyed by their label through setData in setAdaptable; only an
                    // entry whose stored object is IAdaptable changes the page, and passing this
                    // lets the page skip refilling this combo.
                    Object data = combo.getData(text);
                    if (data instanceof IAdaptable)
                    {
                        searchPage.setAdaptable((IAdaptable) data, SearchField.this);
                    }
                }
            });
        }
        if (style == Style.DATE)
        {
            control = new DateTime(composite, SWT.BORDER | SWT.MEDIUM);
            control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            // The handler's default date is applied once, at creation; Calendar.MONTH and the
            // DateTime month are both zero-based, so the month is passed through unchanged.
            Object object = searchFieldHandler.getDefault();
            if (object instanceof Date)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime((Date) object);
                ((DateTime) control).setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
        if (style == Style.BOOLEAN)
        {
            control = new Button(composite, SWT.CHECK);
            control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        }
    }

    /**
     * Refreshes the control for a new adaptable and then resets its enabled state; Text, DateTime
     * and Button are only changed when auto-select is on, while a Combo always has its items
     * rebuilt.
     */
    void setAdaptable(IAdaptable adaptable)
    {
        if (control instanceof Text)
        {
            Text text = (Text) control;
            if (isAutoSelect)
            {
                Object object = searchFieldHandler.getObject(adaptable);
                if (object != null)
                {
                    text.setText(searchFieldHandler.getDisplayValue(object));
                }
            }
        }
        if (control instanceof Combo)
        {
            Combo combo = (Combo) control;
            ILabelProvider labelProvider = propertyDescriptor.getLabelProvider();
            // Remembers the current entry so that, if a new item has the same label, the selection
            // survives the rebuild.
            String text = combo.getText();
            combo.removeAll();
            // The blank first entry is mapped to the adaptable's repository, so picking it can
            // pass the repository back to the page, while getPropertyObject still returns null for
            // the blank text.
            combo.add("");
            combo.setData("", PluginUtils.adapt(adaptable, IRepository.class));
            combo.setText("");
            Object[] objects = searchFieldHandler.getObjects(adaptable);
            if (objects != null)
            {
                for (Object object : objects)
                {
                    // Items are keyed by label, so when two objects give the same label the later
                    // setData replaces the earlier object.
                    String label = labelProvider.getText(searchFieldHandler.getDisplayValue(object));
                    combo.add(label);
                    combo.setData(label, object);
                    if (text.equals(label))
                    {
                        combo.setText(text);
                    }
                }
            }
            if (isAutoSelect)
            {
                // Auto-select overrides the restored text and stores the object again in case it
                // was not among the listed items.
                Object object = searchFieldHandler.getObject(adaptable);
                if (object != null)
                {
                    String label = labelProvider.getText(searchFieldHandler.getDisplayValue(object));
                    combo.setText(label);
                    combo.setData(label, object);
                }
            }
        }
        if (control instanceof DateTime)
        {
            DateTime dateTime = (DateTime) control;
            if (isAutoSelect)
            {
                Object object = searchFieldHandler.getObject(adaptable);
                if (object instanceof Date)
                {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime((Date) object);
                    dateTime.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                }
            }
        }
        if (control instanceof Button)
        {
            Button button = (Button) control;
            if (isAutoSelect)
            {
                Object object = searchFieldHandler.getObject(adaptable);
                if (object instanceof Boolean)
                {
                    button.setSelection((Boolean) object);
                }
            }
        }
        // Runs on every call, whatever the style or auto-select flag; it needs createControl to
        // have set control first.
        control.setEnabled(searchFieldHandler.isEnabled(adaptable));
    }

    String getPropertyName()
    {
        // The key for the query comes from the descriptor id, not from the handler's property
        // name.
        return propertyDescriptor.getId().toString();
    }

    Object getPropertyObject()
    {
        if (control instanceof Text)
        {
            Text text = (Text) control;
            String value = text.getText().trim();
            if (value.length() == 0)
            {
                return null;
            }
            // A TEXT field returns the trimmed string; an INTEGER field holds only digits because
            // of the verify listener, so "42" becomes Integer 42.
            return ((style == Style.TEXT) ? value : Integer.valueOf(value));
        }
        if (control instanceof Combo)
        {
            Combo combo = (Combo) control;
            String value = combo.getText().trim();
            if (value.length() == 0)
            {
                return null;
            }
            Object data = combo.getData(value);
            // Text typed into an editable combo has no stored object and is returned as a plain
            // string.
            return ((data == null) ? value : data);
        }
        if (control instanceof DateTime)
        {
            DateTime dateTime = (DateTime) control;
            Calendar calendar = Calendar.getInstance();
            // clear() resets the time fields, so the value is midnight of the chosen day; a date
            // field never returns null and so always adds a criterion.
            calendar.clear();
            calendar.set(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay());
            return calendar;
        }
        if (control instanceof Button)
        {
            Button button = (Button) control;
            // A check box always returns a Boolean, so it too always adds a criterion, false
            // included.
            return button.getSelection();
        }
        return null;
    }

    /**
     * Only combo values go through the handler's getSearchValue; other values and nulls are
     * returned as read.
     */
    Object getPropertyValue()
    {
        Object value = getPropertyObject();
        if (value != null)
        {
            if (control instanceof Combo)
            {
                return searchFieldHandler.getSearchValue(value);
            }
        }
        return value;
    }
}
