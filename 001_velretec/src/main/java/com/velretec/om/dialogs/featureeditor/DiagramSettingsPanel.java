/*
 * Builds one row of settings widgets for a Diagram inside a parent composite: a disabled name
 * field, a menu-on-page check, icon and background image fields, a scale-background check, a
 * rotate-left/right toggle pair, move up/down buttons and a remove button. Every widget goes into
 * widgets so RemoveRowListener can dispose the whole row. The listeners call back into the owning
 * PagesPanel to move or remove the panel. Getters read the widget state, not the Diagram;
 * isModified compares the two, and copyFrom swaps the state of two panels. chooseImage runs the
 * skin chooser dialog and imports the chosen file into the model's image directory.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.dialogs.SkinChooserDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.embeddedfeatures.PagesPanel;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.widgets.IpField;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.repository.SkinManager;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class DiagramSettingsPanel {

	final PagesPanel owner;
	final Composite parent;

	private Diagram diagram;
	private final TreeObject treeObject;
	private IpField nameEditor;
	private Button menuOnPageCheck;
	private Button scaleBackgroundCheck;

	private ImageField iconField;
	private ImageField backgroundField;

	/**
	 * Package-visible so the rotate listeners can flip them. getRotation maps left to 90, right to
	 * -90 and neither to 0.
	 */
	ImageButton rotateLeftButton;
	ImageButton rotateRightButton;

	/**
	 * Holds the optional first widget plus every control of the row, in the order added;
	 * RemoveRowListener disposes them all.
	 */
	final List<Widget> widgets = new LinkedList<Widget>();

	/**
	 * Never assigned, so both stay false and the move buttons start disabled until setUpEnabled or
	 * setDownEnabled runs.
	 */
	private boolean upEnabled;
	private boolean downEnabled;

	private ImageButton upButton;
	private ImageButton downButton;
	/**
	 * Same IpField as nameEditor; RemoveRowListener disposes it through this field.
	 */
	IpField nameInput;

	private final static Logger logger = Logger.getLogger(DiagramSettingsPanel.class);

	public DiagramSettingsPanel(PagesPanel owner, Composite parent, TreeObject treeObject, Widget firstWidget) {

		this.owner = owner;
		this.parent = parent;
		this.treeObject = treeObject;

		// The tree object's specific object must be a Diagram, or this cast throws
		// ClassCastException.
		this.diagram = (Diagram) treeObject.getSpecificObject();

		if (firstWidget != null) {
			widgets.add(firstWidget);
		}
		buildUi();
	}

	private void buildUi() {

		this.nameEditor = createNameInput();

		menuOnPageCheck = WidgetFactory.createCheckButton(parent, "", null);
		menuOnPageCheck.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		menuOnPageCheck.setSelection(diagram.isMenuOnPage());

		// The parent tree object's name serves as the model name for both image fields and again
		// in chooseImage.
		String modelName = treeObject.getParent().getName();
		iconField = new ImageField(this, parent, this.diagram.getIconName(), modelName, true, false);
		// Only the background field has isBackground set, and only its tooltip rotates the
		// preview.
		backgroundField = new ImageField(this, parent, this.diagram.getBackgroundFileName(), modelName, false, true);

		scaleBackgroundCheck = WidgetFactory.createCheckButton(parent, "", null);
		scaleBackgroundCheck.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		scaleBackgroundCheck.setSelection(this.diagram.isScaleBackground());

		Composite rotationComposite = createRotationRow(parent);
		Composite moveComposite = createMoveRow(parent);

		// RemoveRowListener disposes the row and asks the owner to drop this panel.
		ImageButton removeButton = new ImageButton(parent, "icons/om/delete16.png", new RemoveRowListener(this));

		widgets.add(nameEditor.getControl());
		widgets.add(menuOnPageCheck);
		widgets.add(iconField);
		widgets.add(backgroundField);
		widgets.add(scaleBackgroundCheck);
		widgets.add(rotationComposite);
		widgets.add(moveComposite);
		widgets.add(removeButton);

	}

	private Composite createRotationRow(Composite parent) {
		Composite rotationComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = WidgetFactory.createZeroSpacingLayout(2, false);
		layout.horizontalSpacing=5;
		rotationComposite.setLayout(layout);

		rotateLeftButton = new ImageButton(rotationComposite, "icons/om/rotate_left.png",
				new RotateLeftListener(this));
		rotateLeftButton.setSelectedImage("icons/om/rotate_left_pushed.png");
		
		rotateLeftButton.setToolTipText(Messages.window_visualbuilder_btnTooltipRotateLeft);

		rotateRightButton = new ImageButton(rotationComposite, "icons/om/rotate_right.png",
				new RotateRightListener(this));
		rotateRightButton.setSelectedImage("icons/om/rotate_right_pushed.png");
		rotateRightButton.setToolTipText(Messages.window_visualbuilder_btnTooltipRotateRight);

		int rotateAngle = this.diagram.getRotateBackgroundAngle();
		// Needs both rotate buttons, so it can only run after both are created above.
		setRotation(rotateAngle);
		return rotationComposite;
	}

	private Composite createMoveRow(Composite parent) {

		Composite moveComposite = new Composite(parent, SWT.NONE);
		
		GridLayout layout = WidgetFactory.createZeroSpacingLayout(2, false);
		layout.horizontalSpacing=5;
		moveComposite.setLayout(layout);

		// The move listeners call the owner's movePanelUp and movePanelDown with this panel.
		this.upButton = new ImageButton(moveComposite, "icons/om/up16.png", new MoveUpListener(this));
		upButton.setEnabled(upEnabled);
		this.downButton = new ImageButton(moveComposite, "icons/vb/down16.png",
				new MoveDownListener(this));
		downButton.setEnabled(downEnabled);

		return moveComposite;
	}

	private IpField createNameInput() {

		Text text = WidgetFactory.createText(parent, diagram.getName(), true, SWT.NONE);
		text.setEnabled(true);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, true);
		text.setLayoutData(gd);
		nameInput = new IpField(text, new NameValidator(this), false, "");
		nameInput.setTextAndValidate(diagram.getName());
		// The name is set and validated while the text is enabled, then the text is disabled, so
		// the name is shown but cannot be typed into.
		text.setEnabled(false);
		return nameInput;
	}

	final String chooseImage(String currentFileName, boolean enableAvailableSkinsTab) {

		String chosenFileName = "";

		// The dialog is parented to the shell of the owner's content.
		Shell shell = owner.getContent().getShell();

		String modelCode = treeObject.getParent().getName();
		String skinName = owner.getSettings().getAppSkinName();
		SkinChooserDialog d = new SkinChooserDialog(shell, modelCode, skinName, currentFileName,
				true);
		d.setBackgroundMode(enableAvailableSkinsTab);
		d.open();
		if (d.getReturnCode() == Window.OK) {

			// A file picked directly takes precedence over a skin template, and its name is
			// returned as is, without an import.
			if (!d.getBackgroundFileName().isEmpty()) {
				chosenFileName = d.getBackgroundFileName();
			} else if (!d.getCurrentSkinName().isEmpty()) {
				try {

					String templateFileName = d.getCurrentSkinName();
					String skinStr = "";
					// a template name may be prefixed with "<skin>/"
					int endIndex = templateFileName.indexOf("/");
					// Example: "Dark/panel" gives skin "Dark" and control "panel"; a name without
					// a slash leaves the skin empty.
					if (endIndex != -1) {
						skinStr = templateFileName.substring(0, endIndex);
						templateFileName = templateFileName.substring(endIndex + 1);
					}

					IPath path;
					// Both branches copy the chosen image into the model's UI image directory,
					// which is named after the parent tree object.
					String tmpPath = FileLocator.getDirectoryPath(DirType.UI_IMAGES, treeObject.getParent().getName());
					File importedFile;
					if ("".equals(skinStr)) {
						// Without a skin, the template is looked up under backgrounds in the home
						// manager path, for example backgrounds/panel.
						path = AppSettings.getHomeManagerPath().append("backgrounds").append(templateFileName);
						importedFile = FileLocator.importFile(path.toOSString(), tmpPath);
					} else {
						// The full "<skin>/<control>" name is the control's folder under skins.
						String skinPath = d.getCurrentSkinName();
						// Example: "Dark/panel" resolves to skins/Dark/panel followed by the image
						// path that SkinManager.findControl reports for control "panel" in skin
						// "Dark".
						path = AppSettings.getHomeManagerPath().append("skins").append(skinPath)
								.append(SkinManager.findControl(templateFileName, skinStr).getImagePath());
						importedFile = FileLocator.importFile(path.toOSString(), tmpPath);
					}
					// When importFile returns null the result stays the empty string; otherwise
					// only the imported file's name, not its path, is returned.
					if (importedFile != null) {
						chosenFileName = importedFile.getName();
					}
				} catch (Exception e) {
					// Any exception during lookup or import is logged and shown in an error
					// dialog, and the empty string is returned.
					logger.error("Error while opening template file!", e); //$NON-NLS-1$
					CustomMessageDialog.showError(shell, Messages.message_erroropen_lblTitle,
							Messages.message_erroropen_lblErrorTemplate);
				}
			}
		}
		return chosenFileName;
	}

	public Diagram getDiagram() {
		return diagram;
	}

	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}

	public String getName() {
		// Like the other getters, this reads the widget, not the Diagram, so edits that are not
		// yet saved are visible.
		return nameEditor.getText();
	}

	public void setName(String name) {
		nameEditor.setTextAndValidate(name);
	}

	public boolean isMenuOnPage() {
		return menuOnPageCheck.getSelection();
	}

	public void setMenuOnPage(boolean menuOnPage) {
		menuOnPageCheck.setSelection(menuOnPage);
	}

	public String getIconName() {
		return iconField.getText();
	}

	public void setIconName(String iconName) {
		iconField.setText(iconName);
	}

	public String getBackgroundFileName() {
		return backgroundField.getText();
	}

	public void setBackgroundFileName(String backgroundFileName) {
		backgroundField.setText(backgroundFileName);
	}

	public int getRotation() {
		// The rotate listeners and setRotation each leave at most one of the two buttons selected.
		if (rotateLeftButton.isSelected()) {
			return 90;
		} else if (rotateRightButton.isSelected()) {
			return -90;
		} else {
			return 0;
		}
	}

	/**
	 * Only the sign counts, so 180 selects left. A nonzero value clears the opposite button;
	 * zero clears both.
	 */
	public void setRotation(int rotation) {
		if (rotation > 0) {
			rotateLeftButton.setSelected(true);
			rotateRightButton.setSelected(false);
		} else if (rotation < 0) {
			rotateLeftButton.setSelected(false);
			rotateRightButton.setSelected(true);
		} else {
			rotateLeftButton.setSelected(false);
			rotateRightButton.setSelected(false);
		}
	}

	public boolean isScaleBackground() {
		return scaleBackgroundCheck.getSelection();
	}

	public void setScaleBackground(boolean scale) {
		scaleBackgroundCheck.setSelection(scale);
	}

	public void copyFrom(DiagramSettingsPanel toCopy) {

		// All of toCopy's values are read into locals first, because its setters run before this
		// panel's and would otherwise overwrite them.
		String name = toCopy.getName();
		boolean menuOnPage = toCopy.isMenuOnPage();
		String iconName = toCopy.getIconName();
		String backgroundName = toCopy.getBackgroundFileName();
		int rotation = toCopy.getRotation();
		Diagram diagram = toCopy.getDiagram();
		boolean scaleBackground = toCopy.isScaleBackground();

		// exchange values and their gui data
		toCopy.setName(this.getName());
		toCopy.setMenuOnPage(this.isMenuOnPage());
		toCopy.setIconName(this.getIconName());
		toCopy.setBackgroundFileName(this.getBackgroundFileName());
		toCopy.setRotation(this.getRotation());
		// The Diagram objects are swapped too, so each panel's isModified then compares against
		// the other panel's former Diagram.
		toCopy.setDiagram(this.getDiagram());
		toCopy.setScaleBackground(this.isScaleBackground());

		this.setName(name);
		this.setMenuOnPage(menuOnPage);
		this.setIconName(iconName);
		this.setBackgroundFileName(backgroundName);
		this.setRotation(rotation);
		this.setDiagram(diagram);
		this.setScaleBackground(scaleBackground);
	}

	public void focusName() {
		nameEditor.getControl().setFocus();
	}

	public void setUpEnabled(boolean enable) {
		upButton.setEnabled(enable);
	}

	public void setDownEnabled(boolean enable) {
		downButton.setEnabled(enable);
	}

	public boolean isModified() {
		// Each widget value is compared with the Diagram's, and the first difference returns true.
		if (!diagram.getName().equals(getName())) {
			return true;
		}
		if (diagram.isMenuOnPage() != isMenuOnPage()) {
			return true;
		}
		if (!diagram.getIconName().equals(getIconName())) {
			return true;
		}
		if (!diagram.getBackgroundFileName().equals(getBackgroundFileName())) {
			return true;
		}
		// This is an exact comparison, so only stored angles of 90, -90 or 0 can match; for
		// example, a stored 180 shows as left and reports modified.
		if (diagram.getRotateBackgroundAngle() != getRotation()) {
			return true;
		}
		if (diagram.isScaleBackground() != isScaleBackground()) {
			return true;
		}
		return false;
	}

	public boolean isValid() {
		// Always true; the name validator likewise accepts every name.
		return true;
	}

	@Override
	public String toString() {
		return diagram.toString();
	}
}
