/*
 * Call subtype, tagged M in JSON, that names a method by numeric index on a named object, together
 * with a cluId and a list of string attributes. Jackson fills it through its setters when
 * CallListConverter reads a stored list.
 */
package com.velretec.om.core.data.entity.call;

import java.util.List;

public class MethodCall extends Call {

	private String cluId;
	private String objectName;
	private Integer methodIndex;
	private List<String> attributes;

	public String getCluId() {
		return cluId;
	}

	public void setCluId(String cluId) {
		this.cluId = cluId;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public Integer getMethodIndex() {
		return methodIndex;
	}

	public void setMethodIndex(Integer methodIndex) {
		this.methodIndex = methodIndex;
	}

	public List<String> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<String> attributes) {
		this.attributes = attributes;
	}
}
