package com.ibm.websphere.icp.plm.commonsvcs;

import com.ibm.websphere.icp.plm.GeneratedWrapperClass;
import com.ibm.websphere.icp.plm.util.PLMCommonServicesUtil;

import commonj.sdo.DataObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * 
 * GeneratedWrapperList for PLM Services objects. This class is used to wrap Generated 
 * PLM Services business objects. The common wrapping and unwrapping code of the generated 
 * PLM Services business objects is performed.
 *
 * @param <T> must be a Generated PLM Services business object. The Object parameters to the method are cast to type &lt;T> and 
 * operations are then performed on the type. Objects passed in that do not extend from GeneratedWrapperClass will throw
 * a class cast exception.
 * 
 * @see com.ibm.websphere.icp.plm.GeneratedWrapperClass
 *
 */
public class GeneratedCommonWrapperList<T> implements List<T>{

	/**
	 * Holds the raw SDO list of data objects, not wrappers. Elements are unwrapped on the way in
	 * and rewrapped on the way out, so the two sides must stay in step.
	 */
	private List _list = null;
	/**
	 * The argument is cast to List without a check. A non-list object fails here with a
	 * ClassCastException.
	 */
	public GeneratedCommonWrapperList(Object list){
		_list = (List)list;
	}

	public List getSDOList(){
		return _list;
	}

	/**
	 * Ensures that this collection contains the specified element
	 * 
	 * @param element
	 * 
	 * @return
	 */
	public boolean add(T element){
		// Stores the element's underlying data object, not the wrapper. An element that is not a
		// GeneratedWrapperClass throws ClassCastException.
		return _list.add(((GeneratedWrapperClass)element)._getSDO());
	}

	/**
	 * Inserts the given item at the given index
	 * 
	 * @param i the index to insert the item
	 * @param element
	 * 
	 */
	public void add(int i, T element){
		_list.add(i, ((GeneratedWrapperClass)element)._getSDO());
	}

	/**
	 * Not supported; the list is left unchanged.
	 * 
	 * @param e - elements to be added
	 * 
	 * @return - always false
	 */
	public boolean addAll(Collection<? extends T> e) {
		// Returns false and adds nothing, so callers must add elements one at a time.
		return false;
	}

    /**
     * Not supported; the list is left unchanged and false is returned.
     */
	public boolean addAll(int arg0, Collection<? extends T> arg1) {
		return false;
	}

    /**
     * Removes all the items in this list.
     */
	public void clear() {
		_list.clear();
	}

    /**
     * Check to see if the list contains the passed in object.
     *
     * @return true if the list contains the objedt, otherwise false.
     */
	public boolean contains(Object element) {
		// Lookups compare underlying data objects. A foreign type or null gives false rather than
		// an exception.
		if ( element instanceof GeneratedWrapperClass)
		       return _list.contains(((GeneratedWrapperClass)element)._getSDO());
		    else
		    	return false;
	}

