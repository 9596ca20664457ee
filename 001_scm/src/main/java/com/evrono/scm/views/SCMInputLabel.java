/*
 * Shows one row made of a caption followed by the image and label of the current input. setInput
 * stores the object and calls refresh. refresh gets the image and text from the label provider
 * created in the constructor, appends the project name for context references, and re-lays out the
 * row.
 */
package com.evrono.scm.views;

import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.util.SCMContextReference;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A label control that shows a text followed by the image and label of the current input
 */
public class SCMInputLabel
    extends Composite
    implements InputHandler
{
    private Label textLabel;
    private Label inputImage;
    private Label inputLabel;
    private ILabelProvider labelProvider;
    private Object input;

    /**
     * Constructor
     * 
     * @param parent The parent composite of this component
     * @param style The style of this component.
     */
    public SCMInputLabel(Composite parent, int style)
    {
        super(parent, style);
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Three columns, one for each label, created in order below; false lets their widths
        // differ.
        setLayout(new GridLayout(3, false));

        textLabel = new Label(this, SWT.LEFT);
        textLabel.setLayoutData(new GridData());

        inputImage = new Label(this, SWT.LEFT);
        inputImage.setLayoutData(new GridData());

        inputLabel = new Label(this, SWT.LEFT);
        // Only the input label stretches, so a long object name takes the remaining width.
        inputLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        labelProvider = new RepositoryDecoratingLabelProvider();
    }

    /**
     * @param text to display
     */
    public void setText(String text)
    {
        textLabel.setText(text);
    }

    /**
     * @return getText
     */
    public String getText()
    {
        return textLabel.getText();
    }

    /*
     * @see com.evrono.scm.eclipse.ui.InputHandler#setInput(java.lang.Object)
     */
    @Override
    public void setInput(Object input)
    {
        this.input = input;
        refresh();
    }

    /*
     * @see com.evrono.scm.eclipse.ui.InputHandler#getInput()
     */
    @Override
    public Object getInput()
    {
        return input;
    }

    /*
     * @see com.evrono.scm.eclipse.ui.InputHandler#refresh()
     */
    @Override
    public void refresh()
    {
        // Returns early once the child labels are disposed, because setting text or an image on a
        // disposed widget fails.
        if (inputImage.isDisposed() || inputLabel.isDisposed())
        {
            return;
        }
        Image image = null;
        // With no input, the image is cleared and the text set empty, so the previous input's
        // display does not linger.
        String text = "";
        if (input != null)
        {
            image = labelProvider.getImage(input);
            text = labelProvider.getText(input);
            if (input instanceof IContextReference)
            {
                // For example, a label "Orders" becomes "Orders (Billing)" when the reference
                // belongs to project Billing.
                text += " (" + SCMContextReference.getProject(input).getName() + ")";
            }
        }
        inputImage.setImage(image);
        inputLabel.setText(text);

        // Lays out all descendants again, because the new text or image can change the label
        // sizes.
        layout(true, true);
    }

}
