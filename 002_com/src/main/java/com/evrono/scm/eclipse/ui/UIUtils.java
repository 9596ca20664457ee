package com.evrono.scm.eclipse.ui;

import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.view.filter.IContentFilter;
import com.evrono.scm.eclipse.ui.view.filter.IFilter;
import com.evrono.scm.eclipse.ui.view.filter.IFilterGroup;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewPart;

/**
 * This class defines general UI utilities.
 */
public class UIUtils
{
    /**
     * The constant names are used, through name(), as tool bar group ids.
     */
    public static enum ToolBarGroup
    {
        ADDITIONS, CONTENT, NAVIGATION, BATCHING, VIEW
    }

    private static final Logger LOGGER = LoggerUtils.getLogger(UIUtils.class);

    /**
     * These strings are the memento types and keys written to saved settings. Changing one makes
     * earlier saved settings unreadable under the new name.
     */
    public static final String ACTION = "Action";
    public static final String CALENDAR = "Calendar";
    public static final String CHECKED = "Checked";
    public static final String COLUMN = "Column";
    public static final String DAY_OF_MONTH = "DayOfMonth";
    public static final String EXPANDED_TREE_PATH = "ExpandedTreePath";
    public static final String FILTER = "Filter";
    public static final String FILTERS = "Filters";
    public static final String HEIGHT = "Height";
    public static final String INDEX = "Index";
    public static final String MONTH = "Month";
    public static final String ORDER = "Order";
    public static final String SASH_FORM = "SashForm";
    public static final String SEGMENT = "Segment";
    public static final String TABLE = "Table";
    public static final String TABLE_VIEWER = "TableViewer";
    public static final String TREE = "Tree";
    public static final String TREE_VIEWER = "TreeViewer";
    public static final String VALUE = "Value";
    public static final String VERSION = "Version";
    public static final String WEIGHT = "Weight";
    public static final String WIDTH = "Width";
    public static final String YEAR = "Year";

    /**
     * Stores the content filter status to the dialog settings.
     * 
     * @param contentFilter the content filter
     * @param dialogSettings the dailog settings to store it to
     * @return a value indicating success
     */
    public static boolean store(IContentFilter contentFilter, IDialogSettings dialogSettings)
    {
        // A null name stores the child without an id, and a null-name load picks the first child
        // of that type.
        return store(contentFilter, dialogSettings, null);
    }

    /**
     * Stores the content filter status to the dialog settings.
     * 
     * @param contentFilter the content filter
     * @param dialogSettings the dailog settings to store it to
     * @param contentFilterName the name of the content filter
     * @return a value indicating success
     */
    public static boolean store(IContentFilter contentFilter, IDialogSettings dialogSettings, String contentFilterName)
    {
        // Dialog settings go through MementoSettings so the memento overload does the work for
        // both kinds of storage.
        return store(contentFilter, MementoSettings.create(dialogSettings), contentFilterName);
    }

    /**
     * Stores the content filter status to the memento.
     * 
     * @param contentFilter the content filter
     * @param memento the memento to store it to
     * @return a value indicating success
     */
    public static boolean store(IContentFilter contentFilter, IMemento memento)
    {
        return store(contentFilter, memento, null);
    }

