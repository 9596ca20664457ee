package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceObjectPart;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.RepositoryLabelProvider;
import com.evrono.scm.views.search.result.WorkspaceObjectFileSearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.search.internal.ui.text.FileSearchQuery;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.text.FileTextSearchScope;
import org.eclipse.swt.widgets.Display;

/*
 * A workspace search query Re-use the Eclipse SDK
 */
public class WorkspaceFileSearchQuery extends FileSearchQuery {

    public static String FILTER_RTB_WORKSPACE = "wspace-id";
    public static String FILTER_RTB_MODULE = "pmod";
    public static String FILTER_RTB_GROUP = "obj-group";
    public static String FILTER_FILE_PATTERN = "file-pattern";
    public static String FILTER_TEXT_PATTERN = "text-pattern";
    public static String FILTER_TEXT_SENSITIVE = "case-sensitive";
    public static String FILTER_TEXT_REGEXP = "regexp";
    public static String FILTER_TEXT_WORD = "whole-word";
    public static String FILE_EXT_RCODE = "r";

    private WorkspaceObjectFileSearchResult searchResult;
    private final IWorkspace workspace;
    private final IWorkspaceProductModule workspaceModule;
    private final IWorkspaceGroup workspaceGroup;
    private final boolean isWholeWord;
    private Map<IFile, IWorkspaceObjectPart> workspaceParts;
    private RepositoryLabelProvider labelProvider;
    private final IFolder workspaceFolder;
    private boolean processedAll;
    private List<IWorkspaceProductModule> processedModules;
    private List<IWorkspaceGroup> processedGroups;

    /**
     * Constructs a new workspace file query
     * @param searchText
     * @param isRegEx
     * @param isCaseSensitive
     * @param isWholeWord
     * @param scope
     * @param workspace
     * @param workspaceModule
     * @param workspaceGroup
     * @param workspaceFolder
     * @param workspaceScope the group of workspace parts used to find parent parts
     */
    public WorkspaceFileSearchQuery(String searchText, boolean isRegEx, boolean isCaseSensitive, boolean isWholeWord, FileTextSearchScope scope, IWorkspace workspace,
            IWorkspaceProductModule workspaceModule, IWorkspaceGroup workspaceGroup, IFolder workspaceFolder, Map<IFile, IWorkspaceObjectPart> workspaceScope) {
        super(searchText, isRegEx, isCaseSensitive, scope);
        this.workspace = workspace;
        this.workspaceModule = workspaceModule;
        this.workspaceGroup = workspaceGroup;
        // Assigned directly because the getter would turn a null scope into an empty map. A
        // non-null scope means the parts were already computed for a group search, so processedAll
        // starts true and the lazy lookup never runs.
        this.workspaceParts = workspaceScope; // Do not invoke the getter method
        this.workspaceFolder = workspaceFolder;
        this.processedAll = (workspaceScope != null);
        this.isWholeWord = isWholeWord;
    }

    /**
     * Returns the workspace
     * @return the workspace
     */
    public IWorkspace getWorkspace() {
        return workspace;
    }

    /**
     * Returns the workspace product module
     * @return the workspace product module
     */
    public IWorkspaceProductModule getWorkspaceModule() {
        return workspaceModule;
    }

    /**
     * Returns the workspace group set
     * @return the workspace group set
     */
    public IWorkspaceGroup getWorkspaceGroup() {
        return workspaceGroup;
    }

    /**
     * Returns whether to match whole words when searching for patterns
     * @return whether to match whole words when searching for patterns
     */
    public boolean isWholeWord() {
        return isWholeWord;
    }

