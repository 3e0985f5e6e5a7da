/*
 * Lists tree objects, optionally skipping SLUs and trashed entries.
 */
package com.velretec.om.model.interfaces;

import com.velretec.om.model.TreeObject;

import java.util.List;

public interface IObjectManagerModel {

	public List<TreeObject> getAllCluObjectList(boolean ignoreSLUs, boolean ignoreTrashed);

}
