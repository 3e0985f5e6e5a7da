/*
 * Renders a simulated control page inside an SWT composite and keeps its widgets fed with live
 * values. A page is built either from a diagram in the project tree (loadDiagram) or from a page
 * XML file (loadXmlFile). Both paths tear down the previous canvas, resolve the application skin
 * and size the view to the page container. They then recurse through buildContainer, which turns
 * each model child into a widget and collects it in the components set. indexComponents groups
 * those widgets by the first token of their source request, registers each group with
 * CluCommandService and records which widgets each returned index feeds; onValuesReceived later
 * hands incoming values to those widgets by position and schedules a UI update.
 */
package com.velretec.vb.simulator;

import com.velretec.Messages;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ConnectionListener;
import com.velretec.om.utils.CluCommandService;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.vb.editors.input.VisualDiagramInput;
import com.velretec.vb.simulator.widgets.ButtonWidget;
import com.velretec.vb.simulator.widgets.CameraWidget;
import com.velretec.vb.simulator.widgets.DiStateWidget;
import com.velretec.vb.simulator.widgets.GaugeWidget;
import com.velretec.vb.simulator.widgets.ImageWidget;
import com.velretec.vb.simulator.widgets.LabelWidget;
import com.velretec.vb.simulator.widgets.LinkWidget;
import com.velretec.vb.simulator.widgets.PageCanvas;
import com.velretec.vb.simulator.widgets.RadioWidget;
import com.velretec.vb.simulator.widgets.SimulatedComponent;
import com.velretec.vb.simulator.widgets.SliderWidget;
import com.velretec.vb.simulator.widgets.ThermostatWidget;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.ButtonControl;
import com.velretec.vb.skin.ToggleButtonSkinControl;
import com.velretec.vb.skin.GaugeControl;
import com.velretec.vb.skin.RadioControl;
import com.velretec.vb.skin.SliderSkinControl;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.model.Button;
import com.velretec.vb.model.CameraButton;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.model.Gauge;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.IntercomButton;
import com.velretec.vb.model.LinkButton;
import com.velretec.vb.model.OneButton;
import com.velretec.vb.model.RadioButton;
import com.velretec.vb.model.SkinType;
import com.velretec.vb.model.Slider;
import com.velretec.vb.model.StatisticButton;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.model.panel.VBPanel;
import com.velretec.vb.properties.model.BackgroundProperty;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.apache.xerces.dom.DeferredAttrImpl;
import org.apache.xerces.dom.DeferredElementImpl;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SimulatorView extends Composite implements ConnectionListener {
	/**
	 * Key of the "Source" entry in the event-request maps, and the name of the embedded feature
	 * read by getSourceRequest.
	 */
	private static final String SOURCE = "Source";
	private static final String HEIGHT = "height";
	private static final String WIDTH = "width";
	private static final String TYPE = "type";
	/**
	 * Outer canvas, replaced on every load; page containers are built as its children.
	 */
	private PageCanvas rootCanvas;
	/**
	 * Started by the constructor with a RefreshTask for this view, and interrupted by dispose.
	 */
	Thread refreshThread;
	private final SimulatorEditor editor;
	private AppSkin appSkin;
	/**
	 * Subtracted from the page height for the layout height hint and in scaleTo, so it must be set
	 * before a load or scale to take effect.
	 */
	private int topOffset = 0;
	/**
	 * Maps each index returned by registerForValues to the widgets, in order, that receive the
	 * values for that index. All access happens inside blocks synchronized on this map, because
	 * registration and value callbacks can run on different threads.
	 */
	private final Map<Integer, List<SimulatedComponent>> componentsByIndex = new HashMap<Integer, List<SimulatedComponent>>();

	/**
	 * Defaults to 480x640 until a load overwrites it with the page container size; getSize returns
	 * this same instance.
	 */
	final Point pageSize = new Point(480, 640);
	/**
	 * Outermost container canvas of the current page; scaleTo dereferences it, so a page must be
	 * loaded first.
	 */
	private PageCanvas pageCanvas;

	/**
	 * Set true at construction and by resumeRefresh, false by pauseRefresh and dispose; these are
	 * the only places that change it.
	 */
	boolean refreshing;

	/**
	 * Insertion order is kept so that widgets sharing a CLU are registered, and later receive
	 * values, in the order they were built.
	 */
	private final Set<SimulatedComponent> components = new LinkedHashSet<SimulatedComponent>();
	static Logger LOG = Logger.getLogger(SimulatorView.class);

	/**
	 * The layout is set after the first root canvas is created, and the refresh thread starts
	 * before any page is loaded.
	 */
	protected SimulatorView(Composite parent, int style, SimulatorEditor editor) {
		super(parent, style);
		this.editor = editor;
		this.rootCanvas = new PageCanvas(this);
		setLayout(new FillLayout());
		startRefreshThread();
	}

	private void startRefreshThread() {
		// Raised before the thread starts so the task sees the view as active from its first run.
		refreshing = true;
		refreshThread = new Thread(new RefreshTask(this), "Refeshing values in simulator VB");
		refreshThread.start();
	}

	private void recreateRootCanvas() {
		// The old canvas is disposed first and its widgets released next, so no widget of the
		// previous page stays in the components set. componentsByIndex is left as is until the
		// next indexComponents call clears it.
		rootCanvas.dispose();
		disposeComponents();
		rootCanvas = new PageCanvas(this);
		rootCanvas.setLayout(new FillLayout());

	}

	private void relayout() {
		// The inner canvas is laid out before this composite so its children have their sizes when
		// the outer layout runs.
		rootCanvas.layout();
		layout();
	}

	/**
	 * Builds the page from the named diagram under the given container node; selectedDiagram must
	 * name an existing child, or getChildWithName's result is dereferenced without a check. The
	 * loadSkins argument is not read here.
	 */
	protected void loadDiagram(TreeObject diagrams, String selectedDiagram, boolean loadSkins) {
		recreateRootCanvas();
		// The application skin comes from the diagram container itself and is used by every create
		// method that resolves APPSKIN skins.
		this.appSkin = SkinManager.getAppSkin(((DiagramContainer) diagrams.getSpecificObject()).getAppSkinName());
		Diagram diagramObj = (Diagram) diagrams.getChildWithName(selectedDiagram).getSpecificObject();
		Container mainContainer = diagramObj.getDiagram().getMainContainer();
		int width = mainContainer.getWidth();
		int height = mainContainer.getHeight();
		pageSize.x = width;
		pageSize.y = height;
		// The width and height are layout hints. For example, a 480x640 page with topOffset 40
		// asks for 480x600.
		GridData data = new GridData(width, height - topOffset);
		data.horizontalAlignment = SWT.FILL;
		data.verticalAlignment = SWT.FILL;
		setLayoutData(data);
		// The same GridData is set on the parent and the grandparent is laid out again, so the
		// surrounding area resizes to the new page.
		getParent().setLayoutData(data);
		getParent().getParent().layout();
		rootCanvas.setBounds(0, 0, width, height);
		// buildContainer also rebuilds the value registrations, so by the time relayout runs every
		// widget of the page is indexed.
		this.pageCanvas = buildContainer(mainContainer, rootCanvas);
		relayout();
	}

	/**
	 * Despite the name, this blocks the caller: syncExec runs the SyncExecTask on the display
	 * thread and returns only after it finishes. Because of that, done() follows the task's
	 * completion.
	 */
	protected void loadPageAsync(String path, IProgressMonitor progress) {
		// Total work is UNKNOWN, so the monitor shows activity rather than a percentage; each
		// monitor call is skipped when no monitor is given.
		if (progress != null) {
			progress.beginTask("", IProgressMonitor.UNKNOWN);
		}
		if (progress != null) {
			progress.setTaskName(String.format(Messages.window_readxmlfile_hdrLoadingPage, FilenameUtils.getBaseName(path)));
		}
		Display.getDefault().syncExec(new SyncExecTask(this, path, progress));
		if (progress != null) {
			progress.done();
		}
	}

	/**
	 * Widgets are released and the refresh flag dropped before the thread is interrupted, and the
	 * SWT disposal of the composite comes last.
	 */
	@Override
	public void dispose() {
		disposeComponents();
		refreshing = false;
		if (refreshThread != null) {
			refreshThread.interrupt();
		}
		super.dispose();
	}

	/**
	 * Builds the page described by a page XML file, using the skin of the diagram container that
	 * owns the editor's tree object. Parsing or I/O failures propagate to the caller.
	 */
	final void loadXmlFile(String path, IProgressMonitor progress) throws ParserConfigurationException, SAXException, IOException {
		recreateRootCanvas();
		this.appSkin = SkinManager.getAppSkin(TreeObjectAccessors.getDiagramContainer(((VisualDiagramInput) this.editor.getEditorInput()).getTreeObject().getParent()).getAppSkinName());
		File xmlFile = new File(path);
		// The root canvas has already been recreated, so a missing file leaves the view empty.
		if (!xmlFile.exists()) {
			LOG.warn("Not found file: " + xmlFile.getPath());
			return;
		}
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		// external entities and DTDs are never loaded
		builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = builderFactory.newDocumentBuilder();
		Document document = builder.parse(xmlFile);
		// Normalizing merges adjacent text nodes before the child list is read.
		document.getDocumentElement().normalize();
		Element rootElement = document.getDocumentElement();
		rootElement.getChildNodes();
		NodeList nodeList2 = rootElement.getChildNodes();
		// Only direct children of the root element are scanned.
		for (int i = 0; i < nodeList2.getLength(); ++i) {
			// Progress is the fraction of children seen, times 10, truncated. With 20 children, i
			// = 5 gives 2 and i = 19 gives 9, and worked adds each value to what was reported
			// before.
			int progressVal = (int) (((float) i / (float) nodeList2.getLength()) * 10.0f);
			if (progress != null) {
				progress.worked(progressVal);
			}

			// A child is used only if it is an element tagged "component" whose type attribute is
			// "container"; text nodes and other tags are skipped. If several containers match,
			// each one is built in turn and the last sets pageCanvas and pageSize.
			if (nodeList2.item(i) instanceof Element) {
				Element element = (Element) nodeList2.item(i);
				String nodeTag = element.getTagName();
				if (!"component".equals(nodeTag)) {
					continue;
				}
				Node component = nodeList2.item(i);
				if (component.getNodeType() != 1) {
					continue;
				}
				String type = readTypeAttribute(component);
				if (!"container".equals(type)) {
					continue;
				}
				// The attribute map needs width and height; Integer.valueOf throws if either is
				// absent or not an integer.
				Map<String, String> attributes = getNodeAttributes((NodeList) component);
				int width = Integer.valueOf(attributes.get(WIDTH));
				int height = Integer.valueOf(attributes.get("height"));
				pageSize.x = width;
				pageSize.y = height;
				GridData data = new GridData(width, height - topOffset);
				data.horizontalAlignment = SWT.FILL;
				data.verticalAlignment = SWT.FILL;
				setLayoutData(data);
				getParent().setLayoutData(data);
				getParent().getParent().layout();
				rootCanvas.setBounds(0, 0, width, height);
				Container page = new Container();
				// The model container reads its children from this node, with the view passed in,
				// before buildContainer turns it into widgets.
				page.readFromXML(this, component);
				pageCanvas = buildContainer(page, rootCanvas);

			}
		}
		relayout();

	}

	/**
	 * Returns "" when the node has no attributes or no type attribute, so the caller's equals
	 * check simply fails. The cast assumes the parser produced Xerces deferred attribute nodes.
	 */
	private String readTypeAttribute(Node component) {
		String type = "";
		if (component.getAttributes() != null) {
			if (component.getAttributes().getNamedItem(TYPE) != null) {
				type = ((DeferredAttrImpl) component.getAttributes().getNamedItem(TYPE)).getValue();
			}
		}
		return type;
	}

	/**
	 * Builds one canvas for the container under the given parent, then a widget for each child,
	 * recursing for nested containers. Each non-container widget is added to the shared components
	 * set.
	 */
	private PageCanvas buildContainer(Container container, PageCanvas rootCanvas) {
		PageCanvas pageCanvas = new PageCanvas(rootCanvas);
		pageCanvas.setContainerType(container.getContainerType());
		// Position and size come from the container's string shape properties, and each must parse
		// as an integer.
		pageCanvas.setBounds(Integer.valueOf((String) container.getPropertyValue("Shape.xPos")), Integer.valueOf((String) container.getPropertyValue("Shape.yPos")),
				Integer.valueOf((String) container.getPropertyValue("Shape.Width")), Integer.valueOf((String) container.getPropertyValue("Shape.Height")));
		pageCanvas.setScaleBackground(container.isScaleBackground());

		String backgroundFilePath = container.getBackgroundFile();
		// A background file is resolved relative to the images folder "ui/images" under the
		// project's "interfaces" directory, in the folder named after the editor tree object's
		// parent.
		if (backgroundFilePath != null && !backgroundFilePath.isEmpty()) {
			String fullBackgroundPath = ProjectFiles.resolveProjectFilePath(WorkbenchHelper.joinPath(TreeModel.getInstance().getProject(), "interfaces",
					((VisualDiagramInput) editor.getEditorInput()).getTreeObject().getParent().getName(), "ui/images"), backgroundFilePath);
			pageCanvas.setBackgroundImage(fullBackgroundPath);
		}
		pageCanvas.setBackgroundRotateAngle(container.getBackgroundRotateAngle());
		// The first matching branch wins, so the order of these instanceof checks matters when one
		// model type extends another. A child of any unlisted type yields null and is skipped.
		for (ContainerComponent childElem : container.getChilds()) {
			SimulatedComponent component = null;
			// Nested containers get their own canvas; their widgets reach the components set
			// through the recursive call, while the canvas itself is not added.
			if (childElem instanceof Container) {
				PageCanvas child = buildContainer((Container) childElem, pageCanvas);
				child.setNested(true);
			} else if (childElem instanceof DiStateButton) {
				component = createDiStateButton((DiStateButton) childElem, pageCanvas);
			} else if (childElem instanceof Button) {
				component = createButton((Button) childElem, pageCanvas);
			} else if (childElem instanceof RadioButton) {
				component = createRadioButton((RadioButton) childElem, pageCanvas);
			} else if (childElem instanceof LinkButton) {
				component = createLinkButton((LinkButton) childElem, pageCanvas);
			} else if (childElem instanceof CameraButton) {
				component = createCameraButton((CameraButton) childElem, pageCanvas);
			} else if (childElem instanceof IntercomButton) {
				component = createIntercomButton((IntercomButton) childElem, pageCanvas);
			} else if (childElem instanceof ThermostatButton) {
				component = createThermostatButton((ThermostatButton) childElem, pageCanvas);
			} else if (childElem instanceof Slider) {
				component = createSlider((Slider) childElem, pageCanvas);
			} else if (childElem instanceof Gauge) {
				component = createGauge((Gauge) childElem, pageCanvas);
			} else if (childElem instanceof TextLabel) {
				component = createTextLabel((TextLabel) childElem, pageCanvas);
			} else if (childElem instanceof ImageLabel) {
				component = createImageLabel((ImageLabel) childElem, pageCanvas);
			} else if (childElem instanceof OneButton) {
				component = createOneButton((OneButton) childElem, pageCanvas);
			} else if (childElem instanceof VBPanel) {
				component = createPanel((VBPanel) childElem, pageCanvas);
			} else if (childElem instanceof StatisticButton) {
				component = createStatisticButton((StatisticButton) childElem, pageCanvas);
			} 
			if (component != null) {
				components.add(component);
			}

		}
		// This runs at the end of every call, nested ones included. Each run rebuilds the
		// registrations from the whole components set, and the final run, from the outermost
		// container, sees every widget of the page.
		indexComponents();
		return pageCanvas;
	}

	/**
	 * Registers all widgets that have a source with CluCommandService, one registration per CLU,
	 * and rebuilds componentsByIndex from the returned indexes. Widgets without a source, or whose
	 * source matches neither pattern in extractRequestValue, are left out.
	 */
	final void indexComponents() {
		Map<String, List<SimulatedComponent>> res = new HashMap<String, List<SimulatedComponent>>();
		for (SimulatedComponent component : components) {
			String source = component.getSource();
			if (source != null && !source.isEmpty()) {
				// The CLU name is the text before the first space of the source request. For
				// example, the source "1.7 req:local_ip:ab:X:get(3)" groups under "1.7".
				String cluName = source.split(" ")[0];
				List<SimulatedComponent> componentsFromClu = res.get(cluName);
				if (componentsFromClu == null) {
					componentsFromClu = new LinkedList<SimulatedComponent>();
					res.put(cluName, componentsFromClu);
				}
				componentsFromClu.add(component);
			}
		}

		// The map is cleared and refilled inside one synchronized block, so a value callback never
		// sees it half rebuilt.
		synchronized (componentsByIndex) {
			componentsByIndex.clear();
			for (Map.Entry<String, List<SimulatedComponent>> entry : res.entrySet()) {
				String cluName = entry.getKey();
				List<SimulatedComponent> residentArray = new LinkedList<SimulatedComponent>();
				List<String> features = new LinkedList<String>();
				for (SimulatedComponent c : entry.getValue()) {
					// Widgets and their feature strings are appended together, keeping both lists
					// the same length and order for the partitioning below.
					String type = extractRequestValue(c.getSource());
					if (type == null) {
						continue;
					}
					residentArray.add(c);
					features.add(type);
				}
				// A CLU with no recognised requests is not registered at all.
				if (features.isEmpty()) {
					continue;
				}
				// The number after the last dot, plus 10, is the address passed on; "1.7" gives 7
				// + 10 = 17. That part must parse as an integer, and a name without a dot is
				// parsed whole.
				int addr = Integer.valueOf(cluName.substring(cluName.lastIndexOf(".") + 1));
				addr += 10;
				boolean encryptedClu = TreeModel.getInstance().getProjectProperties().isEncyptedClu(cluName);
				List<Pair<Integer, Integer>> indexes = CluCommandService.getInstance().registerForValues(entry.getKey(),
						features, encryptedClu, addr, this, false);
				int baseOffset = 0;
				// Each returned pair is read as (index, count). Counts slice residentArray in
				// order, so for residents [a, b, c] and pairs (7, 2), (9, 1), index 7 maps to [a,
				// b] and 9 to [c]. The slices are subList views over residentArray.
				for (Pair<Integer, Integer> index : indexes) {
					List<SimulatedComponent> residentsArrayPartition = residentArray.subList(baseOffset, baseOffset
							+ index.getRight());
					baseOffset += index.getRight();
					componentsByIndex.put(index.getLeft(), residentsArrayPartition);
				}
			}
		}

	}

	/**
	 * Shows the panel as a label with its name in 40-point bold white text, using the panel's own
	 * font data with height and style overridden.
	 */
	private SimulatedComponent createPanel(VBPanel childElem, PageCanvas rootCanvas) {
		LabelWidget widget = new LabelWidget(rootCanvas, childElem.getName());
		int left = Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos"));
		int top = Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"));
		int width = Integer.valueOf((String) childElem.getPropertyValue("Shape.Width"));
		int height = Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"));
		// The label is shifted by half the panel size minus fixed amounts. For example, left 0 and
		// width 400 give x = 0 + 200 - 150 = 50.
		widget.setBounds(left + width / 2 - 150, top + height / 2 - 50, width, height);
		FontData f = childElem.getFont().getFontData();
		f.setHeight(40);
		f.setStyle(SWT.BOLD);
		widget.setFont(f);
		widget.setForeground(new RGB(255, 255, 255));
		return widget;
	}

	/**
	 * Builds a skinned button widget that carries the element's event requests and sync time.
	 */
	private SimulatedComponent createButton(Button childElem, PageCanvas rootCanvas) {
		ButtonControl buttonSkin = null;
		// An INDIVIDUAL skin is looked up globally by name, and an APPSKIN skin only inside the
		// loaded application skin. When neither applies the widget gets a null skin.
		if (childElem.getSkin().getSkinType() == SkinType.INDIVIDUAL) {
			buttonSkin = (ButtonControl) SkinManager.getControlByName(childElem.getSkin().getSkinName());
		} else if (childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null) {
			buttonSkin = (ButtonControl) appSkin.getControlSkin(childElem.getSkin().getSkinName());
		}
		// The app skin name is passed only for APPSKIN controls with a loaded application skin;
		// otherwise it is "".
		String appSkinName = childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null ? appSkin.getName() : "";
		String text = (String) childElem.getPropertyValue("Shape.Text");
		ButtonWidget widget = new ButtonWidget(rootCanvas, text, buttonSkin, appSkinName);
		// A missing or non-numeric "Source sync time" is logged and leaves the sync time at 0.
		int syncTime = 0;
		try {
			syncTime = Integer.valueOf((String) childElem.getPropertyValue("Source sync time"));
		} catch (Exception e) {
			LOG.warn("Incorrect time of refreshing the component: " + widget.toString(), e);
		}
		widget.setSyncTime(syncTime);
		// The whole event map, including the "Source" entry, is handed to the widget.
		Map<String, String> s = getEventRequests(childElem);

		widget.setEventRequests(s);
		widget.setBounds(Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"))
				.intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Width")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"))
				.intValue());
		widget.setFont(childElem.getFont().getFontData());

		return widget;
	}

	/**
	 * Follows createButton, but uses a toggle skin and passes the second text property as well.
	 */
	private SimulatedComponent createDiStateButton(DiStateButton childElem, PageCanvas rootCanvas) {
		ToggleButtonSkinControl diStateSkin = null;
		if (childElem.getSkin().getSkinType() == SkinType.INDIVIDUAL) {
			diStateSkin = (ToggleButtonSkinControl) SkinManager.getControlByName(childElem.getSkin().getSkinName());
		} else if (childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null) {
			diStateSkin = (ToggleButtonSkinControl) appSkin.getControlSkin(childElem.getSkin().getSkinName());
		}
		String appSkinName = childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null ? appSkin.getName() : "";
		String text = (String) childElem.getPropertyValue("Shape.Text");
		String secondText = (String) childElem.getPropertyValue("Shape.secondTextProp");
		DiStateWidget widget = new DiStateWidget(rootCanvas, text, secondText, diStateSkin, appSkinName);
		int syncTime = 0;
		try {
			syncTime = Integer.valueOf((String) childElem.getPropertyValue("Source sync time"));
		} catch (Exception e) {
			LOG.warn("Incorrect time of refreshing the component: " + widget.toString(), e);
		}
		widget.setSyncTime(syncTime);
		Map<String, String> s = getEventRequests(childElem);

		widget.setEventRequests(s);
		widget.setBounds(Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"))
				.intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Width")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"))
				.intValue());
		widget.setFont(childElem.getFont().getFontData());

		return widget;
	}

	/**
	 * Only the "Source" request is taken from the event map; the radio text is set after the
	 * bounds.
	 */
	private SimulatedComponent createRadioButton(RadioButton childElem, PageCanvas rootCanvas) {
		RadioControl radioSkin = null;
		String skinName = childElem.getSkin().getSkinName();
		if (childElem.getSkin().getSkinType() == SkinType.INDIVIDUAL) {
			radioSkin = (RadioControl) SkinManager.getControlByName(skinName);
		} else if (childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null) {
			radioSkin = (RadioControl) appSkin.getControlSkin(skinName);
		}
		String appSkinName = childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null ? appSkin.getName() : "";
		RadioWidget widget = new RadioWidget(rootCanvas, radioSkin, appSkinName);
		int syncTime = 0;
		try {
			syncTime = Integer.valueOf((String) childElem.getPropertyValue("Source sync time"));
		} catch (Exception e) {
			LOG.warn("Incorrect time of refreshing the component: " + widget.toString(), e);
		}
		widget.setSyncTime(syncTime);
		Map<String, String> s = getEventRequests(childElem);
		widget.setSource(s.get(SOURCE));
		int left = Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos"));
		int top = Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"));
		int width = Integer.valueOf((String) childElem.getPropertyValue("Shape.Width"));
		int height = Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"));
		String text = (String) childElem.getPropertyValue("Shape.Text");
		widget.setBounds(left, top, width, height);
		widget.setText(text);
		return widget;
	}

	/**
	 * Link widgets receive the editor and the target page name, and get the largest possible sync
	 * time.
	 */
	private SimulatedComponent createLinkButton(LinkButton childElem, PageCanvas rootCanvas) {
		ButtonControl buttonSkin = null;
		if (childElem.getSkin().getSkinType() == SkinType.INDIVIDUAL) {
			buttonSkin = (ButtonControl) SkinManager.getControlByName(childElem.getSkin().getSkinName());
		} else if (childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null) {
			buttonSkin = (ButtonControl) appSkin.getControlSkin(childElem.getSkin().getSkinName());
		}
		String appSkinName = childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null ? appSkin.getName() : "";
		LinkWidget widget = new LinkWidget(rootCanvas, childElem.getText(), editor, buttonSkin, appSkinName);
		widget.setPageName(childElem.getPageName());
		widget.setSyncTime(Integer.MAX_VALUE);
		widget.setBounds(Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"))
				.intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Width")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"))
				.intValue());
		return widget;
	}

	/**
	 * Same setup as createButton except that no event requests are attached.
	 */
	private SimulatedComponent createStatisticButton(StatisticButton childElem, PageCanvas rootCanvas) {
		ButtonControl buttonSkin = null;
		if (childElem.getSkin().getSkinType() == SkinType.INDIVIDUAL) {
			buttonSkin = (ButtonControl) SkinManager.getControlByName(childElem.getSkin().getSkinName());
		} else if (childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null) {
			buttonSkin = (ButtonControl) appSkin.getControlSkin(childElem.getSkin().getSkinName());
		}
		String appSkinName = childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null ? appSkin.getName() : "";
		String text = (String) childElem.getPropertyValue("Shape.Text");
		ButtonWidget widget = new ButtonWidget(rootCanvas, text, buttonSkin, appSkinName);
		int syncTime = 0;
		try {
			syncTime = Integer.valueOf((String) childElem.getPropertyValue("Source sync time"));
		} catch (Exception e) {
			LOG.warn("Incorrect time of refreshing the component: " + widget.toString(), e);
		}
		widget.setSyncTime(syncTime);

		widget.setBounds(Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"))
				.intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Width")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"))
				.intValue());
		widget.setFont(childElem.getFont().getFontData());

		return widget;
	}

	/**
	 * Unlike most widgets, its source comes from getSourceRequest, resolved through the periphery
	 * object, rather than from the event map.
	 */
	private SimulatedComponent createThermostatButton(ThermostatButton childElem, PageCanvas rootCanvas) {
		ButtonControl buttonSkin = null;
		if (childElem.getSkin().getSkinType() == SkinType.INDIVIDUAL) {
			buttonSkin = (ButtonControl) SkinManager.getControlByName(childElem.getSkin().getSkinName());
		} else if (childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null) {
			buttonSkin = (ButtonControl) appSkin.getControlSkin(childElem.getSkin().getSkinName());
		}
		String appSkinName = childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null ? appSkin.getName() : "";
		ThermostatWidget widget = new ThermostatWidget(rootCanvas, childElem.getText(), buttonSkin, appSkinName, childElem.isShowTemperature());
		widget.setSyncTime(Integer.MAX_VALUE);
		String s = getSourceRequest(childElem);
		widget.setSource(s);
		widget.setBounds(Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"))
				.intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Width")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"))
				.intValue());
		return widget;
	}

	/**
	 * Camera widgets take only skin, text and bounds; no source or events are set.
	 */
	private SimulatedComponent createCameraButton(CameraButton childElem, PageCanvas rootCanvas) {
		ButtonControl buttonSkin = null;
		if (childElem.getSkin().getSkinType() == SkinType.INDIVIDUAL) {
			buttonSkin = (ButtonControl) SkinManager.getControlByName(childElem.getSkin().getSkinName());
		} else if (childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null) {
			buttonSkin = (ButtonControl) appSkin.getControlSkin(childElem.getSkin().getSkinName());
		}
		String appSkinName = childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null ? appSkin.getName() : "";
		CameraWidget widget = new CameraWidget(rootCanvas, childElem.getText(), buttonSkin, appSkinName);
		widget.setSyncTime(Integer.MAX_VALUE);
		widget.setBounds(Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"))
				.intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Width")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"))
				.intValue());
		return widget;
	}

	/**
	 * Built with the same CameraWidget type and settings as createCameraButton.
	 */
	private SimulatedComponent createIntercomButton(IntercomButton childElem, PageCanvas rootCanvas) {
		ButtonControl buttonSkin = null;
		if (childElem.getSkin().getSkinType() == SkinType.INDIVIDUAL) {
			buttonSkin = (ButtonControl) SkinManager.getControlByName(childElem.getSkin().getSkinName());
		} else if (childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null) {
			buttonSkin = (ButtonControl) appSkin.getControlSkin(childElem.getSkin().getSkinName());
		}
		String appSkinName = childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null ? appSkin.getName() : "";
		CameraWidget widget = new CameraWidget(rootCanvas, childElem.getText(), buttonSkin, appSkinName);
		widget.setSyncTime(Integer.MAX_VALUE);
		widget.setBounds(Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"))
				.intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Width")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"))
				.intValue());
		return widget;
	}

	/**
	 * The label's source is the "Source" request; font, text colour and optional background come
	 * from the model.
	 */
	private SimulatedComponent createTextLabel(TextLabel childElem, PageCanvas rootCanvas) {
		LabelWidget widget = new LabelWidget(rootCanvas, childElem.getText());
		int syncTime = 0;
		try {
			syncTime = Integer.valueOf((String) childElem.getPropertyValue("Source sync time"));
		} catch (Exception e) {
			LOG.warn("Incorrect time of refreshing the component: " + childElem.toString(), e);
		}
		widget.setSyncTime(syncTime);
		Map<String, String> s = getEventRequests(childElem);
		widget.setSource(s.get(SOURCE));
		widget.setBounds(Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"))
				.intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Width")).intValue(), Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"))
				.intValue());
		widget.setFont(childElem.getFont().getFontData());
		widget.setForeground(childElem.getFont().getColor());

		// A TRANSPARENT background leaves the widget's default; any other value is cast to RGB. A
		// null color is only logged, and a missing background property is logged as well.
		if (childElem.getBackgroundProperties() != null) {
			if (!childElem.getBackgroundProperties().getValue().equals(BackgroundProperty.Value.TRANSPARENT)) {
				RGB color = (RGB) childElem.getBackgroundProperties().getValue();
				if (color != null) {
					widget.setBackground(color);
				} else {
					LOG.warn("Not found all the components of the background color");
				}
			}
		} else {
			LOG.warn("Not found background color");
		}

		return widget;
	}

	/**
	 * Builds a slider with range and initial value from the model.
	 */
	private SimulatedComponent createSlider(Slider childElem, PageCanvas rootCanvas) {
		SliderSkinControl sliderSkin = null;
		if (childElem.getSkin().getSkinType() == SkinType.INDIVIDUAL) {
			sliderSkin = (SliderSkinControl) SkinManager.getControlByName(childElem.getSkin().getSkinName());
		} else if (childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null) {
			sliderSkin = (SliderSkinControl) appSkin.getControlSkin(childElem.getSkin().getSkinName());
		}
		String appSkinName = childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null ? appSkin.getName() : "";

		SliderWidget widget = new SliderWidget(rootCanvas, sliderSkin, appSkinName, childElem.getMinValue(), childElem.getMaxValue(), childElem.getValue());
		// The thumb and track settings are read from the resolved skin, when there is one.
		if (sliderSkin != null) {
			widget.setThumbWidth(sliderSkin.getThumbWidth());
			widget.setThumbHeight(sliderSkin.getThumbHeight());
			widget.setTrackStyle(sliderSkin.getTrackStyle());
		}
		int syncTime = 0;
		try {
			syncTime = Integer.valueOf((String) childElem.getPropertyValue("Source sync time"));
		} catch (Exception e) {
			LOG.warn("Incorrect time of refreshing the component: " + widget.toString(), e);
		}
		widget.setSyncTime(syncTime);
		Map<String, String> s = getEventRequests(childElem);
		// "ONSLIDE" holds the request used when the user moves the slider, and "Source" the value
		// it displays.
		widget.setOnSlide(s.get("ONSLIDE"));
		widget.setSource(s.get(SOURCE));
		int left = Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos"));
		int top = Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"));
		int width = Integer.valueOf((String) childElem.getPropertyValue("Shape.Width"));
		int height = Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"));
		String text = (String) childElem.getPropertyValue("Shape.Text");
		widget.setBounds(left, top, width, height);
		widget.setText(text);
		return widget;
	}

	/**
	 * Builds a gauge fed by the "Source" request, with range and caption from the model.
	 */
	private SimulatedComponent createGauge(Gauge childElem, PageCanvas rootCanvas) {
		GaugeControl gaugeSkin = null;
		if (childElem.getSkin().getSkinType() == SkinType.INDIVIDUAL) {
			gaugeSkin = (GaugeControl) SkinManager.getControlByName(childElem.getSkin().getSkinName());
		} else if (childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null) {
			gaugeSkin = (GaugeControl) appSkin.getControlSkin(childElem.getSkin().getSkinName());
		}
		String appSkinName = childElem.getSkin().getSkinType() == SkinType.APPSKIN && appSkin != null ? appSkin.getName() : "";
		GaugeWidget widget = new GaugeWidget(rootCanvas, gaugeSkin, appSkinName);
		int syncTime = 0;
		try {
			syncTime = Integer.valueOf((String) childElem.getPropertyValue("Source sync time"));
		} catch (Exception e) {
			LOG.warn("Incorrect time of refreshing the component: " + childElem.toString(), e);
		}
		widget.setSyncTime(syncTime);
		Map<String, String> s = getEventRequests(childElem);
		widget.setSource(s.get(SOURCE));
		int left = Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos"));
		int top = Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"));
		int width = Integer.valueOf((String) childElem.getPropertyValue("Shape.Width"));
		int height = Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"));
		String text = (String) childElem.getPropertyValue("Shape.Text");
		widget.setBounds(left, top, width, height);
		widget.setMaxValue(childElem.getMaxValue());
		widget.setMinValue(childElem.getMinValue());
		widget.setText(text);
		return widget;
	}

	/**
	 * Size comes from the icon's own bounds; the shape width and height are not used.
	 */
	private SimulatedComponent createOneButton(OneButton childElem, PageCanvas rootCanvas) {
		ImageWidget widget = new ImageWidget(rootCanvas);
		Image oneButtonIcon = ImageLoader.getImage(childElem.getIconPath());
		widget.setImage(oneButtonIcon);
		int left = Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos"));
		int top = Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"));
		int width = oneButtonIcon.getBounds().width;
		int height = oneButtonIcon.getBounds().height;
		widget.setBounds(left, top, width, height);
		return widget;
	}

	/**
	 * The image file is resolved under the same project images folder as container backgrounds.
	 */
	private SimulatedComponent createImageLabel(ImageLabel childElem, PageCanvas rootCanvas) {
		ImageWidget widget = new ImageWidget(rootCanvas);
		String fullBackgroundPath = ProjectFiles.resolveProjectFilePath(WorkbenchHelper.joinPath(TreeModel.getInstance().getProject(), "interfaces",
				((VisualDiagramInput) editor.getEditorInput()).getTreeObject().getParent().getName(), "ui/images"), childElem.getFileName());
		widget.setImagePath(fullBackgroundPath);
		int left = Integer.valueOf((String) childElem.getPropertyValue("Shape.xPos"));
		int top = Integer.valueOf((String) childElem.getPropertyValue("Shape.yPos"));
		int width = Integer.valueOf((String) childElem.getPropertyValue("Shape.Width"));
		int height = Integer.valueOf((String) childElem.getPropertyValue("Shape.Height"));
		widget.setBounds(left, top, width, height);
		return widget;
	}

	/**
	 * Converts each event type's OML command property into a CLU request string, keyed by event
	 * name, such as "Source" or "ONSLIDE".
	 */
	private Map<String, String> getEventRequests(ContainerComponent component) {
		Map<String, String> eventRequests = new HashMap<String, String>();
		for (Map.Entry<String, ?> property : component.getEventTypes().entrySet()) {
			OMLCommand requestOM = (OMLCommand) component.getPropertyValue(property.getKey());
			String requestCLU = component.changeOMcommandToCLUrequest(requestOM);
			eventRequests.put(property.getKey(), requestCLU);
		}
		return eventRequests;
	}

	/**
	 * Returns "" when the component's source resolves to no periphery object. Otherwise it reads
	 * the command stored as the "Source" embedded feature's initial value.
	 */
	private String getSourceRequest(ContainerComponent component) {
		PeripheryCLU clu = ObjectManagerModel.getInstance().getPeripheryByAccessPath(component.getSource().getOryginal());
		if (clu == null) {
			return "";
		}
		EmbeddedFeature param = clu.getEmbeddedFeatureByName(SOURCE);
		OMLCommand paramCommand = new OMLCommand(param.getInitValue());
		DefinedFeature feature = paramCommand.getCLU().getDefinedFeatureByName(paramCommand.getCluObjectName());
		// When that command's object names a defined feature of its CLU, the command is rebuilt as
		// "cluName->featureName" before conversion.
		if (feature != null) {
			paramCommand = new OMLCommand(paramCommand.getCluName() + "->" + feature.getName());
		}
		String requestCLU = component.changeOMcommandToCLUrequest(paramCommand);
		return requestCLU;
	}

	/**
	 * Copies every attribute of the element into a name-to-value map. The argument must be a
	 * Xerces deferred element, since it is cast to one.
	 */
	public static Map<String, String> getNodeAttributes(NodeList xmlNodeList) {
		Map<String, String> attributes = new HashMap<String, String>();
		NamedNodeMap nodeMap = ((DeferredElementImpl) xmlNodeList).getAttributes();
		for (int i = 0; i < nodeMap.getLength(); i++) {
			Node node = nodeMap.item(i);
			attributes.put(node.getNodeName(), node.getNodeValue());
		}
		return attributes;
	}

	/**
	 * Only clears the flag and always returns true.
	 */
	protected boolean pauseRefresh() {
		refreshing = false;
		return true;
	}

	protected void resumeRefresh() {
		refreshing = true;
	}

	public void setTopOffset(int topOffset) {
		this.topOffset = topOffset;
	}

	public AppSkin getAppSkin() {
		return appSkin;
	}

	/**
	 * Reports the loaded page size, not the composite's SWT size, and returns the live pageSize
	 * instance.
	 */
	@Override
	public Point getSize() {
		return pageSize;
	}

	private void disposeComponents() {
		// Every widget is released before the set is cleared, so the next build starts from an
		// empty set.
		for (SimulatedComponent component : components) {
			component.release();
		}
		components.clear();
	}

	/**
	 * Turns a source request into the feature string sent for registration, or null if it matches
	 * neither pattern. Both patterns need a leading run of digits and dots, then "req:local_ip:"
	 * and a lowercase hex field.
	 */
	private String extractRequestValue(String responseFromDevice) {
		String regex1 = "^([\\d\\.]+) req:local_ip:([0-9a-f]+):(.+):get\\((\\d+)\\)$";

		String regex2 = "^([\\d\\.]+) req:local_ip:([0-9a-f]+):getVar\\((\\\"\\w+\\\")\\)$";

		Pattern pattern1 = Pattern.compile(regex1);
		Pattern pattern2 = Pattern.compile(regex2);

		Matcher matcher1 = pattern1.matcher(responseFromDevice);
		Matcher matcher2 = pattern2.matcher(responseFromDevice);

		String extractedValue = null;
		// For the get form, "1.7 req:local_ip:ab:X:get(3)" gives group 3 = "X" and group 4 = "3",
		// so the result is "{X,3}".
		if (matcher1.matches()) {
			String peripheryId = matcher1.group(3);
			String cluName = matcher1.group(4);
			extractedValue = "{" + peripheryId + "," + cluName + "}";
		} else if (matcher2.matches()) {
			extractedValue = matcher2.group(3);
		}

		return extractedValue;
	}

	/**
	 * Delivers one batch of values for a registration index. Values are matched to that index's
	 * widgets by position, and extra values or extra widgets are ignored.
	 */
	@Override
	public void onValuesReceived(int index, int registrationIndex, String[] values) {
		int size = values.length;
		List<SimulatedComponent> residentArray;
		// Only the lookup is synchronized; the list is then walked outside the lock.
		synchronized (componentsByIndex) {
			residentArray = componentsByIndex.get(index);
		}
		if (residentArray == null) {
			return;
		}
		int valueIndex = 0;
		for (SimulatedComponent resident : residentArray) {
			if (valueIndex >= size) {
				break;
			}
			String valueWithoutQuotes = values[valueIndex];
			// A value wrapped in double quotes is stored without them, so "\"on\"" becomes "on".
			if (valueWithoutQuotes.startsWith("\"") && valueWithoutQuotes.endsWith("\"")) {
				valueWithoutQuotes = valueWithoutQuotes.substring(1, valueWithoutQuotes.length() - 1);
			}
			resident.setValue(valueWithoutQuotes);
			valueIndex++;
		}
		// Widgets only receive their values here; the repaint is posted to the display thread
		// without waiting.
		this.getDisplay().asyncExec(new AsyncUpdateTask(this));
	}

	@Override
	public void onRegistrationNotSupported(int index) {
		LOG.warn("Can't register for values in VB simulator");

	}

	@Override
	public void onAsyncError(IOException exception, boolean protocolSupported) {
		if (exception instanceof SocketTimeoutException) {
			LOG.debug("Timeout on asyc communication");
		} else {
			if (protocolSupported) {
				LOG.warn("An error has occured while register to get async values for embedded feature", exception);
			}
		}
	}

	/**
	 * Scale the simulator to zoomFactor.
	 */
	public Point scaleTo(float zoomFactor) {
		// The new size scales the page minus topOffset. With 480x640, topOffset 40 and zoom 0.5 it
		// is 240x300, truncated toward zero. The returned point scales the full page height, so it
		// is 240x320.
		Point newSize = new Point((int) (pageSize.x * zoomFactor), (int) ((pageSize.y - topOffset) * zoomFactor));
		Composite parent = getParent();
		parent.setBounds(0, 0, newSize.x, newSize.y);
		// The parent's layout data must be a GridData, as loadDiagram and loadXmlFile set it; its
		// hints are updated so the next layout keeps the scaled size.
		GridData layoutData = (GridData) parent.getLayoutData();
		layoutData.widthHint = newSize.x;
		layoutData.heightHint = newSize.y;
		parent.layout();
		pageCanvas.scaleTo(zoomFactor);
		return new Point((int) (pageSize.x * zoomFactor), (int) (pageSize.y * zoomFactor));
	}

}
