package com.evrono.scm.util.memento;

import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IMemento;

public class MementoUtils
{
    private static final Logger LOGGER = Logger.getLogger(MementoUtils.class.getName());
    public static final String ACTION = "Action";
    public static final String CALENDAR = "Calendar";
    public static final String CHECKED = "Checked";
    public static final String COLUMN = "Column";
    public static final String DAY_OF_MONTH = "DayOfMonth";
    public static final String HEIGHT = "Height";
    public static final String MONTH = "Month";
    public static final String ORDER = "Order";
    public static final String SASH_FORM = "SashForm";
    public static final String TABLE = "Table";
    public static final String TREE = "Tree";
    public static final String VALUE = "Value";
    public static final String WEIGHT = "Weight";
    public static final String WIDTH = "Width";
    public static final String YEAR = "Year";

    private MementoUtils()
    {
        super();
    }

    /**
     * Stores the tree's width and height into the memento
     * 
     * @param tree the tree
     * @param memento the memento
     * @return true if stored successfully
     */
    public static boolean store(Tree tree, IMemento memento)
    {
        return store(tree, memento, "");
    }

    /**
     * Stores the tree's width and height into the memento
     * 
     * @param tree the tree
     * @param memento the memento
     * @param treeName name of the tree
     * @return true if stored successfully
     */
    public static boolean store(Tree tree, IMemento memento, String treeName)
    {
        if (memento == null)
        {
            return false;
        }
        treeName += TREE;
        try
        {
            IMemento treeMemento = memento.createChild(treeName);
            treeMemento.putInteger(WIDTH, tree.getSize().x);
            treeMemento.putInteger(HEIGHT, tree.getSize().y);
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Loads the tree's width and height from the memento
     * 
     * @param tree the tree
     * @param memento the memento
     * @return true if loaded successfully
     */
    public static boolean load(Tree tree, IMemento memento)
    {
        return load(tree, memento, "");
    }

    /**
     * Loads the tree's width and height from the memento
     * 
     * @param tree the tree
     * @param memento the memento
     * @param treeName name of the tree
     * @return true if loaded successfully
     */
    public static boolean load(Tree tree, IMemento memento, String treeName)
    {
        if (memento == null)
        {
            return false;
        }
        treeName += TREE;
        try
        {
            IMemento treeMemento = memento.getChild(treeName);
            if (treeMemento == null)
            {
                return false;
            }
            tree.setSize(treeMemento.getInteger(WIDTH), treeMemento.getInteger(HEIGHT));
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Stores the table's columns widths, order, width and height into the memento
     * 
     * @param table the table
     * @param memento the memento
     * @return true if stored successfully
     */
    public static boolean store(Table table, IMemento memento)
    {
        return store(table, memento, "");
    }

    /**
     * Stores the table's columns widths, order, width and height into the memento
     * 
     * @param table the table
     * @param memento the memento
     * @param tableName name of the table
     * @return true if stored successfully
     */
    public static boolean store(Table table, IMemento memento, String tableName)
    {
        if (memento == null)
        {
            return false;
        }
        tableName += TABLE;
        try
        {
            IMemento tableMemento = memento.createChild(tableName);
            tableMemento.putInteger(WIDTH, table.getSize().x);
            tableMemento.putInteger(HEIGHT, table.getSize().y);
            int[] columnOrder = table.getColumnOrder();
            for (int i = 0; i < table.getColumnCount(); i++)
            {
                IMemento columnMemento = tableMemento.createChild(COLUMN);
                columnMemento.putInteger(ORDER, columnOrder[i]);
                columnMemento.putInteger(WIDTH, table.getColumn(i).getWidth());
            }
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Loads the table's columns widths, order, width and height from the memento
     * 
     * @param table the table
     * @param memento the memento
     * @return true if loaded successfully
     */
    public static boolean load(Table table, IMemento memento)
    {
        return load(table, memento, "");
    }

    /**
     * Loads the table's columns widths, order, width and height from the memento
     * 
     * @param table the table
     * @param memento the memento
     * @param tableName name of the table
     * @return true if loaded successfully
     */
    public static boolean load(Table table, IMemento memento, String tableName)
    {
        if (memento == null)
        {
            return false;
        }
        tableName += TABLE;
        try
        {
            IMemento tableMemento = memento.getChild(tableName);
            if (tableMemento == null)
            {
                return false;
            }
            table.setSize(tableMemento.getInteger(WIDTH), tableMemento.getInteger(HEIGHT));
            IMemento[] columnMementos = tableMemento.getChildren(COLUMN);
            int[] columnOrder = table.getColumnOrder();
            for (int i = 0; (i < table.getColumnCount())
                & (i < columnMementos.length); i++)
            {
                IMemento columnMemento = columnMementos[i];
                columnOrder[i] = columnMemento.getInteger(ORDER);
                table.getColumn(i).setWidth(columnMemento.getInteger(WIDTH));
            }
            table.setColumnOrder(columnOrder);
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Stores the sash form weights into the memento
     * 
     * @param sashForm the sashForm
     * @param memento the memento
     * @return true if stored successfully
     */
    public static boolean store(SashForm sashForm, IMemento memento)
    {
        return store(sashForm, memento, "");
    }

    /**
     * Stores the sash form weights into the memento
     * 
     * @param sashForm the sashForm
     * @param memento the memento
     * @param sashFormName name of the sashForm
     * @return true if stored successfully
     */
    public static boolean store(SashForm sashForm, IMemento memento, String sashFormName)
    {
        if (memento == null)
        {
            return false;
        }
        sashFormName += SASH_FORM;
        try
        {
            IMemento sashFormMemento = memento.createChild(sashFormName);
            for (int i = 0; i < sashForm.getWeights().length; i++)
            {
                IMemento weightMemento = sashFormMemento.createChild(WEIGHT);
                weightMemento.putInteger(VALUE, sashForm.getWeights()[i]);
            }
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Loads the sash form weights from the memento
     * 
     * @param sashForm the sashForm
     * @param memento the memento
     * @return true if loaded successfully
     */
    public static boolean load(SashForm sashForm, IMemento memento)
    {
        return load(sashForm, memento, "");
    }

    /**
     * Loads the sash form weights from the memento
     * 
     * @param sashForm the sashForm
     * @param memento the memento
     * @param sashFormName name of the sashForm
     * @return true if loaded successfully
     */
    public static boolean load(SashForm sashForm, IMemento memento, String sashFormName)
    {
        if (memento == null)
        {
            return false;
        }
        sashFormName += SASH_FORM;
        try
        {
            IMemento sashFormMemento = memento.getChild(sashFormName);
            if (sashFormMemento == null)
            {
                return false;
            }
            IMemento[] weightMementos = sashFormMemento.getChildren(WEIGHT);
            int[] weights = new int[weightMementos.length];
            for (int i = 0; i < weightMementos.length; i++)
            {
                weights[i] = weightMementos[i].getInteger(VALUE);
            }
            sashForm.setWeights(weights);
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Stores the calendar's date into the memento
     * 
     * @param calendar the calendar
     * @param memento the memento
     * @return true if stored successfully
     */
    public static boolean store(Calendar calendar, IMemento memento)
    {
        return store(calendar, memento, "");
    }

    /**
     * Stores the calendar's date into the memento
     * 
     * @param calendar the calendar
     * @param memento the memento
     * @param calendarName name of the calendar
     * @return true if stored successfully
     */
    public static boolean store(Calendar calendar, IMemento memento, String calendarName)
    {
        if (memento == null)
        {
            return false;
        }
        calendarName += CALENDAR;
        try
        {
            IMemento calendarMemento = memento.createChild(calendarName);
            calendarMemento.putInteger(DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            calendarMemento.putInteger(MONTH, calendar.get(Calendar.MONTH));
            calendarMemento.putInteger(YEAR, calendar.get(Calendar.YEAR));
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Loads the calendar's date from the memento
     * 
     * @param calendar the calendar
     * @param memento the memento
     * @return true if loaded successfully
     */
    public static boolean load(Calendar calendar, IMemento memento)
    {
        return load(calendar, memento, "");
    }

    /**
     * Loads the calendar's date from the memento
     * 
     * @param calendar the calendar
     * @param memento the memento
     * @param calendarName name of the calendar
     * @return true if loaded successfully
     */
    public static boolean load(Calendar calendar, IMemento memento, String calendarName)
    {
        if (memento == null)
        {
            return false;
        }
        calendarName += CALENDAR;
        try
        {
            IMemento calendarMemento = memento.getChild(calendarName);
            if (calendarMemento == null)
            {
                return false;
            }
            calendar.clear();
            calendar.set(calendarMemento.getInteger(YEAR), calendarMemento.getInteger(MONTH),
                calendarMemento.getInteger(DAY_OF_MONTH));
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Stores the action checked state into the memento
     * 
     * @param action the action to be stored
     * @param memento the memento
     * @return true if stored successfully
     */
    public static boolean store(IAction action, IMemento memento)
    {
        return store(action, memento, "");
    }

    /**
     * Stores the action checked state into the memento
     * 
     * @param action the action to be stored
     * @param memento the memento
     * @param actionName name of the action
     * @return true if stored successfully
     */
    public static boolean store(IAction action, IMemento memento, String actionName)
    {
        if (memento == null)
        {
            return false;
        }
        actionName += ACTION;
        try
        {
            IMemento actionMemento = memento.createChild(actionName);
            actionMemento.putString(CHECKED, String.valueOf(action.isChecked()));
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Loads the action checked state from the memento
     * 
     * @param action the action
     * @param memento the memento
     * @return true if loaded successfully
     */
    public static boolean load(IAction action, IMemento memento)
    {
        return load(action, memento, "");
    }

    /**
     * Loads the action checked state from the memento
     * 
     * @param action the action
     * @param memento the memento
     * @param actionName name of the action
     * @return true if loaded successfully
     */
    public static boolean load(IAction action, IMemento memento, String actionName)
    {
        if (memento == null)
        {
            return false;
        }
        actionName += ACTION;
        try
        {
            IMemento actionMemento = memento.getChild(actionName);
            if (actionMemento == null)
            {
                return false;
            }
            action.setChecked(Boolean.valueOf(actionMemento.getString(CHECKED)));
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }
}
