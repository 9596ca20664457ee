package com.evrono.scm.actions.create.permissions;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.impl.Permissions;

/**
 * The CreatePermissions class is used to create permissions
 */
public class CreatePermissions extends Permissions
{
    /**
     * @param repository the repository
     * @param groupCode the group code
     * @throws Exception on error
     */
    public CreatePermissions(IRepository repository, String groupCode) throws Exception
    {
        // The repository is set before createData(), and the group code is written only after it.
        setRepository(repository);
        createData();
        this.getProperty("group-code").set(groupCode);
    }

    /**
     * This is a do-nothing update method.
     */
    @Override
    public void update()
    {
    }
}