    /**
     * Creates and returns the query specifications
     * @param filters query specification filters
     * @return the query
     */
    public static WorkspaceFileSearchQuery createQuery(HashMap<String, Object> filters) {

        // Adapt the active workspace
        IWorkspace workspace = (IWorkspace) PluginUtils.adapt(filters.get(FILTER_RTB_WORKSPACE), IWorkspace.class);

        // Gather the search parameters
        String searchText = filters.containsKey(FILTER_TEXT_PATTERN) ? filters.get(FILTER_TEXT_PATTERN).toString() : "";
        // Comma-separated and trimmed, so "*.p, *.w" becomes ["*.p", "*.w"]. With no pattern, "*"
        // matches every file.
        String[] fileNamePatterns = ((filters.containsKey(FILTER_FILE_PATTERN) ? filters.get(FILTER_FILE_PATTERN).toString() : "*")).split(",");
        // A present key must map to a Boolean. An absent key means false.
        boolean isRegEx = (Boolean) (filters.containsKey(FILTER_TEXT_REGEXP) ? filters.get(FILTER_TEXT_REGEXP) : false);
        boolean isCaseSensitive = (Boolean) (filters.containsKey(FILTER_TEXT_SENSITIVE) ? filters.get(FILTER_TEXT_SENSITIVE) : false);
        boolean isWholeWord = (Boolean) (filters.containsKey(FILTER_TEXT_WORD) ? filters.get(FILTER_TEXT_WORD) : false);

        for (int i = 0; i < fileNamePatterns.length; i++) {
            fileNamePatterns[i] = fileNamePatterns[i].trim();
        }

        // Try to get module and group filters

        IWorkspaceProductModule workspaceModule = null;
        IWorkspaceGroup workspaceGroup = null;

        // A group filter is honoured only together with a module filter.
        if (filters.containsKey(FILTER_RTB_MODULE)) {
            workspaceModule = (IWorkspaceProductModule) PluginUtils.adapt(filters.get(FILTER_RTB_MODULE), IWorkspaceProductModule.class);
            if (filters.containsKey(FILTER_RTB_GROUP)) {
                workspaceGroup = (IWorkspaceGroup) PluginUtils.adapt(filters.get(FILTER_RTB_GROUP), IWorkspaceGroup.class);
            }
        }

        IFolder workspaceFolder = ResourceManager.getWorkspaceFolder(workspace);
        // With a group, the scope is the exact set of part files and the part map is built now.
        // Otherwise the scope is whole module folders, and parts are resolved lazily as matches
        // arrive.
        if (workspaceGroup != null) {
            Map<IFile, IWorkspaceObjectPart> workspaceScope = getScope(workspace, workspaceModule, workspaceGroup, workspaceFolder);
            // The final true includes derived resources in the search scope.
            return new WorkspaceFileSearchQuery(searchText, isRegEx, isCaseSensitive, isWholeWord, FileTextSearchScope.newSearchScope(
                    workspaceScope.keySet().toArray(new IFile[workspaceScope.size()]), fileNamePatterns, true), workspace, workspaceModule, workspaceGroup, workspaceFolder,
                    workspaceScope);
        }

        return new WorkspaceFileSearchQuery(searchText, isRegEx, isCaseSensitive, isWholeWord, FileTextSearchScope.newSearchScope(getScopeResources(workspace, workspaceModule,
                workspaceFolder), fileNamePatterns, true), workspace, workspaceModule, workspaceGroup, workspaceFolder, null);
    }

