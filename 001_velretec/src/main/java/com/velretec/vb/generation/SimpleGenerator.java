/*
 * Builds visual builder pages for an interface from a selected CommandPanel tree. addDiagrams
 * turns a selected non-layout container node that has a selected layout or component child into a
 * .vd page file and page diagram, and recurses into nested containers. createComponent
 * instantiates the class chosen in each node's value combo and fills it from the node's commands
 * and text. Finally all interface pages are numbered and the configuration XML is saved.
 */
package com.velretec.vb.generation;

import com.velretec.Messages;
import com.velretec.om.autogenerate.CommandPanel;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.interfaces.CreateZipInterfaceCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.ContainerType;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.ui.IWorkbenchWindow;

public class SimpleGenerator implements Generator {	
	
	private static final Logger logger = Logger.getLogger(SimpleGenerator.class);
	
	/**
	 * Parameter key whose value selects orientation: any value other than RegularGenerator.class,
	 * compared by reference, makes pages vertical.
	 */
	public static final String generatingTypeKey = "GENERATING_TYPE";
	
	/**
	 * Okno w ktorym bedzie tworzony interfejs.
	 * Referencja do okna jest potrzebna w przypadku wystapienia bledu w trakcie generowania.
	 */
	private IWorkbenchWindow window;
	
	/**
	 * Navigation View w ktorym dodany bedzie stworzony interfejs.
	 */
	private NavigationView navigationView;
	
	/**
	 * Projekt w ktorym dodany bedzie stworzony interfejs.
	 */
	private IProject project;	
	
	private final boolean enabled = true;
	
	/**
	 * Leaves window, navigationView and project null. Page creation dereferences project and
	 * navigationView and error reporting uses window, and only the three-argument constructor sets
	 * them.
	 */
	public SimpleGenerator() {		
		window = null;
		navigationView = null;
		project = null;
	}
	
	/**
	 * Konstruktor tworzy obiekt typu SimpleGenerator, zapisuje referencje na parametry.
	 * @param window
	 * @param navigationView
	 * @param project
	 */
	protected SimpleGenerator(IWorkbenchWindow window, 
									NavigationView navigationView, 
									IProject project) {
		this.window = window;
		this.navigationView = navigationView;
		this.project = project;		
	}	

	@Override
	public void generate(Map<String, Object> parameters, CommandPanel root,
			TreeObject interfaceObject, CipherKey ck) {
		for (CommandPanel cp : root.getChildPanels()) {
			// Each top-level node starts with no page, so only container nodes can open pages;
			// parameters must not be null.
			addDiagrams(cp, interfaceObject, null, parameters.get(generatingTypeKey) != RegularGenerator.class);
		}
		
		List<Diagram> diagrams = VisualBuilderUtils.getVisualBuilderPagesListForInterface(interfaceObject);
		int i = 0;
		
		for (Diagram d : diagrams) {
			d.setNumber(i++);
		}
		CreateZipInterfaceCommand.saveConfigXml(ck, interfaceObject);
	}
	
	@Override
	public String getDisplayName() {
		return Messages.window_generatorgui_comboLblSimpleGenerating;
	}	
	
