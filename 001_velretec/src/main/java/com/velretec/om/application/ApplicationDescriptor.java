/*
 * Declares the metadata an application carries: id, name, author, version and description strings,
 * the list of supported CLU types, and a minimum CLU version held as a long.
 */
package com.velretec.om.application;

import java.util.List;

public interface ApplicationDescriptor {

	String getId();

	void setId(String id);

	String getName();

	void setName(String name);

	String getAuthor();

	void setAuthor(String author);

	String getVersion();

	void setVersion(String version);

	String getDescription();

	void setDescription(String description);

	List<String> getSupportedCluTypes();

	void setSupportedCluTypes(List<String> supportedCluTypes);

	long getMinCluVersion();

	void setMinCluVersion(long minCluVersion);
}