    /**
     * Creates and returns the list of resources to be processed
     * @param workspace
     * @param workspaceModule
     * @param workspaceFolder
     * @return list of resources to be processed
     */
    private static IResource[] getScopeResources(IWorkspace workspace, IWorkspaceProductModule workspaceModule, IFolder workspaceFolder) {
        ArrayList<IResource> resources = new ArrayList<IResource>();
        try {
            List<String> subtypeFolders = ResourceManager.getSubTypesFolders(workspace.getRepository());

            // No module filter means every module of every product.
            if (workspaceModule == null) {
                for (IWorkspaceProduct workspaceProduct : workspace.getWorkspaceProducts()) {
                    for (IWorkspaceProductModule workspaceProductModule : workspaceProduct.getWorkspaceProductModules()) {
                        resources.addAll(getFolderFiles(ResourceManager.getModuleFolder(workspaceFolder, workspaceProductModule), subtypeFolders));
                    }
                }
            } else {
                resources.addAll(getFolderFiles(ResourceManager.getModuleFolder(workspaceFolder, workspaceModule), subtypeFolders));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources.toArray(new IResource[resources.size()]);
    }

    /**
     * Adds existing Files to the list of existing sub-containers and return the updated list
     * @param folder
     * @param subtypeFolders
     * @return list of files
     */
    private static List<IResource> getFolderFiles(IContainer folder, List<String> subtypeFolders) {
        ArrayList<IResource> resources = new ArrayList<IResource>();
        try {
            if (folder != null && folder.exists()) {
                for (IResource child : folder.members(2)) {
                    if (child instanceof IFile) {
                        IFile file = (IFile) child;
                        // Compiled files are left out in any letter case, so both "r" and "R" are
                        // excluded.
                        if (!FILE_EXT_RCODE.equalsIgnoreCase(file.getFileExtension())) {
                            resources.add(file);
                        }
                    } else if (subtypeFolders != null && subtypeFolders.contains(child.getName())) {
                        resources.addAll(getFolderFiles((IContainer) child, null));
                    }
                }
            }
        } catch (Exception e) {
            // If the members cannot be listed, the folder itself is returned as a search root in
            // place of its files.
            resources.add(folder);
        }
        return resources;
    }

    /**
     * Creates and returns the list of resources to be processed
     * @param workspace
     * @param workspaceModule
     * @param workspaceGroup
     * @param workspaceFolder
     * @return list of resources to be processed
     */
    private static Map<IFile, IWorkspaceObjectPart> getScope(IWorkspace workspace, IWorkspaceProductModule workspaceModule, IWorkspaceGroup workspaceGroup, IFolder workspaceFolder) {
        Map<IFile, IWorkspaceObjectPart> resources = new HashMap<IFile, IWorkspaceObjectPart>();
        try {
            for (IWorkspaceProduct workspaceProduct : workspace.getWorkspaceProducts()) {
                for (IWorkspaceProductModule workspaceProductModule : workspaceProduct.getWorkspaceProductModules()) {
                    if (workspaceModule == null || workspaceModule.equals(workspaceProductModule)) {
                        if (workspaceGroup == null) {
                            addScope(workspaceProductModule.getDefaultWorkspaceGroup(), workspaceFolder, resources);
                        }
                        for (IWorkspaceGroup workspaceProductGroup : workspaceProductModule.getWorkspaceGroups()) {
                            if (workspaceGroup == null || workspaceGroup.equals(workspaceProductGroup)) {
                                addScope(workspaceProductGroup, workspaceFolder, resources);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources;
    }

    private static void addScope(IWorkspaceGroup workspaceGroup, IFolder folder, Map<IFile, IWorkspaceObjectPart> resources) {
        try {
            // Without a folder, the workspace folder of the group's own workspace is used.
            if (folder == null) {
                folder = ResourceManager.getWorkspaceFolder(workspaceGroup.getWorkspace());
            }
            for (IWorkspaceObject workspaceObject : workspaceGroup.getWorkspaceObjects()) {
                if (workspaceObject.isBinary() || !workspaceObject.getObjectType().isFileType()) {
                    continue;
                }
                for (IWorkspaceObjectPart workspaceObjectPart : workspaceObject.getParts()) {
                    // Null parts and part number 10 are skipped here and in the lazy lookup alike,
                    // so both ways of building the part map cover the same files.
                    if (workspaceObjectPart != null && workspaceObjectPart.getPartNumber() != IVersion.WRX_PART) {
                        IFile woFile = ResourceManager.getFile(folder, workspaceObject.getPart(workspaceObjectPart.getPartNumber()));
                        workspaceObjectPart = SCMContextReference.wrap(IWorkspaceObjectPart.class, workspaceObjectPart, woFile.getProject());
                        ((IContextReference) workspaceObjectPart).getContext().putReference(IFile.class, woFile);
                        // If two parts resolve to the same file, the one added later replaces the
                        // earlier entry.
                        resources.put(woFile, workspaceObjectPart);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISearchResult getSearchResult() {
        // Created once, so every caller receives the same result instance.
        if (searchResult == null) {
            searchResult = new WorkspaceObjectFileSearchResult(this);
        }
        return searchResult;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLabel() {
        // Without a workspace, the label is empty.
        if (workspace == null) {
            return "";
        }
        if (labelProvider == null) {
            labelProvider = new RepositoryLabelProvider();
        }
        StringBuilder sb = new StringBuilder(labelProvider.getText(workspace));
        // The group is shown only with a module, matching how createQuery applies the filters.
        if (workspaceModule != null) {
            sb.append(", ").append(labelProvider.getText(workspaceModule));
            if (workspaceGroup != null) {
                sb.append(", ").append(labelProvider.getText(workspaceGroup));
            }
        }

        // A file-name-only search shows no quoted text.
        if (!isFileNameSearch()) {
            sb.append(" \"").append(getSearchString()).append("\"");
        }

        if (getSearchScope() != null) {
            // Appends the patterns, for example [*.p, *.w].
            sb.append(" ").append(Arrays.toString(getSearchScope().getFileNamePatterns()));
        }
        return sb.toString();
    }

    protected Map<IFile, IWorkspaceObjectPart> getWorkspaceParts() {
        if (workspaceParts == null) {
            workspaceParts = new HashMap<IFile, IWorkspaceObjectPart>();
        }
        return workspaceParts;
    }

    /**
     * Returns the workspace object part that maps to the file. The getter method lazily gets the parts for the given workspace if requested.
     * @param file the file to map to part
     * @return the workspace object part
     * @throws Exception if failure occurs
     */
    public synchronized IWorkspaceObjectPart getWorkspaceObjectPart(IFile file) throws Exception {

        // First, try to get it from existing values
        if (getWorkspaceParts().containsKey(file)) {
            return workspaceParts.get(file);
        }

        // If still not found and this was not done in the UI thread, then lazily gather the values
        if (!Thread.currentThread().equals(Display.getDefault().getThread())) {

            // The lazy lookup runs only off the UI thread, at most until one full pass has ended
            // without a match. On the UI thread, an uncached file simply yields null.
            if (!processedAll) {

                // Returns the first match found across all modules. Modules already scanned in
                // full are skipped.
                if (workspaceModule == null) {
                    for (IWorkspaceProduct workspaceProduct : workspace.getWorkspaceProducts()) {
                        for (IWorkspaceProductModule workspaceProductModule : workspaceProduct.getWorkspaceProductModules()) {

                            if (workspaceModule == null || workspaceModule.equals(workspaceProductModule)) {

                                IWorkspaceObjectPart woPart = getWorkspaceObjectPart(file, workspaceProductModule);
                                if (woPart != null) {
                                    return woPart;
                                }
                            }
                        }
                    }

                } else {
                    IWorkspaceObjectPart woPart = getWorkspaceObjectPart(file, workspaceModule);
                    if (woPart != null) {
                        return woPart;
                    }
                }

                // No matter what it's done
                processedAll = true;
            }

        }

        // Couldn't find a match
        return null;
    }

    /**
     * Searches for the matching workspace object part by looking in the given product module. The search will be within the workspace group set, if set.
     * @param file the file to match
     * @param workspaceProductModule the product module to search
     * @return the matching workspace object part
     * @throws Exception if failure occurs
     */
    private synchronized IWorkspaceObjectPart getWorkspaceObjectPart(IFile file, IWorkspaceProductModule workspaceProductModule) throws Exception {

        if (processedModules == null) {
            processedModules = new ArrayList<IWorkspaceProductModule>();
        }

        // A module or group is marked processed only after a full scan finds no match. A scan that
        // stops early at a match is repeated on later calls, and the containsKey check above keeps
        // those repeats from replacing cached entries.
        if (processedModules.contains(workspaceProductModule)) {
            return null;
        }

        // Check the default group
        IWorkspaceObjectPart woPart = getWorkspaceObjectPart(file, workspaceProductModule.getDefaultWorkspaceGroup(), workspaceGroup);
        if (woPart != null) {
            return woPart;
        }

        // Cycle through each group
        for (IWorkspaceGroup workspaceProductGroup : workspaceProductModule.getWorkspaceGroups()) {
            woPart = getWorkspaceObjectPart(file, workspaceProductGroup, workspaceGroup);
            if (woPart != null) {
                return woPart;
            }
        }

        // Mark as processed
        processedModules.add(workspaceProductModule);

        // No match found
        return null;
    }

    /**
     * Searches for the matching workspace object part by looking in the given workspace group.
     * @param file the file to match
     * @param workspaceGroup the group to search
     * @param filterGroup the group the search is limited to, or null for any group
     * @return the matching workspace object part
     * @throws Exception if failure occurs
     */
    private synchronized IWorkspaceObjectPart getWorkspaceObjectPart(IFile file, IWorkspaceGroup workspaceGroup, IWorkspaceGroup filterGroup) throws Exception {

        // With a filter group, every other group is skipped without being marked processed.
        if (filterGroup != null && !filterGroup.equals(workspaceGroup)) {
            return null;
        }

        if (processedGroups == null) {
            processedGroups = new ArrayList<IWorkspaceGroup>();
        }

        if (processedGroups.contains(workspaceGroup)) {
            return null;
        }

        for (IWorkspaceObject workspaceObject : workspaceGroup.getWorkspaceObjects()) {

            if (workspaceObject.isBinary() || !workspaceObject.getObjectType().isFileType()) {
                continue;
            }
            for (IWorkspaceObjectPart workspaceObjectPart : workspaceObject.getParts()) {
                if (workspaceObjectPart != null && workspaceObjectPart.getPartNumber() != IVersion.WRX_PART) {
                    IFile woFile = ResourceManager.getFile(workspaceFolder, workspaceObject.getPart(workspaceObjectPart.getPartNumber()));
                    // Files already mapped keep their first part. This method reads workspaceParts
                    // directly, so it relies on the public entry point having created the map
                    // through getWorkspaceParts().
                    if (!workspaceParts.containsKey(woFile)) {
                        workspaceObjectPart = SCMContextReference.wrap(IWorkspaceObjectPart.class, workspaceObjectPart, file.getProject());
                        ((IContextReference) workspaceObjectPart).getContext().putReference(IFile.class, woFile);
                        workspaceParts.put(woFile, workspaceObjectPart);
                        if (file.equals(woFile)) {
                            return workspaceObjectPart;
                        }
                    }
                }
            }
        }

        // Mark as processed
        processedGroups.add(workspaceGroup);

        return null;
    }

}
