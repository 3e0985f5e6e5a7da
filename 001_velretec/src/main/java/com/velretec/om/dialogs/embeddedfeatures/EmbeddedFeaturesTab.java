/*
 * Builds the embedded-features tab of an object's dialog, with one FeatureValueEditor row per
 * shown feature, and reads their current values from the CLU that owns the object. Edits are
 * written back row by row through apply. Every read first calls buildCommandPrefix, which sets the
 * clu field that the later steps use. The main read group goes out under requestId, each table
 * feature gets its own session id kept in refreshIds or tableIds, and onValues matches the replies
 * back to features and refreshes the view on the UI thread. A java.util.Timer runs
 * RefreshTimerTask periodically from the first activation until stopRefreshing, and onClosed
 * rebuilds the whole tab, keeping unapplied edits in oldValues.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.cluInterface.FeatureDependency;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.featureeditor.FeatureValueEditor;
import com.velretec.om.dialogs.schedulemediator.Mediator;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.AccessTypes;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.sendinterface.ValueControl;
import com.velretec.om.utils.ClientReportListener;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.RandomShortGenerator;
import com.velretec.om.utils.SystemEventsService;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * Tab for embedded features
 *
 */
public class EmbeddedFeaturesTab extends EditorTab implements ClientReportListener {

    /**
     * Period of the refresh timer: RefreshTimerTask runs at once and then every 55,000 ms, that is
     * 55 seconds, until stopRefreshing cancels it.
     */
    private static final int REFRESH_PERIOD_MS = 55_000;
    private static final int AUTO_REFRESH_DELAY_MS = 5_000;
    /**
     * Marks "no session id yet"; requestId starts with this value until readValues or
     * readValuesFromAddress replaces it with a random short.
     */
    private static final int NO_ID = -1;
    // session ids of registered table feature reads, by feature name
    private final Map<String, Integer> refreshIds = new TreeMap<>();
    // session ids of one-time table feature reads, by feature name
    private final Map<String, Integer> tableIds = new TreeMap<>();
    /**
     * Editors in creation order: every feature without a dependency first, then the dependent
     * features that passed their check, so an index into this list need not match the device's
     * feature order.
     */
    final List<FeatureValueEditor> rows = new LinkedList<>();
    int i = 0;
    /**
     * Set by onActivated; the auto-refresh checkbox starts the timer only while this is true.
     */
    boolean active = false;
    Button btnAutoRefresh;
    private boolean firstShow = true;
    boolean updating = false;
    Button btnRefresh;
    /**
     * Drives the spinner: the canvas paints only while this is true, and onValues clears it as
     * soon as any reply arrives.
     */
    boolean wait = false;
    Timer refreshTimer;
    private CLU clu = null;
    /**
     * Session id of the main read group; it is created once and kept by stopRefreshing, so later
     * reads reuse it.
     */
    private int requestId = NO_ID;
    /**
     * Spinner angle in degrees, advanced by ShowRotateImage and read by the canvas paint listener.
     */
    private int rotate = 0;
    private PeripheryCLU periphery;
    private ScrolledComposite composite;
    private Composite compositeInner;
    private Composite compLowerPart;
    /**
     * Unapplied edits keyed by feature name, captured by onClosed and given by buildFeatureRows to
     * the rebuilt editors as their initial values.
     */
    private Map<String, String> oldValues;

    public PeripheryCLU getPeriphery() {
        return this.periphery;
    }

    public void setPeriphery(PeripheryCLU periphery) {
        this.periphery = periphery;
    }


    /**
     * Focus listener attached to every row; onActivated also tells it to save or apply.
     */
    private Mediator listener;
    private static Logger logger = Logger.getLogger(EmbeddedFeaturesTab.class);

    public EmbeddedFeaturesTab(DialogContext context) {
        super(context);
    }

    @Override
    protected void createTab() {
        // super.createTab creates the tab item, so its text and image can only be set after this
        // call.
        super.createTab();
        getTabItem().setText(Messages.window_interfaceobject_tab_embeddedfeatures_tabName);
        setTabImage(ImageLoader.getImage("icons/om/embedded_features24.png"));
    }


