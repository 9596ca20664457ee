/*
 * Describes each repository hook as an enum constant that holds a template of property names and
 * caller-filled placeholders, and fires it to registered listeners. fire turns the template into
 * event text and wraps it in a HookEvent. Named properties are read from an IRepositoryObject, and
 * HookPlaceHolder values are taken from the caller's arguments in order. All constants share one
 * static listener chain built through HookEventSupport, so every listener sees every hook. A
 * listener can cancel the event, and fire returns that flag to the caller.
 */
package com.evrono.scm.hook;

import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IRepositoryObject;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Supports fired events for repository hooks.
 */
public enum Hook
{
    /**
     * In each constant the first argument is the hook name and the next two fill the context
     * slots, where null leaves a slot empty. The rest are either plain strings, read as property
     * names, or HookPlaceHolder entries that fire fills from its own arguments in the order they
     * appear.
     */
    INIT(
        "init",
        null,
        null,
        "HostName",
        "PortNumber",
        "ServiceName",
        new HookPlaceHolder("wspace-id"),
        new HookPlaceHolder("URI")),
    /**
     * fire for LOGIN therefore expects its extra arguments in the order userID, password, URI.
     * HostName, PortNumber and ServiceName are read from the repository object.
     */
    LOGIN(
        "login",
        null,
        null,
        "HostName",
        "PortNumber",
        "ServiceName",
        new HookPlaceHolder("userID"),
        new HookPlaceHolder("password"),
        new HookPlaceHolder("URI")),
    LOGOUT(
        "logout",
        null,
        null,
        "HostName",
        "PortNumber",
        "ServiceName",
        new HookPlaceHolder("userID"),
        new HookPlaceHolder("URI")),
    OBJECT_ADD_UI(
        "addObjectUI",
        null,
        null,
        "task-num",
        "wspace-id",
        new HookPlaceHolder("module"),
        new HookPlaceHolder("obj-group"),
        new HookPlaceHolder("pmod"),
        new HookPlaceHolder("obj-type"),
        new HookPlaceHolder("objSubtype")),
    /**
     * With no property names, the whole text after the empty slots comes from the single caller
     * argument.
     */
    OBJECT_ADD_BEFORE(
        "addObjectBefore",
        null,
        null,
        new HookPlaceHolder("object")),
    OBJECT_ADD(
        "addObject",
        "RowIdent",
        "object-guid",
        "object",
        "obj-type",
        "pmod",
        "wspace-id"),
    OBJECT_ASSIGN_BEFORE(
        "assignObjectBefore",
        null,
        null,
        "object",
        "obj-type",
        "pmod",
        "version"),
    OBJECT_ASSIGN(
        "assignObject",
        "RowIdent",
        "object-guid",
        "object",
        "obj-type",
        "pmod",
        "wspace-id"),
    OBJECT_CHANGE_SHARE_STATUS_BEFORE(
        "changeObjectShareStatusBefore",
        "RowIdent",
        "object-guid",
        "object",
        "share-status",
        new HookPlaceHolder("\"New Share Status\""),
        new HookPlaceHolder("wspace-path"),
        "objTask"),
    OBJECT_CHANGE_SHARE_STATUS(
        "changeObjectShareStatus",
        "RowIdent",
        "object-guid",
        "object",
        "share-status",
        new HookPlaceHolder("\"New Share Status\""),
        new HookPlaceHolder("wspace-path"),
        "objTask"),
    OBJECT_CHECK_IN_BEFORE(
        "checkinObjectBefore",
        "RowIdent",
        "object-guid",
        "object",
        "obj-type",
        "pmod",
        "wspace-id"),
    OBJECT_CHECK_IN(
        "checkinObject",
        "RowIdent",
        "object-guid",
        "object",
        "obj-type",
        "pmod",
        "wspace-id"),
    OBJECT_CHECK_OUT_BEFORE(
        "checkoutObjectBefore",
        "RowIdent",
        "object-guid",
        "object",
        "obj-type",
        "pmod",
        "wspace-id",
        new HookPlaceHolder("\"Check Out Level\"")),
    OBJECT_CHECK_OUT(
        "checkoutObject",
        "RowIdent",
        "object-guid",
        "object",
        "obj-type",
        "pmod",
        "wspace-id"),
    OBJECT_CREATE_VARIANT_BEFORE(
        "createObjectVariantBefore",
        null,
        null,
        "object",
        "obj-type",
        "pmod",
        "wspace-id"),
    OBJECT_CREATE_VARIANT(
        "createObjectVariant",
        "RowIdent",
        "object-guid",
        "object",
        "obj-type",
        "pmod",
        "wspace-id"),
    OBJECT_COMPILE_BEFORE(
        "compileObjectBefore",
        "rowident",
        "obj-guid",
        "object",
        "obj-type",
        "pmod",
        "wspace-id"),
    OBJECT_COMPILE(
        "compileObject",
        "rowident",
        "obj-guid",
        "object",
        "obj-type",
        "pmod",
        "wspace-id"),
    OBJECT_DELETE_BEFORE(
        "deleteObjectBefore",
        "RowIdent",
        "object-guid",
        "object",
        "obj-type",
        "pmod",
        "wspace-id"),
    /**
     * Unlike the other object hooks, the first context slot here reads the "version" property and
     * the second slot stays empty.
     */
    OBJECT_DELETE(
        "deleteObject",
        "version",
        null,
        "object",
        "obj-type",
        "pmod",
        "wspace-id"),
    TASK_CHANGE(
        "changeTask",
        null,
        null,
        new HookPlaceHolder("task-num")),
    TASK_CREATE_BEFORE(
        "createTaskBefore",
        null,
        null,
        "wspace-id"),
    TASK_CREATE(
        "createTask",
        "RowIdent",
        "task-guid",
        "task-num"),
    /**
     * Only the second context slot is filled, so the text has an empty first slot, as in
     * "|completeTaskBefore||<guid>|<num>".
     */
    TASK_COMPLETE_BEFORE(
        "completeTaskBefore",
        null,
        "task-guid",
        "task-num"),
    TASK_COMPLETE(
        "completeTask",
        null,
        "task-guid",
        "task-num"),
    TASK_REOPEN_BEFORE(
        "reopenTaskBefore",
        null,
        "task-guid",
        "task-num"),
    TASK_REOPEN(
        "reopenTask",
        null,
        "task-guid",
        "task-num");

