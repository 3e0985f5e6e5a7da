/*
 * Renames an input/output by rewriting the text patterns that reach it through one of its
 * features, and provides a static check for container names. renameInEvents builds the old and new
 * patterns. Each reference hook passes that pair to the inherited rewrite helpers and ignores its
 * own name argument.
 */
package com.velretec.om.commands.rename;

import com.velretec.Messages;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.Container;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.validation.NameValidator;
import com.velretec.om.validation.ReservedWords;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.widgets.Shell;

public class IoNameCommand extends ObjectRenameAction {

	private final String featureName;

	public IoNameCommand(String oldName, String newName, String featureName, Shell shell) {
		super(oldName, newName, shell);
		this.featureName = featureName;
	}

	/**
	 * Example: oldName io1, featureName Value and newName io2 give io1->Value-> and io2->Value->.
	 * If newName equals featureName, say Value, the bare names io1 and Value are used instead.
	 */
	public String[] renameInEvents() {
		String oldFullName = oldName + "->" + featureName + "->";
		String newFullName = newName + "->" + featureName + "->";

		if (StringUtils.equals(newName, featureName)) {
			oldFullName = oldName;
			newFullName = newName;
		}

		return new String[] {oldFullName, newFullName};
	}

	@Override
	protected String getTypeLabel() {
		return "input/output";
	}

	@Override
	protected boolean hasReference(VisualBaseComponent component, String name) {
		String[] names = renameInEvents();
		return renameInComponent(component, names[0], names[1]);
	}

	@Override
	protected String renameInText(String text, String name) {
		String[] names = renameInEvents();
		return replaceReference(text, names[0], names[1]);
	}

	@Override
	protected String renameInCommand(String text, String name) {
		String[] names = renameInEvents();
		return replaceReference(text, names[0], names[1]);
	}

	@Override
	protected String renameInFeature(String text, String name, AbstractFeature feature) {
		// Only features whose parameter type is TABLE have their text rewritten; the rest are
		// returned unchanged.
		if (feature.getType().getParamType().equals(ParamTypes.TABLE)) {
			String[] names = renameInEvents();
			text = replaceReference(text, names[0], names[1]);
		}
		return text;
	}

	/**
	 * Adds every failure to errorsHolder instead of stopping at the first. An object found under
	 * this name is accepted only when it is this same container, compared by identity.
	 */
	public static void validateContainerName(Container container, String name, Set<String> errorsHolder) {
		NameValidator.validateName(name, errorsHolder);
		if(ReservedWords.isRestrictedName(name)) {
			errorsHolder.add(Messages.common_lblErrorExistingNameObject);
		}
		TreeObject nameObjectTreeObject = TreeModel.getInstance().getObjectByName(name);
    	if (nameObjectTreeObject != null && nameObjectTreeObject.getSpecificObject() != container) {
    		errorsHolder.add(Messages.common_lblErrorExistingNameObject);
		}
	}
}
