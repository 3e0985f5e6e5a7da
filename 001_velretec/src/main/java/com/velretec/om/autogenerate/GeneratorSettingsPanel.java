/*
 * Builds the generator settings form from three groups: resolution, with a preset combo and x and
 * y fields; orientation, with vertical and horizontal radios; and layout, with a combo. Choosing a
 * resolution drives the rest of the form through onResolutionChanged. A preset fills and locks the
 * fields and records its factory key. An entry with no size attached unlocks the fields for digits
 * only and disables the orientation choice. The orientation listeners swap x and y when the choice
 * changes. The combo's item data must map each preset label to a Dimension.
 */
package com.velretec.om.autogenerate;

import com.velretec.Messages;
import com.velretec.vb.generation.DiagramFactory;

import java.util.Map;
import java.util.Set;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class GeneratorSettingsPanel extends Composite {
    private final Composite coordinatesComposite;
    private Combo resolutionCombo = null;
    /**
     * Package-visible so the orientation listeners can swap the two values.
     */
    Text xText = null;
    Text yText = null;
    /**
     * A single filter instance, attached to both fields only while a custom size is chosen.
     */
    private VerifyListener digitFilter = null;
    private Combo layoutCombo = null;
    Button verticalButton = null;
    Button horizontalButton = null;
    /**
     * Factory key of the chosen preset; null for a custom size or before any choice is made.
     */
    private String selectedResolution;

    protected GeneratorSettingsPanel(final Composite parentComposite,
                                     final int style) {
        super(parentComposite, style);

        // Three columns, one for each group, side by side.
        setLayout(new GridLayout(3, false));
        setLayoutData(new GridData(GridData.FILL_BOTH));

        // resolution panel
        final Group resolutionPanel = new Group(this, SWT.NONE);
        resolutionPanel.setText(Messages.window_generatorgui_hdrResolution
                + ":");
        resolutionPanel.setLayout(new GridLayout(3, false));
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 1;
        data.verticalSpan = 2;
        resolutionPanel.setLayoutData(data);

        // orientation panel
        final Group orientationPanel = new Group(this, SWT.NONE);
        orientationPanel.setText(Messages.window_generatorgui_hdrInterfaceOrientation
                + ":");
        orientationPanel.setLayout(new RowLayout(SWT.VERTICAL));
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 1;
        data.verticalSpan = 2;
        orientationPanel.setLayoutData(data);

        this.verticalButton = new Button(orientationPanel, SWT.RADIO);
        this.verticalButton.setText(Messages.common_lblVertical);
        // Vertical is the starting orientation, the same one that is reselected whenever a preset
        // is chosen.
        this.verticalButton.setSelection(true);
        this.verticalButton.addSelectionListener(new VerticalOrientationListener(this));

        this.horizontalButton = new Button(orientationPanel, SWT.RADIO);
        this.horizontalButton.setText(Messages.common_lblHorizontal);
        this.horizontalButton.addSelectionListener(new HorizontalOrientationListener(this));

        // layout panel
        final Group layoutPanel = new Group(this, SWT.NONE);
        layoutPanel.setText(Messages.window_generatorgui_hdrLayoutForGeneratingDiagram
                + ":");
        layoutPanel.setLayout(new GridLayout(3, false));
        data = new GridData(GridData.FILL_BOTH);
        data.horizontalSpan = 1;
        data.verticalSpan = 2;
        layoutPanel.setLayoutData(data);

        this.resolutionCombo = new Combo(resolutionPanel, SWT.READ_ONLY | SWT.DROP_DOWN);
        this.resolutionCombo.addListener(SWT.Selection, new ResolutionSelectListener(this));

        GridData comboData = new GridData(GridData.FILL_HORIZONTAL);
        this.resolutionCombo.setLayoutData(comboData);

        // coordinates
        this.coordinatesComposite = new Composite(resolutionPanel, SWT.NONE);
        // Eight equal columns: each label takes one and its field three, so x and y share a single
        // row.
        final GridLayout coordinatesLayout = new GridLayout(8, true);
        this.coordinatesComposite.setLayout(coordinatesLayout);
        data = new GridData(GridData.FILL_HORIZONTAL);
        this.coordinatesComposite.setLayoutData(data);

        final Label xLabel = new Label(this.coordinatesComposite, SWT.NONE);
        xLabel.setText("x:");
        this.xText = new Text(this.coordinatesComposite, SWT.BORDER | SWT.SINGLE);
        this.xText.setEnabled(false);
        this.xText.setTextLimit(6);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 3;
        this.xText.setLayoutData(data);

        final Label yLabel = new Label(this.coordinatesComposite, SWT.NONE);
        yLabel.setText("y:");
        this.yText = new Text(this.coordinatesComposite, SWT.BORDER | SWT.SINGLE);
        this.yText.setEnabled(false);
        this.yText.setTextLimit(6);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 3;
        this.yText.setLayoutData(data);

        this.layoutCombo = new Combo(layoutPanel, SWT.READ_ONLY | SWT.DROP_DOWN);
        comboData = new GridData(GridData.FILL_HORIZONTAL);
        this.layoutCombo.setLayoutData(comboData);

        // verify listener
        this.digitFilter = new DigitVerifyListener(this);


    }

    public Combo getLayoutCombo() {
        return this.layoutCombo;
    }

    public Combo getResolutionCombo() {
        return this.resolutionCombo;
    }

    public Text getXText() {
        return this.xText;
    }

    public Text getYText() {
        return this.yText;
    }

    public Button getVerticalButton() {
        return this.verticalButton;
    }

    public Button getHorizontalButton() {
        return this.horizontalButton;
    }

    /**
     * The item text also serves as the key into the combo's data, which holds the preset's
     * Dimension.
     */
    protected void onResolutionChanged(final Event e) {
        if ((this.resolutionCombo != null) && !this.resolutionCombo.isDisposed()) {
            final int resolutionNumber = this.resolutionCombo.getSelectionIndex();
            final String resolution = this.resolutionCombo.getItem(resolutionNumber);

            if (resolution != null) {
                final Dimension dim = (Dimension) this.resolutionCombo.getData(resolution);

                // No size is stored for this item, so it is treated as a custom resolution entered
                // by hand.
                if (dim == null) {
                    this.xText.setEnabled(true);
                    // Removing the filter before adding it keeps a single registration when this
                    // entry is chosen again.
                    this.xText.removeVerifyListener(this.digitFilter);
                    this.xText.addVerifyListener(this.digitFilter);

                    this.yText.setEnabled(true);
                    this.yText.removeVerifyListener(this.digitFilter);
                    this.yText.addVerifyListener(this.digitFilter);

                    this.horizontalButton.setEnabled(false);
                    this.verticalButton.setEnabled(false);

                    // Both radios are cleared, so no orientation counts as chosen for a custom
                    // size.
                    this.horizontalButton.setSelection(false);
                    this.verticalButton.setSelection(false);

                    this.selectedResolution = null;
                }
                else {
                    this.xText.setEnabled(false);
                    this.yText.setEnabled(false);

                    // The filter comes off before setText, because it would refuse the
                    // programmatic text.
                    this.xText.removeVerifyListener(this.digitFilter);
                    this.yText.removeVerifyListener(this.digitFilter);

                    // The fields show width in x and height in y, and vertical is reselected, so
                    // the swap listeners start from this unswapped state.
                    this.xText.setText(Integer.toString(dim.width));
                    this.yText.setText(Integer.toString(dim.height));

                    this.horizontalButton.setEnabled(true);
                    this.verticalButton.setEnabled(true);
                    this.horizontalButton.setSelection(false);
                    this.verticalButton.setSelection(true);

                    // Finds the factory key whose formatted label equals the item text. For
                    // example, width 800, height 600 and key A give 800 x 600 A. If no label
                    // matches, selectedResolution keeps its previous value.
                    final Map<String, Dimension> resolutionMap = DiagramFactory.getInstance().getResolutions();
                    final Set<String> keyset = resolutionMap.keySet();

                    for (final String key : keyset) {
                        final String res = String
                                .format("%d x %d %s", resolutionMap.get(key).width, resolutionMap
                                                .get(key).height,
                                        key);

                        if (res.equals(resolution)) {
                            this.selectedResolution = key;
                            break;
                        }
                    }
                }
            }
        }
    }

    public String getSelectedResolution() {
        return this.selectedResolution;
    }
}
