/*
 * Builds the text parameter controls: x and y spinners, an alignment combo and a font button. All
 * of them start from and write back to one SkinTextProperties object. A single
 * TextParameterListener serves every control and reads the package-private spinners, combo,
 * properties and changeListener directly. For that reason setChangeListener must be called before
 * the user edits anything.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.properties.model.SkinTextProperties;

import javax.swing.event.ChangeListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

/**
 * Tworzy element z parametrami tekstu.
 * 
 */
public class TextParametersComposite extends Composite {

  /**
   * The object passed in is edited in place, so the caller that supplied it sees every change.
   */
  final SkinTextProperties properties;

  private static final String ALIGN_CENTER = Messages.window_skincreator_comboLblCenter;

  private static final String ALIGN_LEFT = Messages.window_skincreator_comboLblLeft;

  private static final String ALIGN_RIGHT = Messages.window_skincreator_comboLblRight;

  Spinner xSpinner;

  Spinner ySpinner;

  Combo alignCombo;

  ChangeListener changeListener;

  public TextParametersComposite(final Composite parent, final SkinTextProperties properties) {
    super(parent, 0);
    this.properties = properties;
    setLayout(new GridLayout(1, false));
    GridData gd = new GridData();
    gd.verticalAlignment = SWT.TOP;
    setLayoutData(gd);
    buildLayout();
  }

  private void buildLayout() {
    TextParameterListener listener = new TextParameterListener(this);

    WidgetFactory.createLabel(this, Messages.window_skincreator_hdrTextParameters);
    Composite textParameters = new Composite(this, SWT.NONE);
    textParameters.setLayout(new GridLayout(4, false));

    WidgetFactory.createLabel(textParameters, "x: ");
    xSpinner = new Spinner(textParameters, SWT.NONE);
    WidgetFactory.createLabel(textParameters, "y: ");
    ySpinner = new Spinner(textParameters, SWT.NONE);
    // Each spinner starts at the stored coordinate and allows 0 to 100000 with no decimals, an
    // increment of 1 and a page step of 1.
    xSpinner.setValues(properties.getPosition().x, 0, 100000, 0, 1, 1);
    ySpinner.setValues(properties.getPosition().y, 0, 100000, 0, 1, 1);
    xSpinner.addSelectionListener(listener);
    ySpinner.addSelectionListener(listener);

    Composite alignComposite = new Composite(this, SWT.NONE);
    alignComposite.setLayout(new GridLayout(4, false));
    WidgetFactory.createLabel(alignComposite, Messages.window_skincreator_hdrAligning);
    // The initial selection is the stored alignment's ordinal, which relies on the item order
    // matching TextAlign.
    alignCombo = WidgetFactory.createCombo(alignComposite, new Object[] {ALIGN_CENTER, ALIGN_LEFT, ALIGN_RIGHT},
        properties.getAlign().ordinal(), listener);

    // The font button has its own FontSelectionListener and also the shared listener, so pressing
    // it notifies the change listener as well.
    Button fontButton = WidgetFactory.createFlatButton(this, Messages.window_skincreator_hdrFont,
        new FontSelectionListener(this, listener));
    fontButton.addSelectionListener(listener);

    this.layout();

  }

  /**
   * Receives the page that redraws the preview; TextParameterListener calls it on every change.
   */
  public void setChangeListener(final ChangeListener listener) {
    changeListener = listener;
  }
}
