package com.evrono.scm.eclipse.ui.validator;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collections;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Implements a {@link VerifyListener} that uses an {@link IInputValidator} to ensure proper input into a {@link Text}
 * widget. The result after this {@link VerifyEvent} is handled is not automatically validated by the
 * {@link IInputValidator}. It is the responsibility of the application to correctly perform this task, and react to it.
 */
public class ValidatingVerifyListener
    implements VerifyListener
{
    /**
     * Shared listeners. This one vetoes any edit that would leave the field blank, such as
     * deleting the last character, but initial text is never checked.
     */
    public static final VerifyListener EmptyStringVerifier = new ValidatingVerifyListener(EmptyStringValidator.INSTANCE);
    public static final VerifyListener IntegerVerifier = new ValidatingVerifyListener(IntegerValidator.INSTANCE);
    private ArrayList<IInputValidator> inputValidators = new ArrayList<IInputValidator>();
    
    /**
     * Constructs a ValidatingVerifyListener
     * 
     * @param inputValidators The {@link IInputValidator} to be added up front
     */
    public ValidatingVerifyListener(IInputValidator ... inputValidators)
    {
        Collections.addAll(this.inputValidators, inputValidators);
    }
    
    /**
     * Adds an {@link IInputValidator}
     * 
     * @param inputValidator The {@link IInputValidator} to be added
     */
    public void addValidator(IInputValidator inputValidator)
    {
        this.inputValidators.add(inputValidator);
    }
    
    /**
     * Checks to see if this {@link VerifyEvent} will end with a valid result.
     * If not, the doit attribute is set to false, ending the handling of this event, and the {@link VerifyEvent} never
     * takes place. <br>
     * Note that this doesn't necessarily affect the overall validation status. It does guarantee that once all
     * {@link VerifyEvent}s have been processed, the resulting {@link Text#getText()} will be a valid representation for
     * the added {@link IInputValidator}.
     * 
     * @see org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events.VerifyEvent)
     */
    @Override
    public void verifyText(VerifyEvent evt)
    {
        // Determine what the text in the field will be going forward
        StringBuffer sb = new StringBuffer();
        // The event source must be a Text widget; any other source throws ClassCastException.
        String currentText = ((Text) evt.getSource()).getText();
        sb.append(currentText);
        // Builds the text as it would look after the edit. For example, "12" with start=end=1 and
        // text "x" gives "1x2"; a deletion has an empty text.
        sb.replace(evt.start, evt.end, evt.text);
        
        // See if it will meet the various verification criteria
        for (IInputValidator inputValidator : this.inputValidators)
        {
            // Any failing validator vetoes the edit. The loop does not stop at the first failure,
            // so each failing validator beeps again.
            if (inputValidator.isValid(sb.toString()) != null)
            {
                evt.doit = false;
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }
}
