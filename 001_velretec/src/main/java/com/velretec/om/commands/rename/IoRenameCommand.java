/*
 * Rewrites references to an input/output module inside one CLU, turning parent->oldName-> into
 * parent->newName-> in scripts, event commands, table-type periphery features and diagram
 * components through the routines of ReferenceUpdateCommand. A static check decides whether a name
 * is free among everything a CLU can hold.
 */
package com.velretec.om.commands.rename;

import com.velretec.om.validation.ReservedWords;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.visual.base.model.VisualBaseComponent;

import org.eclipse.swt.widgets.Shell;

/**
 * Implementacja obsługi zmiany nazwy <code>ModuleObject</code>
 * w obrębie <code>CLU</code>
 */
public class IoRenameCommand extends ReferenceUpdateCommand
{

	private final String parentName;
	
	private final String moduleName;

	public IoRenameCommand(String oldName, ModuleObject module, String parentName, final Shell shell)
	{		
		super(oldName, shell);
		// The module's name is captured once here and used as the new name in every replacement.
		// For example, with parent CLU1, old in1 and new name in2, CLU1->in1->get() becomes
		// CLU1->in2->get().
		this.moduleName = module.getName();
		this.parentName = parentName;
	}

	@Override
	public String getDescription()
	{
		return "input/output";
	}

	@Override
	protected boolean componentHasReference(VisualBaseComponent component, String text)
	{
		return replaceInComponent(component, parentName + "->" + text + "->", parentName + "->" + moduleName + "->");
	}

	@Override
	protected String replaceInText(String plainText, String oldName)
	{
		return replaceReference(plainText, parentName + "->" + oldName + "->", parentName + "->" + moduleName + "->");
	}

	@Override
	protected String replaceInCommand(String plainText, String oldName)
	{
		return replaceReference(plainText, parentName + "->" + oldName + "->", parentName + "->" + moduleName + "->");
	}

	@Override
	protected String replaceInFeature(String plainText, String oldName, AbstractFeature feature)
	{
		if (feature.getType().getParamType().equals(ParamTypes.TABLE))
		{
			plainText = replaceReference(plainText, parentName + "->" + oldName + "->", parentName + "->" + moduleName + "->");
		}
		return plainText;
	}

	/**
	 * Rejects the name if the CLU has an embedded or defined feature, periphery or script of that
	 * name, if it is reserved, or if another IO module holds it. The same module keeping its own
	 * name passes. The clu argument must not be null.
	 */
	public static boolean isAvailableIoName(CLU clu, ModuleObject modified, String name)
	{

		if (clu.getEmbeddedFeatureByName(name) != null)
		{
			return false;
		}

		if (clu.getDefinedFeatureByName(name) != null)
		{
			return false;
		}

		if (ReservedWords.isReservedWord(name))
		{
			return false;
		}

		ModuleObject existingIoModule = clu.getIoByName(name);

		if (clu.getPeripheryByName(name) == null && clu.getScriptByName(name) == null)
		{

			if (existingIoModule != null && existingIoModule != modified)
			{
				// nazwa zajęta przez inny moduł
				return false;
			}

			// dla wolnego imienia lub edycji oryginalnej nazwy zwracamy prawdę
			return true;
		}

		// nazwa zajęta przez peryferię lub skrypt
		return false;

	}

}
