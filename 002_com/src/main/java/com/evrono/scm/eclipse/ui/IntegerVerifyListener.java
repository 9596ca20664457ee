package com.evrono.scm.eclipse.ui;

import java.awt.Toolkit;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Rejects entered text that can't be parsed as an Integer.
 */
public class IntegerVerifyListener implements VerifyListener {

	/**
	 * @see VerifyListener#verifyText(VerifyEvent)
	 */
	public void verifyText(VerifyEvent evt) {
		try {
			// Only the inserted fragment is checked, not the resulting field text; deletions
			// arrive as empty text and pass.
			if (evt.text.trim().length() > 0) {
				Integer.parseInt(evt.text);
			}
		} catch (NumberFormatException e) {
			// Cancels the edit.
			evt.doit = false;
			Toolkit.getDefaultToolkit().beep();
		}
	}

}
