/*
 * Supplies the replacement column of the assignment tree. Its text is the replacement's serial
 * number or a prompt. Elements the registry does not know are shown in gray. The tooltip lists the
 * replacement CLU's name or the IO names for a module, appears at once, is shifted by 5 by 5, and
 * stays for five seconds.
 */
package com.velretec.om.assignment;

import com.velretec.Messages;
import com.velretec.om.clu.diff.ModuleChange;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.inactivepool.InactiveDeviceRegistry;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.utils.ColorCache;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;

/**
 * Tree column label provider that shows which module is used as replacement for this module or
 * which replacement is used by the CLU.
 */
public class AssignmentToolTipProvider extends ColumnLabelProvider implements
	IColorProvider {
	private final InactiveDeviceRegistry assignmentService;

	public AssignmentToolTipProvider(InactiveDeviceRegistry assignmentService) {
		super();
		this.assignmentService = assignmentService;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof CluConnection) {
			final CluConnection cluConnection = (CluConnection) element;
			final CLU replacementClu = cluConnection.getReplacementClu();
			if (replacementClu != null) {
				return String.valueOf(replacementClu.getSerialNumber());
			}
			if (assignmentService.hasClus(cluConnection)) {
				return Messages.choose_clu_to_assign;
			}
		} else if (element instanceof ModuleChange) {
			final ModuleChange moduleChange = (ModuleChange) element;
			final ModuleDevice replacement = moduleChange.getReplacement();
			if (replacement != null) {
				return String.valueOf(replacement.getSerialNumber());
			}
			if (assignmentService.hasModules(moduleChange)) {
				return Messages.choose_module_to_assign;
			}
		}
		return null;
	}

	@Override
	public Color getForeground(Object element) {
		if (element instanceof CluConnection) {
			final CluConnection connectionChange = (CluConnection) element;
			if (!assignmentService.isKnown(connectionChange)) {
				return ColorCache.GRAY;
			}
		} else if (element instanceof ModuleChange) {
			final ModuleChange moduleChange = (ModuleChange) element;
			if (!assignmentService.isKnownModule(moduleChange)) {
				return ColorCache.GRAY;
			}
		}
		return null;
	}

	@Override
	public String getToolTipText(Object element) {
		final StringBuilder builder = new StringBuilder();
		if (element instanceof CluConnection) {
			final CluConnection cluConnection = (CluConnection) element;
			final CLU replacement = cluConnection.getReplacementClu();
			if (replacement != null) {
				builder.append(replacement.getName());
			}
		} else if (element instanceof ModuleChange) {
			final ModuleChange moduleChange = (ModuleChange) element;
			final CLU clu = moduleChange.getClu().getCurrentClu();
			if (clu != null) {
				clu.getModuleIoList(moduleChange.getReplacement()).forEach(
					io -> builder.append(io.getName()).append("\n"));
			}
		}
		if (builder.length() == 0) {
			return null;
		}
		return builder.toString().trim();
	}

	@Override
	public Point getToolTipShift(Object object) {
		return new Point(5, 5);
	}

	@Override
	public int getToolTipDisplayDelayTime(Object object) {
		return 0; //msec
	}

	@Override
	public int getToolTipTimeDisplayed(Object object) {
		return 5000; //msec
	}

}