    /**
     * Stores the content filter status to the memento.
     * 
     * @param contentFilter the content filter
     * @param memento the memento to store it to
     * @param contentFilterName the name of the content filter
     * @return a value indicating success
     */
    public static boolean store(IContentFilter contentFilter, IMemento memento, String contentFilterName)
    {
        // Storing requires a parent memento. The load methods instead accept null and return
        // false.
        assert (memento != null);
        try
        {
            IMemento filtersMemento = getChild(memento, FILTERS, contentFilterName, true);
            // Version 2 marks the format in which VALUE holds the enabled flag. On load, a missing
            // VERSION sends the tree through migrate first, which inverts every stored VALUE
            // before it is read.
            filtersMemento.putInteger(VERSION, 2);
            store(contentFilter.getFilters(), filtersMemento);
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * @param filters the content filters to store
     * @param memento the parent memento to add to.
     */
    private static void store(IFilter[] filters, IMemento memento)
    {
        for (IFilter filter : filters)
        {
            // Each filter becomes a child named by its filter name, and a group's members nest
            // under the group's own child.
            IMemento filterMemento = memento.createChild(FILTER, filter.getName());
            filterMemento.putBoolean(VALUE, filter.isEnabled());
            if (filter instanceof IFilterGroup)
            {
                store(((IFilterGroup) filter).getFilters(), filterMemento);
            }
        }
    }

    /**
     * load the content filter status from the dialog settings.
     * 
     * @param contentFilter the content filter
     * @param dialogSettings the dailog settings to load it from
     * @return a value indicating success
     */
    public static boolean load(IContentFilter contentFilter, IDialogSettings dialogSettings)
    {
        return load(contentFilter, dialogSettings, null);
    }

    /**
     * load the content filter status from the dialog settings.
     * 
     * @param contentFilter the content filter
     * @param dialogSettings the dailog settings to load it from
     * @param contentFilterName the name of the content filter
     * @return a value indicating success
     */
    public static boolean load(IContentFilter contentFilter, IDialogSettings dialogSettings, String contentFilterName)
    {
        return load(contentFilter, MementoSettings.create(dialogSettings), contentFilterName);
    }

    /**
     * Load the content filter status from the memento.
     * 
     * @param contentFilter the content filter
     * @param memento the memento to load it from
     * @return a value indicating success
     */
    public static boolean load(IContentFilter contentFilter, IMemento memento)
    {
        return load(contentFilter, memento, null);
    }

    /**
     * Load the content filter status from the memento.
     * 
     * @param contentFilter the content filter
     * @param memento the memento to load it from
     * @param contentFilterName the name of the content filter
     * @return a value indicating success
     */
    public static boolean load(IContentFilter contentFilter, IMemento memento, String contentFilterName)
    {
        try
        {
            // A null name means the first Filters child is used.
            IMemento filtersMemento = getChild(memento, FILTERS, contentFilterName, false);
            if (filtersMemento == null)
            {
                return false;
            }
            if (filtersMemento.getInteger(VERSION) == null)
            {
                // Settings without VERSION store the opposite boolean, so each found entry is
                // inverted in place before the regular load below reads it.
                migrate(contentFilter.getFilters(), filtersMemento);
            }
            load(contentFilter.getFilters(), filtersMemento);
            return true;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * @param filters the content filters to migrate
     * @param memento the parent memento to load from
     */
    private static void migrate(IFilter[] filters, IMemento memento)
    {
        for (IFilter filter : filters)
        {
            IMemento filterMemento = getChild(memento, FILTER, filter.getName(), false);
            if (filterMemento != null)
            {
                // This writes the inverted flag back into the memento itself, so the load that
                // follows sees the flag in the version 2 meaning.
                filterMemento.putBoolean(VALUE, !filterMemento.getBoolean(VALUE));
                if (filter instanceof IFilterGroup)
                {
                    migrate(((IFilterGroup) filter).getFilters(), filterMemento);
                }
            }
        }
    }

    /**
     * @param filters the content filters to load
     * @param memento the parent memento to load from
     */
    private static void load(IFilter[] filters, IMemento memento)
    {
        for (IFilter filter : filters)
        {
            IMemento filterMemento = getChild(memento, FILTER, filter.getName(), false);
            // Filters with no saved entry keep their current state. Saved entries for filters that
            // no longer exist are never looked up.
            if (filterMemento != null)
            {
                filter.setEnabled(filterMemento.getBoolean(VALUE));
                if (filter instanceof IFilterGroup)
                {
                    load(((IFilterGroup) filter).getFilters(), filterMemento);
                }
            }
        }
    }

    /**
     * Stores the tree viewer settings to the dialog settings.
     * 
     * @param treeViewer the tree viewer
     * @param dialogSettings the dailog settings to store it to
     * @return a value indicating success
     */
    public static boolean store(TreeViewer treeViewer, IDialogSettings dialogSettings)
    {
        return store(treeViewer, dialogSettings, null);
    }

    /**
     * Stores the tree viewer settings to the dialog settings.
     * 
     * @param treeViewer the tree viewer
     * @param dialogSettings the dailog settings to store it to
     * @param treeViewerName the name of the tree viewer
     * @return a value indicating success
     */
    public static boolean store(TreeViewer treeViewer, IDialogSettings dialogSettings, String treeViewerName)
    {
        return store(treeViewer, MementoSettings.create(dialogSettings), treeViewerName);
    }

    /**
     * Stores the tree viewer settings to the memento.
     * 
     * @param treeViewer the tree viewer
     * @param memento the memento to store it to
     * @return a value indicating success
     */
    public static boolean store(TreeViewer treeViewer, IMemento memento)
    {
        return store(treeViewer, memento, null);
    }

    /**
     * Stores the tree viewer settings to the memento.
     * 
     * @param treeViewer the tree viewer
     * @param memento the memento to store it to
     * @param treeViewerName the name of the tree viewer
     * @return a value indicating success
     */
    public static boolean store(TreeViewer treeViewer, IMemento memento, String treeViewerName)
    {
        assert (memento != null);
        try
        {
            IMemento treeViewerMemento = getChild(memento, TREE_VIEWER, treeViewerName, true);
            // The tree's size is stored first. If that fails, no expanded paths are written.
            if (!store(treeViewer.getTree(), treeViewerMemento))
            {
                return false;
            }
            TreeItem[] treeItems = treeViewer.getTree().getItems();
            // Store the expanded states
            for (Object element : treeViewer.getExpandedElements())
            {
                // An expanded element with no TreeItem gives a null path and is not recorded.
                String path = getPathTo(element, treeItems, null);
                if (path != null)
                {
                    // There is one child per expanded element, each holding its index path.
                    treeViewerMemento.createChild(EXPANDED_TREE_PATH).putString(VALUE, path);
                }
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
     * Returns the path that will get to the element from the root with the
     * currentPath prefix.
     * 
     * @param element the element to locate
     * @param treeItems the tree items at the current level
     * @param currentPath the current accumulated path
     * @return the path to the element
     */
    private static String getPathTo(Object element, TreeItem[] treeItems, String currentPath)
    {
        for (int i = 0; i < treeItems.length; i++)
        {
            // A path is the child index at each level from the root, joined by "/". For example,
            // "0/2/1" is the first root item, then its third child, then that child's second
            // child.
            String path = currentPath == null ? String.valueOf(i) : currentPath + "/" + i;
            // This compares by identity, not equals. Only TreeItems that currently exist are
            // searched, depth-first, and the first match wins.
            if (treeItems[i].getData() == element)
            {
                return path;
            }
            path = getPathTo(element, treeItems[i].getItems(), path);
            if (path != null)
            {
                return path;
            }
        }
        return null;
    }

    /**
     * Load the tree viewer from the dialog settings.
     * 
     * @param treeViewer the tree viewer
     * @param dialogSettings the dailog settings to load it from
     * @return a value indicating success
     */
    public static boolean load(TreeViewer treeViewer, IDialogSettings dialogSettings)
    {
        return load(treeViewer, dialogSettings, null);
    }

    /**
     * Load the tree viewer from the dialog settings.
     * 
     * @param treeViewer the tree viewer
     * @param dialogSettings the dailog settings to load it from
     * @param treeViewerName the name of the tree viewer
     * @return a value indicating success
     */
    public static boolean load(TreeViewer treeViewer, IDialogSettings dialogSettings, String treeViewerName)
    {
        return load(treeViewer, MementoSettings.create(dialogSettings), treeViewerName);
    }

    /**
     * Load the tree viewer from the memento.
     * 
     * @param treeViewer the tree viewer
     * @param memento the memento to load it from
     * @return a value indicating success
     */
    public static boolean load(TreeViewer treeViewer, IMemento memento)
    {
        return load(treeViewer, memento, null);
    }

    /**
     * Load the tree viewer from the memento.
     * 
     * @param treeViewer the tree viewer
     * @param memento the memento to load it from
     * @param treeViewerName the name of the tree viewer
     * @return a value indicating success
     */
    public static boolean load(TreeViewer treeViewer, IMemento memento, String treeViewerName)
    {
        try
        {
            IMemento treeViewerMemento = getChild(memento, TREE_VIEWER, treeViewerName, false);
            if (treeViewerMemento == null)
            {
                return false;
            }
            // The tree size is restored before expanding, and a failure there stops the load.
            if (!load(treeViewer.getTree(), treeViewerMemento))
            {
                return false;
            }
            // Reset the expanded states
            for (IMemento treePathMemento : treeViewerMemento.getChildren(EXPANDED_TREE_PATH))
            {
                TreeItem[] treeItems = treeViewer.getTree().getItems();
                // Segments are applied from the root down. Each ancestor is expanded before its
                // children are looked up, so the next segment indexes into items that exist after
                // that expansion.
                for (String segment : treePathMemento.getString(VALUE).split("/"))
                {
                    // A non-numeric segment throws NumberFormatException, which the catch turns
                    // into a false result. An index beyond the current level is skipped without
                    // descending.
                    int index = Integer.valueOf(segment);
                    if (index < treeItems.length)
                    {
                        treeViewer.setExpandedState(treeItems[index].getData(), true);
                        treeItems = treeItems[index].getItems();
                    }
                }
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
     * Stores the tree viewer settings to the dialog settings.
     * 
     * @param tree the tree
     * @param dialogSettings the dailog settings to store it to
     * @return a value indicating success
     */
    public static boolean store(Tree tree, IDialogSettings dialogSettings)
    {
        return store(tree, dialogSettings, null);
    }

    /**
     * Stores the tree viewer settings to the dialog settings.
     * 
     * @param tree the tree
     * @param dialogSettings the dailog settings to store it to
     * @param treeName the name of the tree
     * @return a value indicating success
     */
    public static boolean store(Tree tree, IDialogSettings dialogSettings, String treeName)
    {
        return store(tree, MementoSettings.create(dialogSettings), treeName);
    }

    /**
     * Stores the tree viewer settings to the memento.
     * 
     * @param tree the tree
     * @param memento the memento to store it to
     * @return a value indicating success
     */
    public static boolean store(Tree tree, IMemento memento)
    {
        return store(tree, memento, null);
    }

    /**
     * Stores the tree viewer settings to the memento.
     * 
     * @param tree the tree
     * @param memento the memento to store it to
     * @param treeName the name of the tree
     * @return a value indicating success
     */
    public static boolean store(Tree tree, IMemento memento, String treeName)
    {
        assert (memento != null);
        try
        {
            IMemento treeMemento = getChild(memento, TREE, treeName, true);
            // Only the tree's width and height are kept. Column state is not stored for trees.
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
     * Load the tree viewer from the dialog settings.
     * 
     * @param tree the tree
     * @param dialogSettings the dailog settings to load it from
     * @return a value indicating success
     */
    public static boolean load(Tree tree, IDialogSettings dialogSettings)
    {
        return load(tree, dialogSettings, null);
    }

    /**
     * Load the tree viewer from the dialog settings.
     * 
     * @param tree the tree
     * @param dialogSettings the dailog settings to load it from
     * @param treeViewerName the name of the tree viewer
     * @return a value indicating success
     */
    public static boolean load(Tree tree, IDialogSettings dialogSettings, String treeViewerName)
    {
        return load(tree, MementoSettings.create(dialogSettings), treeViewerName);
    }

    /**
     * Load the tree viewer from the memento.
     * 
     * @param tree the tree
     * @param memento the memento to load it from
     * @return a value indicating success
     */
    public static boolean load(Tree tree, IMemento memento)
    {
        return load(tree, memento, null);
    }

    /**
     * Load the tree viewer from the memento.
     * 
     * @param tree the tree
     * @param memento the memento to load it from
     * @param treeName the name of the tree viewer
     * @return a value indicating success
     */
    public static boolean load(Tree tree, IMemento memento, String treeName)
    {
        try
        {
            IMemento treeMemento = getChild(memento, TREE, treeName, false);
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
     * Stores the table viewer to the dialog settings.
     * 
     * @param tableViewer the tableViewer
     * @param dialogSettings the dailog settings to store it to
     * @return a value indicating success
     */
    public static boolean store(TableViewer tableViewer, IDialogSettings dialogSettings)
    {
        return store(tableViewer, dialogSettings, null);
    }

    /**
     * Stores the table viewer to the dialog settings.
     * 
     * @param tableViewer the tableViewer
     * @param dialogSettings the dailog settings to store it to
     * @param treeViewerName the name of the tree viewer
     * @return a value indicating success
     */
    public static boolean store(TableViewer tableViewer, IDialogSettings dialogSettings, String treeViewerName)
    {
        return store(tableViewer, MementoSettings.create(dialogSettings), treeViewerName);
    }

    /**
     * Stores the table viewer to the memento.
     * 
     * @param tableViewer the tableViewer
     * @param memento the memento to store it to
     * @return a value indicating success
     */
    public static boolean store(TableViewer tableViewer, IMemento memento)
    {
        return store(tableViewer, memento, null);
    }

    /**
     * Stores the table viewer to the memento.
     * 
     * @param tableViewer the tableViewer
     * @param memento the memento to store it to
     * @param treeViewerName the name of the tree viewer
     * @return a value indicating success
     */
    public static boolean store(TableViewer tableViewer, IMemento memento, String treeViewerName)
    {
        assert (memento != null);
        try
        {
            IMemento tableViewerMemento = getChild(memento, TABLE_VIEWER, treeViewerName, true);
            // The table's own store decides the result. The TableViewer child only wraps the Table
            // child.
            if (store(tableViewer.getTable(), tableViewerMemento))
            {
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Load the tree viewer from the dialog settings.
     * 
     * @param tableViewer the tableViewer
     * @param dialogSettings the dailog settings to load it from
     * @return a value indicating success
     */
    public static boolean load(TableViewer tableViewer, IDialogSettings dialogSettings)
    {
        return load(tableViewer, dialogSettings, null);
    }

    /**
     * Load the tree viewer from the dialog settings.
     * 
     * @param tableViewer the tableViewer
     * @param dialogSettings the dailog settings to load it from
     * @param treeViewerName the name of the tree viewer
     * @return a value indicating success
     */
    public static boolean load(TableViewer tableViewer, IDialogSettings dialogSettings, String treeViewerName)
    {
        return load(tableViewer, MementoSettings.create(dialogSettings), treeViewerName);
    }

    /**
     * Load the tree viewer from the memento.
     * 
     * @param tableViewer the tableViewer
     * @param memento the memento to load it from
     * @return a value indicating success
     */
    public static boolean load(TableViewer tableViewer, IMemento memento)
    {
        return load(tableViewer, memento, null);
    }

    /**
     * Load the tree viewer from the memento.
     * 
     * @param tableViewer the tableViewer
     * @param memento the memento to load it from
     * @param treeViewerName the name of the tree viewer
     * @return a value indicating success
     */
    public static boolean load(TableViewer tableViewer, IMemento memento, String treeViewerName)
    {
        try
        {
            IMemento tableViewerMemento = getChild(memento, TABLE_VIEWER, treeViewerName, false);
            // A missing TableViewer child passes null down to the table load, which then returns
            // false.
            if (load(tableViewer.getTable(), tableViewerMemento))
            {
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Stores the table settings to the dialog settings.
     * 
     * @param table the table
     * @param dialogSettings the dailog settings to store it to
     * @return a value indicating success
     */
    public static boolean store(Table table, IDialogSettings dialogSettings)
    {
        return store(table, dialogSettings, null);
    }

    /**
     * Stores the table settings to the dialog settings.
     * 
     * @param table the table
     * @param dialogSettings the dailog settings to store it to
     * @param treeName the name of the table
     * @return a value indicating success
     */
    public static boolean store(Table table, IDialogSettings dialogSettings, String treeName)
    {
        return store(table, MementoSettings.create(dialogSettings), treeName);
    }

    /**
     * Stores the table settings to the memento.
     * 
     * @param table the table
     * @param memento the memento to store it to
     * @return a value indicating success
     */
    public static boolean store(Table table, IMemento memento)
    {
        return store(table, memento, null);
    }

    /**
     * Stores the table settings to the memento.
     * 
     * @param table the table
     * @param memento the memento to store it to
     * @param tableName the name of the table
     * @return a value indicating success
     */
    public static boolean store(Table table, IMemento memento, String tableName)
    {
        assert (memento != null);
        try
        {
            IMemento tableMemento = getChild(memento, TABLE, tableName, true);
            tableMemento.putInteger(WIDTH, table.getSize().x);
            tableMemento.putInteger(HEIGHT, table.getSize().y);
            int[] columnOrder = table.getColumnOrder();
            // One Column child is created per column, in position order.
            IMemento[] columnMementos = getChildren(tableMemento, COLUMN, columnOrder.length);
            for (int i = 0; i < columnOrder.length; i++)
            {
                // ORDER comes from the display order at position i, but WIDTH comes from the
                // column at creation index i. Both are keyed by the same i, so load must pair them
                // the same way.
                columnMementos[i].putInteger(ORDER, columnOrder[i]);
                columnMementos[i].putInteger(WIDTH, table.getColumn(i).getWidth());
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
     * Load the table from the dialog settings.
     * 
     * @param table the table
     * @param dialogSettings the dailog settings to load it from
     * @return a value indicating success
     */
    public static boolean load(Table table, IDialogSettings dialogSettings)
    {
        return load(table, dialogSettings, null);
    }

    /**
     * Load the table from the dialog settings.
     * 
     * @param table the table
     * @param dialogSettings the dailog settings to load it from
     * @param treeName the name of the tree
     * @return a value indicating success
     */
    public static boolean load(Table table, IDialogSettings dialogSettings, String treeName)
    {
        return load(table, MementoSettings.create(dialogSettings), treeName);
    }

    /**
     * Load the table from the memento.
     * 
     * @param table the table
     * @param memento the memento to load it from
     * @return a value indicating success
     */
    public static boolean load(Table table, IMemento memento)
    {
        return load(table, memento, null);
    }

    /**
     * Load the table from the memento.
     * 
     * @param table the table
     * @param memento the memento to load it from
     * @param tableName the name of the table
     * @return a value indicating success
     */
    public static boolean load(Table table, IMemento memento, String tableName)
    {
        try
        {
            IMemento tableMemento = getChild(memento, TABLE, tableName, false);
            if (tableMemento == null)
            {
                return false;
            }
            // Missing WIDTH or HEIGHT values come back as null, and unboxing them throws. The
            // catch turns that into false.
            table.setSize(tableMemento.getInteger(WIDTH), tableMemento.getInteger(HEIGHT));
            int[] columnOrder = table.getColumnOrder();
            IMemento[] columnMementos = tableMemento.getChildren(COLUMN);
            // The loop is bounded by the shorter of the current column count and the saved column
            // count. Extra saved entries are ignored, and columns without a saved entry keep their
            // current order and width.
            for (int i = 0; i < columnOrder.length & i < columnMementos.length; i++)
            {
                columnOrder[i] = columnMementos[i].getInteger(ORDER);
                table.getColumn(i).setWidth(columnMementos[i].getInteger(WIDTH));
            }
            // The restored order must be a permutation of the column indices. If it is not, SWT
            // rejects it and the catch returns false, after the size and widths have already been
            // applied.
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
     * Store the sash form to the dialog settings.
     * 
     * @param sashForm the sash form
     * @param dialogSettings the dailog settings to store it to
     * @return a value indicating success
     */
    public static boolean store(SashForm sashForm, IDialogSettings dialogSettings)
    {
        return store(sashForm, dialogSettings, null);
    }

    /**
     * Store the sash form to the dialog settings.
     * 
     * @param sashForm the sash form
     * @param dialogSettings the dailog settings to store it to
     * @param treeName the name of the tree
     * @return a value indicating success
     */
    public static boolean store(SashForm sashForm, IDialogSettings dialogSettings, String treeName)
    {
        return store(sashForm, MementoSettings.create(dialogSettings), treeName);
    }

    /**
     * Store the sash form to the memento.
     * 
     * @param sashForm the sash form
     * @param memento the memento to store it to
     * @return a value indicating success
     */
    public static boolean store(SashForm sashForm, IMemento memento)
    {
        return store(sashForm, memento, null);
    }

    /**
     * Store the sash form to the memento.
     * 
     * @param sashForm the sash form
     * @param memento the memento to store it to
     * @param sashFormName the name of the sash form
     * @return a value indicating success
     */
    public static boolean store(SashForm sashForm, IMemento memento, String sashFormName)
    {
        assert (memento != null);
        try
        {
            IMemento sashFormMemento = getChild(memento, SASH_FORM, sashFormName, true);
            // One Weight child is created per sash child, in the order returned by getWeights.
            int[] weights = sashForm.getWeights();
            IMemento[] weightMementos = getChildren(sashFormMemento, WEIGHT, weights.length);
            for (int i = 0; i < weights.length; i++)
            {
                weightMementos[i].putInteger(VALUE, weights[i]);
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
     * Load the sash form from the dialog settings.
     * 
     * @param sashForm the sash form
     * @param dialogSettings the dailog settings to load it from
     * @return a value indicating success
     */
    public static boolean load(SashForm sashForm, IDialogSettings dialogSettings)
    {
        return load(sashForm, dialogSettings, null);
    }

    /**
     * Load the sash form from the dialog settings.
     * 
     * @param sashForm the sash form
     * @param dialogSettings the dailog settings to load it from
     * @param treeName the name of the tree
     * @return a value indicating success
     */
    public static boolean load(SashForm sashForm, IDialogSettings dialogSettings, String treeName)
    {
        return load(sashForm, MementoSettings.create(dialogSettings), treeName);
    }

    /**
     * Load the sash form from the memento.
     * 
     * @param sashForm the sash form
     * @param memento the memento to load it from
     * @return a value indicating success
     */
    public static boolean load(SashForm sashForm, IMemento memento)
    {
        return load(sashForm, memento, null);
    }

    /**
     * Load the sash form from the memento.
     * 
     * @param sashForm the sash form
     * @param memento the memento to load it from
     * @param sashFormName the name of the sash form
     * @return a value indicating success
     */
    public static boolean load(SashForm sashForm, IMemento memento, String sashFormName)
    {
        try
        {
            IMemento sashFormMemento = getChild(memento, SASH_FORM, sashFormName, false);
            if (sashFormMemento == null)
            {
                return false;
            }
            // The array keeps its current length because setWeights needs one weight per sash
            // child. Saved weights beyond that length are dropped, and missing ones keep their
            // current values.
            int[] weights = sashForm.getWeights();
            IMemento[] weightMementos = sashFormMemento.getChildren(WEIGHT);
            for (int i = 0; i < weights.length && i < weightMementos.length; i++)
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
     * Store the calendar to the dialog settings.
     * 
     * @param calendar the calendar
     * @param dialogSettings the dialog settings to store it to
     * @return a value indicating success
     */
    public static boolean store(Calendar calendar, IDialogSettings dialogSettings)
    {
        return store(calendar, dialogSettings, null);
    }

    /**
     * Store the calendar to the dialog settings.
     * 
     * @param calendar the calendar
     * @param dialogSettings the dialog settings to store it to
     * @param calendarName the name of the calendar
     * @return a value indicating success
     */
    public static boolean store(Calendar calendar, IDialogSettings dialogSettings, String calendarName)
    {
        return store(calendar, MementoSettings.create(dialogSettings), calendarName);
    }

    /**
     * Store the calendar to the memento.
     * 
     * @param calendar the calendar
     * @param memento the memento to store it to
     * @return a value indicating success
     */
    public static boolean store(Calendar calendar, IMemento memento)
    {
        return store(calendar, memento, null);
    }

    /**
     * Store the calendar to the memento.
     * 
     * @param calendar the calendar
     * @param memento the memento to store it to
     * @param calendarName the name of the calendar
     * @return a value indicating success
     */
    public static boolean store(Calendar calendar, IMemento memento, String calendarName)
    {
        assert (memento != null);
        try
        {
            // Only the date fields are kept. Time of day is not stored.
            IMemento calendarMemento = getChild(memento, CALENDAR, calendarName, true);
            calendarMemento.putInteger(DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            // Calendar months are zero-based, so March is stored as 2. Load passes the value
            // straight back to set, so the two stay consistent.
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
     * load the calendar from the dialog settings.
     * 
     * @param calendar the calendar
     * @param dialogSettings the dialog settings to load it from
     * @return a value indicating success
     */
    public static boolean load(Calendar calendar, IDialogSettings dialogSettings)
    {
        return load(calendar, dialogSettings, null);
    }

    /**
     * load the calendar from the dialog settings.
     * 
     * @param calendar the calendar
     * @param dialogSettings the dialog settings to load it from
     * @param calendarName the name of the calendar
     * @return a value indicating success
     */
    public static boolean load(Calendar calendar, IDialogSettings dialogSettings, String calendarName)
    {
        return load(calendar, MementoSettings.create(dialogSettings), calendarName);
    }

    /**
     * Load the calendar from the memento.
     * 
     * @param calendar the calendar
     * @param memento the memento to load it from
     * @return a value indicating success
     */
    public static boolean load(Calendar calendar, IMemento memento)
    {
        return load(calendar, memento, null);
    }

    /**
     * Load the calendar from the memento.
     * 
     * @param calendar the calendar
     * @param memento the memento to load it from
     * @param calendarName the name of the calendar
     * @return a value indicating success
     */
    public static boolean load(Calendar calendar, IMemento memento, String calendarName)
    {
        try
        {
            IMemento calendarMemento = getChild(memento, CALENDAR, calendarName, false);
            if (calendarMemento == null)
            {
                return false;
            }
            // Clearing first resets the time-of-day and other fields, so only the saved day, month
            // and year remain set.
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
     * Stores the action status to the dialog settings.
     * 
     * @param action the action
     * @param dialogSettings the dialog settings to store it to
     * @return a value indicating success
     */
    public static boolean store(IAction action, IDialogSettings dialogSettings)
    {
        return store(action, dialogSettings, null);
    }

    /**
     * Stores the action status to the dialog settings.
     * 
     * @param action the action
     * @param dialogSettings the dialog settings to store it to
     * @param actionName the name of the action
     * @return a value indicating success
     */
    public static boolean store(IAction action, IDialogSettings dialogSettings, String actionName)
    {
        return store(action, MementoSettings.create(dialogSettings), actionName);
    }

    /**
     * Stores the action status to the memento.
     * 
     * @param action the action
     * @param memento the memento to store it to
     * @return a value indicating success
     */
    public static boolean store(IAction action, IMemento memento)
    {
        return store(action, memento, null);
    }

    /**
     * Stores the action status to the memento.
     * 
     * @param action the action
     * @param memento the memento to store it to
     * @param actionName the name of the action
     * @return a value indicating success
     */
    public static boolean store(IAction action, IMemento memento, String actionName)
    {
        assert (memento != null);
        try
        {
            IMemento actionMemento = getChild(memento, ACTION, actionName, true);
            // The checked state is stored as the text "true" or "false". On load, Boolean.valueOf
            // reads anything else, including null, as false.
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
     * Load the action status from the dialog settings.
     * 
     * @param action the action
     * @param dialogSettings the dialog settings to load it from
     * @return a value indicating success
     */
    public static boolean load(IAction action, IDialogSettings dialogSettings)
    {
        return load(action, dialogSettings, null);
    }

    /**
     * Load the action status from the dialog settings.
     * 
     * @param action the action
     * @param dialogSettings the dialog settings to load it from
     * @param actionName the name of the action
     * @return a value indicating success
     */
    public static boolean load(IAction action, IDialogSettings dialogSettings, String actionName)
    {
        return load(action, MementoSettings.create(dialogSettings), actionName);
    }

    /**
     * Load the action status from the memento.
     * 
     * @param action the action
     * @param memento the memento to load it from
     * @return a value indicating success
     */
    public static boolean load(IAction action, IMemento memento)
    {
        return load(action, memento, null);
    }

    /**
     * Load the action status from the memento.
     * 
     * @param action the action
     * @param memento the memento to load it from
     * @param actionName the name of the action
     * @return a value indicating success
     */
    public static boolean load(IAction action, IMemento memento, String actionName)
    {
        try
        {
            IMemento actionMemento = getChild(memento, ACTION, actionName, false);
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

    /**
     * @param parent the parent memento
     * @param type the type of memento to find
     * @param id the id of memento to find or null if find any
     * @param isStore true if you intend on storing to the memento
     * @return the child memento matching the type and id from the parent memento
     */
    private static IMemento getChild(IMemento parent, String type, String id, boolean isStore)
    {
        // A null parent gives null. Every load treats that as "nothing saved" and returns false.
        if (parent == null)
        {
            return null;
        }
        if (isStore)
        {
            // When storing, a new child is always created, even if one with the same type and id
            // already exists. Storing twice into the same parent leaves both children.
            return parent.createChild(type, id);
        }
        else if (id == null)
        {
            // With no id, loading takes the first child of this type. With an id, the first child
            // whose id matches is used.
            return parent.getChild(type);
        }
        else
        {
            for (IMemento child : parent.getChildren(type))
            {
                if (id.equals(child.getID()))
                {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * @param parent the parent memento
     * @param type the type of memento to create
     * @param length the number of children expected
     * @return the children of the parent memento
     */
    private static IMemento[] getChildren(IMemento parent, String type, int length)
    {
        IMemento[] children = new IMemento[length];
        for (int i = 0; i < length; i++)
        {
            // These are always new children, in order. The loaders rely on getChildren returning
            // them in the same order, so index i on load matches index i on store.
            children[i] = parent.createChild(type);
        }
        return children;
    }

    /**
     * Set the cursor in the active shell.
     * 
     * @param id the id of the system cursor
     * @return the previous cursor, or null if there is no active shell.
     */
    public static Cursor setCursor(int id)
    {
        return setCursor(getDisplay().getSystemCursor(id));
    }

    /**
     * Set the cursor in the active shell.
     * 
     * @param cursor the cursor to set
     * @return the previous cursor, or null if there is no active shell.
     */
    public static Cursor setCursor(Cursor cursor)
    {
        Shell shell = getDisplay().getActiveShell();
        if (shell == null)
        {
            return null;
        }
        // The previous cursor is returned so the caller can put it back later. A system cursor
        // obtained from the display belongs to the display and is not disposed by the caller.
        Cursor previousCursor = shell.getCursor();
        shell.setCursor(cursor);
        return previousCursor;
    }

    /**
     * @return get the display associated with the current thread or if null, the default
     * display
     */
    public static Display getDisplay()
    {
        // Off the UI thread this is null.
        Display display = Display.getCurrent();
        if (display == null)
        {
            // The following returns the default display of the master thread and not
            // necessarily the current thread.
            display = Display.getDefault();
        }
        return display;
    }

    /**
     * @param id the system color id
     * @return a system color for an SWT color id
     */
    public static Color getSystemColor(int id)
    {
        return getDisplay().getSystemColor(id);
    }

    /**
     * Displays an error dialog for the exception
     *
     * @param e the exception
     */
    public static void display(Throwable e)
    {
        // Only the innermost cause is shown. Its class name stands in when the message is null or
        // empty.
        while (e.getCause() != null)
        {
            e = e.getCause();
        }
        String errorMessage = e.getMessage();
        if ((errorMessage == null) || (errorMessage.length() == 0))
        {
            errorMessage = e.getClass().getSimpleName();
        }
        MessageDialog.openError("Roundtable - Unexpected Exception", errorMessage);
    }

    /**
     * @param control the control to be used for fonts
     * @return the width of the character "X" in the control's font
     */
    public static int getCharacterWidth(Control control)
    {
        return getTextWidth(control, "X");
    }

    /**
     * @param control the control to be used for fonts
     * @param text the text whose width is to be determined
     * @return the width of the text in the control's font
     */
    public static int getTextWidth(Control control, String text)
    {
        // A GC holds a native resource, so it is disposed in finally even if measuring throws.
        GC gc = new GC(control);
        try
        {
            return gc.textExtent(text).x;
        }
        finally
        {
            gc.dispose();
        }
    }

    /**
     * @param font the base font
     * @return a bold form of the given font
     */
    public static Font getBoldFont(Font font)
    {
        // Only the first FontData is used. The returned Font is new, and the caller must dispose
        // it.
        FontData fontData = font.getFontData()[0];
        return new Font(font.getDevice(), fontData.getName(), fontData.getHeight(), fontData.getStyle() | SWT.BOLD);
    }

    /**
     * Logs an error and opens an error dialog.
     * 
     * @param logger the logger
     * @param level the logging level
     * @param t the exception
     */
    public static void handle(Logger logger, Level level, Throwable t)
    {
        // The root cause, not the wrapper, is logged and shown in the dialog.
        t = getCause(t);
        logger.log(level, t.toString(), t);
        MessageDialog.openError("Roundtable - Unexpected Exception", getMessage(t));
    }

    /**
     * Returns the maximum components of each of two points.
     * 
     * @param p1 the first point.
     * @param p2 the second point.
     * @return the new point.
     */
    public static Point getMaximum(Point p1, Point p2)
    {
        // Each coordinate is taken separately, so the result may match neither input point.
        return new Point(Math.max(p1.x, p2.x), Math.max(p1.y, p2.y));
    }

    /**
     * Returns the minimum components of each of two points.
     * 
     * @param p1 the first point.
     * @param p2 the second point.
     * @return the new point.
     */
    public static Point getMinimum(Point p1, Point p2)
    {
        // Each coordinate is taken separately, so the result may match neither input point.
        return new Point(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y));
    }

    /**
     * Returns the root cause.
     * 
     * @param t the root cause's child exception.
     * @return the root cause.
     */
    public static Throwable getCause(Throwable t)
    {
        // This follows getCause until it returns null, so a throwable without a cause is returned
        // as is.
        while (t.getCause() != null)
        {
            t = t.getCause();
        }
        return t;
    }

    /**
     * Returns the root message.
     * 
     * @param t the throwable to get the root message from.
     * @return the root message or the exception class name.
     */
    public static String getMessage(Throwable t)
    {
        t = getCause(t);
        String message = t.getMessage();
        // A null or empty message falls back to the class's simple name, so the dialog never shows
        // blank text.
        if (message == null || message.length() == 0)
        {
            message = t.getClass().getSimpleName();
        }
        return message;
    }

    /**
     * Appends the action to the view's tool bar and creates a separator preceding it if
     * necessary.
     * 
     * @param viewPart the view part
     * @param group the group corresponding to the action
     * @param action the action
     */
    public static void appendToToolBar(IViewPart viewPart, ToolBarGroup group, IAction action)
    {
        // The enum name is the group id, so this is the same as calling the String overload with
        // that name.
        appendToToolBar(viewPart, group.name(), action);
    }

    /**
     * Appends the action to the tool bar manager and creates a separator preceding it if
     * necessary.
     * 
     * @param manager the tool bar manager
     * @param group the group corresponding to the action
     * @param action the action
     */
    public static void appendToGroup(IToolBarManager manager, ToolBarGroup group, IAction action)
    {
        appendToGroup(manager, group.name(), action);
    }

    /**
     * Creates a separator for the group if necessary.
     * 
     * @param manager the manager
     * @param group the group
     */
    public static void createSeparator(IToolBarManager manager, ToolBarGroup group)
    {
        createSeparator(manager, group.name());
    }

    /**
     * Appends the action to the view's tool bar and creates a separator preceding it if
     * necessary.
     * 
     * @param viewPart the view part
     * @param group the group name corresponding to the action
     * @param action the action
     */
    public static void appendToToolBar(IViewPart viewPart, String group, IAction action)
    {
        // The view's own tool bar manager receives the action.
        appendToGroup(viewPart.getViewSite().getActionBars().getToolBarManager(), group, action);
    }

    /**
     * Appends the action to the tool bar manager and creates a separator preceding it if
     * necessary.
     * 
     * @param manager the tool bar manager
     * @param group the group name corresponding to the action
     * @param action the action
     */
    public static void appendToGroup(IToolBarManager manager, String group, IAction action)
    {
        // The group must exist before the manager's appendToGroup can place the action, so the
        // separator is ensured first.
        createSeparator(manager, group);
        manager.appendToGroup(group, action);
    }

    /**
     * Creates a separator for the group if necessary.
     * 
     * @param manager the manager
     * @param group the group name
     */
    public static void createSeparator(IToolBarManager manager, String group)
    {
        // The separator named after the group doubles as its group marker. At most one is added
        // per group, and new groups are added at the end, so groups appear in the order they are
        // first used.
        for (IContributionItem contributionItem : manager.getItems())
        {
            if (contributionItem instanceof Separator)
            {
                if (group.equals(((Separator) contributionItem).getGroupName()))
                {
                    return;
                }
            }
        }
        manager.add(new Separator(group));
    }

    /**
     * @param value the value to pad
     * @param length the minimum length of the resulting padded string
     * @param pad the string to pad the value with
     * @param isAppend if true, append at the end, else prepend
     * @return the padded string
     */
    public static String pad(String value, int length, String pad, boolean isAppend)
    {
        StringBuffer sb = new StringBuffer(value);
        // The whole pad string is added each time, so the result can run past length. For example,
        // pad("7", 4, "ab", false) gives "ab7" and then "abab7". A value already at least length
        // long is returned unchanged.
        while (sb.length() < length)
        {
            if (isAppend)
            {
                sb.append(pad);
            }
            else
            {
                sb.insert(0, pad);
            }
        }
        return sb.toString();
    }
}
