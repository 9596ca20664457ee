/*
 * Base view part that wraps subclass contents in a margin-free grid composite, wires a global
 * delete action to the site's selection provider, and tracks a current input object shown by an
 * optional label. The memento from init is kept so createPartControl can hand it to
 * createPartContents. setInput and refresh touch the label only if a subclass built it through
 * createStickyComposite.
 */
package com.evrono.scm.views;

import com.evrono.scm.actions.delete.DeleteGlobalAction;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.resource.EditorPartMonitor;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public abstract class AbstractViewPart extends ViewPart implements InputHandler {

    /**
     * Null when the view opens with no saved state, so createPartContents must accept null.
     */
    private IMemento memento;
    private SCMInputLabel inputLabel;
    private Object input;

    @Override
    public void init(IViewSite site, IMemento memento)
            throws PartInitException {
        this.memento = memento;
        super.init(site, memento);
    }

    /**
     * Writes nothing, so state survives a restart only if a subclass overrides this.
     */
    @Override
    public void saveState(IMemento memento) {
    }

    @Override
    public final void createPartControl(Composite parent) {
        GridLayout gl = new GridLayout();
        gl.marginHeight = 0;
        gl.marginWidth = 0;
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(gl);
        // Contents come first so that a selection provider set on the site during
        // createPartContents is seen by setGlobalDeleteAction.
        createPartContents(composite, memento);
        setGlobalDeleteAction();
        EditorPartMonitor.monitor(getSite().getPage());
    }

    /**
     * Sets a global delete action for the selection provider of this view part,
     * if one exists
     */
    protected void setGlobalDeleteAction() {
        ISelectionProvider selectionProvider = getSite().getSelectionProvider();
        if (selectionProvider != null) {
            DeleteGlobalAction.setGlobalAction(getViewSite(), selectionProvider);
        }
    }

    /**
     * Creates a sticky composite showing the current input
     * 
     * @param parent The parent component
     * @return SCMInputLabel
     */
    protected Composite createStickyComposite(Composite parent) {
        // Only assigned here; until a subclass calls this, setInput and refresh skip the label.
        inputLabel = new SCMInputLabel(parent, SWT.NONE);
        inputLabel.setText("Current:");
        return inputLabel;
    }

    /**
     * Creates the contents of this view part
     * 
     * @param parent The parent component
     * @param memento The view part's memento
     */
    protected abstract void createPartContents(Composite parent, IMemento memento);

    @Override
    public void setInput(Object input) {
        // Stored even without a label so getInput still returns it.
        this.input = input;
        if (inputLabel != null) {
            inputLabel.setInput(input);
        }
    }

    @Override
    public Object getInput() {
        return input;
    }

    public void refresh() {
        if (inputLabel != null) {
            inputLabel.refresh();
        }
    }
}
