/*
 * Models a script: a name, parameters, a visual diagram and the Lua text generated from it. New
 * scripts start with a diagram holding one ScriptStart block. generateContentFromDiagram refreshes
 * the content through LuaGenerator unless the script is marked as manually edited, in which case
 * the stored content stands. Paths and access names come from the script's owner in
 * ObjectManagerModel.
 */
package com.velretec.om.model;

import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.scriptbuilder.generator.LuaGenerator;
import com.velretec.scriptbuilder.model.ScriptStart;
import com.velretec.scriptbuilder.model.VisualScriptDiagram;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

public class Script implements ISpecificTreeObject {
	private String name;

	private final List<ScriptParameter> parameters = new ArrayList<>();

	private boolean isManualEdit;
	/**
	 * diagram and content are transient, so serialization that honors the keyword skips them;
	 * getContent maps a null content to an empty string.
	 */
	private transient VisualScriptDiagram diagram;
	private transient String content = "";
	private boolean isRemoved;
	private boolean visible = true;

	public Script() {
		diagram = new VisualScriptDiagram();
		diagram.setSize(new Dimension(-1, -1));
		ScriptStart scriptStart = new ScriptStart();

		scriptStart.setLocation(new Point(540, 10));
		diagram.addChild(scriptStart);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public List<ScriptParameter> getParameters() {
		return parameters;
	}

	public String getFileName() {
		return name + ".lua";
	}

	public boolean isManualEdit() {
		return isManualEdit;
	}

	public void setManualEdit(boolean isManualEdit) {
		this.isManualEdit = isManualEdit;
	}

	public VisualScriptDiagram getDiagram() {
		return diagram;
	}

	public void setDiagram(VisualScriptDiagram diagram) {
		this.diagram = diagram;
	}

	public String getContent() {
		return (content != null) ? content : "";
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void generateContentFromDiagram() {
		if (isManualEdit)
			return;

		setContent(new LuaGenerator().generateScript(diagram));
	}

	/**
	 * The grandparent of the diagram's owning tree object names the folder: group "Living" and
	 * script "light" give "Living/light.lua" under the scripts directory.
	 */
	public String getPath() {
		TreeObject domainViewGroup = ObjectManagerModel.getInstance().getOwnerVisualScrptDiagram(getDiagram())
				.getParent().getParent();
		return ProjectFiles.getRelativeDirPath(DirType.SCRIPTS,
				domainViewGroup.getName() + File.separator + this.getName() + ".lua");
	}

	@Override
	public boolean isRemoved() {
		return isRemoved;
	}

	@Override
	public void setRemoved(boolean isRemoved) {
		this.isRemoved = isRemoved;
	}

	@Override
	public String getAccessPath() {
		CLU parentCLU = ObjectManagerModel.getInstance().getParentCLU(this);
		return parentCLU.getName() + "->" + getName() + "()";
	}

	/**
	 * Checks the raw field, so a null content makes the script invalid even though getContent
	 * returns an empty string.
	 */
	public boolean isValid() {
		return content != null;
	}

	/**
	 * Parameters are copied one by one and appended to copyTo's existing list, and the visible
	 * flag is not copied. The diagram is copied only for diagram-based scripts; otherwise copyTo
	 * keeps its own diagram.
	 */
	public static void copyAttributesAndSetNewName(Script copyTo, Script copyFrom, String newName) {
		copyTo.setManualEdit(copyFrom.isManualEdit());
		copyTo.setContent(copyFrom.getContent());
		copyTo.setRemoved(copyFrom.isRemoved());
		copyTo.setName(newName);
		List<ScriptParameter> paramsCopies = copyFrom.parameters.stream().map(param -> param.getCopy())
				.collect(Collectors.toList());
		copyTo.parameters.addAll(paramsCopies);

		// copy diagram
		if (!copyFrom.isManualEdit()) {
			copyTo.setDiagram(copyFrom.getDiagram().copyDiagram());
		}
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

}
