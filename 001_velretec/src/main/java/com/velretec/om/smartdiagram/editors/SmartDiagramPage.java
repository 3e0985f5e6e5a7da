/*
 * Draws the CluRegistry as a diagram. Each Clu and each registered diagram becomes a node with its
 * own text label, and nested nodes hold its features, events, scripts, methods, IO devices,
 * peripheries, pages and blocks. Each Clu dependency becomes a connection. refreshEditState calls
 * createNodes, which clears the previous nodes, rebuilds the registry and refills the
 * SmartDiagramModel that getContents hands to the viewer. selectionChanged goes the other way: it
 * turns a TreeObject selected elsewhere into the matching registry Element by walking tree parents
 * and looking up names, then passes that Element to model.fireTreeSelected.
 */
package com.velretec.om.smartdiagram.editors;

import com.velretec.om.h.model.Block;
import com.velretec.om.h.model.Clu;
import com.velretec.om.h.model.Element;
import com.velretec.om.h.model.Event2;
import com.velretec.om.h.model.EventHolder;
import com.velretec.om.h.model.Feature;
import com.velretec.om.h.model.FeatureHolder;
import com.velretec.om.h.model.InterfaceElement;
import com.velretec.om.h.model.IoDevice;
import com.velretec.om.h.model.Method;
import com.velretec.om.h.model.Page;
import com.velretec.om.h.model.Periphery;
import com.velretec.om.h.model.ScriptNode;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.Event;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.smartdiagram.editors.parts.DiagramEditPartFactory;
import com.velretec.om.smartdiagram.model.SmartDiagramConnectionModel;
import com.velretec.om.smartdiagram.model.SmartDiagramModel;
import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;
import com.velretec.om.smartdiagram.model.TextLabel;
import com.velretec.om.structure.CluRegistry;
import com.velretec.vb.viewer.DiagramViewer;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite.FlyoutPreferences;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

public class SmartDiagramPage extends AbstractVisualEditor {
	
	/**
	 * The root model shared by the viewer and every node-building method. Its children list holds
	 * every node and label side by side, and nesting is kept only through the nodes' own addChild
	 * and setParent links.
	 */
	private final SmartDiagramModel model = new SmartDiagramModel();
	/**
	 * Holds only the top-level Clu and diagram nodes. Nested feature, event and device nodes are
	 * never put here. connectToNodes uses this map to find the node for each dependency target.
	 */
	private final Map<Element, SmartDiagramNodeModel> nodeModels = new HashMap<Element, SmartDiagramNodeModel>();

	/**
	 * createNodes rebuilds this instance and selectionChanged queries it, so lookups reflect the
	 * most recent rebuild.
	 */
	private final CluRegistry modelRegistry = CluRegistry.getInstance();
	
	@Override
    protected void configureGraphicalViewer() {
        
        // Assumes the graphical viewer is a DiagramViewer, and the cast throws otherwise. The
        // factory set here creates the edit parts for the model objects.
        DiagramViewer viewer = (DiagramViewer)getGraphicalViewer();
        viewer.setEditPartFactory(new DiagramEditPartFactory());

    }
	
	@Override
	protected Object getContents() {
		return model;
	}