    private static Logger LOGGER = LoggerUtils.getLogger(Hook.class);
    /**
     * Head of the listener chain shared by all constants. It is null until a listener is added,
     * and each add or remove replaces it.
     */
    private static HookListener hookListeners;

    private String name;
    /**
     * Property name for the first context slot, or a HookEncrypt marker that makes the slot hold
     * the encrypted last caller argument. Null leaves the slot empty.
     */
    private Object contextProperty;
    private Object contextProperty2;
    /**
     * Mix of property-name strings and HookPlaceHolder entries. The number of placeholders is how
     * many caller arguments the template consumes.
     */
    private Object[] otherProperties;

    private Hook(String name, Object contextProperty, Object contextProperty2, Object... otherProperties)
    {
        this.name = name;
        this.contextProperty = contextProperty;
        this.contextProperty2 = contextProperty2;
        this.otherProperties = otherProperties;
    }

    /**
     * @return the name
     */
    String getName()
    {
        return this.name;
    }

    /**
     * @return the contextProperty
     */
    Object getContextProperty()
    {
        return this.contextProperty;
    }

    /**
     * @return the otherProperties
     */
    Object[] getOtherProperties()
    {
        return this.otherProperties;
    }

    /**
     * Generate a string representation of the hook event.
     *
     * @return String representing the hook event.
     */
    private String toString(String context, String context2, String... otherInfo)
    {
        // Builds "|name|context|context2|" followed by the other values joined by commas. For
        // OBJECT_ADD's template this gives
        // "|addObject|RowIdent|object-guid|object,obj-type,pmod,wspace-id". A null context is
        // appended as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append("|").append(this.name).append("|");
        sb.append(context).append("|");
        sb.append(context2).append("|");
        for (String other : otherInfo)
        {
            sb.append(other + ",");
        }
        // The trailing comma is cut only when there is a value; with an empty list this would
        // remove the "|" after context2 instead.
        if (otherInfo.length > 0)
        {
            sb.setLength(sb.length() - 1);
            sb.trimToSize();
        }

        return sb.toString();
    }

