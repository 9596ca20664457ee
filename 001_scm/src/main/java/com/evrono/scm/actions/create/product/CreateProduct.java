package com.evrono.scm.actions.create.product;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.impl.Product;

/**
 * The CreateProduct class is used to create products
 */
public class CreateProduct extends Product
{
    /**
     * @param repository the repository
     * @throws Exception on error
     */
    public CreateProduct(IRepository repository) throws Exception
    {
        // The repository is set before createData(); no fields are filled here, the property page
        // does that.
        setRepository(repository);
        createData();
    }

    /**
     * This is a do-nothing update method.
     */
    @Override
    public void update()
    {
    }
}
