/*
 * Implements the application metadata contract as a mutable bean and adds an SWT icon, script
 * content, script path, tag and category. Every string field starts as an empty string and the
 * type list as an empty list, so those getters return non-null values unless a setter stored null.
 * computeKey joins the tag with a CRC32 checksum of the content, so the key changes when the
 * script text changes.
 */
package com.velretec.om.application;

import java.util.LinkedList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import org.eclipse.swt.graphics.Image;

public class ApplicationDescriptorImpl implements ApplicationDescriptor {

	private String id = "";
    private String name = "";
    private String author = "";
    private String version = "";
    private String description = "";

    private List<String> supportedCluTypes = new LinkedList<String>();
    private long minCluVersion = 0;

    /**
     * The only field that starts as null, so callers must check it before drawing.
     */
    private Image icon = null;
    private String content = "";
    private String scriptPath = "";
    private String tag = "";
    private String category = "";

	@Override
	public String getId() {
		return this.id;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
	@Override
	public String getName() {
		return this.name;
	}
	@Override
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String getAuthor() {
		return this.author;
	}
	@Override
	public void setAuthor(String author) {
		this.author = author;
	}
	@Override
	public String getVersion() {
		return this.version;
	}
	@Override
	public void setVersion(String version) {
		this.version = version;
	}
	@Override
	public String getDescription() {
		return this.description;
	}
	@Override
	public void setDescription(String description) {
		this.description = description;
	}
	@Override
	public List<String> getSupportedCluTypes() {
		return this.supportedCluTypes;
	}
	@Override
	public void setSupportedCluTypes(List<String> supportedCluTypes) {
		this.supportedCluTypes = supportedCluTypes;
	}
	@Override
	public long getMinCluVersion() {
		return this.minCluVersion;
	}
	@Override
	public void setMinCluVersion(long minCluVersion) {
		this.minCluVersion = minCluVersion;
	}

	public Image getIcon() {
		return this.icon;
	}
	public void setIcon(Image icon) {
		this.icon = icon;
	}
	public String getContent() {
		return this.content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getScriptPath() {
		return this.scriptPath;
	}
	public void setScriptPath(String scriptPath) {
		this.scriptPath = scriptPath;
	}
	public String getTag() {
		return this.tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}

	/** The repository category the application is listed under (category.txt beside it). */
	public String getCategory() {
		return this.category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Builds the key as the tag followed by the CRC32 value of the content in decimal. getValue
	 * lies between 0 and 4294967295, so no minus sign appears. For example, tag "app" with a
	 * checksum of 305419896 gives "app305419896". The same tag and content always give the same
	 * key.
	 */
	public String computeKey() {
		// getBytes() without a charset uses the platform default, so non-ASCII content can give
		// different keys under different default charsets.
		byte[] bytes = this.getContent().getBytes();
		Checksum crc32 = new CRC32();
		crc32.update(bytes, 0, bytes.length);
		return this.getTag() + crc32.getValue();
	}

	@Override
	public String toString() {
        // For example, name "Blinds" and version "1.2" print as "Blinds v1.2".
        return this.getName() + " v" + this.getVersion();
    }
}