    /**
     * Fills the tab in one of three ways: a message with an empty spacer when the device has no
     * embedded features, the feature table when building succeeds, or an incompatibility message
     * when building throws anything.
     */
    @Override
    public void createContents(Composite parent) {

        TreeObject treeObject = getContext().getTreeObject();
        IDeviceObject deviceObject = (IDeviceObject) treeObject.getSpecificObject();
        List<EmbeddedFeature> features = deviceObject.getEmbeddedFeatures();
        //First check - are there any embedded features in device
        if (features.isEmpty()) {
            addGroup(Messages.message_noembeddedfeaturesforobject_lblMessage);
            parent.setLayout(WidgetFactory.createGridLayout(2, false));

            Composite DescArea = new Composite(parent, SWT.BORDER);
            // A zero-width spacer as tall as the dialog allows keeps the tab at full height even
            // though it has no rows.
            DescArea.setLayoutData(new GridData(0, getContext().getMaxHeight()));
        } else {
            try {
                buildFeatureRows(parent, deviceObject, treeObject.getSpecificObject());
            } catch (Throwable exc) {
                //Second check - is current device compatible with current interface base
                for (Control oldChild : parent.getChildren()) {
                    // The half-built scroll area, rows and lower bar are disposed first so that
                    // only the incompatibility message remains; this also covers the
                    // UnsupportedNameInInterfacesBase thrown for a changed feature count.
                    oldChild.dispose();
                }
                addGroup(Messages.message_interfacesbaseisnotcompatiblewithproject_lblMessage);

                parent.setLayout(WidgetFactory.createGridLayout(1, false));

                Composite DescArea = new Composite(parent, SWT.NONE);
                // Here the spacer is half the maximum height, not the full height used for the
                // no-features message.
                DescArea.setLayoutData(new GridData(0, getContext().getMaxHeight() / 2));
            }
        }
    }


