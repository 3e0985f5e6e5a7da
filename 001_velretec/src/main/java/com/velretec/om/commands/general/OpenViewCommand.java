/*
 * Command handler that opens the first selected tree object, taken from the navigation view or
 * from whichever part is active. openObject chooses by object type. Containers, IO modules,
 * peripheries and CLUs get properties dialogs, and applications get a non-blocking wizard. Diagram
 * containers get the interface edit dialog, and the remaining types take the editor path. The
 * editor path builds an editor input, opens an editor when the type has an id and refreshes the
 * project. When the object is dirty, it also reloads open diagram editors with an equal input. The
 * public static overload is also used when generated diagrams are opened.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.application.wizard.InitApplicationWizard;
import com.velretec.om.dialogs.CluPropertiesDialog;
import com.velretec.om.dialogs.InterfaceEditDialog;
import com.velretec.om.dialogs.IoModulePropertiesDialog;
import com.velretec.om.dialogs.PeripheryPropertiesDialog;
import com.velretec.om.dialogs.RenameObjectDialog;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.editors.Refreshable;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.editors.input.TreeObjectPathEditorInput;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;
import com.velretec.vb.editors.VisualPageEditor;
import com.velretec.vb.editors.input.VisualDiagramInput;
import com.velretec.vb.repository.SkinManager;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command open specific view for selected objects in navigation view
 * 
 * 
 */
public class OpenViewCommand extends AbstractHandler implements IHandler
{
    /** command id */
    public static final String COMMAND_ID = "com.velretec.om.OpenViewCommand";

    /** logger */
    private static Logger logger = Logger.getLogger(OpenViewCommand.class);

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException
    {
        IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
        ISelection selection = null;
        NavigationView view = AppContext.getNavigationView();
        IProject project = view.getProject();

        // When navigation is not the active part, the selection comes from the active part, and
        // the same condition forces dialogs to be non-modal.
        if (!AppContext.isNavigationActive())
        {
            selection =
                AppContext.getActivePart().getSite().getSelectionProvider().getSelection();
        }
        else
        {
            selection = view.getSite().getSelectionProvider().getSelection();
        }

        if ((selection != null) && (selection instanceof IStructuredSelection))
        {
            // Only the first element is opened, and it must be a TreeObject for the cast to
            // succeed.
            Object selectedElement = ((IStructuredSelection) selection).getFirstElement();

            if (selectedElement != null)
            {
                openObject((TreeObject) selectedElement, project, window, !AppContext.isNavigationActive());
            }
        }

        // The handler result is not used, so null is returned.
        return null;
    }

    /**
     * Opens the tree object.
     * 
     * @param treeObject - indicates the object to be opened
     * @param project - tree project
     * @param window - which window will be the parent for the dialogs
     */
    public static void openObject(final TreeObject treeObject, final IProject project, final IWorkbenchWindow window)
    {
        // External callers always get the default modality.
        openObject(treeObject, project, window, false);
    }
    
