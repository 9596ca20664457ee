package com.evrono.scm.repository;

/**
 * This interface defines the operations that get an IPart can perform.
 */
public interface IPart extends IRepositoryObject
{
    /**
     * PART_NUMBER is the only key here, and it is camelCase. getPartNumber returns it as an int.
     */
    public static final String PART_NUMBER = "partNumber";


    /**
     * @return the part name
     */
    public String getPartName();

    /**
     * @return the part number
     */
    public int getPartNumber();
}
