/*
 * Lets the user view and edit the user-defined features of a CLU in a JavaFX DefinedFeaturesPane,
 * embedded in the SWT dialog through an FXCanvas. toFxList turns the CLU's DefinedFeature list
 * into pane rows. refreshValues also reads each feature's live value from the device over a
 * CommandEncoder that uses the project cipher key. save and validate convert the pane rows back
 * into DefinedFeature objects. The stop and retrievingValuesRequest flags tie tab switching and
 * window closing to a running refresh, and onClosing is the only ConnectionListener callback that
 * does anything.
 */
package com.velretec.om.dialogs.appearance;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherCodec;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.network.CommandEncoder;
import com.velretec.om.dialogs.BaseDialogPage;
import com.velretec.om.dialogs.TabbedPropertiesDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.ConnectionListener;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.ParamValueCache;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.remote.features.FeatureValueFetcher;
import com.velretec.om.view.feature.DefinedFeatureFx;
import com.velretec.om.view.feature.DefinedFeaturesPane;
import com.velretec.om.view.feature.ParamTypeFx;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;

public class DefinedFeaturesTab extends BaseDialogPage implements ConnectionListener {

    static final Logger LOGGER = Logger.getLogger(DefinedFeaturesTab.class);
    /**
     * The CLU whose features this tab edits; the cast fails if the dialog's tree object wraps
     * anything else.
     */
    final CLU object = (CLU) getDialog().getTreeObject().getSpecificObject();
    private final DefinedFeaturesPane panel;
    final FeatureValueFetcher helper = new FeatureValueFetcher();
    ParamValueCache cache;
    /**
     * Set by onClosing or when the tab is deactivated, and checked after each fetched value so a
     * running refresh stops before storing more values.
     */
    boolean stop;
    /**
     * True while a refresh was started by activating the tab. It suppresses the error dialog for
     * an inactive CLU and is reset at the end of every refreshValues call.
     */
    private boolean retrievingValuesRequest;
    FXCanvas canvas;


    public DefinedFeaturesTab(TabbedPropertiesDialog dialog) {
        super(dialog);
        // The pane's listener is bound to this tab, so pane callbacks can reach the tab's state.
        panel = new DefinedFeaturesPane(new FeaturesPaneListener(this));
    }

    @Override
    protected void initTab() {
        super.initTab();
        getTabItem().setText(Messages.window_interfaceobject_tab_userfeatures_tabName);
        setImage(ImageLoader.getImage("icons/om/defined_features24.png"));
    }

    @Override
    public void createControl(Composite parent) {

        cache = new ParamValueCache(getEditor());

        canvas = new FXCanvas(parent, SWT.NONE);

        panel.init();

        GridDataFactory.fillDefaults().grab(true, true).span(3, 1).applyTo(canvas);

        // The scene fill copies the shell's background RGB so the FX pane matches the surrounding
        // SWT dialog.
        Scene scene = new Scene(panel,
                Color.rgb(parent.getShell().getBackground().getRed(), parent.getShell().getBackground().getGreen(),
                        parent.getShell().getBackground().getBlue()));

        canvas.setScene(scene);

        final Display display = parent.getDisplay();
        // The filter is installed on the whole Display, so any SWT focus loss, not only one inside
        // this canvas, calls focusChangeAction(false). Removing it when the canvas is disposed
        // keeps it from outliving the tab.
        final Listener focusOutFilter = (ea) -> panel.focusChangeAction(false);
        display.addFilter(SWT.FocusOut, focusOutFilter);
        canvas.addListener(SWT.Dispose, (ea) -> display.removeFilter(SWT.FocusOut, focusOutFilter));

        parent.pack();
    }

    /**
     * Copies only name, default value, persist flag and type, leaving the current value unset, and
     * each call stamps a new creation time. Types are mapped by enum constant name, so a
     * ParamTypes constant with no same-named ParamTypeFx throws IllegalArgumentException.
     */
    final List<DefinedFeatureFx> toFxList() {
        return object.getDefinedFeaturesList()
                .stream()
                .map(feature -> {
                    DefinedFeatureFx fxFeature = new DefinedFeatureFx();
                    fxFeature.setName(feature.getName());
                    fxFeature.setStartValue(feature.getDefaultValue());
                    fxFeature.setCreationTime(DefinedFeatureFx.generateTime());
                    fxFeature.setPersist(feature.isPersist());
                    fxFeature.setType(ParamTypeFx.valueOf(feature.getType().getParamType().name()));
                    return fxFeature;
                })
                .collect(Collectors.toList());
    }

