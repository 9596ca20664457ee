/*
 * Supplies the icons, text labels and optional bold font that JFace viewers use to show repository
 * objects. Images come from getPluginImage, which picks an icon by testing the object's interface
 * type in a fixed order. isEnabled then decides whether the enabled or the disabled variant of
 * that icon is drawn. Text comes from getObjectText, which builds a label from named properties
 * and falls back to toString. Bolding is a separate path: enableBolding stores an input provider,
 * a type and a font, and getFont returns that font only for the row matching the viewer's input.
 */
package com.evrono.scm.views;

import com.evrono.scm.actions.schema.areas.SchemaArea;
import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.ui.PropertyTableLabelProvider;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseAlias;
import com.evrono.scm.repository.IDatabaseField;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseFieldTrigger;
import com.evrono.scm.repository.IDatabaseIndexFieldAssignment;
import com.evrono.scm.repository.IDatabaseObject;
import com.evrono.scm.repository.IDatabaseSequence;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableAssignment;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.IDatabaseTableTrigger;
import com.evrono.scm.repository.IDeployment;
import com.evrono.scm.repository.IDeploymentSite;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IPart;
import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchema;
import com.evrono.scm.repository.ISchemaAlias;
import com.evrono.scm.repository.ISchemaChange;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.ISchemaField;
import com.evrono.scm.repository.ISchemaFieldTrigger;
import com.evrono.scm.repository.ISchemaIndex;
import com.evrono.scm.repository.ISchemaIndexField;
import com.evrono.scm.repository.ISchemaSequence;
import com.evrono.scm.repository.ISchemaSkippable;
import com.evrono.scm.repository.ISchemaTable;
import com.evrono.scm.repository.ISchemaTableTrigger;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityGroupPermissions;
import com.evrono.scm.repository.ISecurityGroupUser;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.IShelfItem;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductModule;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.ITaskNote;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IVersionAncestry;
import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.IWorkspaceImportGroup;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImportProduct;
import com.evrono.scm.repository.IWorkspaceImportProductModule;
import com.evrono.scm.repository.IWorkspaceImportWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.SchemaChangeType;
import com.evrono.scm.repository.XRefType;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMIcon;
import com.evrono.scm.util.SCMUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IInputProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class RepositoryLabelProvider extends LabelProvider implements ITableFontProvider {
    private static final Logger LOGGER = LoggerUtils.getLogger(RepositoryLabelProvider.class);
    /**
     * Starting value handed to isEnabled by getImage; the no-argument constructor leaves it false,
     * so icons are disabled unless a type rule in isEnabled turns them on.
     */
    private boolean isEnabled;
    /**
     * Set only by enableBolding; getFont returns null until both this and font are non-null.
     */
    private IInputProvider inputProvider;
    /**
     * Class both the row object and the viewer input are adapted to before they are compared in
     * getFont; it is passed to PluginUtils.adapt there.
     */
    private Class<?> type;
    /**
     * Bold font owned by this provider: it is disposed when a different font replaces it and again
     * in dispose.
     */
    private Font font;

    /**
     * Constructors
     */
    public RepositoryLabelProvider() {
    }

    /**
     * Constructors
     *
     * @param isEnabled Whether images are shown enabled by default
     */
    public RepositoryLabelProvider(boolean isEnabled) {
        // Only affects getImage; the static getObjectImage and getObjectImageDescriptor always
        // start from false.
        this.isEnabled = isEnabled;
    }

    /**
     * Enable the bolding of the current input
     *
     * @param tableViewer The table viewer providing the input
     * @param type        The type of object to bold.
     */
    public static void enableBolding(TableViewer tableViewer, Class<?> type) {
        // Unwraps at most two wrappers, in this order: a PropertyTableLabelProvider, then a
        // RepositoryDecoratingLabelProvider. A decorating provider wrapping a property provider is
        // therefore not unwrapped, and if the chain ends at anything but a RepositoryLabelProvider
        // the call does nothing.
        Object labelProvider = tableViewer.getLabelProvider();
        if (labelProvider instanceof PropertyTableLabelProvider) {
            labelProvider = ((PropertyTableLabelProvider) labelProvider).getLabelProvider();
        }
        if (labelProvider instanceof RepositoryDecoratingLabelProvider) {
            labelProvider = ((RepositoryDecoratingLabelProvider) labelProvider).getLabelProvider();
        }
        // The table viewer itself is passed as the IInputProvider, so getFont compares rows
        // against the table's current input. The bold font is derived from the table control's own
        // font, giving a fresh instance that this provider then disposes.
        if (labelProvider instanceof RepositoryLabelProvider) {
            ((RepositoryLabelProvider) labelProvider).enableBolding(tableViewer, type, UIUtils
                    .getBoldFont(tableViewer.getControl().getFont()));
        }
    }

    /**
     * Enable the bolding
     *
     * @param inputProvider The input provider
     * @param type          The type of object to bold
     * @param font          The bold font, which should be a new copy
     */
    public void enableBolding(IInputProvider inputProvider, Class<?> type, Font font) {
        // The old font is disposed only when it differs from the new one, so calling this again
        // with the same font does not dispose the font still in use. Whatever font is passed in
        // will later be disposed by this provider, which is why it must not be a font shared with
        // other widgets.
        this.inputProvider = inputProvider;
        this.type = type;
        if (this.font != null && this.font != font) {
            this.font.dispose();
        }
        this.font = font;
    }

    /**
     * Dispose the resources
     */
    @Override
    public void dispose() {
        // Null when bolding was never enabled, in which case there is nothing to free.
        if (font != null) {
            font.dispose();
        }
        super.dispose();
    }

    /**
     * @see org.eclipse.jface.viewers.LabelProvider#getImage(java.lang.Object)
     */
    @Override
    public Image getImage(Object object) {
        // Uses the constructor's flag as the default; type rules in isEnabled may override it
        // either way.
        return getObjectImage(object, isEnabled);
    }

    /**
     * @see #getObjectImage(Object, boolean) getObjectImage(object, false)
     */
    public static Image getObjectImage(Object object) {
        // Static entry point with a false default, so only the type rules in isEnabled can make
        // the icon enabled.
        return getObjectImage(object, false);
    }

    /**
     * @param object    The object to retrieve its image.
     * @param isEnabled Whether to show the enabled image by default.
     * @return The image for this object.
     */
    private static Image getObjectImage(Object object, boolean isEnabled) {
        // Returns null when no icon is known for the object, which a viewer shows as no image.
        IPluginImage pluginImage = getPluginImage(object);
        return pluginImage == null ? null : pluginImage.getImage(isEnabled(object, isEnabled));
    }

    /**
     * @param object The object to retrieve its image descriptor.
     * @return The image descriptor for this object.
     */
    public static ImageDescriptor getObjectImageDescriptor(Object object) {
        // Same lookup as getObjectImage but returns the descriptor, always with a false default
        // before the type rules apply.
        IPluginImage pluginImage = getPluginImage(object);
        return pluginImage == null ? null : pluginImage.getImageDescriptor(isEnabled(object, false));
    }

    /**
     * @param object The object.
     * @return Whether this item is enabled.
     */
    private static boolean isEnabled(Object object, boolean isEnabled) {
        // The first five checks are ORed in, so they can only switch the flag on: tree nodes,
        // context references, schemas, schema changes and schema areas are drawn enabled whatever
        // the default.
        isEnabled |= object instanceof ITreeNode;
        isEnabled |= object instanceof IContextReference;
        isEnabled |= object instanceof ISchema;
        isEnabled |= object instanceof ISchemaChange;
        isEnabled |= object instanceof SchemaArea;
        // The remaining checks assign rather than OR, so each replaces both the default and every
        // earlier result. If an object matches several of them, the last match wins, in the order
        // configuration, repository, skippable, workspace. For example, a workspace whose "hidden"
        // property is true is drawn disabled even when the constructor passed true.
        if (object instanceof IConfiguration) {
            IConfiguration configuration = (IConfiguration) object;
            isEnabled = SCMUtils.isLoggedIn(configuration);
        }
        if (object instanceof IRepository) {
            IRepository repository = (IRepository) object;
            isEnabled = SCMUtils.isLoggedIn(repository);
        }
        // Schema items flagged to be skipped are drawn disabled; this replaces the true set
        // earlier if the object is also an ISchema or ISchemaChange.
        if (object instanceof ISchemaSkippable) {
            ISchemaSkippable schemaSkippable = (ISchemaSkippable) object;
            isEnabled = !schemaSkippable.isSkip();
        }
        if (object instanceof IWorkspace) {
            IWorkspace workspace = (IWorkspace) object;
            isEnabled = !workspace.getProperty("hidden").toBoolean();
        }
        return isEnabled;
    }

    /**
     * @param object The object to retrieve its plugin image.
     * @return The plugin image for this object.
     */
    public static IPluginImage getPluginImage(Object object) {
        // The message is built before the logger checks its level, so a null object throws a
        // NullPointerException here, outside the try block, and the exception reaches the caller.
        LOGGER.finest(object.getClass().getSimpleName() + "[" + object.hashCode() + "]");
        // Any exception raised while reading properties below is logged as a warning and turned
        // into a null result, so one broken object leaves a row without an icon instead of failing
        // the viewer.
        try {
            // The first matching instanceof test decides. An object implementing two of these
            // interfaces gets the icon of the earlier test, so reordering the checks can change
            // icons.
            if (object instanceof ITreeNode) {
                return ((ITreeNode) object).getPluginImage();
            }
            if (object instanceof IConfiguration) {
                return SCMIcon.CONFIGURATION;
            }
            if (object instanceof IDeployment) {
                return SCMIcon.DEPLOYMENT;
            }
            if (object instanceof IDeploymentSite) {
                return SCMIcon.DEPLOYMENT_SITE;
            }
            // History entries carry no icon of their own; the icon follows the type of object they
            // record, through getObjectPluginImage.
            if (object instanceof IHistory) {
                IHistory history = (IHistory) object;
                return getObjectPluginImage(history.getObjectType());
            }
            if (object instanceof IModule) {
                return SCMIcon.MODULE;
            }
            if (object instanceof IProduct) {
                return SCMIcon.PRODUCT;
            }
            if (object instanceof IProductModule) {
                return SCMIcon.PRODUCT_MODULE;
            }
            if (object instanceof IRelease) {
                return SCMIcon.RELEASE;
            }
            if (object instanceof IRepository) {
                return SharedIcon.REPOSITORY;
            }
            // A schema change returns from inside this block for every type, including null for an
            // unlisted change type, so later checks such as ISchemaField are never tried for it.
            if (object instanceof ISchemaChange) {
                ISchemaChange schemaChange = (ISchemaChange) object;
                SchemaChangeType schemaChangeType = schemaChange.getType();
                if (schemaChangeType == SchemaChangeType.DBASE) {
                    return SCMIcon.OBJECT_TYPE_PDBASE;
                }
                if (schemaChangeType == SchemaChangeType.FIELD) {
                    // A field change whose "Indices" property is empty gets the plain field icon;
                    // any non-empty value gives the indexed-field icon.
                    return schemaChange.getProperty("Indices").isEmptyString() ? SCMIcon.OBJECT_TYPE_PFIELD
                            : SCMIcon.OBJECT_TYPE_INDEXED_PFIELD;
                }
                if (schemaChangeType == SchemaChangeType.TABLE) {
                    return SCMIcon.OBJECT_TYPE_PFILE;
                }
                if (schemaChangeType == SchemaChangeType.INDEX) {
                    return SCMIcon.INDEX;
                }
                if (schemaChangeType == SchemaChangeType.SEQUENCE) {
                    return SCMIcon.SEQUENCE;
                }
                return null;
            }
            // From here on, each live-database interface and its schema counterpart share one
            // icon.
            if (object instanceof IDatabase || object instanceof ISchemaDatabase) {
                return SCMIcon.OBJECT_TYPE_PDBASE;
            }
            if (object instanceof IDatabaseAlias || object instanceof ISchemaAlias) {
                return SCMIcon.ALIAS;
            }
            if (object instanceof IDatabaseField || object instanceof ISchemaField) {
                return SCMIcon.OBJECT_TYPE_PFIELD;
            }
            if (object instanceof IDatabaseFieldAssignment) {
                return SCMIcon.FIELD_ASSIGNMENT;
            }
            if (object instanceof IDatabaseFieldTrigger || object instanceof ISchemaFieldTrigger) {
                return SCMIcon.FIELD_TRIGGER;
            }
            if (object instanceof IDatabaseIndexFieldAssignment || object instanceof ISchemaIndexField) {
                return SCMIcon.OBJECT_TYPE_INDEXED_PFIELD;
            }
            if (object instanceof IDatabaseSequence || object instanceof ISchemaSequence) {
                return SCMIcon.SEQUENCE;
            }
            if (object instanceof IDatabaseTable || object instanceof ISchemaTable) {
                return SCMIcon.OBJECT_TYPE_PFILE;
            }
            if (object instanceof IDatabaseTableAssignment) {
                return SCMIcon.TABLE_ASSIGNMENT;
            }
            if (object instanceof IDatabaseTableIndex || object instanceof ISchemaIndex) {
                return SCMIcon.INDEX;
            }
            if (object instanceof IDatabaseTableTrigger || object instanceof ISchemaTableTrigger) {
                return SCMIcon.TABLE_TRIGGER;
            }
            if (object instanceof ISourceWorkspace) {
                return SCMIcon.SOURCE_WORKSPACE;
            }
            if (object instanceof ISourceProduct) {
                return SCMIcon.SOURCE_PRODUCT;
            }
            if (object instanceof ISourceProductModule) {
                return SCMIcon.SOURCE_PRODUCT_MODULE;
            }
            if (object instanceof ISubType) {
                return SCMIcon.SUBTYPE;
            }
            if (object instanceof ITask) {
                return SCMIcon.TASK;
            }
            if (object instanceof ITaskGroup) {
                return SCMIcon.TASK_GROUP;
            }
            if (object instanceof IUser) {
                IUser user = (IUser) object;
                // A user who is either an administrator or a security administrator gets the
                // administrator icon; only a user who is neither gets the plain user icon.
                return !user.isAdministrator() && !user.isSecAdministrator() ? SCMIcon.USER : SCMIcon.ADMINISTRATOR;
            }
            if (object instanceof IPermissions) {
                return SCMIcon.PERMISSIONS;
            }
            if (object instanceof ISecurityGroup) {
                return SCMIcon.SECURITY;
            }
            if (object instanceof ISecurityGroupUser) {
                ISecurityGroupUser securityGroupUser = (ISecurityGroupUser) object;
                IUser user = securityGroupUser.getUser();
                // A membership without a resolvable user falls back to the plain user icon instead
                // of failing on the user checks.
                if (user == null) {
                    return SCMIcon.USER;
                }
                return !user.isAdministrator() && !user.isSecAdministrator() ? SCMIcon.USER : SCMIcon.ADMINISTRATOR;
            }
            if (object instanceof ISecurityGroupPermissions) {
                return SCMIcon.PERMISSIONS;
            }
            if (object instanceof IVersion) {
                IVersion version = (IVersion) object;
                return getObjectPluginImage(version.getObjectType());
            }
            if (object instanceof IVersionAncestry) {
                IVersionAncestry versionAncestry = (IVersionAncestry) object;
                return getObjectPluginImage(versionAncestry.getObjectType());
            }
            if (object instanceof IWhereUsed) {
                IWhereUsed whereUsed = (IWhereUsed) object;
                return getObjectPluginImage(whereUsed.getObjectType());
            }
            if (object instanceof IWorkspaceModule) {
                return SCMIcon.WORKSPACE_MODULE;
            }
            // An archived workspace, with "wsArchived" true, shows a closed folder; any other
            // workspace shows an open one.
            if (object instanceof IWorkspace) {
                IWorkspace workspace = (IWorkspace) object;
                return workspace.getProperty("wsArchived").toBoolean() ? SharedIcon.FOLDER_CLOSED : SharedIcon.FOLDER_OPEN;
            }
            if (object instanceof IWorkspaceProduct) {
                return SCMIcon.WORKSPACE_PRODUCT;
            }
            if (object instanceof IWorkspaceProductModule) {
                return SCMIcon.WORKSPACE_PRODUCT_MODULE;
            }
            if (object instanceof IWorkspaceGroup) {
                return SCMIcon.WORKSPACE_GROUP;
            }
            if (object instanceof IWorkspaceObject) {
                IWorkspaceObject workspaceObject = (IWorkspaceObject) object;
                return getObjectPluginImage(workspaceObject.getObjectType());
            }
            if (object instanceof IWorkspaceImports) {
                IWorkspaceImports workspaceImports = (IWorkspaceImports) object;
                // An empty "schema-verify" property gives the imports icon; any value switches the
                // node to the versions icon.
                if (workspaceImports.getProperty("schema-verify").isEmptyString()) {
                    return SCMIcon.WORKSPACE_IMPORTS;
                }
                return SCMIcon.VERSIONS;
            }
            if (object instanceof IWorkspaceImportWorkspace) {
                return SCMIcon.WORKSPACE_IMPORT_WORKSPACE;
            }
            if (object instanceof IWorkspaceImportProduct) {
                return SCMIcon.WORKSPACE_IMPORT_PRODUCT;
            }
            if (object instanceof IWorkspaceImportProductModule) {
                return SCMIcon.WORKSPACE_IMPORT_PRODUCT_MODULE;
            }
            if (object instanceof IWorkspaceImportGroup) {
                return SCMIcon.WORKSPACE_IMPORT_GROUP;
            }
            if (object instanceof IWorkspaceImportObject) {
                IWorkspaceImportObject workspaceImportObject = (IWorkspaceImportObject) object;
                return getObjectPluginImage(workspaceImportObject.getObjectType());
            }
            // The release is preferred over the task, and each is resolved by a recursive call so
            // it gets the same icon it would have on its own. If both are null, the block does not
            // return and the object falls through to the remaining tests.
            if (object instanceof IWorkspaceImportFilter) {
                IWorkspaceImportFilter workspaceImportFilter = (IWorkspaceImportFilter) object;
                IRelease release = workspaceImportFilter.getRelease();
                if (release != null) {
                    return getPluginImage(release);
                }
                ITask task = workspaceImportFilter.getTask();
                if (task != null) {
                    return getPluginImage(task);
                }
            }
            if (object instanceof IXRef) {
                IXRef xRef = (IXRef) object;
                // Informal cross-references get a fixed icon before the object-type lookup is
                // tried.
                if (xRef.isInformal()) {
                    return SCMIcon.XREF_INFORMAL;
                }
                return getObjectPluginImage(xRef.getObjectType());
            }
            if (object instanceof SchemaArea) {
                return SCMIcon.AREA;
            }
            if (object instanceof ILab) {
                return SCMIcon.LAB_OBJECT;
            }
            if (object instanceof IShelf) {
                // A personal shelf gets its own icon; every other shelf gets the shared one.
                return ((IShelf) object).isPersonal() ? SCMIcon.MY_SHELF : SCMIcon.SHELF;
            }
            if (object instanceof IShelfItem) {
                // Shelf items supply their own icon, which may be null.
                return ((IShelfItem) object).getImage();
            }
            if (object instanceof ITaskNote) {
                return SCMIcon.TASK_NOTE;
            }
            // unknown image
            return null;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return null;
        }
    }

    /**
     * @param objectType The object type
     * @return Returns the image for the object type or null if no image
     */
    private static IPluginImage getObjectPluginImage(ObjectType objectType) {
        // Only five object types are mapped; any other type, including null, yields null and so no
        // icon.
        if (objectType == ObjectType.DOC) {
            return SCMIcon.OBJECT_TYPE_DOC;
        }
        if (objectType == ObjectType.PCODE) {
            return SCMIcon.OBJECT_TYPE_PCODE;
        }
        if (objectType == ObjectType.PDBASE) {
            return SCMIcon.OBJECT_TYPE_PDBASE;
        }
        if (objectType == ObjectType.PFIELD) {
            return SCMIcon.OBJECT_TYPE_PFIELD;
        }
        if (objectType == ObjectType.PFILE) {
            return SCMIcon.OBJECT_TYPE_PFILE;
        }
        // unknown image
        return null;
    }

    /**
     * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
     */
    @Override
    public String getText(Object object) {
        // Delegates to the static method so that other code can build the same labels without a
        // provider instance.
        return getObjectText(object);
    }

    /**
     * @param object The object to retrieve its text.
     * @return The text for this object.
     */
    public static String getObjectText(Object object) {
        // As in getPluginImage, a null object throws here. This method has no outer try, so
        // exceptions from property lookups reach the caller, except in the import-filter branch.
        LOGGER.finest(object.getClass().getSimpleName() + "[" + object.hashCode() + "]");
        // The first matching test decides the label; most branches show one property's string
        // value.
        if (object instanceof ITreeNode) {
            ITreeNode treeNode = (ITreeNode) object;
            return treeNode.getName();
        }
        if (object instanceof IConfiguration) {
            // A configuration is labelled with the name of the project that SCMContextReference
            // resolves for it.
            return SCMContextReference.getProject(object).getName();
        }
        if (object instanceof IDeployment) {
            IDeployment deployment = (IDeployment) object;
            // The two properties are joined with no separator; site-code "AB" and deploy-sequence
            // "12" give "AB12".
            return deployment.getProperty("site-code").toString() + deployment.getProperty("deploy-sequence").toString();
        }
        if (object instanceof IDeploymentSite) {
            return ((IDeploymentSite) object).getProperty("site-code").toString();
        }
        if (object instanceof IHistory) {
            IHistory history = (IHistory) object;
            // Built as object, space, version text, then " " and " [" back to back, so there are
            // two spaces before the bracket. For example, object "a.p", version text "v3" and
            // event-counter 7 give "a.p v3  [7]".
            StringBuffer sb = new StringBuffer();
            sb.append(history.getProperty("object"));
            sb.append(" ");
            sb.append(SCMUtils.getVersionText(history, "version", true));
            sb.append(" ");
            sb.append(" [");
            sb.append(history.getProperty("event-counter"));
            sb.append("]");
            return sb.toString();
        }
        if (object instanceof IModule) {
            return ((IModule) object).getProperty("module").toString();
        }
        if (object instanceof IProduct) {
            return ((IProduct) object).getProperty("product-id").toString();
        }
        if (object instanceof IProductModule) {
            return ((IProductModule) object).getProperty("pmod").toString();
        }
        if (object instanceof IRelease) {
            IRelease release = (IRelease) object;
            StringBuffer sb = new StringBuffer();
            // Produces "release-num - date-stamp"; for example, release 4 stamped X reads "4 - X".
            sb.append(release.getProperty("release-num"));
            sb.append(" - ");
            sb.append(release.getProperty("date-stamp"));
            return sb.toString();
        }
        if (object instanceof IRepository) {
            return SCMUtils.getRepositoryText((IRepository) object);
        }
        if (object instanceof ISchema) {
            return ((ISchema) object).getName();
        }
        if (object instanceof ISchemaChange) {
            return ((ISchemaChange) object).getProperty("PhysName").toString();
        }
        // Kept ahead of the generic IDatabaseObject test, which would otherwise label an object
        // implementing both with its bare name. The appended marker already starts with a space,
        // so "custnum" ascending reads "custnum  (+)" and descending reads "custnum  (-)".
        if (object instanceof IDatabaseIndexFieldAssignment) {
            IDatabaseIndexFieldAssignment databaseIndexFieldAssignment = (IDatabaseIndexFieldAssignment) object;
            StringBuffer sb = new StringBuffer();
            sb.append(databaseIndexFieldAssignment.getName());
            sb.append(" ");
            sb.append(databaseIndexFieldAssignment.getProperty("rtb_Ascending").toBoolean() ? " (+)" : " (-)");
            return sb.toString();
        }
        // Every other database object is labelled with its name.
        if (object instanceof IDatabaseObject) {
            return ((IDatabaseObject) object).getName();
        }
        if (object instanceof ISourceWorkspace) {
            return ((ISourceWorkspace) object).getProperty("src-wspace-id").toString();
        }
        if (object instanceof ISourceProduct) {
            return ((ISourceProduct) object).getProperty("product-id").toString();
        }
        if (object instanceof ISourceProductModule) {
            return ((ISourceProductModule) object).getProperty("pmod").toString();
        }
        if (object instanceof ISubType) {
            return ((ISubType) object).getProperty("sub-type").toString();
        }
        if (object instanceof ITask) {
            return SCMUtils.getTaskText((ITask) object);
        }
        if (object instanceof ITaskGroup) {
            return ((ITaskGroup) object).getProperty("tgrp").toString();
        }
        if (object instanceof IUser) {
            IUser user = (IUser) object;
            return SCMUtils.getUserText(user);
        }
        if (object instanceof IPermissions) {
            return ((IPermissions) object).getProperty("group-code").toString();
        }
        if (object instanceof ISecurityGroup) {
            ISecurityGroup securityGroup = (ISecurityGroup) object;
            StringBuffer sb = new StringBuffer();
            // A group list that is blank after trimming is replaced by "No Permissions". A blank
            // user list appends ", No Users", so both blank gives "No Permissions, No Users",
            // while groups "A,B" with users present gives just "A,B".
            String groupList = securityGroup.getProperty("group-list").toString();
            if (groupList.trim().length() == 0) {
                sb.append("No Permissions");
            } else {
                sb.append(groupList);
            }
            String userList = securityGroup.getProperty("user-list").toString();
            if (userList.trim().length() == 0) {
                sb.append(", No Users");
            }
            return sb.toString();
        }
        if (object instanceof ISecurityGroupUser) {
            ISecurityGroupUser securityGroupUser = (ISecurityGroupUser) object;
            // The label uses the adapted user's text when adaptation succeeds; otherwise it falls
            // back to the raw "User-id" property.
            IUser user = (IUser) PluginUtils.adapt(securityGroupUser, IUser.class);
            if (user != null) {
                return SCMUtils.getUserText(user);
            }
            return securityGroupUser.getProperty("User-id").toString();
        }
        if (object instanceof ISecurityGroupPermissions) {
            return ((ISecurityGroupPermissions) object).getProperty("group-code").toString();
        }
        // Shows the object name followed by its version text, in the same form as history and
        // workspace-object labels but without the counter.
        if (object instanceof IVersion) {
            IVersion version = (IVersion) object;
            StringBuffer sb = new StringBuffer();
            sb.append(version.getProperty("object"));
            sb.append(" ");
            sb.append(SCMUtils.getVersionText(version, "version", true));
            return sb.toString();
        }
        // Parts are labelled with their part name.
        if (object instanceof IPart) {
            IPart part = (IPart) object;
            return part.getPartName();
        }
        if (object instanceof IVersionAncestry) {
            IVersionAncestry versionAncestry = (IVersionAncestry) object;
            StringBuffer sb = new StringBuffer();
            sb.append(versionAncestry.getProperty("object"));
            sb.append(" ");
            sb.append(SCMUtils.getVersionText(versionAncestry, "version", true));
            return sb.toString();
        }
        if (object instanceof IWhereUsed) {
            return ((IWhereUsed) object).getProperty("WhereUsedObject").toString();
        }
        if (object instanceof IWorkspaceModule) {
            return ((IWorkspaceModule) object).getProperty("module").toString();
        }
        if (object instanceof IWorkspace) {
            return ((IWorkspace) object).getProperty("wspace-id").toString();
        }
        if (object instanceof IWorkspaceProduct) {
            return ((IWorkspaceProduct) object).getProperty("product-id").toString();
        }
        if (object instanceof IWorkspaceProductModule) {
            return ((IWorkspaceProductModule) object).getProperty("pmod").toString();
        }
        if (object instanceof IWorkspaceGroup) {
            return ((IWorkspaceGroup) object).getProperty("obj-group").toString();
        }
        if (object instanceof IWorkspaceObject) {
            IWorkspaceObject workspaceObject = (IWorkspaceObject) object;
            StringBuffer sb = new StringBuffer();
            sb.append(workspaceObject.getProperty("object"));
            sb.append(" ");
            sb.append(SCMUtils.getVersionText(workspaceObject, "version", true));
            return sb.toString();
        }
        // The imports node always reads "Imports", whatever its properties.
        if (object instanceof IWorkspaceImports) {
            return "Imports";
        }
        if (object instanceof IWorkspaceImportWorkspace) {
            return ((IWorkspaceImportWorkspace) object).getProperty("src-wspace-id").toString();
        }
        if (object instanceof IWorkspaceImportProduct) {
            return ((IWorkspaceImportProduct) object).getProperty("product-id").toString();
        }
        if (object instanceof IWorkspaceImportProductModule) {
            return ((IWorkspaceImportProductModule) object).getProperty("pmod").toString();
        }
        if (object instanceof IWorkspaceImportGroup) {
            return ((IWorkspaceImportGroup) object).getProperty("obj-group").toString();
        }
        if (object instanceof IWorkspaceImportObject) {
            return ((IWorkspaceImportObject) object).getProperty("object").toString();
        }
        if (object instanceof IWorkspaceImportFilter) {
            IWorkspaceImportFilter workspaceImportFilter = (IWorkspaceImportFilter) object;
            // The release part and the task part are each appended when present. If both exist,
            // they are joined with no separator between them, and if neither exists the label is
            // empty. Each part is "workspace - item", built by recursive calls, so a release reads
            // "ws - num - date".
            try {
                StringBuffer sb = new StringBuffer();
                IRelease release = workspaceImportFilter.getRelease();
                if (release != null) {
                    sb.append(getObjectText(release.getWorkspace()));
                    sb.append(" - ");
                    sb.append(getObjectText(release));
                }
                ITask task = workspaceImportFilter.getTask();
                if (task != null) {
                    sb.append(getObjectText(task.getWorkspace()));
                    sb.append(" - ");
                    sb.append(getObjectText(task));
                }
                return sb.toString();
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, e.toString(), e);
            }
        }
        if (object instanceof IXRef) {
            IXRef xRef = (IXRef) object;
            StringBuffer sb = new StringBuffer();
            sb.append(xRef.getProperty("XrefObject"));
            sb.append(" ");
            // Annotations show their "ref-text". Other kinds show each non-empty one of
            // "ref-actions" and "XrefAttributes" in parentheses. For example, object "x.p" with
            // actions "READ" and no attributes gives "x.p (READ) ", with a trailing space.
            if (xRef.getXRefType() == XRefType.ANNOTATION) {
                sb.append(xRef.getProperty("ref-text"));
            } else {
                IProperty refActions = xRef.getProperty("ref-actions");
                if (!refActions.isEmptyString()) {
                    sb.append("(");
                    sb.append(refActions);
                    sb.append(") ");
                }
                IProperty xrefAttribs = xRef.getProperty("XrefAttributes");
                if (!xrefAttribs.isEmptyString()) {
                    sb.append("(");
                    sb.append(xrefAttribs);
                    sb.append(")");
                }
            }
            return sb.toString();
        }
        if (object instanceof SchemaArea) {
            SchemaArea schemaArea = (SchemaArea) object;
            return schemaArea.getName();
        }
        if (object instanceof ILab) {
            return ((ILab) object).getProperty("labObject").toString();
        }
        if (object instanceof IShelf) {
            return ((IShelf) object).getLabel();
        }
        if (object instanceof IShelfItem) {
            return ((IShelfItem) object).getName();
        }
        // A backup is labelled with its full name.
        if (object instanceof IBackup) {
            return ((IBackup) object).getFullName();
        }
        if (object instanceof ITaskNote) {
            // Produces "note-type - note-status"; for example, type T and status S give "T - S".
            ITaskNote note = (ITaskNote) object;
            StringBuffer sb = new StringBuffer();
            sb.append(note.getProperty("note-type"));
            sb.append(" - ");
            sb.append(note.getProperty("note-status"));
            return sb.toString();
        }
        // Any type not matched above falls back to its own toString.
        return object.toString();
    }

    /**
     * @see org.eclipse.jface.viewers.ITableFontProvider#getFont(java.lang.Object,
     * int)
     */
    @Override
    public Font getFont(Object object, int index) {
        // Bolding stays off until enableBolding has supplied both an input provider and a font.
        if (inputProvider == null || font == null) {
            return null;
        }
        // The row object and the viewer input are both adapted to the stored type, so that a row
        // and an input of different kinds can be compared by the object they adapt to. The column
        // index is ignored, so a matching row is bold in every column, and null means the viewer's
        // default font.
        object = PluginUtils.adapt(object, type);
        Object inputObject = PluginUtils.adapt(inputProvider.getInput(), type);
        return JavaUtils.areEqual(object, inputObject) ? font : null;
    }
}