	/**
	 * Recursive step: parentVPD is the page that layout nodes and components fill, or null at top
	 * level and below a container without a selected layout or component child. isVertical picks
	 * the main container type and whether layouts share it.
	 */
	private void addDiagrams(CommandPanel cp, 
			TreeObject interfaceTreeObject, 
			VisualPageDiagram parentVPD, 
			boolean isVertical) {
		if (!cp.isSelected()) return;
		
		try {
			TreeObject to = (TreeObject)cp.getUserData();
			
			if (to == null) {
				return;
			}
			
			Container c = null;
			TreeObject pageTO = null;
			VisualPageDiagram vpd = null;
			
			if (DiagramFactory.getInstance().getContainerTypes().contains(to.getType())) {
				if (cp.getChildPanels().size() == 0) {
					return;
				}
				if (DiagramFactory.getInstance().getLayoutTypes().contains(to.getType())) {					
					// Layout nodes act only inside a page. On vertical pages their children go
					// directly into the main container, on other pages into a new non-main grid
					// container hung under it.
					if (parentVPD != null) {
						Container container;
						if (isVertical) {
							container = parentVPD.getMainContainer();
						} else {
							container = new Container();
							container.setContainerType(ContainerType.GRID);
							container.setMain(false);
							container.setParent(parentVPD.getMainContainer());
							parentVPD.addChild(container);
						}
						
						// Container children recurse with the same page. createComponent returns
						// null for any child that is not a selected component type, so only
						// components are added.
						for (CommandPanel child : cp.getChildPanels()) {
							if (DiagramFactory.getInstance().getContainerTypes().contains(((TreeObject)child.getUserData()).getType())) {
								addDiagrams(child, interfaceTreeObject, parentVPD, isVertical);
							}
							ContainerComponent vbc = createComponent(child, parentVPD, container);							
							if (vbc != null) {
								parentVPD.addChild(vbc);
							}
						}						
					}
					return;
				} else {
					Boolean isRealContainer = false;
					Set<ObjectType> layoutTypes = DiagramFactory.getInstance().getLayoutTypes();
					Set<ObjectType> componentTypes = DiagramFactory.getInstance().getComponentTypes();
					
					// The node counts as real once a layout or component child is selected; e.g.
					// children [unselected component, selected layout] end the scan at the second
					// one.
					for (CommandPanel child : cp.getChildPanels()) {
						ObjectType type = ((TreeObject)child.getUserData()).getType();
						
						if (layoutTypes.contains(type) || componentTypes.contains(type)) {
							isRealContainer = child.isSelected();							
							if (isRealContainer) {
								break;
							}
						}						
					}					
					
					// Without such a child the node gets no page, and its children are processed
					// as top-level nodes with no page.
					if (isRealContainer == false) {
						for (CommandPanel child : cp.getChildPanels()) {
							addDiagrams(child, interfaceTreeObject, null, isVertical);
						}
						return;
					}
					
					// stworz pojedynczy potomek tj. ObjectType.PAGE_DIAGRAM
					String folderPath = AppContext.buildPath(project, "interfaces", interfaceTreeObject.getName(), "diagrams" );
					
					if (project.getFolder(folderPath).exists() == false) {
						AppContext.createFolder(project, folderPath);
					}
					
					// The file name is the lowercased object name, prefixed with the parent's name
					// when the parent is a CONTAINER; e.g. parent Floor and object Kitchen give
					// Floor.kitchen.vd.
					String name = to.getName().toLowerCase();
					
					if (to.getParent().getType() == ObjectType.CONTAINER) {
						name = to.getParent().getName() + "." + name;
					}
					
					IFile file = project.getFolder(folderPath).getFile(name + ".vd");
					InputStream source = new ByteArrayInputStream("".getBytes());
					
					if (file.exists() == false) {
						file.create(source, true, null);
					}
					File openedFile = file.getRawLocation().toFile();
					
					if (openedFile != null) {
						// The page is built from the file name for this interface, then the
						// navigation view and the interface parent's diagram containers are
						// refreshed before the page is sized.
						pageTO = VisualBuilderUtils.createVisualBuilderPageDiagram(openedFile.getName(), interfaceTreeObject, null);					
						navigationView.refreshObject((Object) interfaceTreeObject);								
						AppContext.updateChildren(interfaceTreeObject.getParent(), EnumSet.of(ObjectType.DIAGRAM_CONTAINER));
		
						DiagramContainer dc = TreeObjectAccessors.getDiagramContainer(interfaceTreeObject);
						vpd = ((Diagram) pageTO.getSpecificObject()).getDiagram();
						vpd.setSize(dc.getResolution());
						
						// The first child is reused as the main container when it is a Container,
						// otherwise a new one is added. It spans the whole resolution from (0,0)
						// and is VERTICAL or GRID per isVertical.
						if (vpd.getChildren() != null) {
							List lret = vpd.getChildren();
							
							if (lret.isEmpty() == false && lret.get(0) != null && lret.get(0) instanceof Container) {
								c = (Container) lret.get(0);
							} else {
								c = new Container(); // glowny kontener
								vpd.addChild(c);
							}
							
							if (c != null) {
								c.setSize(dc.getResolution());
								c.setLocation(new Point(0, 0));
								if (isVertical) {
									c.setContainerType(ContainerType.VERTICAL);
								} else {
									c.setContainerType(ContainerType.GRID);
								}
							}
						}
					}
				}
			}
			
			// brak strony do wypelnienia
			if (vpd == null) {
				return;
			}
			
			Set<ObjectType> containerTypes = DiagramFactory.getInstance().getContainerTypes();
			
			// Container children recurse with this page, so nested layouts fill it while a nested
			// non-layout container opens its own page; components go into c.
			for (CommandPanel child : cp.getChildPanels()) {
				if (containerTypes.contains(((TreeObject)child.getUserData()).getType())) {
					addDiagrams(child, interfaceTreeObject, vpd, isVertical);
				}
				
				ContainerComponent vbc = createComponent(child, vpd, c);				
				if (vbc != null) {
					vpd.addChild(vbc);					
				}
			}			
		} catch (CoreException e) {			
			// A folder or file creation failure ends this node's processing; the error dialog
			// opens on window's shell.
			logger.error("Error while creating file on disk", e);
			CustomMessageDialog.showError(window.getShell(), Messages.common_lblCreateFileError, Messages.common_lblCreateFileErrorMsg);			
		}
	}
	
