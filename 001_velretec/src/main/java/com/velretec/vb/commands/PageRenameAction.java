package com.velretec.vb.commands;

import com.velretec.om.model.Diagram;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.utils.save.TreeHelper;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;

/**
 * Renames a page of an interface in place: its files in the interface's diagrams folder
 * (&lt;page&gt;) and ui folder (&lt;base name&gt;.xml), its tree object and its diagram. The page
 * is marked dirty so it is saved under the new name.
 */
public class PageRenameAction extends Action {

	private static final Logger LOG = Logger.getLogger(PageRenameAction.class);

	private final String interfaceName;
	private final String oldName;
	private final String newName;

	public PageRenameAction(String interfaceName, String oldName, String newName) {
		this.interfaceName = interfaceName;
		this.oldName = oldName;
		this.newName = newName;
	}

	@Override
	public void run() {
		TreeObject visualInterface = TreeModel.getInstance().getObjectByName(interfaceName, ObjectType.DIAGRAM_CONTAINER);
		TreeObject page = visualInterface == null ? null : visualInterface.getChildWithName(oldName);
		if (page == null) {
			LOG.warn("Not found page " + oldName + " in interface " + interfaceName); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		renameFile(DirType.DIAGRAMS, oldName, newName);
		renameFile(DirType.UI, FilenameUtils.getBaseName(oldName) + ".xml", //$NON-NLS-1$
				FilenameUtils.getBaseName(newName) + ".xml"); //$NON-NLS-1$

		page.setName(newName);
		((Diagram) page.getSpecificObject()).setName(newName);
		TreeHelper.updateDirtyFlags(page, true);
	}

	private void renameFile(DirType type, String from, String to) {
		File source = AppContext.getProjectFile(TreeModel.getInstance().getProject(),
				FileLocator.getFilePath(type, interfaceName, from));
		if (source.exists() && !source.renameTo(new File(source.getParentFile(), to))) {
			LOG.error("Can't rename page file " + source.getPath()); //$NON-NLS-1$
		}
	}
}
