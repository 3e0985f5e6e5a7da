/*
 * Validator for the project name field that ignores the value passed in, rereads the name from
 * ProjectNamePage, and updates the page's completion as a side effect.
 */
package com.velretec.om.discovery.wizard;

import com.velretec.Messages;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.validation.Validator;

/**
 * {@link Validator} for project names.
 *
 */
class ProjectNameValidator implements Validator {

	@SuppressWarnings("null")
	final ProjectNamePage owner;

	ProjectNameValidator(ProjectNamePage owner) {
		this.owner = owner;
	}

	@Override
	public boolean isValid(String newValue) {
		final String projectName =  owner.getProjectName();
		// Valid means the name is non-empty, matches the allowed pattern, and no project file of
		// that name is present.
		boolean valid = !(projectName.isEmpty()) && owner.isNameValid() && !owner.projectExists();
		owner.setPageComplete(valid);
		return valid;
	}

	@Override
	public String getErrorMessage(String newValue) {
		String errMsg = ""; //$NON-NLS-1$
		boolean isEmpty = owner.getProjectName().isEmpty();
		// An empty name gets no message but still leaves the page incomplete; a bad pattern is
		// reported before an existing file.
		if (!isEmpty) {

			if (!owner.isNameValid()) {
				errMsg = Messages.window_newproject_tooltipInvalidName;
			} else if (owner.projectExists()) {
				errMsg = Messages.window_newproject_tooltipProjectNameExists;
			}
		}
		owner.setPageComplete(!isEmpty && errMsg.isEmpty());
		return errMsg;
	}

	@Override
	public boolean isEmptyAllowed() {
		return false;
	}

	/**
	 * The remaining setters ignore their arguments, and the getters return null.
	 */
	@Override
	public void setDescriptor(ParamTypeDescriptor descriptor) {

	}

	@Override
	public void setValidationEnabled(boolean enabled) {

	}

	@Override
	public void setEmptyAllowed(boolean emptyAllowed) {

	}

	@Override
	public ParamTypeDescriptor getDescriptor() {
		return null;
	}

	@Override
	public String getProposition() {
		return null;
	}
}
