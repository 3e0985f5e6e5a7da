/*
 * Shows a mobile interface tree object in a JavaFX scene embedded in SWT through an FXCanvas. The
 * edited object comes only from a TreeObjectEditorInput. createPartControl builds the data facade
 * from the parent, the object and this editor, wraps it in the main panel and scene, and registers
 * a part listener holding the canvas. Saving only clears the dirty flags of the editor and the
 * object.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.editors.GeneralEditor;
import com.velretec.om.editors.Dirtyable;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.mobile.gui.panel.MobileInterfaceMainPanel;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;

import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class MobileInterfaceEditor extends GeneralEditor implements Dirtyable {

    public static final String EDITOR_CLASS_NAME = "com.velretec.om.mobile.gui.MobileInterfaceEditor";

    private static Logger logger = Logger.getLogger(MobileInterfaceEditor.class);
	
	private MobileInterfaceMainPanel mainPanel;
	private MobileInterfaceDataFacade controller;
	private Scene scene;
	
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
        this.setInput(input);
        // The editor tab shows the input's name.
        this.setPartName(input.getName());
        this.setTitleImage(ImageLoader.getImageByPath("icons/om/mobile_interface.png"));
	}

	@Override
	public void createPartControl(Composite parent)
    {
       TreeObject obj = getEditedObject();
       // Without an EditorInput the part stays empty, and controller and scene stay null, so
       // getDataFacade and getScene then return null.
       if(obj == null)
    	   return;
       FXCanvas canvas = new FXCanvas(parent, SWT.NONE);
       // The object's dirty state is carried over, so an object with unsaved changes opens marked
       // dirty.
       setDirty2(obj.isDirty());
       
       controller = new MobileInterfaceDataFacade(parent, obj, this);
       mainPanel = new MobileInterfaceMainPanel(controller);
	   scene = new Scene(mainPanel);
       canvas.setScene(scene);
       this.getSite().getPage().addPartListener(new CanvasPartListener(this, canvas));
    }
	
	 @Override
	    public void doSave(IProgressMonitor monitor) {
	        setDirty2(false);
	        getEditedObject().setDirty(false);
	    }

	    @Override
	    public boolean isSaveOnCloseNeeded() {
	        // Returning false means the workbench does not prompt to save when this editor closes.
	        return false;
	    }

	    @Override
	    public void doSaveAs() {
	    }

	    @Override
	    public boolean isSaveAsAllowed() {
	        return false;
	    }

		@Override
		public void setFocus() {
			// Focus goes to the navigation view when one exists, not into the canvas.
			NavigationView navView = AppContext.getNavigationView();
	    	if(navView != null){
	    		navView.setFocus();
	    	}
		}
		
	/**
	 * Sets the editor's dirty flag; true also flags the edited tree object (see GeneralEditor).
	 */
	@Override
	public void setDirty2(boolean dirty) {
		setDirty(dirty);
	}

	 final TreeObject getEditedObject() {
	        // Any other input type gives null, which leaves createPartControl empty.
	        IEditorInput input = getEditorInput();
	        if (input instanceof TreeObjectEditorInput) {
	            TreeObjectEditorInput docInput = (TreeObjectEditorInput) input;
	            return docInput.getTreeObject();
	        }
	        return null;
	    }
	    
	    public MobileInterfaceDataFacade getDataFacade() {	   
	        return controller;
	    }
	    
	    public Scene getScene() {
			return this.scene;
		}
	
}