	/**
	 * dirtyState is never read, so every call triggers a full rebuild, whether the state is dirty
	 * or not.
	 */
	@Override
	public void refreshEditState(boolean dirtyState) {
		// Each call rebuilds the registry and replaces the model's nodes and labels with a new set.
		createNodes();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#isDirty()
	 */
	@Override
	public boolean isDirty() {
		// Always false, so this page never reports unsaved changes; doSave above has an empty
		// body.
		return false;
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// A selection that is not a StructuredSelection skips the mapping and only reaches the
		// super call at the end.
		if (selection instanceof StructuredSelection) {
			StructuredSelection structuredSelection = (StructuredSelection) selection;
			// An empty selection gives a null first element, which fails instanceof and is handed
			// straight to super.
			if (!(structuredSelection.getFirstElement() instanceof TreeObject)) {
				super.selectionChanged(part, selection);
				return;
			}
			TreeObject treeObject = (TreeObject) structuredSelection.getFirstElement();
			if (treeObject == null) {
				return;
			}
			ISpecificTreeObject obj = treeObject.getSpecificObject();
			
			// A failed lookup leaves key null, and for the CLU, Event, feature and diagram cases
			// that null is still fired. The module, periphery and script cases instead return
			// without firing or calling super when their Clu is not found.
			Element key = null;
			if (obj instanceof  CLU) {
				key = modelRegistry.findCluByNameOrIp(((CLU)obj).getName());
				
			} else if (obj instanceof ModuleObject) {
				String cluName = ((ModuleObject) obj).getClu().getName();
				Clu clu = modelRegistry.findCluByNameOrIp(cluName);
				if(clu == null) return;
				key = clu.findIo(((ModuleObject) obj).getName());
				
			} else if (obj instanceof PeripheryCLU) {
				// Expects a periphery's tree parent to wrap a CLU; the cast throws if the tree is
				// laid out differently.
				CLU tmp = (CLU) treeObject.getParent().getSpecificObject();
				Clu clu = modelRegistry.findCluByNameOrIp(tmp.getName());
				if(clu == null) return;
				key = clu.findPeriphery(((PeripheryCLU) obj).getName());
				
			} else if (obj instanceof Script) {
				// Scripts sit two levels below their CLU in the tree, so the grandparent is the
				// object cast to CLU.
				CLU tmp = (CLU) treeObject.getParent().getParent().getSpecificObject();
				Clu clu = modelRegistry.findCluByNameOrIp(tmp.getName());
				if(clu == null) return;
				key = clu.findScript(((Script) obj).getName());
				
			} else if (obj instanceof Event) {
				key = eventNodeKey((Event) obj, treeObject);
				
			} else if (obj instanceof AbstractFeature) {
				key = featureNodeKey((AbstractFeature) obj, treeObject);
				
			} else if (obj instanceof DiagramContainer) {
				// For a container, the tree object's own name is the diagram name. For a Diagram
				// below, the parent's name finds the diagram and the selected name finds a page
				// inside it.
				key = modelRegistry.findDiagramByName(treeObject.getName());
				
			} else if (obj instanceof Diagram) {
				final String diagramName = treeObject.getParent().getName();
				InterfaceElement parentDiagram = modelRegistry.findDiagramByName(diagramName);
				if(parentDiagram != null) {
					key = parentDiagram.findPage(((Diagram)obj).getName());
				}
				
			} else {
				super.selectionChanged(part, selection);
				return;
			}
			
			// Reached only when one of the cases above matched. After firing, the selection is
			// still passed to super.
			model.fireTreeSelected(key);
		}
		super.selectionChanged(part, selection);
	}

	/**
	 * Resolves a feature from its tree position. If the grandparent tree object is a CLU, the
	 * feature is looked up on that Clu directly. Otherwise the grandparent is a device: a linked
	 * device is a ModuleObject whose own Clu is used, and an unlinked one takes the CLU from its
	 * parent. The device is then found by its tree name and the feature by name inside it. Returns
	 * null if the Clu or device is missing.
	 */
	private Element featureNodeKey(AbstractFeature feature, TreeObject treeObject) {
		TreeObject tmpObject = treeObject.getParent().getParent();
		if(tmpObject.getType() == ObjectType.CLU) {
			final CLU gentCLU = (CLU) tmpObject.getSpecificObject();
			Clu clu = modelRegistry.findCluByNameOrIp(gentCLU.getName());
			if(clu == null) return null;
			return clu.findFeature(feature.getName());

		} else {
			Clu clu = null;
			if(tmpObject.isLink()) {
				ModuleObject moduleObject = (ModuleObject) tmpObject.getSpecificObject();
				clu = modelRegistry.findCluByNameOrIp(moduleObject.getClu().getName());
			} else {
				CLU gentClu = (CLU) tmpObject.getParent().getSpecificObject();
				clu = modelRegistry.findCluByNameOrIp(gentClu.getName());
			}
			if(clu == null) return null;
			
			FeatureHolder featureHolder = clu.findDevice(tmpObject.getName());
			if (featureHolder != null) {
				return featureHolder.findFeature(feature.getName());
			}
		}
		
		return null;
	}

	/**
	 * Uses the same tree walk as featureNodeKey, but finds the device through findNode as an
	 * EventHolder and returns the event with the given name from it.
	 */
	private Event2 eventNodeKey(Event event, TreeObject treeObject) {
		TreeObject tmpObject = treeObject.getParent().getParent();
		if(tmpObject.getType() == ObjectType.CLU) {
			final CLU gentCLU = (CLU) tmpObject.getSpecificObject();
			Clu clu = modelRegistry.findCluByNameOrIp(gentCLU.getName());
			if(clu == null) return null;
			
			return clu.findEvent(event.getName());
			
		} else {
			Clu clu = null;
			if(tmpObject.isLink()) {
				ModuleObject moduleObject = (ModuleObject) tmpObject.getSpecificObject();
				clu = modelRegistry.findCluByNameOrIp(moduleObject.getClu().getName());
			} else {
				CLU gentClu = (CLU) tmpObject.getParent().getSpecificObject();
				clu = modelRegistry.findCluByNameOrIp(gentClu.getName());
			}
			if(clu == null) return null;
			
			EventHolder node = clu.findNode(tmpObject.getName());
			if (node != null) {
				return node.findEvent(event.getName());
			}
		}
		
		return null;
	}

	/**
	 * Order matters here. Every Clu node is created and stored in nodeModels in the first pass,
	 * before the second pass wires connections that look up their targets in that map. A
	 * dependency target that is not itself a key of the dependency map gets null from
	 * nodeModels.get.
	 */
	private void createNodes() {
		// The nodes and labels of an earlier call are removed first, so no stale node stays.
		for (VisualBaseComponent child : new ArrayList<VisualBaseComponent>(model.getChildren())) {
			if (child instanceof SmartDiagramNodeModel || child instanceof TextLabel) {
				model.removeChild(child);
			}
		}
		// Cleared together with the model children, so connections from this rebuild never reach
		// nodes left over from an earlier one.
		nodeModels.clear();
		
		// Rebuilt after the old nodes are removed and before the dependency map and diagram list
		// are read, so both come from the fresh registry state.
		modelRegistry.rebuild();
		
		Map<Clu, List<Clu>> cluModels = modelRegistry.getCluDependencies();
		// Read once here and given to every top-level label created in this call.
		final float scale = model.getScale();
		
		// Each Clu gets a node plus a TextLabel, and both are added side by side to the root
		// model.
		for(Map.Entry<Clu, List<Clu>> cluEntry : cluModels.entrySet()) {
			SmartDiagramNodeModel nodeModel = createNodeModel(cluEntry.getKey());
			nodeModels.put(cluEntry.getKey(), nodeModel);
			
			model.addChild(nodeModel);
			
			final TextLabel textLabel = new TextLabel(scale);
			nodeModel.setTextLabel(textLabel);
			model.addChild(textLabel);
		}
		// The second pass runs over the same entries. Every source and target node already exists
		// at this point, and children are nested only after connections are made.
		for(Map.Entry<Clu, List<Clu>> cluEntry : cluModels.entrySet()) {
			SmartDiagramNodeModel nodeModel = nodeModels.get(cluEntry.getKey());
			connectToNodes(nodeModel, cluEntry.getValue());
			
			addChildNodes(nodeModel);
		}
		
		// Diagram nodes get no connections; only their pages and blocks are nested under them.
		for (InterfaceElement diagram : modelRegistry.getDiagrams()) {
			SmartDiagramNodeModel nodeModel = createNodeModel(diagram);
			nodeModels.put(diagram, nodeModel);
			
			model.addChild(nodeModel);
			
			final TextLabel textLabel = new TextLabel(scale);
			nodeModel.setTextLabel(textLabel);
			model.addChild(textLabel);
			
			addPageNodes(nodeModel);
		}
	}

	/**
	 * Every node, whatever its element, is placed at the same point (500, 200); nothing in this
	 * class gives nodes different positions.
	 */
	private SmartDiagramNodeModel createNodeModel(Element element) {
		SmartDiagramNodeModel nodeModel = new SmartDiagramNodeModel(element, model);
		final Point point = new Point(500, 200);
		nodeModel.moveTo(point, false);
		return nodeModel;
	}
	
	private void connectToNodes(SmartDiagramNodeModel sourceNode, Collection<Clu> targetClus) {
		for(Clu target : targetClus) {
			// The connection object is not kept here. Its constructor receives the source node and
			// the target node looked up in nodeModels.
			new SmartDiagramConnectionModel(sourceNode, nodeModels.get(target));
		}
	}
	
	/**
	 * Nests one node for each feature, event, script and method of the Clu, in that order. Each
	 * node is linked both ways with addChild and setParent, is also added to the root model, and
	 * gets its own label. IO devices and peripheries are added after these.
	 */
	private void addChildNodes(SmartDiagramNodeModel cluNode) {
		Clu clu = (Clu) cluNode.getMapObject();
		final float scale = model.getScale();
		
		for(Feature feature : clu.getFeatures()) {
			SmartDiagramNodeModel featureNode = createNodeModel(feature);
			cluNode.addChild(featureNode);
			featureNode.setParent(cluNode);
			model.addChild(featureNode);
			
			final TextLabel label = new TextLabel(scale);
			featureNode.setTextLabel(label);
			model.addChild(label);
		}
		for(Event2 event : clu.getEvents()) {
			SmartDiagramNodeModel eventNode = createNodeModel(event);
			cluNode.addChild(eventNode);
			eventNode.setParent(cluNode);
			model.addChild(eventNode);
			
			final TextLabel label = new TextLabel(scale);
			eventNode.setTextLabel(label);
			model.addChild(label);
		}
		for(ScriptNode script : clu.getScripts()) {
			SmartDiagramNodeModel scriptNode = createNodeModel(script);
			cluNode.addChild(scriptNode);
			scriptNode.setParent(cluNode);
			model.addChild(scriptNode);
			
			final TextLabel label = new TextLabel(scale);
			scriptNode.setTextLabel(label);
			model.addChild(label);
		}
		for(Method method : clu.getMethods()) {
			SmartDiagramNodeModel methodNode = createNodeModel(method);
			cluNode.addChild(methodNode);
			methodNode.setParent(cluNode);
			model.addChild(methodNode);
			
			final TextLabel label = new TextLabel(scale);
			methodNode.setTextLabel(label);
			model.addChild(label);
		}
		
		addIoDeviceNodes(cluNode);
		addPeripheryNodes(cluNode);
	}
	
	/**
	 * IO devices add a second level: each device's embedded features, events and methods hang
	 * under the device node rather than under the Clu node. They are still added to the root model
	 * as well.
	 */
	private void addIoDeviceNodes(SmartDiagramNodeModel cluNode) {
		Clu clu = (Clu) cluNode.getMapObject();
		final float scale = model.getScale();
		
		for(IoDevice ioDevice : clu.getIos()) {
			SmartDiagramNodeModel ioDeviceNode = createNodeModel(ioDevice);
			cluNode.addChild(ioDeviceNode);
			ioDeviceNode.setParent(cluNode);
			model.addChild(ioDeviceNode);
			
			final TextLabel label = new TextLabel(scale);
			ioDeviceNode.setTextLabel(label);
			model.addChild(label);
			
			for(Feature feature : ioDevice.getEmbeddedFeatures()) {
				SmartDiagramNodeModel featureNode = createNodeModel(feature);
				ioDeviceNode.addChild(featureNode);
				featureNode.setParent(ioDeviceNode);
				model.addChild(featureNode);
				
				final TextLabel featureLabel = new TextLabel(scale);
				featureNode.setTextLabel(featureLabel);
				model.addChild(featureLabel);
			}
			for(Event2 event : ioDevice.getEvents()) {
				SmartDiagramNodeModel eventNode = createNodeModel(event);
				ioDeviceNode.addChild(eventNode);
				eventNode.setParent(ioDeviceNode);
				model.addChild(eventNode);
				
				final TextLabel eventLabel = new TextLabel(scale);
				eventNode.setTextLabel(eventLabel);
				model.addChild(eventLabel);
			}
			for(Method method : ioDevice.getMethods()) {
				SmartDiagramNodeModel methodNode = createNodeModel(method);
				ioDeviceNode.addChild(methodNode);
				methodNode.setParent(ioDeviceNode);
				model.addChild(methodNode);
				
				final TextLabel methodLabel = new TextLabel(scale);
				methodNode.setTextLabel(methodLabel);
				model.addChild(methodLabel);
			}
		}
	}
	
	/**
	 * Builds the same two-level structure as addIoDeviceNodes, but for the Clu's peripheries.
	 */
	private void addPeripheryNodes(SmartDiagramNodeModel cluNode) {
		Clu clu = (Clu) cluNode.getMapObject();
		final float scale = model.getScale();
		
		for(Periphery periphery : clu.getPeripheries()) {
			SmartDiagramNodeModel peripheryNode = createNodeModel(periphery);
			cluNode.addChild(peripheryNode);
			peripheryNode.setParent(cluNode);
			model.addChild(peripheryNode);
			
			final TextLabel label = new TextLabel(scale);
			peripheryNode.setTextLabel(label);
			model.addChild(label);
			
			for(Feature feature : periphery.getEmbeddedFeatures()) {
				SmartDiagramNodeModel featureNode = createNodeModel(feature);
				peripheryNode.addChild(featureNode);
				featureNode.setParent(peripheryNode);
				model.addChild(featureNode);
				
				final TextLabel featureLabel = new TextLabel(scale);
				featureNode.setTextLabel(featureLabel);
				model.addChild(featureLabel);
			}
			for(Event2 event : periphery.getEvents()) {
				SmartDiagramNodeModel eventNode = createNodeModel(event);
				peripheryNode.addChild(eventNode);
				eventNode.setParent(peripheryNode);
				model.addChild(eventNode);
				
				final TextLabel eventLabel = new TextLabel(scale);
				eventNode.setTextLabel(eventLabel);
				model.addChild(eventLabel);
			}
			for(Method method : periphery.getMethods()) {
				SmartDiagramNodeModel methodNode = createNodeModel(method);
				peripheryNode.addChild(methodNode);
				methodNode.setParent(peripheryNode);
				model.addChild(methodNode);
				
				final TextLabel methodLabel = new TextLabel(scale);
				methodNode.setTextLabel(methodLabel);
				model.addChild(methodLabel);
			}
		}
	}

	/**
	 * Builds two levels: pages go under the diagram node, and blocks go under each page. The scale
	 * is read again for each page rather than once per call.
	 */
	private void addPageNodes(SmartDiagramNodeModel diagramNode) {
		InterfaceElement diagram = (InterfaceElement) diagramNode.getMapObject();
		
		for(Page page : diagram.getPages()) {
			SmartDiagramNodeModel pageNode = createNodeModel(page);
			diagramNode.addChild(pageNode);
			pageNode.setParent(diagramNode);
			model.addChild(pageNode);
			
			final float scale = model.getScale();
			final TextLabel label = new TextLabel(scale);
			pageNode.setTextLabel(label);
			model.addChild(label);
			
			for(Block block : page.getBlocks()) {
				SmartDiagramNodeModel blockNode = createNodeModel(block);
				pageNode.addChild(blockNode);
				blockNode.setParent(pageNode);
				model.addChild(blockNode);
				
				final TextLabel blockLabel = new TextLabel(scale);
				blockNode.setTextLabel(blockLabel);
				model.addChild(blockLabel);
			}
		}
	}
	
	@Override
	protected PaletteRoot getPaletteRoot() {
		// Returns no palette root, so this page offers no creation tools.
		return null;
	}
	
	@Override
	protected FlyoutPreferences getPalettePreferences() {
		FlyoutPreferences palettePreferences = super.getPalettePreferences();
		// Starts the flyout palette collapsed, since getPaletteRoot above supplies no palette
		// content.
		palettePreferences.setPaletteState(FlyoutPaletteComposite.STATE_COLLAPSED);
		return palettePreferences;
	}

}
