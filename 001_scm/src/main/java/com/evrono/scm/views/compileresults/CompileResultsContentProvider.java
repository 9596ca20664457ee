package com.evrono.scm.views.compileresults;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.PropertyUtils;
import com.evrono.scm.eclipse.proxy.SWTThreadSafe;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.login.LoginStatus;
import com.evrono.scm.repository.login.LoginStatusEvent;
import com.evrono.scm.repository.login.LoginStatusListener;
import com.evrono.scm.util.SCMContextReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;

/**
 * Provides a thread safe implementation to maintain and display compilation results
 */
public class CompileResultsContentProvider implements ICompileResults, //
    IStructuredContentProvider, LoginStatusListener
{
    private static final Logger LOGGER = LoggerUtils.getLogger(CompileResultsContentProvider.class);
    /**
     * One shared instance serves as content provider and input for every compile results view, so
     * results outlive any one view.
     */
    public static final CompileResultsContentProvider INSTANCE = new CompileResultsContentProvider();
    /**
     * This is the viewer from the latest inputChanged call; only that viewer is refreshed by
     * refresh().
     */
    private Viewer viewer;
    private List<ICompilable> oks = new ArrayList<ICompilable>();
    private List<ICompilable> warnings = new ArrayList<ICompilable>();
    private List<ICompilable> errors = new ArrayList<ICompilable>();
    /**
     * Maps each session to its compilables. A session's presence as a key also means the login
     * listener is registered with it.
     */
    private HashMap<ISession, List<ICompilable>> map = new HashMap<ISession, List<ICompilable>>();
    /**
     * The same wrapped listener must be passed to both add and remove so the sessions can match it
     * on removal.
     */
    private LoginStatusListener loginStatusListener = SWTThreadSafe.create(LoginStatusListener.class, this);

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose()
    {
        // do nothing
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object,
     *      java.lang.Object)
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
        this.viewer = viewer;
    }

    /**
     * Clear this content provider
     */
    public void clear()
    {
        // Unregisters the listener from every session before emptying the lists.
        for (ISession session : map.keySet())
        {
            session.removeLoginStatusListener(loginStatusListener);
        }
        oks.clear();
        warnings.clear();
        errors.clear();
        map.clear();
    }

    /**
     * Add a compilable annotated with compile results. If the object is already present, its compile results will be
     * replaced with what was determined by this compilation.
     *
     * @param compilable the compilable to add
     */
    public synchronized void add(ICompilable compilable)
    {
        // Any earlier result with the same "rcode-file" is dropped first, so a recompile replaces
        // the old result.
        remove(compilable);

        ISession session = compilable.getRepository().getSession();
        List<ICompilable> list = map.get(session);
        // The first compilable from a session registers the login listener for it, once.
        if (list == null)
        {
            // add the login listener for this session
            session.addLoginStatusListener(loginStatusListener);
            // create the session list to cache the compilables
            list = new ArrayList<ICompilable>();
            // map the session to the session list
            map.put(session, list);
        }
        // cache the compilable in the session list
        list.add(compilable);

        // Any status other than "COMPILED" counts as an error. A COMPILED result with
        // "warning-found" set goes to warnings, otherwise to oks.
        String status = compilable.getProperty("comp-status").toString();
        if (status.equals("COMPILED"))
        {
            if (compilable.getProperty("warning-found").toBoolean())
            {
                warnings.add(compilable);
            }
            else
            {
                oks.add(compilable);
            }
        }
        else
        {
            errors.add(compilable);
        }
        refresh();
    }

    /**
     * Remove the compilables from this session
     *
     * @param session the session
     */
    private void remove(ISession session)
    {
        // The listener is removed even when the session has no list mapped.
        session.removeLoginStatusListener(loginStatusListener);
        List<ICompilable> list = map.remove(session);
        if (list == null)
        {
            return;
        }
        for (ICompilable compilable : list)
        {
            remove(compilable);
        }
    }

    /**
     * Remove the compilable from this content provider
     *
     * @param compilable the compilable to remove
     */
    public synchronized void remove(ICompilable compilable)
    {
        // Entries are matched by their "rcode-file" property rather than by object identity; each
        // list drops only the entry found in it.
        IProperty rcodeFileProperty = compilable.getProperty("rcode-file");
        oks.remove(PropertyUtils.find(oks, rcodeFileProperty));
        warnings.remove(PropertyUtils.find(warnings, rcodeFileProperty));
        errors.remove(PropertyUtils.find(errors, rcodeFileProperty));
    }

    /**
     * Refresh the Viewer
     */
    public void refresh()
    {
        if (viewer != null)
        {
            // asyncExec runs the refresh on the UI thread without blocking the caller, which may
            // hold this provider's lock that the UI thread waits for on a logout. A disposed
            // control is skipped, so closing the view needs no cleanup here.
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    if (!viewer.getControl().isDisposed())
                    {
                        viewer.refresh();
                    }
                }
            });
        }
    }

    /**
     * @return true if there are errors
     */
    public boolean hasErrors()
    {
        if (errors.size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * @return true if there are warnings
     */
    public boolean hasWarnings()
    {
        if (warnings.size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
     */
    public Object[] getElements(Object input)
    {
        try
        {
            List<ICompilable> results = new ArrayList<ICompilable>();
            // Rows are gathered as errors, then warnings, then oks; the viewer's comparator may
            // reorder them.
            results.addAll(errors);
            results.addAll(warnings);
            if (!oks.isEmpty())
            {
                // The errors-only preference is read using the first ok compilable as context.
                // When it is true, the oks are hidden; errors and warnings are always shown.
                boolean compileErrorsOnly = SCMPreference.COMPILE_IS_ERRORS_ONLY.getValue(oks.get(0)).toBoolean();
                if (compileErrorsOnly == false)
                {
                    results.addAll(oks);
                }
            }

            ICompilable[] compilables = results.toArray(new ICompilable[results.size()]);
            // wrap with input
            compilables = SCMContextReference.wrap(ICompilable.class, compilables, input);
            return compilables;
        }
        catch (Exception e)
        {
            // On failure the table shows no rows instead of propagating the exception.
            LOGGER.log(Level.WARNING, e.toString(), e);
            return new Object[0];
        }
    }

    /**
     * @see com.evrono.scm.repository.login.LoginStatusListener#loginStatusChanged(com.evrono.scm.repository.login.LoginStatusEvent)
     */
    @Override
    public void loginStatusChanged(LoginStatusEvent evt)
    {
        // Logging out drops all of that session's results; any status change triggers a refresh.
        if (evt.getLoginStatus() == LoginStatus.LOGGING_OUT)
        {
            remove(evt.getSession());
        }
        refresh();
    }
}
