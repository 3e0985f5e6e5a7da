/*
 * Creates a new visual builder interface in the project. A unique diagram container is made and
 * wrapped in an interface tree object, and its orientation, default application skin and optional
 * resolution are set from the parameter map. The navigation view is then refreshed and the
 * configuration XML is saved with the project's cipher key. A CoreException is logged and shown in
 * an error dialog on window, and null is returned.
 */
package com.velretec.vb.generation;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.interfaces.CreateZipInterfaceCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.views.NavigationView;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.model.VisualBuilderUtils;

import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.ui.IWorkbenchWindow;

public class VisualBuilderFactory implements TreeObjectFactory {
	
	private static final Logger logger = Logger.getLogger(VisualBuilderFactory.class);
	
	/**
	 * Okno w ktorym bedzie tworzony interfejs.
	 * Referencja do okna jest potrzebna w przypadku wystapienia bledu w trakcie generowania.
	 */
	private IWorkbenchWindow window;
	
	/**
	 * Navigation View w ktorym dodany bedzie stworzony interfejs.
	 */
	private NavigationView navigationView;
	
	/**
	 * Projekt w ktorym dodany bedzie stworzony interfejs.
	 */
	private IProject project;
	
	/**
	 * Konstruktor tworzy obiekt typu VisualBuilderFactory, zapisuje referencje na parametry.
	 * @param window
	 * @param navigationView
	 * @param project
	 */
	public VisualBuilderFactory(IWorkbenchWindow window, 
									NavigationView navigationView, 
									IProject project) {
		this.window = window;
		this.navigationView = navigationView;
		this.project = project;
	}
	
	@Override
	public TreeObject createObject(Map<String, Object> parameters) {
		try {
			TreeObject vbi = VisualBuilderUtils.createVisualBuilderInterface(
							VisualBuilderUtils.createUniqueDiagramContainer(project));
			CipherKey ck = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
			
			// Parameters may be null; then no key is read and isVertical stays null instead of
			// defaulting to false.
			Dimension resolution = null;
			Boolean isVertical = null;
			String resolutionName = null;
			
			if (parameters != null) {
				// The keys are "Shape.Size" as a Dimension, "VERTICAL_ORIENTATION" as a Boolean
				// and "RESOLUTION_NAME" as a String. A value of another type throws
				// ClassCastException, which the catch below does not handle.
				resolution = (Dimension) parameters.get("Shape.Size");
				isVertical = (Boolean) parameters.get("VERTICAL_ORIENTATION");
				resolutionName = (String) parameters.get("RESOLUTION_NAME");
				
				if (isVertical == null) {
					isVertical = false;
				}
			}
			
			DiagramContainer dc = TreeObjectAccessors.getDiagramContainer(vbi);
			dc.setVerticalOrientation(isVertical);
			dc.setAppSkinName(SkinManager.getDefaultAppSkin().getSkinName());
			// Resolution and its name are only overwritten when supplied; otherwise the container
			// keeps the values it was created with.
			if (resolution != null) {
				dc.setResolution(resolution);
			}
			if (resolutionName != null) {
				dc.setResolutionName(resolutionName);
			}
			
			TreeObject visualDiagramsRootTree = TreeModel.getInstance().getVisualDiagramsRootTree();
			// Refreshes the visual diagrams root in the navigation view so the view reflects the
			// newly created interface.
			navigationView.refreshObject((Object) visualDiagramsRootTree);

			CreateZipInterfaceCommand.saveConfigXml(ck, vbi);
			
			return vbi;
		} catch (CoreException e) {
			
			logger.error("Error while creating file on disk", e);
			CustomMessageDialog.showError(window.getShell(), Messages.common_lblCreateFileError, Messages.common_lblCreateFileErrorMsg);
		}
		
		return null;
	}
	
	/**
	 * Window, view and project may be replaced through these accessors, and createObject reads
	 * them at call time.
	 */
	public IWorkbenchWindow getWindow() {
		return window;
	}

	public void setWindow(IWorkbenchWindow window) {
		this.window = window;
	}

	public NavigationView getNavigationView() {
		return navigationView;
	}

	public void setNavigationView(NavigationView navigationView) {
		this.navigationView = navigationView;
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}

}
