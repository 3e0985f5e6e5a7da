/*
 * Builds the skin chooser page, with NATIVE, APPSKIN and INDIVIDUAL radio buttons on the left and
 * a list of skin names on the right. The page owns one SkinProperties object and the ListViewer.
 * The package's button and selection listeners read and change both directly. The buttons set the
 * type and the list contents, and a list selection sets the name. Initial state comes from
 * setSkinProperties, which must run before createControl for the controls to reflect it.
 */
package com.velretec.vb.properties.skinwizard;

import com.velretec.om.model.DiagramContainer;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.model.SkinType;
import com.velretec.vb.properties.model.SkinProperties;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class SkinChooserPage extends WizardPage {

    ListViewer skinList;
    /**
     * Final and never replaced: setSkinProperties copies values into it, so listeners and
     * getSkinProperties always see this same object.
     */
    final SkinProperties skinProperties = new SkinProperties();
    /**
     * Passed to SkinManager to choose which skins are offered for this object.
     */
    final String objectName;
    private static Logger logger = Logger.getLogger(SkinChooserPage.class);

    protected SkinChooserPage(final String pageName, final String objectName) {
        super(pageName);
        this.objectName = objectName;
    }

    public void createControl(org.eclipse.swt.widgets.Composite parent) {

        Composite container = new Composite(parent, SWT.NONE);

        container.setLayout(new FillLayout());

        Composite leftSide = new Composite(container, SWT.NONE);
        leftSide.setLayout(new GridLayout());

        Composite rightSide = new Composite(container, SWT.NONE);
        rightSide.setLayout(new FillLayout());

        // The list must exist before createSkinButtons runs, because that method fills and selects
        // the list for a non-native type.
        createSkinList(rightSide);

        createSkinButtons(leftSide);

        setControl(container);
        // Marked complete at once; validity is checked in SkinChooserWizard.performFinish instead.
        setPageComplete(true);
    }

    private void createSkinList(Composite parentComp) {

        skinList = new ListViewer(parentComp, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        skinList.setContentProvider(new SkinContentProvider(this));
        skinList.addSelectionChangedListener(new SkinSelectionListener(this));

        // set visibility
        skinList.getControl().setVisible(skinProperties.getSkinType() != SkinType.NATIVE);
    }

    private void createSkinButtons(Composite parentComp) {

        Button nativeRadioButton = WidgetFactory.createRadioButton(parentComp, SkinType.NATIVE.toString(),
                new NativeSkinListener(this));

        if (skinProperties.getSkinType() == SkinType.NATIVE) {
            nativeRadioButton.setSelection(true);
        }

        // The app skin name comes from the diagram container that owns the currently active
        // object.
        DiagramContainer diagramContainer = (DiagramContainer) AppContext.getActiveObject().getParent()
                .getSpecificObject();

        Button appSkinButton = WidgetFactory.createRadioButton(parentComp, SkinType.APPSKIN.toString(), new AppSkinListener(
                this, diagramContainer, parentComp));

        if (skinProperties.getSkinType() == SkinType.APPSKIN) {
            appSkinButton.setSelection(true);
        }
        // The app-skin option is disabled when the container has no app skin name.
        appSkinButton.setEnabled(!diagramContainer.getAppSkinName().isEmpty());
        Button individualSkin = WidgetFactory.createRadioButton(parentComp, SkinType.INDIVIDUAL.toString(),
                new IndividualSkinListener(this, parentComp));
        if (skinProperties.getSkinType() == SkinType.INDIVIDUAL) {
            individualSkin.setSelection(true);
        }

        // set the selection
        if (skinProperties.getSkinType() != SkinType.NATIVE) {

            // For a saved non-native type, the list is filled the same way the matching listener
            // would fill it, and the saved name is selected and revealed.
            List<String> skinContent = null;
            if (skinProperties.getSkinType() == SkinType.APPSKIN) {
                skinContent = SkinManager.createAppSkinList(parentComp, objectName, diagramContainer.getAppSkinName());
            } else {
                skinContent = SkinManager.createIndividualSkinList(parentComp, objectName);
            }

            skinList.setInput(skinContent);
            if (skinProperties.getSkinName() != null) {
                skinList.setSelection(new StructuredSelection(skinProperties.getSkinName()), true);
            } else {
                // A non-native type without a name is only logged; the page still opens with
                // nothing selected.
                logger.error("No defined name of the skin");
            }
            skinList.getControl().setVisible(true);
        }
    }

    public SkinProperties getSkinProperties() {
        return skinProperties;
    }

    public void setSkinProperties(SkinProperties skinProperties) {
        // A null argument leaves the current type and name untouched.
        if (skinProperties == null) {
            return;
        }
        this.skinProperties.setSkinName(skinProperties.getSkinName());
        this.skinProperties.setSkinType(skinProperties.getSkinType());
    }

}
