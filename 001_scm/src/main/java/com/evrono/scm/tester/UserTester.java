/*
 * Each test checks the user of the receiver's repository session, not the receiver itself, against
 * the expected value. IsAdmin and IsSecAdmin compare a flag, and ID compares the User-id property.
 */
package com.evrono.scm.tester;

import com.evrono.scm.eclipse.tester.PropertyTester;
import com.evrono.scm.repository.IUser;

/**
 * This class test propertySource instances of IUser
 */
public class UserTester
    extends PropertyTester {
    public enum Property implements Test {
        IsAdmin {
            @Override
            public boolean run(Object object, Object[] objectArgs, Object expectedValue) throws Exception {
                IUser user = (IUser) object;
                // The receiver is replaced here, so e.g. IsAdmin with expected value "true" holds
                // on a non-admin IUser whenever the session user is an administrator.
                user = user.getRepository().getSession().getUser();
                if (user.isAdministrator() == Boolean.valueOf(expectedValue.toString())) {
                    return true;
                }
                return false;
            }
        },
        IsSecAdmin {
            @Override
            public boolean run(Object object, Object[] objectArgs, Object expectedValue) throws Exception {
                IUser user = (IUser) object;
                user = user.getRepository().getSession().getUser();
                if (user.isSecAdministrator() == Boolean.valueOf(expectedValue.toString())) {
                    return true;
                }
                return false;
            }
        },
        ID {
            @Override
            public boolean run(Object object, Object[] objectArgs, Object expectedValue) throws Exception {
                IUser user = (IUser) object;
                user = user.getRepository().getSession().getUser();
                // Compares text, so letter case and surrounding spaces must agree exactly.
                return user.getProperty("User-id").toString().equals(expectedValue.toString());
            }
        }
    }

    /************************
     * Constructor
     ************************/
    public UserTester() {
        super(IUser.class, true, true, Property.values());
    }
}
