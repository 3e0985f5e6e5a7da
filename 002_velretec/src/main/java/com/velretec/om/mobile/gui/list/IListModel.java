package com.velretec.om.mobile.gui.list;

/**
 * List model. It provides list functionality, but does not provides functionality for save data into persistant storage.
 * (persistance layer)
 */
public interface IListModel<T> {

    /**
     * @param object searched object
     * @see java.util.List#indexOf(Object)
     */
    int getIndex(T object);

    /**
     * @see java.util.List#add(Object)
     */
    void add(T newItem);

    /**
     * @see java.util.List#add(int, Object)
     */
    void add(int index, T newItem);

    void assignId(T newItem);

    /**
     * @see java.util.List#remove(Object)
     */
    void remove(T newItem);

    /**
     * @return true if new items can be add, false otherwise
     */
    boolean canAdd();

    /**
     * Returns size of list
     * @return size of list
     */
    int getSize();

}