    /**
     * Lays out the header row, the editor rows and the lower bar with the auto-refresh checkbox,
     * spinner and refresh button. Features without a dependency get rows in a first pass, and a
     * second pass adds the dependent ones, so each dependency check can read a controlling row
     * that already exists.
     */
    private void buildFeatureRows(Composite parent, IDeviceObject deviceObject, ISpecificTreeObject treeobject)
            throws UnsupportedNameInInterfacesBase, UnsupportedCLUException {

        composite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Key read by the Eclipse e4 CSS engine to style this scroll area.
        composite.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");

        compositeInner = new Composite(composite, SWT.NONE);
        // Five equal-width columns, matching the five header labels created below.
        compositeInner.setLayout(WidgetFactory.createGridLayout(5, true));

        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        WidgetFactory.createLabel(compositeInner, Messages.window_interfaceobject_tab_embeddedfeatures_hdrFeatureName)
                .setLayoutData(gridData);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        WidgetFactory.createLabel(compositeInner, Messages.window_interfaceobject_tab_embeddedfeatures_hdrCurrentValue)
                .setLayoutData(gridData);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        WidgetFactory.createLabel(compositeInner, Messages.window_interfaceobject_tab_embeddedfeatures_hdrInitialValue)
                .setLayoutData(gridData);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        WidgetFactory.createLabel(compositeInner, Messages.window_interfaceobject_tab_embeddedfeatures_hdrUnit)
                .setLayoutData(gridData);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        WidgetFactory.createLabel(compositeInner, Messages.window_interfaceobject_tab_embeddedfeatures_hdrRange)
                .setLayoutData(gridData);

        IfInterface ifInterface = getInterface(treeobject);

        // The interface base and the device must list the same number of features; a mismatch
        // throws, which sends createContents to its incompatibility message.
        if (ifInterface.getFeatures().size() != deviceObject.getEmbeddedFeatures().size()) {
            throw new UnsupportedNameInInterfacesBase("Number of features has changed");
        }

        for (EmbeddedFeature embFeature : deviceObject.getEmbeddedFeatures()) {

            IfFeature feature = ifInterface.getFeatureByName(embFeature.getName());
            CLU clu = getClu(treeobject);
            if (feature.getDependency() == null) {
                String initValue = null;
                // Without kept edits initValue stays null; with them, each rebuilt editor starts
                // from the value the user had typed before onClosed.
                if (oldValues != null) {
                    if (!oldValues.isEmpty()) {
                        initValue = oldValues.get(embFeature.getName());
                    }
                }
                // Separator across all five columns before each row.
                WidgetFactory.addSeparator(compositeInner, 5);
                FeatureValueEditor cont = new FeatureValueEditor(compositeInner, embFeature, feature, isReadOnly(), clu, initValue, this);
                cont.addFocusListener(listener);
                cont.setPeriphery(periphery);
                rows.add(cont);
                // Resizing to the computed size after each row keeps compositeInner as large as
                // its content, which the scrolled composite needs in order to scroll.
                compositeInner.setSize(compositeInner.computeSize(SWT.DEFAULT, SWT.DEFAULT));
                compositeInner.layout(true);
                compositeInner.pack();
            }
        }

        for (EmbeddedFeature embFeature : deviceObject.getEmbeddedFeatures()) {
            IfFeature feature = ifInterface.getFeatureByName(embFeature.getName());
            CLU clu = getClu(treeobject);

            FeatureValueEditor row = null;
            // Check visible
            for (FeatureValueEditor row1 : rows) {
                if (row1.getFeature().getName().equals(embFeature.getName())) {
                    row = row1;
                }
            }
            // A dependent feature is shown when the row of the feature it depends on, found by
            // interface index, reads empty, or the dependency lists no values, or the value read
            // is one of them. With values ["1","2"], a controlling value "2" shows the row, "3"
            // hides it and "" shows it.
            if (row == null) {
                FeatureDependency featureDependency = feature.getDependency();
                if (featureDependency == null) {
                    continue;
                }
                if (featureDependency != null) {
                    deviceObject.getEmbeddedFeatureByName(ifInterface.getFeatureByIndex(featureDependency.getFeatureId()).getName());
                    List<String> values = featureDependency.getValues();

                    FeatureValueEditor rowDependency = null;
                    for (FeatureValueEditor row1 : rows) {

                        if (ifInterface.getFeatureByName(row1.getFeature().getName()).getIndex() == featureDependency.getFeatureId()) {
                            rowDependency = row1;
                        }
                    }
                    if (rowDependency != null) {
                        String controlText = rowDependency.readValue();
                        if (!StringUtils.isEmpty(controlText) && values.size() > 0) {
                            if (!values.contains(String.valueOf(controlText))) {
                                continue;
                            }
                        }
                    } else { // the feature this one depends on has no row yet
                        continue;
                    }

                }

                String initValue = null;
                if (oldValues != null) {
                    if (!oldValues.isEmpty()) {
                        initValue = oldValues.get(embFeature.getName());
                    }
                }
                WidgetFactory.addSeparator(compositeInner, 5);
                FeatureValueEditor cont = new FeatureValueEditor(
                        compositeInner, embFeature, feature,
                        isReadOnly(), clu, initValue, this);
                cont.addFocusListener(listener);
                cont.setPeriphery(periphery);
                rows.add(cont);
                compositeInner.setSize(compositeInner.computeSize(SWT.DEFAULT, SWT.DEFAULT));
                compositeInner.layout(true);
                compositeInner.pack();

            }
        }

        // The scroll area only shows compositeInner once it is set as content, after all rows
        // exist.
        composite.setContent(compositeInner);
        composite.setBackgroundMode(SWT.INHERIT_FORCE);
        composite.setExpandHorizontal(true);
        compositeInner.pack();
        // When the rows are taller than the dialog's maximum height, heightHint caps the scroll
        // area so scroll bars appear instead of the dialog growing.
        if (compositeInner.getSize().y > getContext().getMaxHeight()) {
            GridData data = (GridData) composite.getLayoutData();
            data.heightHint = getContext().getMaxHeight();
        }
        // Lower bar in two columns: checkbox and spinner on the left, refresh button on the right.
        compLowerPart = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        compLowerPart.setLayout(gridLayout);
        compLowerPart.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));


        Composite ContainerForAutoRefresh = new Composite(compLowerPart, SWT.NONE);
        ContainerForAutoRefresh.setLayout(WidgetFactory.createGridLayout(2, false));
        ContainerForAutoRefresh.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

        Composite ContainerForRefresh = new Composite(compLowerPart, SWT.NONE);
        ContainerForRefresh.setLayout(WidgetFactory.createGridLayout());
        ContainerForRefresh.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false));

        btnAutoRefresh = WidgetFactory.createCheckButton(ContainerForAutoRefresh, Messages.window_common_lblAutoRefresh, null);
        // Auto refresh starts checked; onActivated starts the timer on first show without looking
        // at this box.
        btnAutoRefresh.setSelection(true);
        btnAutoRefresh.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Checking the box starts a timer only while the tab is active; unchecking cancels
                // the timer and closes the read sessions through stopRefreshing.
                if (btnAutoRefresh.getSelection()) {
                    if (active) {
                        startRefreshTimer();
                    }
                } else {
                    stopRefreshing();
                }
            }
        });

        Image rotateImage = ImageLoader.getImage("icons/om/rotate.png");
        Rectangle bounds = rotateImage.getBounds();
        Canvas cnvRotate = new Canvas(ContainerForAutoRefresh, SWT.DOUBLE_BUFFERED);
        cnvRotate.addPaintListener(new PaintListener() {

            @Override
            public void paintControl(PaintEvent e) {
                // Nothing is drawn while no read is pending, so the spinner is visible only while
                // wait is true.
                if (wait) {
                    Rectangle rect = rotateImage.getBounds();

                    // Transform holds a native resource, so it is disposed right after the image
                    // is drawn.
                    Transform transform = new Transform(e.display);
                    transform.translate(bounds.width / 2, bounds.height / 2);
                    transform.rotate(rotate);
                    transform.translate(-rotate, -rotate);
                    e.gc.setTransform(transform);

                    e.gc.drawImage(rotateImage, (bounds.width - rect.width) / 2, (bounds.height - rect.height) / 2);
                    transform.dispose();
                }
            }
        });
        cnvRotate.setLayoutData(new GridData(bounds.width, bounds.height));

        btnRefresh = WidgetFactory.createFlatButton(ContainerForRefresh, Messages.window_interfaceobject_tab_common_btnLblRefresh, new RefreshButtonAction(this));
        btnRefresh.setImage(ImageLoader.getImage("icons/om/refresh16.png"));

        // Runs on the UI thread through Display.timerExec and reschedules itself every 100 ms until
        // the canvas is disposed with its dialog.
        // Each tick turns the spinner by 30 degrees, a full turn every 12 ticks, which is 1.2 s.
        class ShowRotateImage extends TimerTask {

            private Canvas canvas;

            ShowRotateImage(Canvas rotate) {
                canvas = rotate;
            }

            @Override
            public void run() {
                // Stops the chain of timerExec calls once the dialog and its canvas are gone;
                // otherwise the task would reschedule itself forever.
                if (canvas.isDisposed()) {
                    return;
                }
                if (wait) {
                    // The angle grows by 30 on every tick without wrapping; the check restarts it
                    // at 0 if the int addition overflows to a negative value.
                    rotate = rotate + 30;
                    if (rotate < 0) {
                        rotate = 0;
                    }
                    // next show
                    canvas.redraw();
                } else {
                    // Resetting here makes the next pending read start its spin from 0 degrees.
                    rotate = 0;
                }
                // Display.getCurrent returns the display of the calling thread; timerExec runs
                // this task on the UI thread, so the value is not null.
                Display.getCurrent().timerExec(100, this);
            }
        }

        ShowRotateImage rotateTask = new ShowRotateImage(cnvRotate);
        // Display.getCurrent is not null only on the UI thread, so buildFeatureRows has to run
        // there, as widget creation requires anyway.
        Display.getCurrent().timerExec(100, rotateTask);
    }

    /**
     * Each call creates a new Timer with its own background thread, which runs RefreshTimerTask at
     * once and then every REFRESH_PERIOD_MS; refreshTimer keeps the latest one so that
     * stopRefreshing can cancel it.
     */
    final void startRefreshTimer() {
        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTimerTask(this), 0, REFRESH_PERIOD_MS);
    }

    @Override
    public void onClosed() {
        // Edits must be read before rows is cleared. The scroll area and the lower bar are then
        // disposed and the tab is rebuilt, and buildFeatureRows gives these values to the new
        // editors.
        oldValues = getChangedValues();
        rows.clear();

        compositeInner.dispose();
        composite.dispose();
        compLowerPart.dispose();

        this.createContents(this.getTabComposite());
        this.getTabComposite().layout();

    }

    /**
     * Sends the read through SystemEventsService.registerGroup under requestId with this tab as
     * the listener, then registers each table feature on its own. Nothing is sent in read-only
     * mode or when buildCommandPrefix returns null.
     */
    public void readValues(boolean is3rdPartyPeripheral) {

        if (isReadOnly()) {
            return;
        }
        // Must run before clu is used: buildCommandPrefix sets clu as a side effect.
        String prefix = buildCommandPrefix();
        if (prefix == null) {
            return;
        }
        // For a module "IN1" on CLU "CLU1" the prefix is "IN1->", so feature "Value" becomes
        // "CLU1->IN1->Value"; for a CLU itself the prefix is empty, giving "CLU1->Value".
        List<OMLCommand> commands = buildFeatureCommands(clu.getName() + "->" + prefix);

        if (requestId == NO_ID) {
            requestId = RandomShortGenerator.nextRandomShort();
        }
        sendCommands(commands, is3rdPartyPeripheral, this);
    }

    /**
     * One-time read through fetchValues sent to clu's IP address; table features are fetched
     * separately with fresh ids recorded in tableIds.
     */
    public void readValuesFromAddress(boolean is3rdPartyPeripheral) {

        if (isReadOnly()) {
            return;
        }
        String prefix = buildCommandPrefix();
        if (prefix == null) {
            return;
        }
        List<OMLCommand> commands = buildFeatureCommands(clu.getName() + "->" + prefix);

        if (requestId == NO_ID) {
            requestId = RandomShortGenerator.nextRandomShort();
        }
        sendCommandsToAddress(commands, NO_ID, is3rdPartyPeripheral, this, clu.getIpAddress());
    }

    /**
     * Returns the object part of the command path and points clu at the CLU that owns the object.
     * Returns null, leaving clu unchanged, for an inactive module, for a periphery that is not on
     * its CLU, and for any other tree object type.
     */
    private String buildCommandPrefix() {

        String prefix = "";
        switch (getContext().getTreeObject().getType()) {
            case INPUT:
            case OUTPUT:
            case UNKNOWN_IO:
                ModuleObject module = (ModuleObject) getContext().getTreeObject().getSpecificObject();
                if (!module.isActive()) {
                    return null;
                }
                clu = module.getClu();
                prefix = module.getName() + "->";
                break;
            case PROGRAMMABLE_PERIPHERY:
            case HARDWARE_PERIPHERY:
                PeripheryCLU pt = (PeripheryCLU) getContext().getTreeObject().getSpecificObject();
                if (!pt.isExistsOnCLU()) {
                    // Both runnables are queued on the UI thread with asyncExec, so this method
                    // does not wait for them.
                    Display.getDefault().asyncExec(new NotOnCluRunnable(this));
                    return null;
                }
                Display.getDefault().asyncExec(new OnCluRunnable(this));
                prefix = pt.getName() + "->";
                clu = pt.getClu();
                break;
            case CLU:
                clu = (CLU) getContext().getTreeObject().getSpecificObject();
                break;
            default:
                return null;

        }
        return prefix;
    }


    /**
     * Create command to read values from embedded features 'current values' column for given object
     *
     * @param prefix - objects prefix
     * @return - list of commands to get value
     */
    private List<OMLCommand> buildFeatureCommands(String prefix) {

        // Builds one command per feature that is not write-only, in the device's feature order.
        // Table features are included here as well, and are also sent on their own through
        // collectTableCommands.
        List<EmbeddedFeature> features = ((IDeviceObject) getContext().getTreeObject().getSpecificObject())
                .getEmbeddedFeatures();
        List<OMLCommand> commands = new LinkedList<>();
        for (EmbeddedFeature embeddedFeature : features) {

            if (embeddedFeature.getType().getParamType() != null) {
                if (embeddedFeature.getType().getParamType().equals(ParamTypes.TABLE)) {
                    OMLCommand ocmd = new OMLCommand(embeddedFeature.getInitValue());
                    DefinedFeature df = ocmd.getCLU().getDefinedFeatureByName(ocmd.getCluObjectName());
                    if (df != null) {
                        ocmd = new OMLCommand(ocmd.getCluName() + "->" + df.getName());
                    }
                }
            }
            // A write-only feature has no value to read, so no command is built for it.
            if (embeddedFeature.getAccessType().equals(AccessTypes.WRITE)) {
                continue;
            }

            String featureName = embeddedFeature.getName();
            commands.add(new OMLCommand(prefix + featureName));
        }
        return commands;
    }

    private void sendCommands(List<OMLCommand> commands, boolean is3rdPartyPeripheral, ClientReportListener listener) {
        List<Pair<Integer, Integer>> referencesPairs;
        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
        // The encryption flag for clu's IP address comes from the project properties; the returned
        // pairs are passed on to registerTableValues.
        referencesPairs = SystemEventsService.getInstance().registerGroup(clu.getIpAddress(), commands, projectProperties.isEncyptedClu(clu.getIpAddress()), requestId, listener, is3rdPartyPeripheral);
        registerTableValues(referencesPairs, projectProperties, is3rdPartyPeripheral, listener);
        ///TABLE is different - not only for one embedded feature, so registerTableValues() need to be called sequentially
    }

    private void sendCommandsToAddress(List<OMLCommand> commands, int requestId, boolean is3rdPartyPeripheral, ClientReportListener listener, String ip) {
        SystemEventsService.getInstance().fetchValues(ip, commands, requestId, listener, is3rdPartyPeripheral);
        readTableValues(is3rdPartyPeripheral, listener);
        ///TABLE is different - not only for one embedded feature, so readTableValues() need to be called sequentially
    }

    /**
     * Registers one session per table feature. A feature already in refreshIds keeps its previous
     * id, so repeated refreshes reuse it; a new feature gets a random short.
     */
    private void registerTableValues(List<Pair<Integer, Integer>> referencesPairs, ProjectProperties projectProperties, boolean is3rdPartyPeripheral, ClientReportListener listener) {

        Map<String, OMLCommand> tableCommands = collectTableCommands();
        for (Map.Entry<String, OMLCommand> command : tableCommands.entrySet()) {
            try {
                // Pauses 100 ms on the calling thread before each table command, so with three
                // table features the loop takes at least 300 ms.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            List<OMLCommand> tcommands = new LinkedList<>();
            tcommands.add(command.getValue());


            int id = NO_ID;
            if (refreshIds.get(command.getKey()) != null) {
                id = (refreshIds.get(command.getKey()));
            } else {
                id = RandomShortGenerator.nextRandomShort();
            }

            referencesPairs = SystemEventsService.getInstance().registerGroup(command.getValue().getCLU().getIpAddress(), tcommands, projectProperties.isEncyptedClu(command.getValue().getCLU().getIpAddress()), id, listener, is3rdPartyPeripheral);
            // Stores the left value of the first returned pair; findFeatureNameById later matches
            // onValues' commandId against these stored values.
            refreshIds.put(command.getKey(), referencesPairs.get(0).getLeft());
        }


    }

    /**
     * One-time fetch for each table feature, each under a new random id.
     */
    private void readTableValues(boolean is3rdPartyPeripheral, ClientReportListener listener) {

        Map<String, OMLCommand> tableCommands = collectTableCommands();
        for (Map.Entry<String, OMLCommand> command : tableCommands.entrySet()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            List<OMLCommand> tcommands = new LinkedList<>();
            tcommands.add(command.getValue());
            int id = RandomShortGenerator.nextRandomShort();
            SystemEventsService.getInstance().fetchValues(command.getValue().getCLU().getIpAddress(), tcommands, id, listener, is3rdPartyPeripheral);
            // onValues looks up its sessionId among these ids when commandId is -1.
            tableIds.put(command.getKey(), id);

        }
    }

    /**
     * Builds one command per table feature, keyed by feature name in a TreeMap, so the entries
     * come out in alphabetical order and a repeated name keeps only its last command.
     */
    private Map<String,OMLCommand> collectTableCommands() {

        List<EmbeddedFeature> features = ((IDeviceObject) getContext().getTreeObject().getSpecificObject())
                .getEmbeddedFeatures();

        Map<String,OMLCommand> tableCommands = new TreeMap<>();
        for (EmbeddedFeature embeddedFeature : features) {

            if (embeddedFeature.getType().getParamType() != null) {

                if (embeddedFeature.getType().getParamType().equals(ParamTypes.TABLE)) {
                    // A table feature's initial value holds a command path; if that CLU has a
                    // defined feature named like the object, the command is rewritten to
                    // "cluName->definedName".
                    OMLCommand ocmd = new OMLCommand(embeddedFeature.getInitValue());
                    DefinedFeature df = ocmd.getCLU().getDefinedFeatureByName(ocmd.getCluObjectName());
                    if (df != null) {
                        ocmd = new OMLCommand(ocmd.getCluName() + "->" + df.getName());
                    }

                    tableCommands.put(embeddedFeature.getName(), ocmd);
                }
            }
        }
        return tableCommands;
    }


    /**
     * Returns one error message with the feature name for each invalid row; the list is empty when
     * every row is valid or there are no rows.
     */
    @Override
    public List<String> getItemNames() {
        List<String> list = new LinkedList<>();
        for (FeatureValueEditor row : rows) {
            if (!row.isValid()) {
                list.add(Messages.message_common_lblErrorInDefinitionOfFeatures
                        + " " + row.getFeature().getName());
            }
        }
        return list;
    }

    @Override
    public boolean isValid() {
        // True as soon as any row has an unapplied change, false when no row changed or there are
        // no rows.
        for (FeatureValueEditor row : rows) {
            if (row.isChanged()) {
                return true;
            }
        }
        return false;
    }

    public Map<String, String> getChangedValues() {
        // Feature name to the value currently in the editor, for changed rows only; an empty map
        // when nothing changed.
        Map<String, String> list = new TreeMap<>();
        for (FeatureValueEditor row : rows) {
            if (row.isChanged()) {


                list.put(row.getFeature().getName(), row.readValue());

            }
        }
        return list;
    }

    @Override
    public void apply() {
        // Each row writes its own value; rows that the dependency check hid have no editor and are
        // not saved.
        for (FeatureValueEditor row : rows) {
            row.saveValue();
        }
    }

    /**
     * Do some actions on activated/deactivated side panel
     */
    @Override
    protected void onActivated(boolean activated) {

        // Save mode it is active or notify to apply
        if (listener != null) {
            // Activation makes the listener save, and deactivation makes it apply.
            if (activated) {
                listener.save();
            } else {
                listener.apply();
            }
        }
        active = activated;
        if (active) {
            // The counter i is reset to 0 on every activation.
            i = 0;
        }
        if (firstShow) {
            // The first call starts the refresh timer, whether it activates or deactivates the
            // tab, and no matter how the auto-refresh box is set.
            startRefreshTimer();
            firstShow = false;
        }
        super.onActivated(activated);
    }

    public String getFeatureValue(int index) {

        // The index counts rows in creation order; an index out of range makes LinkedList.get
        // throw IndexOutOfBoundsException, and a row without an editor gives "".
        ValueControl control = (ValueControl) rows.get(index).getEditor();
        if (control != null) {
            return control.getValue();
        }
        return "";

    }

    public void setFeatureValue(int index, String value) {
        ValueControl control = (ValueControl) rows.get(index).getEditor();
        if (control != null) {
            // The value is written only when it differs from the current one, so an equal value
            // leaves the control untouched.
            if (!control.getValue().equals(value)) {
                control.setValue(value);
            }
        }
    }

    public void setListener(Mediator listener) {
        // Rows created later get the listener in buildFeatureRows, so this only has to cover the
        // rows that already exist.
        this.listener = listener;
        for (FeatureValueEditor row : rows) {
            row.addFocusListener(listener);
        }
    }

    @Override
    public void onValues(int sessionId, int commandId, String[] values) {
        wait = false;
        int index = 0;
        String embFeatureName;
        String error = "";
        // commandId -1 marks a reply to a one-time table fetch: the feature is found by sessionId
        // in tableIds, and tableIds is then emptied. Any other commandId is looked up in
        // refreshIds.
        if (commandId == -1) {
            embFeatureName = findFeatureNameByRequestId(sessionId);
            tableIds.clear();
        } else {
            embFeatureName = findFeatureNameById(commandId);
        }
        List<EmbeddedFeature> features = ((IDeviceObject) getContext().getTreeObject().getSpecificObject())
                .getEmbeddedFeatures();

        // A table feature identified by id takes only values[0], copied without removing quotation
        // marks.
        if (embFeatureName != null) {
            for (EmbeddedFeature feature : features) {
                if (embFeatureName.equals(feature.getName())) {
                    feature.setValue(values[0]);
                }
            }
        } else {
            // Otherwise values are matched by position, skipping write-only non-table features and
            // every table feature. With features A readable, B write-only, C table and D readable,
            // and values ["x","y"], A gets x and D gets y after deleteFirstAndLastQuotation.
            for (EmbeddedFeature feature : features) {
                if (feature.getAccessType().equals(AccessTypes.WRITE)
                        && !ParamTypes.TABLE.equals(feature.getType().getParamType())) {    // write-only features were not requested
                    continue;
                }
                if (feature.getType().getParamType() != null) {

                    if (feature.getType().getParamType().equals(ParamTypes.TABLE)) {    ///no display for Table parameters
                        new OMLCommand(feature.getInitValue());
                        continue;
                    }
                }

                // When there are fewer values than features, the remaining features keep their
                // previous values.
                if (index >= values.length) {
                    error = "error";
                    break;
                }
                feature.setValue(OMLCommand.deleteFirstAndLastQuotation(values[index]));
                index++;
            }
        }
        // syncExec blocks the reporting thread until RefreshViewRunnable has run on the UI thread.
        Display.getDefault().syncExec(new RefreshViewRunnable(this));
    }

    @Override
    public void onSessionClosed(int sessionId) {
        // The error view is shown on the UI thread, and the reporting thread waits for it.
        Display.getDefault().syncExec(new ErrorViewRunnable(this));
    }


    @Override
    protected void onDeactivated() {
        super.onDeactivated();
        // Leaving the tab cancels the timer and closes the read sessions.
        stopRefreshing();
    }

    /**
     * Does nothing unless a timer is running. It cancels the timer, and once buildCommandPrefix has
     * set clu it closes the main session and every table session. requestId is kept, so the next
     * read reuses it.
     */
    final void stopRefreshing() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
            if (clu != null) {
                SystemEventsService.getInstance().destroySession(clu.getIpAddress(), requestId);
                unregisterAll(clu.getIpAddress());
            }
        }
    }

    private String findFeatureNameById(Integer id) {
        // Linear search by value; null when no table session has this id.
        for (Map.Entry<String, Integer> entry : refreshIds.entrySet()) {
            if (entry.getValue().intValue() == id.intValue()) {
                return entry.getKey();
            }
        }
        return null;
    }

    private String findFeatureNameByRequestId(Integer requestId) {
        // Same search over the one-time fetch ids; null when none matches, which includes every
        // reply after tableIds was emptied.
        for (Map.Entry<String, Integer> entry : tableIds.entrySet()) {
            if (entry.getValue().intValue() == requestId.intValue()) {
                return entry.getKey();
            }
        }
        return null;
    }


    /**
     * Unregister all table feature references
     */
    private void unregisterAll(String hostAddress) {
        // Closes each table session on the given host; emptying the map makes the next
        // registerTableValues pick new random ids.
        refreshIds.forEach(((k, id) -> SystemEventsService.getInstance().destroySession(hostAddress, id)));
        refreshIds.clear();
    }


    @Override
    public void onError(IOException e, boolean isRegister) {
        // A registration failure is logged and also shown to the user in a dialog; an
        // unregistration failure is only logged.
        if (isRegister) {
            logger.warn("An error has occured while register to get async values for embedded feature", e);
            CustomMessageDialog.showInfo(getShell(), Messages.message_errorrefresh_lblTitle,
                    Messages.message_errorrefresh_lblMessage);
        } else {
            logger.warn("An error has occured while un-registering for receive features value", e);
        }
    }
}
