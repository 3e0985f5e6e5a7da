/*
 * Flattens the selected CommandPanel tree before delegating to SimpleGenerator. Layout nodes are
 * removed and their children moved up into the parent node, while other container nodes are walked
 * recursively. With the layouts gone, the inherited generation builds pages straight from
 * container and component nodes.
 */
package com.velretec.vb.generation;

import com.velretec.Messages;
import com.velretec.om.autogenerate.CommandPanel;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.model.TreeObject;
import com.velretec.om.views.NavigationView;

import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IWorkbenchWindow;

public class RegularGenerator extends SimpleGenerator {	

	public RegularGenerator() {
		
	}
	
	public RegularGenerator(IWorkbenchWindow window,
			NavigationView navigationView, IProject project) {
		super(window, navigationView, project);
	}

	@Override
	public void generate(Map<String, Object> parameters, CommandPanel root,
			TreeObject interfaceObject, CipherKey ck) {	
		List<CommandPanel> rootChildren = root.getChildPanels();
		// Removing the current element shifts the next one into index i, so i and n are stepped
		// back. Children appended by a flattened node land beyond n and are not visited here.
		for (int i = 0, n = rootChildren.size(); i < n; i++) {
			if (flattenNode(rootChildren.get(i))) {
				rootChildren.remove(i--);
				n--;
			}
		}
		
		super.generate(parameters, root, interfaceObject, ck);
	}
	
	@Override
	public String getDisplayName() {
		return Messages.window_generatorgui_comboLblRegularGenerating;
	}
	
	// splaszcza drzewo: dzieci wezlow ukladu trafiaja do rodzica, a wezel zwraca true i jest usuwany
	private Boolean flattenNode(CommandPanel cp) {
		if (!cp.isSelected()) return false;
		
		TreeObject to = (TreeObject)cp.getUserData();
		
		if (to == null) {
			return false;
		}
		
		if (DiagramFactory.getInstance().getContainerTypes().contains(to.getType())) {
			if (DiagramFactory.getInstance().getLayoutTypes().contains(to.getType()) == false) {
				List<CommandPanel> temp = cp.getChildPanels();
				Integer count = temp.size();
				Boolean[] bResult = new Boolean[count];
				
				for (int i = 0; i < count; i++) {
					bResult[i] = flattenNode(temp.get(i));
				}
				
				Integer nIndexShift = 0;
				
				// Each removal shifts later items left, so an item is taken at i minus the number
				// already removed; e.g. flags false,true,true remove index 1 twice.
				for (int i = 0; i < bResult.length; i++) {
					if (bResult[i]) {
						temp.remove(i - nIndexShift++);
					}
				}
			}
			else if (cp.getParent() != null) {
				for (CommandPanel child : cp.getChildPanels()) {
					cp.getParentNode().getChildPanels().add(child);
				}
				return true;
			}
		}
		
		return false;
	}
	
}
