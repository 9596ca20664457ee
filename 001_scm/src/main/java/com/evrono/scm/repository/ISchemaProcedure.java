/*
 * Schema procedure entry with get and set pairs for its object, product module, version, pre flag
 * and order, plus a delete operation.
 */
package com.evrono.scm.repository;

public interface ISchemaProcedure extends ISchema
{
    public void setObject(String object);
    public String getObject();
    public void setProductModule(String productModule);
    public String getProductModule();
    public void setVersion(int version);
    public int getVersion();
    public void setPre(boolean pre);
    public boolean isPre();
    public void setOrder(int order);
    public int getOrder();
    public void delete();
}