    /**
     * Values are fetched one feature at a time, in list order, over a single connection. The
     * connection is closed after the loop whether it finished or broke off.
     */
    final List<DefinedFeatureFx> refreshValues() {
        List<DefinedFeatureFx> returned = this.toFxList();
        // Every row starts without a current value, so features that are never reached keep none.
        returned.forEach(f -> f.setCurrentValue(null));
        // Reset before fetching so a stop left from an earlier deactivation does not cancel this
        // refresh.
        stop = false;
        if (object.isActive()) {

            CommandEncoder connection = null;
            try {
                connection = createConnection(object.getIpAddress(), 1234, 10000);
            } catch (UnknownHostException e) {
                // Only an unresolvable address lands here; the connection stays null, so no values
                // are read and an error dialog is shown.
                LOGGER.error("An error occurred during UDP socket creation", e);
                showRefreshError();
            }

            if (connection != null) {
                for (DefinedFeatureFx feature : returned) {
                    String value = helper.fetchValue(feature.getName(), object, connection);

                    // Checked after the fetch returns, so the value fetched when stop was set is
                    // discarded.
                    if (stop) {
                        break;
                    }
                    // A null value is treated as a failed read: one error dialog is shown and the
                    // remaining features keep no value.
                    if (value == null) {
                        showRefreshError();
                        break;
                    }

                    // Surrounding double quotes are stripped and the literal nil means no value.
                    // For example, "\"21.5\"" becomes 21.5, while "nil" leaves the current value
                    // null.
                    Optional.of(value)
                            .map(v -> StringUtils.strip(v, "\""))
                            .filter(f -> !StringUtils.equals(f, "nil"))
                            .ifPresent(feature::setCurrentValue);
                }

                connection.close();
            }
        } else if (!retrievingValuesRequest) {
            showRefreshError();
        }
        retrievingValuesRequest = false;

        return returned;
    }

    /**
     * Only InetAddress.getByName can throw here, when the host name cannot be resolved.
     */
    private CommandEncoder createConnection(String ipAddress, int udpPort, int timeout) throws UnknownHostException {
        CipherKey key = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
        CommandEncoder connection = new CommandEncoder(new CipherCodec(key));
        connection.setAddress(InetAddress.getByName(ipAddress));
        connection.setPort(udpPort);
        connection.setTimeout(timeout);
        return connection;
    }

    private void showRefreshError() {
        MessageBox2.showError(WorkbenchHelper.getWindow().getShell(),
                Messages.message_errorrefresh_lblTitle, Messages.message_errorrefresh_lblMessage);
    }

    /**
     * Timeouts, errors and received data get no handling in this tab.
     */
    @Override
    public void onTimeout(int repetition) {
    }

    @Override
    public void onError(IOException ex, boolean timeout) {
    }

    @Override
    public void onDataReceived(int repetition, int message, String data[]) {
    }

    @Override
    public void onClosing() {
        LOGGER.debug("Windows closing. Stop fetch value process");
        stop = true;
    }

    @Override
    protected void onTabChanged(boolean activate) {
        if (activate) {
            LOGGER.debug("Tab changed. Start fetch value process");
            // Marks the refresh as tab-triggered so an inactive CLU raises no error dialog when
            // the pane's refresh action runs.
            retrievingValuesRequest = true;
            panel.onClickRef(null);
        } else {
            LOGGER.debug("Tab changed. Stop fetch value process");
            stop = true;
        }
    }


    @Override
    public List<String> validate() {
        List<String> errors = panel.getErrors();

        // Finds features whose type equals the descriptor for OTHER and that are marked
        // persistent, since persistence is not supported for that type.
        List<DefinedFeature> persistUnsupported = toModelFeatures().stream()
                .filter(e -> e.getType().equals(ParamTypeDescriptor.getTypeForName(ParamTypes.OTHER.toString())))
                .filter(DefinedFeature::isPersist)
                .collect(Collectors.toList());

        if (!persistUnsupported.isEmpty()) {
            StringBuilder error = new StringBuilder(String.format(
                    Messages.persistence_not_supported_for_type, ParamTypes.OTHER.toString().toUpperCase()));

            persistUnsupported.forEach(x -> error.append("- ").append(x.getName()).append("\n"));
            // Removes the newline after the last entry; with features A and B, the message ends "-
            // A\n- B".
            error.setLength(error.length() - 1);
            errors.add(error.toString());
        }

        return errors;
    }

    /**
     * Same conversion as save, but it does not write to the CLU, so validate can inspect the
     * edited rows. A type name with no ParamTypes constant throws IllegalArgumentException.
     */
    private List<DefinedFeature> toModelFeatures() {
        return panel.getData()
                .stream()
                .map(featureFx -> {
                    DefinedFeature feature = new DefinedFeature();
                    feature.setName(featureFx.getName());
                    feature.setCurrentValue(featureFx.getCurrentValue());
                    feature.setDefaultValue(featureFx.getStartValue());
                    ParamTypes type = ParamTypes.valueOf(featureFx.getType().getValue().name());
                    feature.setType(new ParamTypeDescriptor(type));
                    feature.setPersist(featureFx.isPersist());

                    return feature;
                })
                .collect(Collectors.toList());
    }

    @Override
    public boolean hasChanges() {
        // Relies entirely on the pane's own change tracking.
        return panel.hasChanged();
    }

    @Override
    public void save() {
        // Converts every pane row, including its current value, and replaces the CLU's whole
        // feature list.
        List<DefinedFeature> features = panel.getData()
                .stream()
                .map(featureFx -> {
                    DefinedFeature feature = new DefinedFeature();
                    feature.setName(featureFx.getName());
                    feature.setCurrentValue(featureFx.getCurrentValue());
                    feature.setDefaultValue(featureFx.getStartValue());
                    ParamTypes type = ParamTypes.valueOf(featureFx.getType().getValue().name());
                    feature.setType(new ParamTypeDescriptor(type));
                    feature.setPersist(featureFx.isPersist());

                    return feature;
                })
                .collect(Collectors.toList());
        object.setDefinedFeaturesList(features);
    }
}
