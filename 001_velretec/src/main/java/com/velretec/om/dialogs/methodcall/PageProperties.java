/*
 * Builds one page's row of controls directly in a shared parent grid and maps them to a Diagram.
 * The controls are created in this order: name, menu-on-page check, icon and background editors,
 * scale check, rotate bar, move bar and delete button. Every created control goes into widgets, so
 * PageDeleteListener can dispose the whole row. The getters read the widgets rather than the
 * diagram; isModified compares the two, and copyFrom swaps the edited values between two pages.
 * browseBackground lets the user pick a background through the skin chooser and copies the chosen
 * file into the system's image folder.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.SkinChooserDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.tabs.ObjectEditorDialog;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.save.PathResolver;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.ui.IpAddressField;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.skins.SkinResources;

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

public class PageProperties {

	final ObjectEditorDialog dialog;
	final Composite parent;
	private Diagram diagram;
	private final TreeObject treeObject;

	/**
	 * Same object as nameField, since buildNameField's result is stored in both.
	 */
	private IpAddressField nameEditor;

    private Button menuOnPageCheck;
    private Button scaleBackgroundCheck;

    private ImageFileEditor iconEditor;
    private ImageFileEditor backgroundEditor;
    /**
     * The pushed state of these two buttons is the only record of the rotation angle, and
     * getRotateBackgroundAngle derives its value from them.
     */
    ImageButton rotateLeftButton;
    ImageButton rotateRightButton;
    /**
     * This row's controls, including the optional parameter widget from the constructor;
     * PageDeleteListener disposes every entry.
     */
    final List<Widget> widgets = new LinkedList<Widget>();

	private boolean canMoveUp;
	private boolean canMoveDown;
	private ImageButton moveUpButton;
	private ImageButton moveDownButton;
	IpAddressField nameField;

	private static final Logger logger = Logger.getLogger(PageProperties.class);

	public PageProperties(final ObjectEditorDialog dialog, Composite parent, TreeObject treeObject, Widget parameterWidget) {
		this.dialog = dialog;
		this.parent = parent;
		this.treeObject = treeObject;
		diagram = (Diagram) treeObject.getSpecificObject();
		// The extra widget, when given, is added first so that it is disposed along with the row.
		if (parameterWidget != null) {
			widgets.add(parameterWidget);
		}
		buildControls();
	}

    private void buildControls() {
		nameEditor = buildNameField();
		
        menuOnPageCheck = WidgetFactory.createCheckBox(parent, "", null); //$NON-NLS-1$
        menuOnPageCheck.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
        menuOnPageCheck.setSelection(diagram.isMenuOnPage());
        
        // The tree object's parent name serves as the system name for both image editors and for
        // resolving image folders.
        String systemName = treeObject.getParent().getName();
        
        // The icon editor allows no image and so gets no rotating preview; the background editor
        // does not allow it, so its tooltip follows the rotate buttons.
        iconEditor = new ImageFileEditor(this, parent, diagram.getIconName(), systemName, true, false);
        backgroundEditor = new ImageFileEditor(this, parent, diagram.getBackgroundFileName(), systemName, false, true);
        
        scaleBackgroundCheck = WidgetFactory.createCheckBox(parent, "", null); //$NON-NLS-1$
        scaleBackgroundCheck.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
        scaleBackgroundCheck.setSelection(diagram.isScaleBackground());
        
        Composite buildRotateBar = buildRotateBar(parent);
        Composite buildMoveBar = buildMoveBar(parent);

        ImageButton deleteButton = new ImageButton(parent, "icons/om/delete16.png", new PageDeleteListener(this)); //$NON-NLS-1$

        // Only the name editor's control goes into the list; the delete listener disposes
        // nameField separately.
        widgets.add(nameEditor.getControl());
        widgets.add(menuOnPageCheck);
        widgets.add(iconEditor);
        widgets.add(backgroundEditor);
        widgets.add(scaleBackgroundCheck);
        widgets.add(buildRotateBar);
        widgets.add(buildMoveBar);
        widgets.add(deleteButton);
    }

	private Composite buildRotateBar(Composite parent2) {
		Composite composite = new Composite(parent2, SWT.NONE);
		GridLayout buildRotateBar = WidgetFactory.createCompactGridLayout(2, false);
		buildRotateBar.horizontalSpacing = 5;
		composite.setLayout(buildRotateBar);
        
        rotateLeftButton = new ImageButton(composite, "icons/om/rotate_left.png", new RotateLeftListener(this));  //$NON-NLS-1$
        rotateLeftButton.setPushedImage("icons/om/rotate_left_pushed.png"); //$NON-NLS-1$
        rotateLeftButton.setToolTipText(Messages.window_visualbuilder_btnTooltipRotateLeft);

        rotateRightButton = new ImageButton(composite, "icons/om/rotate_right.png",  new RotateRightListener(this)); //$NON-NLS-1$
        rotateRightButton.setPushedImage("icons/om/rotate_right_pushed.png"); //$NON-NLS-1$
        rotateRightButton.setToolTipText(Messages.window_visualbuilder_btnTooltipRotateRight);
        
        // Runs only after both rotate buttons exist, because the setter pushes or releases them.
        setRotateBackgroundAngle(diagram.getRotateBackgroundAngle());
        
		return composite;
	}
	
	private Composite buildMoveBar(Composite parent2) {
		Composite composite = new Composite(parent2, SWT.NONE);
		GridLayout buildRotateBar = WidgetFactory.createCompactGridLayout(2, false);
		buildRotateBar.horizontalSpacing = 5;
		composite.setLayout(buildRotateBar);
        
        moveUpButton = new ImageButton(composite, "icons/om/up16.png", new MoveUpListener(this));  //$NON-NLS-1$
        // canMoveUp and canMoveDown are not set before this point, so both buttons start disabled
        // until setMoveUpEnabled or setMoveDownEnabled is called.
        moveUpButton.setEnabled(canMoveUp);
        
        moveDownButton = new ImageButton(composite, "icons/vb/down16.png", new MoveDownListener(this)); //$NON-NLS-1$
        moveDownButton.setEnabled(canMoveDown);
        
		return composite;
	}
	
	private IpAddressField buildNameField() {
        Text nameText = WidgetFactory.createTextField(parent, diagram.getName(), true, SWT.NONE);
        // The text starts enabled and is disabled only after the IpAddressField wraps it and sets
        // the diagram name, so the name is shown but cannot be typed into.
        nameText.setEnabled(true);
        nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
        
        nameField = new IpAddressField(nameText, new NameValidator(this), false, ""); //$NON-NLS-1$
        nameField.setText(diagram.getName());
        
        nameText.setEnabled(false);
        return nameField;
	}

	final String browseBackground(String currentSkin, boolean light) {
		String ret = ""; //$NON-NLS-1$
		
		Shell shell = dialog.getEditor().getShell();
		String systemName = treeObject.getParent().getName();
		String skinName = dialog.getProject().getAppSkinName();
		SkinChooserDialog skinDialog = new SkinChooserDialog(shell, systemName, skinName, currentSkin, true);
		skinDialog.setBackgroundMode(light);
        skinDialog.open();

        // Returns an empty string when the dialog is not confirmed or nothing was chosen; a chosen
        // background file name takes precedence over the current skin.
        if (skinDialog.getReturnCode() == Window.OK) {
        	if (!skinDialog.getBackgroundFileName().isEmpty()) {
        		ret = skinDialog.getBackgroundFileName();
        	}
            else if (!skinDialog.getCurrentSkin().isEmpty()) {
            	try {
            		String backgroundName = skinDialog.getCurrentSkin();
        			
        			// a "type/name" selection refers to a skin background, a bare name to a plain background
        			String skinType = ""; //$NON-NLS-1$
        			// For example, "dark/main" gives skinType "dark" and backgroundName "main",
        			// while "sunset" keeps an empty skinType and the whole name.
        			int slashIndex = backgroundName.indexOf("/"); //$NON-NLS-1$
        			if (slashIndex != -1) {
        				skinType = backgroundName.substring(0, slashIndex);
        				backgroundName = backgroundName.substring(slashIndex + 1);
        			}

        			String filePath = null;
        			String systemFolder = PathResolver.getFolder(DirType.UI_IMAGES, treeObject.getParent().getName());
        			
        			IPath orginalSkinPath = null;
        			if ("".equals(skinType)) {
        	            orginalSkinPath = AppPaths.getResourcesPath().append("backgrounds").append(backgroundName); //$NON-NLS-1$
        			} else {
    	            	orginalSkinPath = AppPaths.getResourcesPath().append("skins").append(skinDialog.getCurrentSkin()).append(SkinResources.getBackground(backgroundName, skinType).getFileName()); //$NON-NLS-1$
        			}
        			
					// The file is copied into the system's UI image folder and only the copy's
					// file name is returned; if the copy yields null, ret stays empty.
					File chooseFile = PathResolver.copyToFolder(orginalSkinPath.toOSString(), systemFolder);  
					if (chooseFile != null) {
						filePath = chooseFile.getName();
						ret = filePath;
					}
				} catch (Exception e) {
					logger.error("Error while opening template file!", e); //$NON-NLS-1$
					MessageBox2.showError(shell, Messages.message_erroropen_lblTitle, Messages.message_erroropen_lblErrorTemplate);
				}
            }
        }
		
		return ret;
	}

	public Diagram getDiagram() {
		return diagram;
	}

	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}

	public String getName2() {
		return nameEditor.getText();
	}

	public void setName(String name) {
		nameEditor.setText(name);
	}
	
	public boolean isMenuOnPage() {
		return menuOnPageCheck.getSelection();
	}

	public void setMenuOnPage(boolean selection) {
		menuOnPageCheck.setSelection(selection);
	}

	public String getIconName() {
		return iconEditor.getPath();
	}
	
	public void setIconName(String name) {
		iconEditor.setPath(name);
	}

	public String getBackgroundFileName() {
		return backgroundEditor.getPath();
	}
	
	public void setBackgroundFileName(String name) {
		backgroundEditor.setPath(name);
	}

	public int getRotateBackgroundAngle() {
		// Left wins when both buttons are pushed, and the only values returned are 90, -90 and 0.
		return rotateLeftButton.isPushed() ? 90 : (rotateRightButton.isPushed() ? -90 : 0); 
	}
	
	/**
	 * Only the sign matters: 45 pushes the left button, and the getter then reports 90. A nonzero
	 * angle pushes one button and releases the other; 0 releases both.
	 */
	public void setRotateBackgroundAngle(int angle) {
        if (angle > 0) {
			rotateLeftButton.setPushed(true);
			rotateRightButton.setPushed(false);
		} else if (angle < 0) {
			rotateRightButton.setPushed(true);
			rotateLeftButton.setPushed(false);
		} else {
			rotateLeftButton.setPushed(false);
			rotateRightButton.setPushed(false);
		}
	}
	
	public boolean isScaleBackground() {
		return scaleBackgroundCheck.getSelection();
	}
	
	public void setScaleBackground(boolean scale) {
		scaleBackgroundCheck.setSelection(scale);
	}

	// Swaps all edited values and the diagram with the given page.
	public void copyFrom(PageProperties source) {
		// All of source's values are read into locals before either page is written, because
		// writing source first would lose them.
		String tempName = source.getName2();
		boolean tempMenuOnPage = source.isMenuOnPage();
		String tempIconName = source.getIconName();
		String tempBackgroundFileName = source.getBackgroundFileName();
		int tempRotateBackgroundAngle = source.getRotateBackgroundAngle();
		Diagram tempDiagram = source.getDiagram();
		boolean tempScaleBackground = source.isScaleBackground();
		
		source.setName(this.getName2());
		source.setMenuOnPage(this.isMenuOnPage());
		source.setIconName(this.getIconName());
		source.setBackgroundFileName(this.getBackgroundFileName());
		source.setRotateBackgroundAngle(this.getRotateBackgroundAngle());
		// The diagrams are swapped as well, so isModified on each page compares the moved values
		// against the diagram that moved with them.
		source.setDiagram(this.getDiagram());
		source.setScaleBackground(this.isScaleBackground());
		
		this.setName(tempName);
		this.setMenuOnPage(tempMenuOnPage);
		this.setIconName(tempIconName);
		this.setBackgroundFileName(tempBackgroundFileName);
		this.setRotateBackgroundAngle(tempRotateBackgroundAngle);
		this.setDiagram(tempDiagram);
		this.setScaleBackground(tempScaleBackground);
	}

	public void setMoveUpEnabled(boolean enabled) {
		moveUpButton.setEnabled(enabled);
	}

	public void setMoveDownEnabled(boolean enabled) {
		moveDownButton.setEnabled(enabled);
	}

	public boolean isModified() {
		// The first differing value returns true; for example, a diagram angle of 90 with no
		// rotate button pushed reads as 0 and counts as modified.
		if (!diagram.getName().equals(getName2())) return true;
		if (diagram.isMenuOnPage() != isMenuOnPage()) return true;
		if (!diagram.getIconName().equals(getIconName())) return true;
		if (!diagram.getBackgroundFileName().equals(getBackgroundFileName())) return true;
		if (diagram.getRotateBackgroundAngle() != getRotateBackgroundAngle()) return true;
		if (diagram.isScaleBackground() != isScaleBackground()) return true;

		return false;
	}

	public boolean isValid() {
		return true;
	}

	@Override
	public String toString() {
		// Delegates to the diagram, so the text reflects the stored diagram rather than unsaved
		// edits.
		return diagram.toString();
	}

}