	/**
	 * Returns a new component for a selected component-type node, built from the class stored as
	 * combo data under the selected item text; other nodes give null. It reads SWT widgets, so
	 * generation must run on the UI thread.
	 */
	private ContainerComponent createComponent(CommandPanel cp, VisualPageDiagram parentVPD, Container parentContainer) {
		if (!cp.isSelected()) return null;
		
		TreeObject to = (TreeObject)cp.getUserData();
		if (to == null) {
			return null;
		}
		
		if (DiagramFactory.getInstance().getComponentTypes().contains(to.getType())) {
			Combo combo = cp.getValueCombo();
			
			if (combo != null) {
				String comboText = combo.getItem(combo.getSelectionIndex());
				
				if (comboText != null) {
					try {
						// newInstance needs an accessible no-argument constructor; each command
						// entry becomes a property value under its key.
						ContainerComponent c = (ContainerComponent) ((Class<?>) cp.getValueCombo().getData(comboText)).newInstance();
						
						c.setParent(parentContainer);
						
						if (cp.getCommands() != null) {
							for (String s : cp.getCommands().keySet()) {
								c.setPropertyValue(s, (OMLCommand) cp.getCommands().get(s));								
							}
						}
						 
						if (cp.getValueText() == null) return c;
						
						c.setId(cp.getValueText().getText());
						String text = cp.getValueText().getText();
						c.setText(text);
						
						if (c instanceof DiStateButton) {
							DiStateButton tbc = (DiStateButton)c;
							tbc.setText(text);
							tbc.setTextInSecondState(text);
						}
						
						if (c instanceof TextLabel) {
							// The second colon-separated part is looked up in the Source command
							// path and the rest of the path is appended. E.g. text "Temp:Sensor1"
							// with Source "Module->Sensor1->Value" gives "Sensor1->Value =
							// $value$".
							String[] t = cp.getValueText().getText().split(":");
							String partObjectName = null;
							String moduleObjectName = null;
							
							if (t.length > 1) {
								partObjectName = t[1];
							}
								
							if (partObjectName != null) {
								String[] ts = cp.getCommands().get("Source").toString().split("->");
								moduleObjectName = partObjectName;
								String command;
								for (int i = 0; i < ts.length; i++) {
									command = "";
									if (ts[i].equals(partObjectName)) {
										for (int j = i + 1; j < ts.length; j++) {
											command += "->" + ts[j];
										}
									moduleObjectName += command;
									}
								}
							}
								
							if (moduleObjectName != null){
								((TextLabel)c).setText(moduleObjectName + " = " + "$value$");
							} else {
								((TextLabel)c).setText(cp.getValueText().getText() + " = " + "$value$");
							}
						}
						
						return c;
					}
					catch (Exception ex) {
						logger.error("Error while creating file on disk", ex);
						CustomMessageDialog.showError(window.getShell(), Messages.common_lblCreateFileError, Messages.common_lblCreateFileErrorMsg);
					}
				}				
			}
		}
		
		return null;
	}
	
}
