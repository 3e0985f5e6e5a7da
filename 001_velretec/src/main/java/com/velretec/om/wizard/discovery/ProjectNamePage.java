/*
 * A wizard page where the user types a project name; it shows the resulting .omp path in a
 * read-only field and keeps page completion in step with validation. The name lives in an
 * IpAddressField wrapper driven by ProjectNameValidator, whose checks call back into isNameValid
 * and projectExists here. ProjectNameModifyListener refreshes locationText on every edit.
 * setProjectName only seeds the field's initial text, so it must be called before createControl.
 */
package com.velretec.om.wizard.discovery;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.utils.ui.IpAddressField;
import com.velretec.om.utils.ui.WidgetFactory;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ProjectNamePage extends WizardPage {
	private IpAddressField nameField;
	/**
	 * Only the initial text passed to the field; later reads go through nameField.
	 */
	private String projectName = "";
	Text locationText;

	protected ProjectNamePage(String title) {
		super(title);
	}

	public void setProjectName(String projectName) {
			this.projectName = projectName;
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = WidgetFactory.createGridLayout(2, false);
		container.setLayout(layout);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridData colspan2 = new GridData(SWT.FILL, SWT.TOP, true, false);
		Label lblName = WidgetFactory.createLabel(container, Messages.window_newproject_hdrProjectName);
		lblName.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		nameField = createNameField(container, projectName);
		// Only a valid initial name sets completion here; other cases are left to the validator.
		if (nameField.isValid()) {
			setPageComplete(true);
		}
		((Text) nameField.getControl()).addModifyListener(new ProjectNameModifyListener(this));
		Label lblLocationLabel = WidgetFactory.createLabel(container, Messages.window_newproject_hdrLocationProject);
		lblLocationLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		// Shows the bare projects directory until the first edit fills in the file name.
		locationText = WidgetFactory.createTextField(container, AppPaths.getProjectsDirectory(), true);
		locationText.setEditable(false);
		locationText.setLayoutData(colspan2);
		setControl(container);
	}

	private IpAddressField createNameField(Composite container, String defaultValue) {
		Text projectNameField = new Text(container, SWT.NONE);
		IpAddressField name = new IpAddressField(
				projectNameField,
				new ProjectNameValidator(this), false, defaultValue, 1, new GridData(SWT.FILL, SWT.TOP, true, false)
		);
		GridData colspan2 = new GridData(SWT.FILL, SWT.TOP, true, false);
		name.getControl().setLayoutData(colspan2);
		return name;
	}


	final boolean isNameValid() {
		String name = getProjectName();
		// Anchored at both ends, so find acts as a full match: "home_1" and "a[2]-b" pass, while
		// "My Home" fails on the space.
		final String validateExpresion = "^[A-Za-z0-9_\\[\\]-]+$";
		Pattern pattern = Pattern.compile(validateExpresion);
		Matcher matcher = pattern.matcher(name);
		return matcher.find();
	}

	final boolean projectExists() {
		return getProjectFile().exists();
	}

	/**
	 * For example, projects directory D and name Home give D, separator, Home.omp; an empty name
	 * gives D, separator, .omp.
	 */
	final File getProjectFile() {
		StringBuilder builder = new StringBuilder();
		builder.append(AppPaths.getProjectsDirectory());
		builder.append(File.separatorChar);
		builder.append(getProjectName());
		builder.append('.');
		builder.append("omp");
		return new File(builder.toString());
	}

	public String getProjectName() {
		// Returns empty before createControl builds the field, so validation and getProject then
		// see an empty name.
		if (nameField == null) {
			return "";
		}
		return nameField.getText();
	}

	public IProject getProject() {
		// Returns only a handle; the project need not exist in the workspace yet.
		return ResourcesPlugin.getWorkspace().getRoot().getProject(this.getProjectName());
	}
}
