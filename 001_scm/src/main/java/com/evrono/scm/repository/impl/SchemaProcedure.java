package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchemaProcedure;

/**
 * Represents a procedure schema change
 */
public class SchemaProcedure extends Schema implements ISchemaProcedure
{

    /**
     * Constructs a procedure schema object
     * 
     * @param repository The associated repository
     * @param proDataObject The wrapped object
     */
    SchemaProcedure(IRepository repository, ProDataObject proDataObject)
    {
        // Uses the two-argument Schema constructor, so no RTB table is passed here, unlike the
        // sequence, table and trigger changes.
        super(repository, proDataObject);
    }

    /**
     * @param object the object file name to set
     */
    public void setObject(String object)
    {
        proDataObject.setString(Schema.Property.Object.name(), object);
    }

    /**
     * @return the object file name
     */
    public String getObject()
    {
        return proDataObject.getString(Schema.Property.Object.name());
    }

    /**
     * @param productModule the product module code to set
     */
    public void setProductModule(String productModule)
    {
        proDataObject.setString(Schema.Property.Pmod.name(), productModule);
    }

    /**
     * @return the product module code
     */
    public String getProductModule()
    {
        return proDataObject.getString(Schema.Property.Pmod.name());
    }

    /**
     * @param version the version to set
     */
    public void setVersion(int version)
    {
        proDataObject.setInt(Schema.Property.Version.name(), version);
    }

    /**
     * @return the version
     */
    public int getVersion()
    {
        return proDataObject.getInt(Schema.Property.Version.name());
    }

    /**
     * @param isPre true if this is a pre-version
     */
    public void setPre(boolean isPre)
    {
        // The pre-version flag is stored in the Before property, not a property named Pre.
        proDataObject.setBoolean(Schema.Property.Before.name(), isPre);
    }

    /**
     * @return true if this is a pre-version
     */
    public boolean isPre()
    {
        return proDataObject.getBoolean(Schema.Property.Before.name());
    }

    /**
     * @param order the order to set
     */
    public void setOrder(int order)
    {
        proDataObject.setInt(Schema.Property.Order.name(), order);
    }

    /**
     * @return the order
     */
    public int getOrder()
    {
        return proDataObject.getInt(Schema.Property.Order.name());
    }

    /**
     * {@inheritDoc}
     */
    String hashString()
    {
        // Identity is only class name, DbID and order, for example
        // "com.evrono.scm.repository.impl.SchemaProcedure|db1|3", so object, module and version
        // never affect it.
        return getClass().getName() + '|' + proDataObject.getString(Schema.Property.DbID.name()) + '|' + getOrder();
    }

    /**
     * Deletes the wrapped ProDataObject record directly.
     */
    @Override
    public void delete()
    {
        proDataObject.delete();
    }
}
