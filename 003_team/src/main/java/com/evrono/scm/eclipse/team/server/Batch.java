package com.evrono.scm.eclipse.team.server;

/**
 * A default batch has start 0 and size 0.
 */
public class Batch implements IRTBBatch {
    private boolean isGetAll;
    private int start;
    private int size;

    /**
     * Constructor
     */
    public Batch() {
    }

    /**
     * Constructor
     * 
     * @param start
     * @param size
     */
    public Batch(int start, int size) {
        // Unlike the setters, the constructor does not clamp, so negative values are kept.
        this.start = start;
        this.size = size;
    }

    /**
     * @param isGetAll the isGetAll to set
     */
    public void setGetAll(boolean isGetAll) {
        this.isGetAll = isGetAll;
    }

    /**
     * @return the isGetAll
     */
    public boolean isGetAll() {
        return isGetAll;
    }

    /**
     * @param start the start to set
     */
    public void setStart(int start) {
        // Negative values clamp to 0; for example, setStart(-5) stores 0.
        this.start = Math.max(0, start);
    }

    /**
     * @return the start
     */
    public int getStart() {
        return start;
    }

    /**
     * @param size the size to set
     */
    public void setSize(int size) {
        // Negative sizes clamp to 0.
        this.size = Math.max(0, size);
    }

    /**
     * @return the size
     */
    public int getSize() {
        return size;
    }
}
