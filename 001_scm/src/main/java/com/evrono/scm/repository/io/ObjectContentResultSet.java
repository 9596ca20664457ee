package com.evrono.scm.repository.io;

import com.galletro.open4gl.InputResultSet;
import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.repository.ILocalObject;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.resource.ResourceManager;

import java.io.IOException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * Chains several PartResultSets into one result set, so that all parts of an object are sent as
 * consecutive rows.
 */
public class ObjectContentResultSet extends InputResultSet {

    /**
     * Retrieves the input result sets required to write the content for a workspace object
     * 
     * @param workspaceObject The workspace object being written
     * @return the text and binary input result sets
     * @throws CoreException
     * @throws IOException
     * @throws Exception
     */
    public static InputResultSet[] getInputResultSets(IWorkspaceObject workspaceObject) throws CoreException, IOException,
            Exception {

        ObjectContentResultSet textInputResultSet = null;
        ObjectContentResultSet binaryInputResultSet = null;
        ObjectContentResultSet inputResultSet = null;

        /* Determine if the object contents should be treated as binary */
        boolean isBinary = workspaceObject.getProperty("objBinary").toBoolean();

        /* Allocate the correct input result set */
        if (isBinary) {
            // Regular parts go into either the text set or the binary set, never both.
            binaryInputResultSet = new ObjectContentResultSet(true);
            inputResultSet = binaryInputResultSet;
        } else {
            textInputResultSet = new ObjectContentResultSet(false);
            inputResultSet = textInputResultSet;
        }

        /* Get all the parts for the workspace object */
        IFile[] files = ResourceManager.getFiles(workspaceObject, false, false);

        /* Add a part result set for each existing file */
        for (int partNumber = 1; partNumber <= files.length; ++partNumber) {
            // files is indexed from 0 while part numbers start at 1. A null entry is skipped, so
            // no row is sent for that part number.
            if (files[partNumber - 1] != null) {
                inputResultSet.resultSets.add(new PartResultSet(isBinary, workspaceObject.getPart(partNumber), partNumber, files[partNumber - 1]
                        .getContents(true)));
            }
        }

        /* Get the WRX for the workspace object, which is always written as binary part 10 */
        IFile wrxFile = ResourceManager.getWRXFile(workspaceObject, false);
        // The WRX part always goes into a binary set. A text object with a WRX file therefore
        // returns both sets.
        if (wrxFile != null) {
            if (binaryInputResultSet == null) {
                binaryInputResultSet = new ObjectContentResultSet(true);
            }
            binaryInputResultSet.resultSets.add(new PartResultSet(true, workspaceObject.getPart(IVersion.WRX_PART), IVersion.WRX_PART, wrxFile.getContents(true)));
        }

        // One entry may be null. A binary object never has a text set, and a text object without
        // WRX has no binary set.
        return new InputResultSet[] {textInputResultSet, binaryInputResultSet};
    }

    private boolean isBinary;
    private int index;
    private List<PartResultSet> resultSets = new SafeList();

    /**
     * Constructor
     */
    private ObjectContentResultSet(boolean isBinary) {
        this.isBinary = isBinary;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getMetaData()
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        return PartResultSet.getResultSetMetaData(isBinary);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getObject(int)
     */
    @Override
    public Object getObject(int column) throws SQLException {
        // index stays on the part whose next() last returned true.
        return resultSets.get(index).getObject(column);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#next()
     */
    @Override
    public boolean next() throws SQLException {
        /* Do not advance until we find an object with data */
        boolean hasNext = false;
        // Parts with no rows are skipped, so an empty binary part produces no rows and never stops
        // the chain early.
        while (!hasNext && index < resultSets.size()) {
            hasNext = resultSets.get(index).next();
            if (!hasNext) {
                ++index;
                // Each part is closed once, after index has moved past it.
                resultSets.get(index - 1).close();
            }
        }
        return hasNext;
    }

    /**
     * Retrieves the input result sets required to write the content for a local object
     * 
     * @param localObject Object to process
     * @return the text and binary input result sets
     * @throws Exception
     */
    public static InputResultSet[] getInputResultSets(ILocalObject localObject) throws Exception {

        ObjectContentResultSet textInputResultSet = null;
        ObjectContentResultSet binaryInputResultSet = null;
        ObjectContentResultSet inputResultSet = null;

        /* Allocate the correct input result set */
        boolean isBinary = localObject.isBinary();
        if (isBinary) {
            binaryInputResultSet = new ObjectContentResultSet(true);
            inputResultSet = binaryInputResultSet;
        } else {
            textInputResultSet = new ObjectContentResultSet(false);
            inputResultSet = textInputResultSet;
        }

        // Part numbers run from 1 to getPartCount() inclusive. Parts without a file are skipped.
        for (int partNumber = 1; partNumber <= localObject.getPartCount(); ++partNumber) {
            IFile file = ResourceManager.getFile(localObject, partNumber);
            if (file != null) {
                inputResultSet.resultSets.add(new PartResultSet(isBinary, localObject.getPart(partNumber), partNumber, file.getContents(true)));
            }
        }

        // Part 10 is the WRX part, as in the workspace variant, and is fetched by that number.
        if (localObject.hasWRXPart()) {
            IFile wrxFile = ResourceManager.getFile(localObject, IVersion.WRX_PART);
            if (wrxFile != null) {
                if (binaryInputResultSet == null) {
                    binaryInputResultSet = new ObjectContentResultSet(true);
                }
                binaryInputResultSet.resultSets.add(new PartResultSet(true, localObject.getPart(IVersion.WRX_PART), IVersion.WRX_PART, wrxFile.getContents(true)));
            }
        }

        return new InputResultSet[] {textInputResultSet, binaryInputResultSet};
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getObject(int, java.lang.Class)
     */
    @Override
    public <T> T getObject(int column, Class<T> type) throws SQLException {
        Object ret = getObject(column);
        // A value of any other type gives null instead of a ClassCastException.
        return (type.isInstance(ret) ? (T) ret : null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getObject(java.lang.String, java.lang.Class)
     */
    @Override
    public <T> T getObject(String column, Class<T> type) throws SQLException {
        Object ret = getObject(column);
        return (type.isInstance(ret) ? (T) ret : null);
    }
}
