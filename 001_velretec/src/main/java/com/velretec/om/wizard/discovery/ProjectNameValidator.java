/*
 * Validates the project name for the IpAddressField on ProjectNamePage, reading the name from the
 * page rather than the passed value. Both isValid and getErrorMessage set the page's completion as
 * a side effect. A name passes when it is non-empty, matches the allowed pattern, and no .omp file
 * of that name exists in the projects directory.
 */
package com.velretec.om.wizard.discovery;

import com.velretec.Messages;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.validation.ValueValidator;

class ProjectNameValidator implements ValueValidator {
    final ProjectNamePage page;

    ProjectNameValidator(ProjectNamePage page) {
        this.page = page;
    }

    @Override
    public boolean isValid(String value) {
        boolean valid = !page.getProjectName().isEmpty() && page.isNameValid() && !page.projectExists();
        page.setPageComplete(valid);
        return valid;
    }

    @Override
    public boolean isEmptyAllowed() {
        return false;
    }

    @Override
    public void setEmptyAllowed(boolean emptyAllowed) {
    }

    @Override
    public ParamTypeDescriptor getDescriptor() {
        return null;
    }

    @Override
    public void setDescriptor(ParamTypeDescriptor paramTypeDescriptor) {

    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getErrorMessage(String message) {
        // An empty name yields no message but still marks the page incomplete; a bad pattern is
        // reported before an existing file.
        String errorMessage = "";
        boolean projectEmpty = page.getProjectName().isEmpty();
        if (!projectEmpty) {
            if (!page.isNameValid()) {
                errorMessage = Messages.window_newproject_tooltipInvalidName;
            } else if (page.projectExists()) {
                errorMessage = Messages.window_newproject_tooltipProjectNameExists;
            }
        }
        page.setPageComplete(!projectEmpty && errorMessage.isEmpty());
        return errorMessage;
    }

    @Override
    public void setEnabled(boolean b) {

    }
}