    /**
     * Opens the tree object.
     * 
     * @param treeObject - indicates the object to be opened
     * @param project - tree project
     * @param window - which window will be the parent for the dialogs
     * @param forceNonModalDialog flag for force open dialogs as non modal
     */
    private static void openObject(final TreeObject treeObject, final IProject project,
        final IWorkbenchWindow window, final boolean forceNonModalDialog)
    {
    	
    	// This active-window shell parents only the application wizard; all other dialogs are
    	// parented to window's shell.
    	Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        BaseDialog dialog = null;
        WindowId type = WindowId.HIDDEN_FEATURE_WINDOW;
        
        InitApplicationWizard wizard = null;
        ObjectType objectType = treeObject.getType();
        
        // Removed scripts, diagram containers and diagrams are ignored; removed objects of other
        // types still open.
        if ((treeObject.isRemoved())
            && ((objectType == ObjectType.SCRIPT)
            || (objectType == ObjectType.DIAGRAM_CONTAINER) || (objectType == ObjectType.DIAGRAM)))
        {
            return;
        }
        
        // Each case sets a dialog, a wizard or neither; neither leads to the editor path below.
        // Only RenameObjectDialog and the wizard receive the non-modal flag.
        switch (objectType)
        {
            case CONTAINER:
                dialog =
                    new RenameObjectDialog(window.getShell(), treeObject, forceNonModalDialog);
                break;
            case INPUT:
            case OUTPUT:
            case UNKNOWN_IO:
                dialog = new IoModulePropertiesDialog(window.getShell(), treeObject);
                break;
            case HARDWARE_PERIPHERY:
            case PROGRAMMABLE_PERIPHERY:
                dialog = new PeripheryPropertiesDialog(window.getShell(), treeObject);
                break; 
            case CLU:
                dialog = new CluPropertiesDialog(window.getShell(), treeObject);
                break;
            case APPLICATION:
                wizard = new InitApplicationWizard(treeObject, forceNonModalDialog);
                type = WindowId.HIDDEN_FEATURE_WINDOW;
                break;  
            case DIAGRAM_CONTAINER:
                dialog = new InterfaceEditDialog(window.getShell(), treeObject); 
                break;
            case DIAGRAM: 
                // A diagram needs a default app skin. Without one, the user is told to add it and
                // nothing opens; with one, the break falls through to the editor path.
                if (SkinManager.getDefaultAppSkin() == null)
                {
                    CustomMessageDialog.showInfo(window.getShell(),
                        Messages.common_lblNoAppSkin, 
                        Messages.message_noappskin_lblNotFoundAppSkinAddIt);
                    return;
                }
                break;
            // The object manager node opens nothing.
            case OBJECT_MANAGER:
                return;
            default:
                break;
        }
        
        if (dialog != null)
        {
            dialog.open();
        }
        else if(wizard != null)
        {
            CustomWizardDialog customDialog = new CustomWizardDialog(shell, wizard, type);
            // Not blocking lets open return at once while the wizard stays on screen.
            customDialog.setBlockOnOpen(false);
            customDialog.create();
            customDialog.open();      
        }
        else
        {
        //editors
            IEditorInput editorInput = createEditorInput(treeObject, project);
            
            if (editorInput != null)
            {
            	if (editorInput instanceof Refreshable)
            	{
            		Refreshable r = ((Refreshable) editorInput);
            		r.refresh();
            	}
            }
    
            try
            {
                // Only SCRIPT, MYGRENTON_INTERFACE and DIAGRAM have editor ids. For other types no
                // editor opens, but the project refresh and dirty handling below still run.
                String editorId = getEditorId(treeObject);
    
                if (editorId != null)
                {
                    window.getActivePage().openEditor(editorInput, editorId);
                }
    
                // The whole project is refreshed to full depth after every editor-path open, with
                // no progress monitor.
                project.refreshLocal(IResource.DEPTH_INFINITE, null);
    
                // For a dirty object, open diagram editors bound to an equal input are reloaded or
                // refreshed.
                if (treeObject.isDirty())
                {
                    IEditorReference[] references = window.getActivePage().getEditorReferences();
    
                    for (int i = 0; i < references.length; i++)
                    {
                        // The comparison is by equality, so an editor holding an equal input
                        // matches.
                        if (editorInput.equals(references[i].getEditorInput())
                            && (editorInput instanceof TreeObjectEditorInput))
                        {
                            if (((TreeObjectEditorInput) editorInput).getTreeObject().getType() == ObjectType.DIAGRAM_CONTAINER
                                || ((TreeObjectEditorInput) editorInput).getTreeObject().getType() == ObjectType.DIAGRAM)
                            {
                                // getEditor(false) does not restore editors that are not yet
                                // instantiated; it returns null for them, so only live editors are
                                // reloaded or refreshed.
                                if ((references[i].getEditor(false) instanceof VisualPageEditor))
                                {
    
                                    VisualPageEditor editor = (VisualPageEditor) references[i].getEditor(false);
                                    editor.reloadDiagram();
                                }
                                else if (references[i].getEditor(false) instanceof Refreshable)
                                {
                                    ((Refreshable) references[i].getEditor(true)).refresh();
                                }
    
                            }
    
                        }
                    }
                }
            }
            catch (PartInitException e)
            {
                // After logging and showing the error, the exception is rethrown unchecked so the
                // caller's flow stops as well.
                logger.error("Error while opening editor", e);
                CustomMessageDialog.showError(window.getShell(), Messages.common_lblError,
                    Messages.message_erroropeningeditor_lblMessage);
                throw new RuntimeException(e);
            }
            catch (CoreException e)
            {
                logger.error("Error while refreshing project", e);
                CustomMessageDialog.showError(window.getShell(), Messages.common_lblError,
                    Messages.message_errorrefresingproject_lblMessage);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Creates the editor input.
     * 
     * @param treeObject the tree object.
     * 
     * @return the i editor input
     */
    private static IEditorInput createEditorInput(final TreeObject treeObject,
        final IProject project)
    {
        // The project parameter does not affect the result; the input depends only on the object's
        // type.
        IEditorInput editorInput;
        ObjectType objectType = treeObject.getType();

        if (objectType == ObjectType.SCRIPT)
        {
            editorInput = new TreeObjectPathEditorInput(treeObject);
        }
        else if (objectType == ObjectType.DIAGRAM)
        {
            editorInput = new VisualDiagramInput(treeObject);
        }
        else
        {
            editorInput = new TreeObjectEditorInput(treeObject);
        }

        return editorInput;
    }

    /**
     * Gets the editor id.
     * 
     * @param treeObject the tree object.
     * 
     * @return the editor id
     */
    private static String getEditorId(final TreeObject treeObject)
    {
        // Any type not listed yields null, which the caller treats as "open no editor".
        String editorId = null;
        ObjectType objectType = treeObject.getType();

        switch (objectType)
        {
            case SCRIPT:
                editorId = "com.velretec.om.editors.LuaScriptEditor";
                break;

            case MYGRENTON_INTERFACE:
                editorId = "com.velretec.om.mobile.gui.MobileInterfaceEditor";
                break;

            case DIAGRAM:
                editorId = "com.velretec.vb.editors.VisualPageEditor";
                break;

            default:
                break;
        }

        return editorId;
    }
    
    /**
     * Shows the specified view, making it visible without activating it.
     *              
     * @param id
     */
    public static void showView(final String id)
    {
        // VIEW_VISIBLE shows the view without giving it focus. A failure is logged and shown but,
        // unlike in openObject, not rethrown.
        try
        {   
            PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                .getActivePage().showView(id, null, IWorkbenchPage.VIEW_VISIBLE);
        }
        catch (PartInitException e)
        {
            logger.error("Error while opening view", e);
            CustomMessageDialog.showError(
                AppContext.getWorkbenchWindow().getShell(), Messages.common_lblError,
                Messages.message_erroropeningview_lblMessage);
        }
    }
}
