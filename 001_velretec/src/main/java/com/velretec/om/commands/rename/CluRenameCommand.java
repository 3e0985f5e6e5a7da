/*
 * Rewrites references of the form oldName-> to the CLU's current name-> in scripts, event
 * commands, table-type periphery features and diagram components, by supplying the patterns that
 * ReferenceUpdateCommand applies. A static check decides whether a name may be given to a CLU.
 */
package com.velretec.om.commands.rename;

import com.velretec.om.validation.ReservedWords;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.visual.base.model.VisualBaseComponent;

import org.eclipse.swt.widgets.Shell;

public class CluRenameCommand extends ReferenceUpdateCommand
{

	/**
	 * Read at every replacement, so the name it holds when updateAll runs is the one written into
	 * references.
	 */
	private final CLU clu;

	public CluRenameCommand(String oldCLUName, CLU clu, final Shell shell)
	{
		super(oldCLUName, shell);
		this.clu = clu;
	}

	@Override
	public String getDescription()
	{
		return "CLU";
	}

	@Override
	protected boolean componentHasReference(VisualBaseComponent component, String text)
	{
		// The text argument is the old name. With old CLU1 and new CLU2, CLU1->on() becomes
		// CLU2->on(), but XCLU1->on() is left alone because the preceding letter marks another
		// name.
		return replaceInComponent(component, text + "->", clu.getName() + "->");
	}

	@Override
	protected String replaceInText(String plainText, String oldName)
	{
		return replaceReference(plainText, oldName + "->", clu.getName() + "->");
	}

	@Override
	protected String replaceInCommand(String plainText, String oldName)
	{
		return replaceReference(plainText, oldName + "->", clu.getName() + "->");
	}

	@Override
	protected String replaceInFeature(String plainText, String oldName, AbstractFeature feature)
	{
		if (feature.getType().getParamType().equals(ParamTypes.TABLE))
		{
			plainText = replaceReference(plainText, oldName + "->", clu.getName() + "->");
		}
		return plainText;
	}

	/**
	 * Accepts a name that is not "this", not reserved, and either unused by any CLU or container
	 * or already held by modifiedClu. A null modifiedClu rejects every existing match.
	 */
	public static boolean isAvailableCluName(CLU modifiedClu, String name)
	{

		if ("this".equals(name))
		{
			return false;
		}

		ObjectType[] allowed = new ObjectType[] { ObjectType.CLU, ObjectType.CONTAINER };

		// pobranie obiektu na ktory wskazuje nazwa
		TreeObject conflictingObject = TreeModel.getInstance().getObjectByName(name, allowed);

		if (ReservedWords.isReservedWord(name))
		{

			// nazwa zarezerwowana dla keywords
			return false;
		}

		if (conflictingObject == null)
		{

			// wolna nazwa
			return true;
		}

		if (modifiedClu != null && conflictingObject.getSpecificObject() == modifiedClu)
		{

			// edycja oryginalnej nazwy
			return true;
		}

		// nie spełniono warunków
		return false;
	}

}