    /**
     * Generate the string representation of the hook event.
     *
     * @return String reprenting the hook event.
     */
    private String toString(IRepositoryObject repositoryObject, String... otherData) throws Exception
    {
        // With no object, the caller's arguments become the other values as given, and the
        // template's property names and placeholders are ignored.
        if (repositoryObject == null)
        {
            return this.toString("", "", otherData);
        }

        // resolve context
        String context = "";
        if (this.contextProperty != null)
        {
            if (this.contextProperty instanceof HookEncrypt)
            {
                // Uses the last caller argument, which a placeholder below may also take. An empty
                // argument list throws ArrayIndexOutOfBoundsException here, and fire logs it.
                context = HookEncrypt.getEncrypted(otherData[otherData.length - 1]);
            }
            else
            {
                // If getProperty yields null, the toString call throws NullPointerException, which
                // fire catches before returning false.
                context = repositoryObject.getProperty(this.contextProperty.toString()).toString();
            }
        }

        // resolve context2
        String context2 = "";
        if (this.contextProperty2 != null)
        {
            context2 = repositoryObject.getProperty(this.contextProperty2.toString()).toString();
        }

        // resolve other properties
        String[] otherInfo = new String[this.otherProperties.length];
        // index counts placeholders only, so caller arguments map to placeholders in order and
        // property names are skipped. For OBJECT_CHECK_OUT_BEFORE, the four names are read from
        // the object and the single placeholder takes otherData[0]. Fewer arguments than
        // placeholders throws out of bounds, and extra arguments are ignored.
        int index = 0;
        for (int i = 0; i < this.otherProperties.length; i++)
        {
            otherInfo[i] =
                (this.otherProperties[i] instanceof HookPlaceHolder) ?
                    otherData[index++] :
                    repositoryObject.getProperty(this.otherProperties[i].toString()).toString();
        }

        return this.toString(context, context2, otherInfo);
    }

    /**
     * @return the default representation of the enum
     */
    @Override
    public String toString()
    {
        // resolve context
        String context = "";
        // Shows the template rather than resolved values: property names and each entry's own
        // toString, with null slots as empty strings. main prints this for every constant.
        if (this.contextProperty != null)
        {
            context = this.contextProperty.toString();
        }

        // resolve context2
        String context2 = "";
        if (this.contextProperty2 != null)
        {
            context2 = this.contextProperty2.toString();
        }

        // resolve other properties
        String[] otherInfo = new String[this.otherProperties.length];
        for (int i = 0; i < this.otherProperties.length; i++)
        {
            otherInfo[i] = this.otherProperties[i].toString();
        }

        return this.toString(context, context2, otherInfo);
    }

    /**
     * Fire a hook.
     *
     * @return true if a listener canceled the hook
     */
    public boolean fire(IRepositoryObject repositoryObject, String... otherInfo)
    {
        try
        {
            // Any exception while building the text or running listeners is caught below and
            // logged as SEVERE, so the caller sees false, the same result as no cancel.
            HookEvent hookEvent = new HookEvent(this, repositoryObject, this.toString(repositoryObject, otherInfo));

            // the login hook text carries the password, so only its name is logged
            String logText = (this == LOGIN) ? this.name : hookEvent.getText();

            LOGGER.fine(logText);

            // Listeners run directly on the calling thread and may mark the event canceled, which
            // is read and returned next.
            if (hookListeners != null)
            {
                hookListeners.hookFired(hookEvent);
            }

            LOGGER.finer(logText + " : " + hookEvent.isCanceled());
            return hookEvent.isCanceled();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            return false;
        }
    }

    /**
     * Add a HookListener that will receive notification that hooks have fired.
     *
     * @param listener The HookListener to add.
     */
    public static void addHookListener(HookListener listener)
    {
        // HookEventSupport returns the new chain head, and that head replaces the shared field, so
        // the change applies to every hook.
        hookListeners = HookEventSupport.add(hookListeners, listener);
    }

    /**
     * Remove a HookListener.
     *
     * @param listener The HookListener to remove.
     */
    public static void removeHookListener(HookListener listener)
    {
        hookListeners = HookEventSupport.remove(hookListeners, listener);
    }

    /**
     * Prints every constant's template, one per line, through the toString override.
     */
    public static void main(String[] args)
    {
        for (Hook hook : Hook.values())
        {
            System.out.println(hook);
        }
    }
}
