package com.velretec.om.param.descriptor;

import com.velretec.om.application.AppInterface;

import java.util.LinkedList;
import java.util.List;

/**
 * An application as the repository describes it: its info (id, name, author, version,
 * description, supported CLU types, minimum CLU version), its interface of variables and I/O
 * groups, and its Lua source. ApplicationInstance extends it with the CLU it is installed on.
 */
public class ApplicationDescriptor implements com.velretec.om.application.ApplicationDescriptor {

	private String id;
	private String name;
	private String author;
	private String version;
	private String description;
	private List<String> supportedCluTypes = new LinkedList<String>();
	private long minCluVersion;
	private AppInterface appInterface = new AppInterface();
	private String source;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public void setAuthor(String author) {
		this.author = author;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public List<String> getSupportedCluTypes() {
		return supportedCluTypes;
	}

	@Override
	public void setSupportedCluTypes(List<String> supportedCluTypes) {
		this.supportedCluTypes = supportedCluTypes;
	}

	@Override
	public long getMinCluVersion() {
		return minCluVersion;
	}

	@Override
	public void setMinCluVersion(long minCluVersion) {
		this.minCluVersion = minCluVersion;
	}

	public AppInterface getAppInterface() {
		return appInterface;
	}

	public void setAppInterface(AppInterface appInterface) {
		this.appInterface = appInterface;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
