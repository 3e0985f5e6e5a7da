/*
 * Exports a project's page diagrams as a zip archive for a mobile interface. run hands the project
 * cipher key to CreateZipRunnable inside a progress dialog, and the runnable calls createZip.
 * createZip writes config.xml and one XML per page, checks that the app skin has all its images,
 * and then packs the config, the skin files and the ui folder with an Ant Zip task. saveConfigXml
 * builds the config document from the tree model and ObjectManagerModel, and translateCommand
 * turns OML commands into command strings prefixed with the CLU address. Once initCipher has set
 * up a cipher, config.xml and the page XMLs are AES-encrypted into temporary copies before
 * zipping.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.om.utils.NetworkUtils;
import com.google.common.io.Files;
import com.velretec.Messages;
import com.velretec.om.AppConstants;
import com.velretec.om.AppSettings;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.features.PageFileManager;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;
import com.velretec.om.utils.AesCipherUtils;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.vb.editors.DiagramEditor;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.model.BeaconZone;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.OneButton;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.model.panel.StatisticPanel;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.util.Base64;
import org.apache.log4j.Logger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Zip;
import org.apache.tools.ant.types.ZipFileSet;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IWorkbenchWindow;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CreateZipInterfaceCommand extends ImageAction {
	/**
	 * Element and attribute names that saveConfigXml and its helpers write into config.xml.
	 */
	private static final String INDEX_TAG = "index";
	private static final String PAGE_TAG = "page";

	private static final String ICON_ATTR = "icon";
	private static final String IS_MENU_ATTR = "isMenu";
	private static final String MENU_IMAGE_ATTR = "menuImage";
	private static final String VERTICAL_ATTR = "vertical";
	private static final String WIDTH_ATTR = "width";
	private static final String HEIGHT_ATTR = "height";
	private static final String APPSKIN_ATTR = "appskin";
	private static final String NAME_ATTR = "name";
	private static final String KEY_ATTR = "key";
	private static final String IP_ATTR = "ip";
	private static final String PAGES_TAG = "pages";
	private static final String GENERAL_TAG = "general";
	private static final String CONFIG_TAG = "config";
	private static final String COMMANDS_UPDATE_TIME_TAG = "commandsToUpdateTime";
	private static final String COMMAND_TAG = "command";
	private static final String CLUS_TAG = "clus";
	private static final String CLU_TAG = "clu";
	private static final String MAPPINGS_TAG = "mappings";
	private static final String MAPPING_TAG = "mapping";
	private static final String THERMOSTATS_TAG = "thermostats";
	private static final String THERMOSTAT_TAG = "thermostat";
	private static final String BEACON_ZONE_TAG = "beaconZone";

	private static final String COMMUNICATION_TYPE_ATTR = "communicationType";
	private static final String INNER_NAME_ATTR = "innerName";
	private static final String INDEX_ATTR = "index";
	private static final String TYPE_ATTR = "type";
	private static final String PROJECT_ID_ATTR = "projectId";

	private final IWorkbenchWindow window;
	private final String projectName;
	private final String zipPath;
	/**
	 * When false, a successful export does not store zipPath on the diagram container; dirty flags
	 * are reset either way.
	 */
	private boolean cleanupEnabled = true;
	private static Logger LOG = Logger.getLogger(CreateZipInterfaceCommand.class);
	/**
	 * Set by initCipher. While it is null, encryptFile and encryptUiDirectory return their input
	 * unchanged, so the zip holds plain files. doFinal returns a Cipher to its initialised state,
	 * which lets one instance encrypt each file in turn.
	 */
	private Cipher cipher;
	/**
	 * Holds the Base64 of initCipher's 16 random bytes; it is written to the archive only when
	 * non-null.
	 */
	private String zipComment;

	/**
	 * zipPath is the destination archive. projectName must name a DIAGRAM_CONTAINER in the tree
	 * model, because every container lookup in this class uses that name.
	 */
	public CreateZipInterfaceCommand(IWorkbenchWindow window,
			String projectName, String zipPath) {
		setEnabled(true);
		setId("com.velretec.om.createZip");
		setText(Messages.window_createzipinterface_lblTitle);

		this.window = window;
		this.projectName = projectName;
		this.zipPath = zipPath;
	}

	@Override
	public void run() {
		// The project cipher key is read on the calling thread. CreateZipRunnable then runs
		// createZip under the dialog's monitor and stores its boolean outcome.
		CipherKey cKey = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
		ProgressDialog pd = new ProgressDialog(
				window.getShell(),
				Messages.window_createzipinterface_hdrGeneratingSites);
		pd.runInBackground(false, new CreateZipRunnable(this, cKey));
	}

	/**
	 * Returns false after showing an error dialog when skin images are missing or the Ant zip
	 * fails. Failures while writing the config or encrypting surface as IllegalStateException
	 * instead.
	 */
	boolean createZip(CipherKey key, IProgressMonitor monitor) {
		PageFileManager.deleteUnusedFiles();

		IProject project = TreeModel.getInstance().getProject();
		TreeObject container = TreeModel.getInstance().getObjectByName(
				projectName, ObjectType.DIAGRAM_CONTAINER);
		// Total work is one unit per page plus one for zipping; for example, 4 pages give 5 units.
		monitor.beginTask(
				Messages.window_createzipinterface_hdrGeneratingSites,
				container.getChildren().size() + 1);
		exportPages(key, project, monitor);
		DiagramContainer dc = (DiagramContainer) container.getSpecificObject();
		List<String> messages = SkinManager.getMissingFiles(
				window.getShell(), dc.getAppSkinName());
		// Any missing skin file aborts the export before an archive is written, and each missing
		// item is shown on its own line in the dialog.
		if (!messages.isEmpty()) {
			LOG.warn("Can't create interface for mobile because some lacks of images in skins.");
			StringBuilder builder = new StringBuilder();
			for (String skin : messages) {
				builder.append("\n").append(skin);
			}
			CustomMessageDialog.showError(window.getShell(),
					Messages.message_errorsavinginterface_lblTitle, 
					Messages.message_errormissingimageinskin_lblMessage + builder.toString());
			return false;
		}
		exportPages(key, project, monitor);

		// The Ant Project must be initialised and attached to the Zip task before execute. The
		// task gathers the four filesets added below into zipPath.
		Project antProject = new Project();
		antProject.init();
		Zip zipTask = new Zip();
		zipTask.setProject(antProject);
		if (zipComment != null) {
			zipTask.setComment(zipComment);
		}
		ZipFileSet configZip = new ZipFileSet();
		// config.xml sits in the project's interface folder under projectName. When a cipher is
		// set, the zip receives an encrypted temporary copy instead.
		String configName = projectName + File.separator + "config.xml";
		File conFile = AppContext.getFile(project, FileLocator
				.getRelativePath(DirType.INTERFACE, configName));
		configZip.setFile(encryptFile(conFile));
		zipTask.addFileset(configZip);

		ZipFileSet skinsZip = new ZipFileSet();
		Set<String> skinNames = collectSkinNames(container);
		// Both skin filesets read from the global skins directory. They use SkinFileSelector with
		// the app skin and the skin names found on the pages, and they differ only in the
		// selector's last flag.
		SkinFileSelector selector = new SkinFileSelector(this, dc.getAppSkinName(), skinNames, true);
		skinsZip.add(selector);
		skinsZip.setDir(AppSettings.getSkinsPath().toFile());
		zipTask.addFileset(skinsZip);
		
		ZipFileSet manifestZip = new ZipFileSet();
		SkinFileSelector expandedSelector = new SkinFileSelector(this, dc.getAppSkinName(), skinNames, false);
		manifestZip.add(expandedSelector);
		manifestZip.setDir(AppSettings.getSkinsPath().toFile());
		zipTask.addFileset(manifestZip);

		ZipFileSet uiZip = new ZipFileSet();
		UiFileSelector uiSelector = new UiFileSelector(this);
		uiZip.add(uiSelector);
		// The ui fileset reads from the interface folder, or from the temporary root built by
		// encryptUiDirectory when encryption is on; UiFileSelector keeps only entries under ui.
		File dir = AppContext.getFile(project, FileLocator.getRelativePath(
				DirType.INTERFACE, projectName));
		dir = encryptUiDirectory(dir);
		uiZip.setDir(dir);
		zipTask.addFileset(uiZip);

		zipTask.setDestFile(new File(zipPath));
		// If the Ant task throws, an error dialog is shown and false is returned, so the dirty
		// flags stay set and zipPath is not stored.
		try {
			zipTask.execute();
		} catch (Exception e) {
			LOG.error("Error while saving interface file on a disk.", e);

			CustomMessageDialog.showError(AppContext.getWorkbenchWindow()
					.getShell(),
					Messages.message_errorsavinginterface_lblTitle,
					Messages.message_errorsavinginterface_lblMessage);
			return false;
		}
		monitor.worked(container.getChildren().size() + 1);
		// Pages are marked clean only after the zip has been written.
		clearTemporaryFiles();
		if (cleanupEnabled) {
			saveZipPathToContainer();
		}
		return true;
	}

	/**
	 * Returns a temporary file holding cipher.doFinal of the whole file content, or the input file
	 * itself when no cipher is set. Any read, encrypt or write failure is logged and rethrown as
	 * IllegalStateException, which stops createZip.
	 */
	private File encryptFile(File file) {
		if (cipher != null) {
			try {
				File f = FileLocator.createTempFile(file.getName());
				Files.write(cipher.doFinal(FileUtils.readFileToByteArray(file)), f);
				return f;
			} catch (Exception e) {
				LOG.error("Error while encrypting file: " + file.getName(), e);
				throw new IllegalStateException("Encryption error");
			}
		}
		return file;
	}

	/**
	 * Copies the ui child of dir into a new temporary directory as <temp>/<projectName>/ui. Each
	 * .xml directly inside ui is encrypted, and every other entry is copied as a directory tree.
	 * The method returns <temp>/<projectName>, so the ui prefix in UiFileSelector still matches.
	 * Without a cipher, or when dir has no ui child, dir is returned unchanged.
	 */
	private File encryptUiDirectory(File dir) {
		if(cipher != null) {
			for (File f : dir.listFiles()) {
				if (f.getName().equals("ui")) {
					try {
						File newDir = FileLocator.createTempDirectory();
						File rootDir = new File(newDir, projectName);
						
						File d = new File(rootDir, "ui");
						// Removes a leftover ui folder at the target before recreating it.
						if(d.exists()) {
							FileUtils.deleteDirectory(d);
							d = new File(rootDir, "ui");
						}
						d.mkdir();
						for (File fi : f.listFiles()) {
							if (fi.getName().endsWith(".xml")) {
								File encriptedXml = encryptFile(fi);
								FileUtils.copyFile(encriptedXml, new File(d, fi.getName()));
								// The per-file encrypted temporary copy is deleted once it has
								// been copied into the new ui folder.
								encriptedXml.delete();
							} else {
								FileUtils.copyDirectory(fi, new File(d, fi.getName()));
							}
						}
						dir = rootDir;
					} catch (Exception e) {
						LOG.error("Error while encrypting ui directory ", e);
						throw new IllegalStateException("Encryption error");
					}
					// Only the first child named ui is processed.
					break;
				}
			}
		}
		return dir;
	}

	/**
	 * Stores zipPath on the project's DiagramContainer; it is called only after a successful zip
	 * while cleanupEnabled is true.
	 */
	private void saveZipPathToContainer() {
		TreeModel modelInstance = TreeModel.getInstance();
		TreeObject container = modelInstance
				.getObjectByName(projectName, ObjectType.DIAGRAM_CONTAINER);
		((DiagramContainer) container.getSpecificObject())
				.setZipFilePath(zipPath);
	}

	/**
	 * Resets the dirty flag of each page and then of the container; no files are removed.
	 */
	private void clearTemporaryFiles() {
		TreeObject conainer = TreeModel.getInstance().getObjectByName(
				projectName, ObjectType.DIAGRAM_CONTAINER);
		for (TreeObject child : conainer.getChildren()) {
			TreeHelper.updateDirtyFlags(child, false);
		}
		TreeHelper.updateDirtyFlags(conainer, false);
	}

	/**
	 * Writes config.xml through saveConfigXml, then writes each page diagram into the container's
	 * UI folder under its name without extension plus .xml. For example, a page named Main.x
	 * becomes Main.xml. A failed config write throws IllegalStateException.
	 */
	private void exportPages(CipherKey key, IProject project,
			IProgressMonitor monitor) {
		TreeObject container = TreeModel.getInstance().getObjectByName(
				projectName, ObjectType.DIAGRAM_CONTAINER);
		if (!saveConfigXml(key, container)) {
			throw new IllegalStateException("Error while saving configuration to XML file");
		}
		int i = 1;
		for (TreeObject treeObject : container.getChildren()) {
			monitor.worked(i++);
			IPath dir = project.getFolder(
					FileLocator.getRelativePath(DirType.UI, container.getName()))
					.getRawLocation();
			String fileName = FilenameUtils
					.removeExtension(treeObject.getName());
			IPath path = dir.append(fileName + ".xml");
			Diagram diagram = (Diagram) treeObject.getSpecificObject();
			VisualPageDiagram visualDiagram = diagram.getDiagram();
			DiagramEditor.writeXml(path.toOSString(), visualDiagram);
		}
	}

	/**
	 * Set this to false to leave the container's stored zip path untouched after export.
	 */
	public void setCleanupEnabled(boolean cleanupEnabled) {
		this.cleanupEnabled = cleanupEnabled;
	}

	/**
	 * Builds config.xml for the given container tree object and writes it indented to
	 * interfaces/<name>/config.xml under the project's raw location. The document holds a general
	 * element, then pages, commandsToUpdateTime, clus, mappings and thermostats, plus beaconZone
	 * when present and a components element. Returns false if building or writing throws.
	 * encodeKey runs before the try block, so its exceptions propagate to the caller.
	 */
	public static boolean saveConfigXml(CipherKey cKey, TreeObject projectDirectory) {
		DiagramContainer container = TreeObjectAccessors
				.getDiagramContainer(projectDirectory);
		String projectDir = projectDirectory.getName();

		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		Element element = null;
		Document document;
		String configLocation = "interfaces" + File.separator
				+ projectDir + File.separator + "config.xml";
		IFolder config = TreeModel.getInstance().getProject()
				.getFolder(configLocation);
		IPath configLocationAbsolute = config.getRawLocation();
		String key = encodeKey(cKey, container);
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();
			element = document.createElement(CONFIG_TAG);
			document.appendChild(element);
			Element generalElement = document
					.createElement(GENERAL_TAG);
			element.appendChild(generalElement);
			generalElement.setAttribute(NAME_ATTR, container.getZipFileName());
			generalElement.setAttribute(COMMUNICATION_TYPE_ATTR, "3");
			generalElement.setAttribute(APPSKIN_ATTR,
					container.getAppSkinName());
			generalElement.setAttribute(HEIGHT_ATTR, String.valueOf(container
					.getResolution().height));
			generalElement.setAttribute(WIDTH_ATTR, String.valueOf(container
					.getResolution().width));
			generalElement.setAttribute(VERTICAL_ATTR, container
					.getVerticalOrientation().toString());
			generalElement.setAttribute(MENU_IMAGE_ATTR,
					container.getMenuImageName());
			generalElement.setAttribute(IS_MENU_ATTR,
					String.valueOf(container.isMenuExists()));
			generalElement.setAttribute(KEY_ATTR, key);
			generalElement.setAttribute(PROJECT_ID_ATTR, TreeModel
					.getInstance().getProjectProperties().getProjectId());

			Element pagesElement = document.createElement(PAGES_TAG);
			element.appendChild(pagesElement);
			// Pages are emitted in the tree's child order. Each page's index attribute comes from
			// the diagram number, not from its position.
			List<Diagram> diagrams = new LinkedList<Diagram>();
			for (TreeObject child : projectDirectory.getChildren()) {
				diagrams.add((Diagram) child.getSpecificObject());
			}
			for (Diagram dia : diagrams) {
				Element page = document.createElement(PAGE_TAG);
				page.setAttribute(ICON_ATTR, dia.getIconName());
				page.setAttribute(INDEX_ATTR, String.valueOf(dia.getNumber()));
				page.setAttribute(NAME_ATTR,
						FilenameUtils.removeExtension(dia.getPageName()));
				page.setAttribute(IS_MENU_ATTR,
						Boolean.toString(dia.isMenuOnPage()));
				pagesElement.appendChild(page);
			}

			Element commandsElement = document
					.createElement(COMMANDS_UPDATE_TIME_TAG);
			element.appendChild(commandsElement);
			// Every CLU in the model gets a getTime/setTime command pair, whether or not a page
			// uses it. A CLU that CLUIOMInterface does not support gets empty strings.
			List<CLU> clus = ObjectManagerModel.getInstance().getAllCluList(
					false);
			for (CLU clu : clus) {
				Element cluElement = document.createElement(COMMAND_TAG);
				cluElement.setAttribute(IP_ATTR, clu.getIpAddress());
				cluElement
						.setAttribute("getTime", buildGetTimeCommand(clu));
				cluElement
						.setAttribute("setTime", buildSetTimeCommand(clu));
				commandsElement.appendChild(cluElement);
			}

			Element clusElement = document.createElement(CLUS_TAG);
			element.appendChild(clusElement);
			// Only CLUs referenced from page commands are listed here, unless a statistic panel
			// pulls in all of them.
			Set<CLU> clus_ = collectClus(projectDirectory);
			for (CLU clu : clus_) {
				Element cluElement = document.createElement(CLU_TAG);
				cluElement.setAttribute(NAME_ATTR, clu.getName());
				cluElement.setAttribute(IP_ATTR, clu.getIpAddress());
				clusElement.appendChild(cluElement);
			}
			Element mappingsElement = document.createElement(MAPPINGS_TAG);
			element.appendChild(mappingsElement);
			List<ModuleObject> mappings = ObjectManagerModel.getInstance()
					.getAllModuleObjects();
			for (ModuleObject mapping : mappings) {
				Element mappingElement = document
						.createElement(MAPPING_TAG);
				mappingElement.setAttribute(INNER_NAME_ATTR, mapping
						.getModule().getInnerName());
				mappingElement.setAttribute(INDEX_ATTR,
						String.valueOf(mapping.getIndex()));
				mappingElement.setAttribute(TYPE_ATTR,
						String.valueOf(mapping.getTypeId()));
				mappingElement.setAttribute(NAME_ATTR, mapping.getName());
				mappingsElement.appendChild(mappingElement);
			}
			Element thermostatsElements = buildThermostatsElement(document);
			element.appendChild(thermostatsElements);
			
			Element beaconZone = buildBeaconZoneElement(document, container);
			if(beaconZone != null) {
				element.appendChild(beaconZone);
			}
			
			Element components = buildComponentsElement(document, projectDirectory);
			if (components != null) {
				element.appendChild(components);
			}

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource domSource = new DOMSource(document);
			StreamResult streamResult = new StreamResult(
					configLocationAbsolute.toString());
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(domSource, streamResult);
		} catch (Exception e) {
			LOG.error("Error while saving configuration to XML file", e);
			return false;
		}
		return true;
	}

	/**
	 * Gathers the distinct CLUs referenced by non-empty OML commands of every component on every
	 * page; each child of a page diagram is cast to Component. The first StatisticPanel found adds
	 * all model CLUs and returns at once, after its own commands have been collected.
	 */
	private static Set<CLU> collectClus(TreeObject directory) {
		Set<CLU> clus = new HashSet<CLU>();
		for (TreeObject child : directory.getChildren()) {
			Diagram diagram = (Diagram) child.getSpecificObject();
			VisualPageDiagram drawer = diagram.getDiagram();
			for (VisualBaseComponent object : drawer.getChildren()) {
				Component comp = (Component) object;
				List<OMLCommand> commands = comp.getAllOMLCommands();
				for(OMLCommand command : commands) {
					if(command.toString().isEmpty()) {
						continue;
					}
					CLU commandClu = command.getCLU();
					if(commandClu != null) {
						clus.add(commandClu);
					}
				}
				// A statistic panel needs every CLU of the project
				if (object instanceof StatisticPanel) {
					clus.addAll(ObjectManagerModel.getInstance()
							.getAllCluList(false));
					return clus;
				}
			}
		}
		return clus;
	}

	/**
	 * Only OneButton components contribute, and each writes its own XML into a new component
	 * element. When there are none, the empty components element is still returned.
	 */
	private static Element buildComponentsElement(Document document, TreeObject treeContainer) {
		List<TreeObject> list = treeContainer.getChildren();
		Element components = document.createElement("components");
		for (TreeObject child : list) {
			Diagram dia = (Diagram) child.getSpecificObject();
			VisualPageDiagram drawer = dia.getDiagram();
			for (VisualBaseComponent comp : drawer.getChildren()) {
				if (comp instanceof OneButton) {
					OneButton button = (OneButton) comp;
					Element c = document.createElement("component");
					button.getXMLCode(document, c);
					components.appendChild(c);
				}
				comp.getLocation();
			}
		}
		return components;
	}

	/**
	 * Returns null when the container has no beacon zone, and the caller then omits the element.
	 */
	private static Element buildBeaconZoneElement(Document document, DiagramContainer container) {
		BeaconZone beacon = container.getBeaconZone();
		if(beacon != null) {
			Element root = document.createElement(BEACON_ZONE_TAG);
			root.appendChild(beacon.getXMLCode(document, root));
			return root;
		}
		return null;
	}

	/**
	 * For each thermostat periphery, builds a map from element name to translated command.
	 * Embedded features give get<FeatureName> entries and method signatures give entries keyed by
	 * method name; each entry then becomes one child element. The map is a HashMap, so the child
	 * order inside a thermostat element is not fixed, and a later entry with the same key replaces
	 * an earlier one.
	 */
	private static Element buildThermostatsElement(Document document) {
		Element thermostatsElement = document.createElement(THERMOSTATS_TAG);
		List<PeripheryCLU> thermostats = ObjectManagerModel.getInstance()
				.getAllPeripheryByType(PeripheryObjects.THERMOSTAT);
		for (PeripheryCLU thermostat : thermostats) {
			Element thermostatElement = document
					.createElement(THERMOSTAT_TAG);
			thermostatElement.setAttribute(NAME_ATTR, thermostat.getName());
			Map<String, String> map = new HashMap<String, String>();
			List<EmbeddedFeature> features = thermostat.getEmbeddedFeatures();
			for (EmbeddedFeature feature : features) {
				if ("Source".equals(feature.getName())
						|| "Control".equals(feature.getName())) {
					// Source and Control hold a path to another object's feature
					String sourcePath = feature.getInitValue();
					OMLCommand omlSourceControlCommand = new OMLCommand(
							sourcePath);
					DefinedFeature definedFeat = omlSourceControlCommand
							.getCLU().getDefinedFeatureByName(
									omlSourceControlCommand.getCluObjectName());
					// If the source CLU defines a feature named after the referenced object, the
					// path becomes <cluName>-><definedFeatureName>; otherwise the init value is
					// used as written.
					if (definedFeat != null) {
						omlSourceControlCommand = new OMLCommand(
								omlSourceControlCommand.getCluName() + "->"
										+ definedFeat.getName());
					}
					map.put("get" + feature.getName(),
							translateCommand(omlSourceControlCommand));
					feature.getType().getParamType();
				} else {
					// Other features are read directly from the thermostat as
					// <accessPath>-><featureName>.
					OMLCommand omlCommand = new OMLCommand(
							thermostat.getAccessPath() + "->"
									+ feature.getName());
					map.put("get" + feature.getName(),
							translateCommand(omlCommand));
				}
			}
			List<MethodSignature> methodSignatures = CLUIOMInterface
					.getInstance().getMethodSignatures(thermostat);
			for (MethodSignature methodSignature : methodSignatures) {
				List<ScriptParameter> parameters = methodSignature
						.getParameters();
				// Methods become calls with placeholder parameters; for example, a method SetTemp
				// with parameter value yields <accessPath>->SetTemp($value$).
				OMLCommand omlCommand = new OMLCommand(
						thermostat.getAccessPath() + "->"
								+ methodSignature.getName()
								+ buildParamsString(parameters));
				String lua = translateCommand(omlCommand);
				String methodName = methodSignature.getName();
				map.put(methodName, lua);
			}
			appendFeatureElements(document, thermostatElement, map);
			thermostatsElement.appendChild(thermostatElement);
		}
		return thermostatsElement;
	}

	/**
	 * Wraps each parameter name in dollar signs, separated by commas: parameters a and b give
	 * ($a$,$b$), and no parameters give ().
	 */
	private static String buildParamsString(List<ScriptParameter> parameters) {
		if (parameters.isEmpty()) {
			return "()";
		} else {
			String res = "(";
			String delimeter = "";
			for (ScriptParameter scriptParameter : parameters) {
				res += delimeter;
				res += "$" + scriptParameter.getName() + "$";
				delimeter = ",";
			}
			return res + ")";
		}
	}

	/**
	 * Each map key becomes an element name. A key that is not a valid XML name makes createElement
	 * throw, which saveConfigXml catches and turns into false.
	 */
	private static void appendFeatureElements(Document document,
			Element elementToAppendTo, Map<String, String> stringMap) {
		for (Map.Entry<String, String> pair : stringMap.entrySet()) {
			Element featElement = document.createElement(pair.getKey());
			featElement.setTextContent(pair.getValue());
			elementToAppendTo.appendChild(featElement);
		}
	}

	/**
	 * Builds <cluName>-><time feature> and translates it. An UnsupportedCLUException yields an
	 * empty string, so that CLU's getTime attribute is empty.
	 */
	private static String buildGetTimeCommand(CLU clu) {
		OMLCommand oml = null;
		String commandStr = "";
		try {
			commandStr = CLUIOMInterface.getInstance().getClu(clu).getFeatureToGetActualTime();
		} catch (UnsupportedCLUException e) {
			e.printStackTrace();
			return "";
		}
		String omlStr = clu.getName() + "->" + commandStr;
		oml = new OMLCommand(omlStr);
		return translateCommand(oml);
	}

	private static String buildSetTimeCommand(CLU clu) {
		OMLCommand oml = null;
		String commandStr = "";
		try {
			commandStr = CLUIOMInterface.getInstance().getClu(clu).getMethodToSetActualTime();
		} catch (UnsupportedCLUException e) {
			e.printStackTrace();
			return "";
		}
		// $currentTime$ is left as a placeholder inside the translated command.
		String omlStr = clu.getName() + "->" + commandStr + "($currentTime$)";
		oml = new OMLCommand(omlStr);
		return translateCommand(oml);
	}

	/**
	 * Returns "<clu ip> <command>". The command is the OML expression translated to Lua, wrapped
	 * by CLUCommand and decoded with the platform charset, and every occurrence of this machine's
	 * local IP in it is replaced with local_ip. An empty original or a failed translation yields
	 * an empty string.
	 */
	private static String translateCommand(OMLCommand oml) {
		if (oml.getOryginal().isEmpty()) {
			return "";
		}
		String luaStr = "";
		try {
			luaStr = OMLtoLUA.translateExpression(oml);
		} catch (IncorrectCluCommandException e) {
			LOG.warn("Can't change OM command to command for CLU. ", e);
			return "";
		}
		CLUCommand cmm = new CLUCommand(luaStr);
		byte[] command = cmm.getCommand();
		String commandStr = new String(command);
		String luaIp = NetworkUtils.getLocalIpAddress();
		commandStr = commandStr.replace(luaIp, "local_ip");
		return oml.getCLU().getIpAddress() + " " + commandStr;
	}

	/**
	 * Collects the skin names of skinnable components across all pages. Container children are
	 * skipped, and every other child must be a ContainerComponent or the cast fails.
	 */
	private Set<String> collectSkinNames(TreeObject container) {
		Set<String> skinNames = new HashSet<String>();
		for (TreeObject page : container.getChildren()) {
			Diagram diagram = (Diagram) page.getSpecificObject();
			VisualPageDiagram c = diagram.getDiagram();
			for (VisualBaseComponent com : c.getChildren()) {
				if (com instanceof Container) {
					continue;
				}
				ContainerComponent comp = (ContainerComponent) com;
				if (comp.isSkinAble()) {
					String name = comp.getSkin().getSkinName();
					skinNames.add(name);
				}
			}
		}
		return skinNames;
	}

	// Encrypts the project key and IV with a fresh random IV, which is appended in hex
	private static String encodeKey(CipherKey cKey, DiagramContainer container) {
		// The plaintext is the hex of the key bytes followed directly by the hex of the IV, two
		// characters per byte; for example, 16 key bytes and 16 IV bytes would give 64 characters.
		String intermediateKey = toHex(cKey.getKey().getEncoded());
		String intermediateIv = toHex(cKey.getIvSpec().getIV());
		String key = intermediateKey + intermediateIv;

		byte[] iv = AesCipherUtils.generateIv();
		CipherKey newCipherKey = new CipherKey(AppConstants.SECOND_KEY_BYTES, iv);
		newCipherKey.initSpecs();
		CipherWrapper wrapper = new CipherWrapper(newCipherKey);
		byte encode[] = wrapper.encrypt(key.getBytes(), true);
		return toHex(encode) + toHex(iv);
	}

	/**
	 * Produces uppercase hex, two characters per byte, high nibble first. Masking with 0xFF turns
	 * negative bytes into 0 to 255, so byte -1 becomes 255 and prints FF, and byte 10 prints 0A.
	 */
	private static String toHex(byte[] bytes) {
		char[] hexChars = "0123456789ABCDEF".toCharArray();
		char[] hexOutput = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			int x = bytes[i] & 0xFF;
			hexOutput[i * 2] = hexChars[x >>> 4];
			hexOutput[i * 2 + 1] = hexChars[x & 0x0F];
		}
		return new String(hexOutput);
	}

	// The random prefix of the key is stored as the zip comment
	public boolean initCipher(String newPassword) {
		// Builds a 16-byte AES key from the first 16-n random bytes followed by the bytes of an
		// ASCII password of n characters; for example, 10 characters keep 6 random bytes. A
		// password longer than 16 characters makes copyOfRange throw, so the method returns false.
		// Cipher.getInstance with the provider name BC requires the BouncyCastle provider to be
		// registered, or it throws and the method returns false.
		try {
			byte[] r = new byte[16];
			SecureRandom rnd = new SecureRandom();
			rnd.nextBytes(r);
			zipComment = new String(Base64.encodeBase64(r));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(Arrays.copyOfRange(r, 0, 16 - newPassword.length()));
			out.write(newPassword.getBytes());
			byte[] password = out.toByteArray();
			LOG.info("final password len " + password.length);
			SecretKeySpec spec = new SecretKeySpec(password, "AES");
			cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
			cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(password));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
