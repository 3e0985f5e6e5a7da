package com.velretec.om.core.data.entity.call;

import java.util.List;

/**
 * A call of a script on a CLU, with the values of its parameters.
 */
public class ScriptCall extends Call {
	private String cluId;
	private String scriptName;
	private List<String> attributes;

	public String getCluId() {
		return cluId;
	}

	public void setCluId(String cluId) {
		this.cluId = cluId;
	}

	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public List<String> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<String> attributes) {
		this.attributes = attributes;
	}
}
