/*
 * Hosts AutoGeneratePage and, on finish, runs the generator chosen on that page. performFinish
 * reads the page's options and tree, creates a new root object through VisualBuilderFactory and
 * lets the generator fill it. It then refreshes each resulting diagram, updates the navigation
 * view and marks the model unsaved. The cancelled flag is set by SimpleModeListener and reported
 * through isAborted, so callers can tell the switch to simple mode apart from a finish.
 */
package com.velretec.om.autogenerate;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.ui.StyledWizard;
import com.velretec.om.utils.AppUtils;
import com.velretec.vb.generation.Generator;
import com.velretec.vb.generation.TreeObjectFactory;
import com.velretec.vb.generation.VisualBuilderFactory;
import com.velretec.om.views.NavigationView;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class AutoGenerateWizard extends StyledWizard {

    private static final Logger logger = Logger.getLogger(AutoGeneratePage.class);

    private final List<TreeObject> treeObjects;
    private AutoGeneratePage page;
    private TreeObject selectedRoot;
    private boolean cancelled;

    public AutoGenerateWizard(List<TreeObject> treeObjects) {
        this.treeObjects = treeObjects;
    }

    @Override
    public void addPages() {
        page = new AutoGeneratePage("autoGenerator", treeObjects);
        page.setTitle(Messages.window_generatorgui_lblTitle);
        page.setWizard(this);
        addPage(page);
    }

    @Override
    public void createPageControls(Composite pageContainer) {
        GridData gd = (GridData) pageContainer.getLayoutData();
        // The cast requires the container's layout data to be GridData; the height hint is set
        // before super builds the pages, so they are laid out with it.
        gd.heightHint = 400;
        super.createPageControls(pageContainer);
    }

    @Override
    public boolean performFinish() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        NavigationView navigationView = AppUtils.getNavigationView();
        IProject project = AppUtils.findProject(window.getShell());
        TreeObjectFactory factory = new VisualBuilderFactory(window, navigationView, project);
        CipherKey cipherKey = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
        Map<String, Object> options = null;
        options = page.buildOptions();
        // Returning false keeps the wizard open so the user can check something generable.
        if (!hasSelection(page.getRootNode())) {
            CustomMessageDialog.showInfo(getShell(),
                    Messages.message_noselectedautogenerateobjects_lblTitle,
                    Messages.message_noselectedautogenerateobjects_lblMessage);
            return false;
        }
        if (options != null) {
            Class generatorClass = (Class) options.get("GENERATING_TYPE");
            if (generatorClass != null) {
                try {
                    // The generator class must declare a constructor taking IWorkbenchWindow,
                    // NavigationView and IProject; otherwise getDeclaredConstructor throws and the
                    // catch below reports the error.
                    Constructor constructor = generatorClass.getDeclaredConstructor(
                        new Class[] { IWorkbenchWindow.class, NavigationView.class,
                            IProject.class });
                    if (constructor != null) {
                        Generator generator = (Generator) constructor.newInstance(new Object[] {
                            window, navigationView, project });
                        // The new root is built from the same options, and generate receives the
                        // page's whole panel tree along with it.
                        selectedRoot = factory.createObject(options);
                        generator.generate(options, page.getRootNode(), selectedRoot, cipherKey);
                        // The cast requires each child of the new root to hold a Diagram; its main
                        // container is refreshed so the generated content is drawn.
                        for (TreeObject child : selectedRoot.getChildren()) {
                            ((Diagram) child.getSpecificObject()).getDiagram().getMainContainer().refresh();
                        }
                        // Refreshing and expanding the parent makes the new root visible before it
                        // is selected; the model is then flagged as unsaved.
                        navigationView.refreshObject(selectedRoot.getParent());
                        navigationView.expandToLevel(selectedRoot.getParent(), 1);
                        navigationView.selectObject(selectedRoot);
                        TreeModel.getInstance().setTreeSaved(false);
                        return true;
                    }
                } catch (Exception e) {
                    logger.error("Error while preparing settings for the autogenerator GUI.", e);
                    CustomMessageDialog.showError(window.getShell(), Messages.common_lblError,
                            Messages.message_errorgeneratorgui_lblMessage);

                }
            }
        }
        return false;
    }

    /**
     * True when any checked panel in the subtree has a script, output, input or feature type;
     * checked containers alone do not count. The search is depth-first and stops at the first hit.
     */
    private boolean hasSelection(final CommandPanel root) {
        ObjectType type = ((TreeObject) root.getUserData()).getType();
        if (root.isSelected()) {
            switch (type) {
            case SCRIPT:
            case OUTPUT:
            case INPUT:
            case DEFINED_FEATURE:
            case EMBEDDED_FEATURE:
                return true;
            default:
                break;
            }
        }
        for (CommandPanel child : root.getChildPanels()) {
            if (hasSelection(child)) {
                return true;
            }
        }
        return false;
    }

    public TreeObject getSelectedRoot() {
        return selectedRoot;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public boolean isAborted() {
        return cancelled;
    }
}
