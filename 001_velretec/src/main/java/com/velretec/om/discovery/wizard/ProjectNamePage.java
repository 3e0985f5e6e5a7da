/*
 * Wizard page for a new project's name that also shows the file path the project will be saved to.
 * ProjectNameValidator checks the name field by reading the name back through getProjectName, and
 * it sets page completion. A modify listener rewrites the read-only location field from
 * getProjectFile on every edit. A name is accepted only if it uses the allowed characters and no
 * project file with that name exists yet.
 */
package com.velretec.om.discovery.wizard;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.utils.widgets.IpField;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.validation.Validator;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * {@link WizardPage} for the project name and location.
 *
 */
public class ProjectNamePage extends WizardPage {

	private IpField nameField;
	/**
	 * Initial text for the name field; it is read only when createControl builds that field.
	 */
	private String projectName = ""; //$NON-NLS-1$
	Text locationField;

	@SuppressWarnings("null")
	protected ProjectNamePage(String pageName) {
		super(pageName);
	}

	/**
	 * Takes effect only when called before createControl, because the field is not updated
	 * afterwards.
	 */
	public void setProjectName(String name) {
		projectName = name;

	}

	@Override
	@SuppressWarnings("restriction")
	public void createControl(Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(WidgetFactory.createGridLayout(2, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		final GridData data = new GridData(SWT.FILL, SWT.TOP, true, false);
		WidgetFactory.createLabel(container, Messages.window_newproject_hdrProjectName)
				.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		nameField = this.createNameField(container, projectName);
		// Checks now that nameField is assigned, so getProjectName returns the initial text; a
		// valid preset name completes the page at once.
		final boolean projectNameValid = nameField.isValid();
		if (projectNameValid) {
			setPageComplete(true);
		}
		((Text) nameField.getControl()).addModifyListener(new ProjectNameModifyListener(ProjectNamePage.this));

		WidgetFactory.createLabel(container, Messages.window_newproject_hdrLocationProject)
				.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		// Shows only the projects folder until the first name edit replaces it with the full file
		// path.
		locationField = WidgetFactory.createText(container, com.velretec.om.AppSettings.getProjectsPath(),
				true);
		locationField.setEditable(false);
		locationField.setLayoutData(data);

		setControl(container);
	}

	@SuppressWarnings("restriction")
	private IpField createNameField(Composite parentBox, String value) {
		Text control = new Text(parentBox, SWT.NONE);
		final Validator nameValidator = new ProjectNameValidator(ProjectNamePage.this);
		IpField field = new IpField(control, nameValidator, false, value, 1,
				new GridData(SWT.FILL, SWT.TOP, true, false));
		GridData data = new GridData(SWT.FILL, SWT.TOP, true, false);
		field.getControl().setLayoutData(data);
		return field;
	}

	final boolean isNameValid() {
		String newName = getProjectName();
		// One or more letters, digits, underscores, square brackets or hyphens, anchored at both
		// ends: "Proj_1" passes, while "my proj" and the empty string fail.
		Pattern p = Pattern.compile("^[A-Za-z0-9_\\[\\]-]+$"); //$NON-NLS-1$
		Matcher m = p.matcher(newName);
		return m.find();
	}

	final boolean projectExists() {
		return getProjectFile().exists();
	}

	final File getProjectFile() {
		StringBuilder builder = new StringBuilder();
		// Example: the name Home gives the projects folder, a separator, then Home.omp.
		builder.append(com.velretec.om.AppSettings.getProjectsPath());
		builder.append(File.separatorChar);
		builder.append(getProjectName());
		builder.append('.');
		builder.append("omp"); //$NON-NLS-1$
		String projectPath = builder.toString();
		return new File(projectPath);
	}


	/**
	 * @return name of project, or an empty string when the name field has not been created yet.
	 */
	public String getProjectName() {
		if (nameField == null) {
			return ""; //$NON-NLS-1$
		}
		return nameField.getText();
	}

	/**
	 * @return instance of {@link org.eclipse.core.resources.IProject IProject} for the project
	 * 
	 */
	@SuppressWarnings("restriction")
	public IProject getProject() {
		// Returns the workspace handle with the same name; that handle may refer to a project that
		// does not exist.
		return ResourcesPlugin.getWorkspace().getRoot().getProject(this.getProjectName());
	}
}
