/*
 * Tests DeleteAction with Deletables that only record their names in a shared list when deleted.
 * Each action has its confirmation answer fixed and its initialize step skipped, so no workbench
 * or dialog is needed. A refused action and an accepted one are run, and the list must then hold
 * just the accepted action's items, in the order given.
 */
package com.evrono.scm.eclipse.ui.action.delete;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DeleteActionTest {

    /**
     * Shared by every Deletable built in a test.
     */
    private final List<String> deleted = new ArrayList<String>();

    private Deletable deletable(final String name) {
        return new Deletable() {
            public boolean isDeletable() {
                return true;
            }

            public void delete() {
                deleted.add(name);
            }
        };
    }

    /**
     * A delete action whose user answers the confirmation with the given answer
     */
    private DeleteAction answering(final boolean answer, Deletable... deletables) {
        return new DeleteAction(deletables) {
            @Override
            protected void initialize() {
                // the images need a running workbench
            }

            // Stands in for the user's answer, so the test decides whether deletion goes ahead.
            @Override
            protected boolean doConfirmation() {
                return answer;
            }
        };
    }

    @Test
    public void deletesOnlyWhatTheUserConfirms() throws Exception {
        answering(false, deletable("task 42")).runAction();
        answering(true, deletable("task 43"), deletable("group sprint-1")).runAction();

        // The accepted action's items appear in the order they were passed; the refused "task 42"
        // is absent.
        assertEquals("[task 43, group sprint-1]", deleted.toString());
    }
}
