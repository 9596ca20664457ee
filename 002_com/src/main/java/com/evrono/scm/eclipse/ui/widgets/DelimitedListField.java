package com.evrono.scm.eclipse.ui.widgets;

import com.evrono.scm.eclipse.util.JavaUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

/**
 * Edits a delimited list (e.g. "a,b,c") as a list of items with New, Edit, Remove, Up and Down
 * buttons. Subclasses choose how an item is entered by overriding doNewItem and doEditItem.
 */
public class DelimitedListField extends Composite
{
    /** The delimiter between the items of the value */
    public static final String DELIMITER = ",";

    private List list;
    private Button editButton;
    private Button removeButton;
    private Button upButton;
    private Button downButton;
    /**
     * Refuses a value that holds the delimiter, which would split it into several items
     */
    private final IInputValidator delimiterValidator = new IInputValidator()
    {
        public String isValid(String newText)
        {
            return newText.contains(getDelimiter()) ? "Value must not contain \"" + getDelimiter() + "\"" : null;
        }
    };

    /**
     * Constructor
     * 
     * @param parent the parent composite
     * @param numberOfRows the number of items the list shows without scrolling
     */
    public DelimitedListField(Composite parent, int numberOfRows)
    {
        super(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        setLayout(gridLayout);
        list = new List(this, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.heightHint = list.getItemHeight() * numberOfRows;
        list.setLayoutData(gridData);
        list.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                updateButtons();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent evt)
            {
                editSelected();
            }
        });
        Composite buttons = new Composite(this, SWT.NONE);
        buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        GridLayout buttonLayout = new GridLayout();
        buttonLayout.marginWidth = 0;
        buttonLayout.marginHeight = 0;
        buttons.setLayout(buttonLayout);
        createButton(buttons, "New...").addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                doNewItem();
            }
        });
        editButton = createButton(buttons, "Edit...");
        editButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                editSelected();
            }
        });
        removeButton = createButton(buttons, "Remove");
        removeButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                list.remove(list.getSelectionIndex());
                updateButtons();
            }
        });
        upButton = createButton(buttons, "Up");
        upButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                swap(list.getSelectionIndex(), list.getSelectionIndex() - 1);
            }
        });
        downButton = createButton(buttons, "Down");
        downButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                swap(list.getSelectionIndex(), list.getSelectionIndex() + 1);
            }
        });
        updateButtons();
    }

    private Button createButton(Composite parent, String text)
    {
        Button button = new Button(parent, SWT.PUSH);
        button.setText(text);
        button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return button;
    }

    private void editSelected()
    {
        int index = list.getSelectionIndex();
        if (index != -1)
        {
            doEditItem(index, list.getItem(index));
        }
    }

    private void swap(int index, int otherIndex)
    {
        String item = list.getItem(index);
        list.setItem(index, list.getItem(otherIndex));
        list.setItem(otherIndex, item);
        list.setSelection(otherIndex);
        updateButtons();
    }

    private void updateButtons()
    {
        int index = list.getSelectionIndex();
        editButton.setEnabled(index != -1);
        removeButton.setEnabled(index != -1);
        upButton.setEnabled(index > 0);
        downButton.setEnabled(index != -1 && index < list.getItemCount() - 1);
    }

    /**
     * Asks for a new item; by default with a text input dialog
     */
    protected void doNewItem()
    {
        InputDialog inputDialog = new InputDialog(getShell(), "New", "Value:", "", delimiterValidator);
        if (inputDialog.open() == Window.OK)
        {
            newItem(inputDialog.getValue());
        }
    }

    /**
     * Asks for a new value of an item; by default with a text input dialog
     * 
     * @param index the item's index
     * @param item the item
     */
    protected void doEditItem(int index, String item)
    {
        InputDialog inputDialog = new InputDialog(getShell(), "Edit", "Value:", item, delimiterValidator);
        if (inputDialog.open() == Window.OK)
        {
            editItem(index, inputDialog.getValue());
        }
    }

    /**
     * Adds an item after the selected one, or at the end
     * 
     * @param item the item
     */
    protected void newItem(String item)
    {
        int index = list.getSelectionIndex();
        index = index == -1 ? list.getItemCount() : index + 1;
        list.add(item, index);
        list.setSelection(index);
        updateButtons();
    }

    /**
     * Replaces an item
     * 
     * @param index the item's index
     * @param item the new item
     */
    protected void editItem(int index, String item)
    {
        list.setItem(index, item);
    }

    /**
     * @return the delimiter between the items of the value
     */
    public String getDelimiter()
    {
        return DELIMITER;
    }

    /**
     * @return the items joined by the delimiter
     */
    public String getValue()
    {
        return JavaUtils.toDelimitedList(getDelimiter(), Arrays.asList(list.getItems()));
    }

    /**
     * @param value the items joined by the delimiter (null or empty for none)
     */
    public void setValue(String value)
    {
        ArrayList<String> items = JavaUtils.toList(value, getDelimiter());
        list.setItems(items.toArray(new String[items.size()]));
        updateButtons();
    }

    @Override
    public void setEnabled(boolean isEnabled)
    {
        super.setEnabled(isEnabled);
        list.setEnabled(isEnabled);
    }
}
