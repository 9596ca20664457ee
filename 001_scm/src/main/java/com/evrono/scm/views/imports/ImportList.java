package com.evrono.scm.views.imports;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class ImportList {

    private static final Logger LOGGER = LoggerUtils.getLogger(ImportList.class);
    /**
     * Cache of import lists per folder. Several modules can share one folder, so each entry holds
     * a list that is told apart by module.
     */
    private static final HashMap<IContainer, List<ImportList>> LISTS = new HashMap<IContainer, List<ImportList>>();

    /**
     * @param object - an IWorkspace, ITask, or IWorkspaceProductModule
     * @return Whether there are file objects
     */
    public static boolean hasFileObjects(Object object) {
        for (ImportList importList : getImportLists(object)) {
            if (importList.hasFileObjects()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param object - an IWorkspace, ITask, or IWorkspaceProductModule
     * @return Whether there are valid objects
     */
    public static boolean hasValidObjects(Object object) {
        for (ImportList importList : getImportLists(object)) {
            if (importList.hasValidObjects()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param object - an IWorkspace, ITask, IWorkspaceProductModule, IWorkspaceProduct or IConfiguration
     * @return The import lists for the object
     */
    private static List<ImportList> getImportLists(Object object) {
        try {
            IRepository repository = (IRepository) PluginUtils.adapt(object, IRepository.class);
            if (repository == null) {
                return Collections.emptyList();
            }
            IWorkspace workspace = (IWorkspace) PluginUtils.adapt(object, IWorkspace.class);
            if (workspace == null) {
                return Collections.emptyList();
            }
            ITask activeTask = SCMUtils.getActiveTask(repository);
            // Import lists exist only for the workspace of the repository's active task. Anything
            // else yields an empty list.
            if (activeTask == null || !JavaUtils.areEqual(workspace, activeTask.getWorkspace())) {
                return Collections.emptyList();
            }
            activeTask = SCMContextReference.wrap(ITask.class, activeTask, object);
            ArrayList<ImportList> importLists = new ArrayList<ImportList>();
            if (object instanceof IWorkspaceProductModule) {
                ImportList importList = getImportList(activeTask, (IWorkspaceProductModule) object);
                if (importList != null) {
                    importLists.add(importList);
                }
            }
            if (object instanceof IWorkspaceProduct) {
                IWorkspaceProduct workspaceProduct = (IWorkspaceProduct) object;
                for (IWorkspaceProductModule workspaceProductModule : workspaceProduct.getWorkspaceProductModules()) {
                    ImportList importList = getImportList(activeTask, workspaceProductModule);
                    if (importList != null) {
                        importLists.add(importList);
                    }
                }
            }
            // A configuration is treated as the active task and falls through to the task branch
            // below.
            if (object instanceof IConfiguration) {
                object = activeTask;
            }
            if (object instanceof ITask) {
                ITask task = (ITask) object;
                // Only the active task gets lists, built across all modules of all products in its
                // workspace.
                if (JavaUtils.areEqual(task, activeTask)) {
                    for (IWorkspaceProduct workspaceProduct : task.getWorkspace().getWorkspaceProducts()) {
                        for (IWorkspaceProductModule workspaceProductModule : workspaceProduct.getWorkspaceProductModules()) {
                            ImportList importList = getImportList(task, workspaceProductModule);
                            if (importList != null) {
                                importLists.add(importList);
                            }
                        }
                    }
                }
            }
            return importLists;
        } catch (Exception ex) {
            // Any failure is logged and reported as no lists.
            LOGGER.log(Level.WARNING, ex.toString(), ex);
        }
        return Collections.emptyList();
    }

    /**
     * @param object - an IWorkspaceProductModule
     * @return The ImportList for the workspace product module
     */
    public static ImportList getImportList(Object object) {
        IWorkspaceProductModule workspaceProductModule = (IWorkspaceProductModule) PluginUtils.adapt(object,
                IWorkspaceProductModule.class);
        if (workspaceProductModule == null) {
            return null;
        }
        ITask activeTask = SCMUtils.getActiveTask(workspaceProductModule);
        if (activeTask == null) {
            return null;
        }
        activeTask = SCMContextReference.wrap(ITask.class, activeTask, object);
        return getImportList(activeTask, workspaceProductModule);
    }

    /**
     * @param task
     * @param workspaceProductModule
     * @return The active import list for the workspace product module
     */
    private static ImportList getImportList(ITask task, IWorkspaceProductModule workspaceProductModule) {
        try {
            IContainer folder = ResourceManager.getFolder(task, workspaceProductModule, false);
            if (folder == null) {
                return null;
            }
            List<ImportList> importLists = getImportLists(folder);
            for (ImportList importList : importLists) {
                // Matching uses context-aware equality, because the module may be wrapped in a
                // context reference.
                if (SCMContextReference.areEqual(importList.workspaceProductModule, workspaceProductModule)) {
                    return importList;
                }
            }
            // The new list is searched and updated before it is cached, so an exception leaves the
            // cache unchanged.
            ImportList importList = new ImportList(folder, workspaceProductModule);
            importList.refresh(true, false);
            importLists.add(importList);
            return importList;
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, ex.toString(), ex);
        }
        return null;
    }

    /**
     * @param folder
     * @return The list of import lists for the folder
     */
    static List<ImportList> getImportLists(IContainer folder) {
        List<ImportList> importLists = LISTS.get(folder);
        if (importLists == null) {
            importLists = new ArrayList<ImportList>();
            LISTS.put(folder, importLists);
        }
        return importLists;
    }

    /**
     * Removes the import lists for the folder
     *
     * @param folder
     * @return true
     */
    static boolean deleteImportLists(IContainer folder) {
        // Returns true whether or not the folder had lists, so a deleted container always counts
        // as a change.
        List<ImportList> importLists = LISTS.remove(folder);
        if (importLists != null) {
            for (ImportList importList : importLists) {
                importList.clear();
            }
            return true;
        }
        return true;
    }

    /**
     * Refreshes all open import lists
     */
    static void refreshImportLists() {
        for (List<ImportList> importLists : LISTS.values()) {
            for (ImportList importList : importLists) {
                // Every cached list is searched again and its update is forced even when it is not
                // dirty.
                importList.refresh(true, true);
            }
        }
    }

    private class PartCountComparator implements Comparator<ImportObject> {
        @Override
        public int compare(ImportObject o1, ImportObject o2) {
            return o2.getPartCount() - o1.getPartCount();
        }
    }

    private IContainer folder;
    private IWorkspaceProductModule workspaceProductModule;
    private boolean isDirty;
    private Map<IFile, ImportObject> fileMap = new HashMap<IFile, ImportObject>();
    private List<ImportObject> fileObjects = new ArrayList<ImportObject>();
    private List<ImportObject> validObjects = new ArrayList<ImportObject>();
    private List<ImportObject> invalidObjects = new ArrayList<ImportObject>();
    private List<ImportObject> guessObjects = new ArrayList<ImportObject>();
    private List<ImportObject> lockedObjects = new ArrayList<ImportObject>();

    /**
     * Constructor
     */
    private ImportList(IContainer folder, IWorkspaceProductModule workspaceProductModule) {
        this.folder = folder;
        this.workspaceProductModule = workspaceProductModule;
        LOGGER.finer("[" + hashCode() + "] " + folder + " " + workspaceProductModule);
    }

    /**
     * @return The workspace product module for the import list
     */
    IWorkspaceProductModule getWorkspaceProductModule() {
        return workspaceProductModule;
    }

    /**
     * @return Whether there are file objects
     */
    public boolean hasFileObjects() {
        if (fileObjects.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * @return Whether there are valid objects
     */
    public boolean hasValidObjects() {
        if (validObjects.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * @return The file objects
     */
    List<ImportObject> getFileObjects() {
        return fileObjects;
    }

    /**
     * @return The guess objects
     */
    List<ImportObject> getGuessObjects() {
        return guessObjects;
    }

    /**
     * @return The current locked objects
     */
    List<ImportObject> getLockedObjects() {
        return lockedObjects;
    }

    /**
     * Determines whether the list of import objects needs to be updated
     *
     * @param isSearch - true to search
     * @param isUpdate - true to update even if not dirty
     * @return Whether an update was done
     */
    boolean refresh(boolean isSearch, boolean isUpdate) {
        // The search can set isDirty, so it must run before the dirty test.
        if (isSearch) {
            search();
        }
        if (!isDirty && !isUpdate) {
            return false;
        }
        update();
        return true;
    }

    /**
     * Adds or removes the file depending on whether it can be imported.
     *
     * @param file
     */
    void check(IFile file) {
        // Each exclusion is ANDed in, so the file is imported only if every test passes.
        boolean isImport = true;
        isImport &= file.exists();
        isImport &= !file.isDerived();
        isImport &= !file.isLinked(512);
        isImport &= !file.isTeamPrivateMember();
        isImport &= !file.getName().endsWith(".r");
        isImport &= !ResourceManager.isLabObject(file);
        try {
            isImport &= !ResourceManager.isMarked(file);
        } catch (CoreException ex) {
            LOGGER.log(Level.WARNING, ex.toString(), ex);
            return;
        }
        if (isImport) {
            // The ignore rule applies only when adding. Files already tracked are not added twice,
            // and excluded files are removed only if tracked.
            if (!isIgnored(file) && !fileMap.containsKey(file)) {
                add(file);
            }
        } else if (fileMap.containsKey(file)) {
            remove(file);
        }
    }

    /**
     * @param folder
     * @return Whether the folder should be ignored
     */
    private boolean isIgnored(IContainer folder) {
        if (folder.isTeamPrivateMember() || folder.isDerived() || folder.isLinked()) {
            return true;
        }
        // Folders whose name starts with "." are skipped, together with their whole subtree.
        if (folder.getProjectRelativePath().lastSegment().startsWith(".")) {
            return true;
        }
        return false;
    }

    /**
     * @param file
     * @return Whether the file should be ignored
     */
    private boolean isIgnored(IFile file) {
        if (file.isTeamPrivateMember()) {
            return true;
        }
        IPath path = file.getFullPath();
        // Only the last segment is kept. A name that is all extension, such as ".project", leaves
        // an empty path and is ignored.
        if (path.removeFirstSegments(path.segmentCount() - 1).removeFileExtension().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * @param wpm
     * @return Whether the WorkspaceProductModule has a directory
     */
    private boolean hasDirectory(IWorkspaceProductModule wpm) {
        return !wpm.getProperty("wspmodDirectory").isEmptyString();
    }

    /**
     * Adds a file object for the file
     *
     * @param file
     * @return The new import object
     */
    private ImportObject add(IFile file) {
        isDirty = true;
        // The full path starts with the project segment, so "/proj/src/a.p" becomes "src/a.p" when
        // the project root is used, and "a.p" when the first folder is also dropped.
        String filePath = file.getFullPath().removeFirstSegments(ResourceManager.isUseProjectRoot(file) ? 1 : 2).toString();
        ImportObject importObject = new ImportObject();
        importObject.setObject(file.getName());
        importObject.setPath(filePath);
        importObject.setProductModule(workspaceProductModule.getProperty("pmod").toString());
        fileObjects.add(importObject);
        fileMap.put(file, importObject);
        return importObject;
    }

    /**
     * Removes a file object for the file
     *
     * @param file
     */
    private void remove(IFile file) {
        isDirty = true;
        ImportObject importObject = fileMap.get(file);
        fileObjects.remove(importObject);
        fileMap.remove(file);
    }

    /**
     * Searches for file objects
     */
    private void search() {
        if (!isValidFolder()) {
            return;
        }
        Set<IFile> fileSet = fileMap.keySet();
        // A copy is iterated because check() can remove entries from fileMap, which would break
        // iteration over the live key set. Known files are rechecked first so that deleted ones,
        // which the tree walk never visits, get removed.
        for (IFile file : fileSet.toArray(new IFile[fileSet.size()])) {
            check(file);
        }
        try {
            LOGGER.finest("[" + hashCode() + "] " + folder);
            search(folder);
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, ex.toString(), ex);
        }
    }

    /**
     * Recursively searches for files
     *
     * @param container
     * @throws CoreException
     */
    private void search(IContainer container) throws CoreException {
        if (!container.exists()) {
            return;
        }
        // Only files and non-ignored subfolders are visited. A missing container ends the walk
        // quietly.
        for (IResource resource : container.members()) {
            if (resource instanceof IContainer) {
                if (!isIgnored((IContainer) resource)) {
                    search((IContainer) resource);
                }
            } else if (resource instanceof IFile) {
                check((IFile) resource);
            }
        }
    }

    /**
     * Updates the current import objects to determine valid import objects.
     */
    private void update() {
        LOGGER.finest("[" + hashCode() + "] " + folder);
        // When the list is dirty, every file object is sent to the server. Otherwise locked
        // guesses from the previous pass are kept, and only files whose paths none of them cover
        // are queried again.
        List<ImportObject> checkObjects = new ArrayList<ImportObject>(fileObjects);
        if (isDirty) {
            // check all objects
            lockedObjects.clear();
        } else {
            // check only those that were not previously locked or where the objects paths don't match locked objects
            lockedObjects = getLockedObjects(guessObjects);
            checkObjects = removePathMatches(checkObjects, lockedObjects);
        }
        // The result lists are emptied before the folder and workspace checks, so an early return
        // or an exception leaves them empty. isDirty is still reset afterwards.
        validObjects.clear();
        invalidObjects.clear();
        guessObjects.clear();
        try {
            if (!isValidFolder()) {
                return;
            }
            IWorkspace workspace = ResourceManager.getWorkspace(folder.getProject(), true);
            if (workspace == null) {
                return;
            }
            List<ImportObject> serverObjects = getServerObjects(workspace, checkObjects);
            validObjects = getValidObjects(serverObjects);
            invalidObjects = getInvalidObjects(serverObjects);
            updateGuesses();
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, ex.toString(), ex);
        }
        isDirty = false;
    }

    /**
     * Updates the guesses we make.
     */
    private void updateGuesses() {
        // When the logger is at ALL, no matching is done and every server result becomes a guess.
        if (LOGGER.isLoggable(Level.ALL)) {
            guessObjects = new ArrayList<ImportObject>(validObjects);
            guessObjects.addAll(invalidObjects);
        } else {
            // Locked and invalid objects are always guesses. The files they cover are excluded
            // from the matching below.
            guessObjects = new ArrayList<ImportObject>(lockedObjects);
            guessObjects.addAll(invalidObjects);
            List<ImportObject> sortedObjects = new ArrayList<ImportObject>(validObjects);
            // Sorting is by descending part count, and a candidate replaces the best only on a
            // strictly higher count, so ties go to the object with more parts.
            Collections.sort(sortedObjects, new PartCountComparator());
            List<ImportObject> checkObjects = new ArrayList<ImportObject>(fileObjects);
            checkObjects = removePathMatches(checkObjects, guessObjects);
            // Greedy cover: each round takes the valid object whose paths match the most remaining
            // files, then drops those files. The loop stops when no file is left or no candidate
            // matches any file.
            while (checkObjects.size() != 0) {
                int maxMatchCount = 0;
                ImportObject matchObject = null;
                for (ImportObject sortedObject : sortedObjects) {
                    int matchCount = getPathMatchCount(checkObjects, sortedObject);
                    if (matchCount > maxMatchCount) {
                        maxMatchCount = matchCount;
                        matchObject = sortedObject;
                    }
                }
                if (matchObject == null) {
                    break; // no match is good
                }
                guessObjects.add(matchObject);
                checkObjects = removePathMatches(checkObjects, matchObject);
                // a matched object is not matched again
                sortedObjects.remove(matchObject);
            }
            // Unchosen valid objects that share a name with a guess are added back, and same-name
            // entries are then merged into one multi-type object.
            guessObjects = combine(guessObjects, sortedObjects);
            guessObjects = compress(guessObjects);
        }
    }

    /**
     * @return Whether the folder is valid
     */
    private boolean isValidFolder() {
        // A missing folder wipes all state, so callers must check it before trusting the lists.
        if (folder.exists()) {
            return true;
        }
        clear();
        return false;
    }

    /**
     * Clears all data for this import list
     */
    private void clear() {
        isDirty = false;
        fileMap.clear();
        fileObjects.clear();
        validObjects.clear();
        invalidObjects.clear();
        guessObjects.clear();
        lockedObjects.clear();
    }

    /**
     * Gets the import objects from the server.
     *
     * @param workspace
     * @param checkObjects
     * @return The list of import objects from the server
     * @throws Exception
     */
    private List<ImportObject> getServerObjects(IWorkspace workspace, List<ImportObject> checkObjects) throws Exception {
        // The proxy is released in the finally block even when the server call throws.
        rtbObjectProxy objectProxy = workspace.proxies().createAO_rtbObjectProxy();
        try {
            String workspaceID = workspace.getProperty("wspace-id").toString();
            ObjectResultSet objectResultSet = new ObjectResultSet(ImportResultSet.getMetaData(), checkObjects);
            ResultSetHolder resultSetHolder = new ResultSetHolder(objectResultSet);
            LOGGER.fine("["
                            + hashCode()
                            + "] "
                            + folder
                            + " rtbObjectProxy.rtbGetNewObjectProperties(" + workspaceID + ") "
                            + workspaceProductModule);
            // Prevents parallel calls through the workspace proxies.
            synchronized (workspace.proxies()) {
                objectProxy.rtbGetNewObjectProperties(workspaceID, resultSetHolder);

                // The holder is read while the lock is still held, right after the call that fills
                // it.
                return (ArrayList<ImportObject>) JavaUtils.addAll(new ArrayList<ImportObject>(),
                                                        (ImportObject[]) RepositoryUtils.createArray(ImportObject.class,
                                                            workspace.getRepository(),
                                                            resultSetHolder));
            }
        } finally {
            objectProxy._release();
        }
    }

    /**
     * @param list
     * @return The locked objects from the import objects
     */
    private static List<ImportObject> getLockedObjects(List<ImportObject> list) {
        List<ImportObject> lockedObjects = new ArrayList<ImportObject>();
        for (ImportObject listObject : list) {
            if (listObject.isLocked()) {
                // For a multi-type object, only the selected variant is kept as locked.
                lockedObjects.add((listObject instanceof MultiTypeImportObject) ? ((MultiTypeImportObject) listObject).getSelected() : listObject);
            }
        }
        return lockedObjects;
    }

    /**
     * @param list
     * @return The valid objects from the import objects
     */
    private static List<ImportObject> getValidObjects(List<ImportObject> list) {
        List<ImportObject> validObjects = new ArrayList<ImportObject>();
        for (ImportObject listObject : list) {
            if (listObject.isValid()) {
                validObjects.add(listObject);
            }
        }
        return validObjects;
    }

    /**
     * @param list
     * @return The invalid objects from the import objects
     */
    private static List<ImportObject> getInvalidObjects(List<ImportObject> list) {
        List<ImportObject> invalidObjects = new ArrayList<ImportObject>();
        for (ImportObject listObject : list) {
            if (!listObject.isValid()) {
                invalidObjects.add(listObject);
            }
        }
        return invalidObjects;
    }

    /**
     * @param list
     * @param checkObjects
     * @return The list of objects with paths matching the check objects removed
     */
    private static List<ImportObject> removePathMatches(List<ImportObject> list, List<ImportObject> checkObjects) {
        for (ImportObject checkObject : checkObjects) {
            list = removePathMatches(list, checkObject);
        }
        return list;
    }

    /**
     * @param list
     * @param checkObject
     * @return The list of objects with matching paths removed
     */
    private static List<ImportObject> removePathMatches(List<ImportObject> list, ImportObject checkObject) {
        // Paths map to objects, so an object stays while any of its paths is unmatched. The result
        // is in HashMap order, not input order.
        HashMap<String, ImportObject> map = new HashMap<String, ImportObject>();
        for (ImportObject listObject : list) {
            for (String path : listObject.getPaths()) {
                map.put(path, listObject);
            }
        }
        for (String path : checkObject.getPaths()) {
            map.remove(path);
        }
        return new ArrayList<ImportObject>(map.values());
    }

    /**
     * @param list
     * @param checkObject
     * @return The number of paths that match
     */
    private static int getPathMatchCount(List<ImportObject> list, ImportObject checkObject) {
        int matchCount = 0;
        // Each path of checkObject counts at most once. It is compared only with the primary path
        // of each list object.
        for (String path : checkObject.getPaths()) {
            for (ImportObject listObject : list) {
                if (listObject.getPath().equals(path)) {
                    ++matchCount;
                    break;
                }
            }
        }
        return matchCount;
    }

    /**
     * Combines the lists of objects by finding object names in both lists and adds the objects from the
     * second list to a copy of the first list.
     *
     * @param list
     * @param importObjects
     * @return The list containing objects from both lists
     */
    private static List<ImportObject> combine(List<ImportObject> list, List<ImportObject> importObjects) {
        ArrayList<ImportObject> combinedList = new ArrayList<ImportObject>(list);
        for (ImportObject listObject : list) {
            for (ImportObject importObject : importObjects) {
                // Matching is by object name, so one guess can pull in several leftovers. The
                // duplicates are merged later by compress().
                if (importObject.getObject().equals(listObject.getObject())) {
                    combinedList.add(importObject);
                }
            }
        }
        return combinedList;
    }

    /**
     * Merges objects with the same name into multi-type objects
     */
    private static List<ImportObject> compress(List<ImportObject> list) {
        HashMap<String, ImportObject> map = new HashMap<String, ImportObject>();
        for (ImportObject listObject : list) {
            String hashKey = listObject.getObject();
            ImportObject mapObject = map.get(hashKey);
            // The first object with a name is wrapped on its second occurrence, and later ones are
            // added to the same wrapper.
            if (mapObject != null) {
                MultiTypeImportObject multiTypeImportObject = (mapObject instanceof MultiTypeImportObject) ? ((MultiTypeImportObject) mapObject)
                        : new MultiTypeImportObject(mapObject);
                multiTypeImportObject.add(listObject);
                mapObject = multiTypeImportObject;
            } else {
                mapObject = listObject;
            }
            map.put(hashKey, mapObject);
        }
        return new ArrayList<ImportObject>(map.values());
    }
}
