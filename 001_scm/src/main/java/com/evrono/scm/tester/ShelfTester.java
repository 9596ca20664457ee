/*
 * Tests whether an IShelfItem's personal flag matches the expected value; IsPersonal is the only
 * test passed to PropertyTester.
 */
package com.evrono.scm.tester;

import com.evrono.scm.eclipse.tester.PropertyTester;
import com.evrono.scm.repository.IShelfItem;

/**
 * This class tests whether an IShelfItem is personal
 */
public class ShelfTester
    extends PropertyTester {
    public enum Property implements Test {
        IsPersonal {
            @Override
            public boolean run(Object object, Object[] args, Object expectedValue) throws Exception {
                IShelfItem shelfItem = (IShelfItem) object;
                // Only the text "true" in any letter case counts as true, so any other expected
                // value asks for a shelf item that is not personal.
                if (shelfItem.isPersonal() == Boolean.valueOf(expectedValue.toString())) {
                    return true;
                }
                return false;
            }
        }
    }

    /************************
     * Constructor
     ************************/
    public ShelfTester() {
        super(IShelfItem.class, true, true, Property.values());
    }

}