	/**
	 * Not supported; always returns false.
	 */
	public boolean containsAll(Collection<?> e) {
		return false;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see java.util.List#get(int)
	 */
	public T get(int i) {
		// Each call builds a wrapper from the stored data object. Two calls at the same index may
		// return distinct wrapper instances.
		return (T)PLMCommonServicesUtil.getPLMServicesType((DataObject)_list.get(i));
	}

    /**
     * If the object is a GeneratedWrapperClass then the underlying SDO list indexOf method is called.
     *
     * @return index of the object, -1 is returned if the object cannot be found in the list.
     */
	public int indexOf(Object element) {
		  if ( element instanceof GeneratedWrapperClass)
		       return _list.indexOf(((GeneratedWrapperClass)element)._getSDO());
		    else
		    	return -1;
	}

	/* (non-Javadoc)
	 * @see java.util.List#isEmpty()
	 */
	public boolean isEmpty() {
		return _list.isEmpty();
	}


	/**
	 * The iterator on the list.
	 * 
	 * @return - the GeneratedWrapperListIterator.
	 */
	public Iterator<T> iterator() {
		// The iterator wraps each element as it is reached and does not support remove.
		return new GeneratedWrapperListIterator(_list);
	}
    /**
     * With this constructor the backing list stays null, so every list operation throws
     * NullPointerException until a list is supplied.
     */
    public GeneratedCommonWrapperList() {
		super();
	}

    /**
     * If the object is a GeneratedWrapperClass then the underlying SDO list lastIndexOf method is called.
     *
     * @return index of the object, -1 is returned if the object cannot be found in the list.
     */
	public int lastIndexOf(Object element) {
		  if ( element instanceof GeneratedWrapperClass)
		       return _list.lastIndexOf(((GeneratedWrapperClass)element)._getSDO());
		    else
		    	return -1;
	}

    /**
     * Not supported.
     */
	public ListIterator<T> listIterator() {
		// Callers needing indexed traversal should use get and size instead.
		throw new UnsupportedOperationException();
	}

	
    /**
     * Not supported.
     */
	public ListIterator<T> listIterator(int i) {
		throw new UnsupportedOperationException();
	}

    /**
     * Removes item specified by the object.
     *
     * @return true if object is removed, otherwise false if object was not removed.
     */
	public boolean remove(Object element) {
		  if ( element instanceof GeneratedWrapperClass)
		       return _list.remove(((GeneratedWrapperClass)element)._getSDO());
		    else
		    	return false;
	}

	/**
	 * removes item specified by the index.
	 *
	 * @param i index of the item to be remove
	 * 
	 * @return returns object which is removed as a GeneratedWrapperClass.
	 */
	public T remove(int i) {
		// The removed data object is rewrapped before it is returned.
		return (T)PLMCommonServicesUtil.getPLMServicesType((DataObject)_list.remove(i));
	}

	/**
	 * Not supported.
	 */
	public boolean removeAll(Collection<?> e) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Not supported. 
	 */
	public boolean retainAll(Collection<?> e) {
		throw new UnsupportedOperationException();
	}


	@SuppressWarnings("unchecked")
	/**
	 * sets the object at the corresponding index in the underlying SDO. The object that is at the index will be returned.
	 */
	public T set(int i, T element) {
		// The new element is unwrapped before storing. The displaced data object is rewrapped as
		// the return value.
		DataObject ret = (DataObject)_list.set(i, ((GeneratedWrapperClass)element)._getSDO());
		return (T)PLMCommonServicesUtil.getPLMServicesType(ret);
	}

	/**
	 * The size of the underlying SDO.
	 */
	public int size() {
		return _list.size();
	}


    /**
     * Not supported.
     */
	public List<T> subList(int arg0, int arg1) {
		throw new UnsupportedOperationException();
	}

    /**
     * Not supported.
     */
	public Object[] toArray() {
		throw new UnsupportedOperationException();
	}

    /**
     * Not supported.
     */
	public <T> T[] toArray(T[] arg0) {
		throw new UnsupportedOperationException();
	}



/**
 * A non-static inner class, so each instance is tied to an enclosing list. It iterates the SDO
 * list passed to its constructor.
 */
public class GeneratedWrapperListIterator<T> implements Iterator<T>{

	
	private Iterator listIterator;
	
	/**
	 * Constructor
	 * 
	 * @param - the list to iterate over
	 */
	public GeneratedWrapperListIterator(List list){
		listIterator = list.iterator();		
	}
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		return listIterator.hasNext();
	}

    /**
     * Get the next item int he list.
     *
     * @return the next object in the list, returned as a GeneratedWrapperClass.
     */
	@SuppressWarnings("unchecked")
	public T next() {
		// Wraps each data object as it is reached. A non-DataObject element throws
		// ClassCastException.
		return (T)PLMCommonServicesUtil.getPLMServicesType((DataObject)listIterator.next());
	}	

    /**
     * Not supported.
     */
	public void remove() {
		throw new UnsupportedOperationException();
	}			
}
}
