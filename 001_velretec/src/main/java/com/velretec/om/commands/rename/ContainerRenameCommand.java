/*
 * Rewrites references that go through a container, replacing oldParent->object-> with
 * newParent->object-> in scripts, event commands, table-type periphery features and diagram
 * components, using the replacement routines of ReferenceUpdateCommand. A static check decides
 * whether a name is free for a container, which shares one namespace with CLUs.
 */
package com.velretec.om.commands.rename;

import com.velretec.om.validation.ReservedWords;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.Container;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.visual.base.model.VisualBaseComponent;

import org.eclipse.swt.widgets.Shell;

/**
 * 
 * Implementacja obsługi zmiany nazwy <code>Container</code>
 * 
 */
public class ContainerRenameCommand extends ReferenceUpdateCommand
{

	/**
	 * All three names are fixed at construction. The old-name arguments passed to the overrides
	 * are ignored in favour of these.
	 */
	private final String oldParentName;

	private final String newParentName;

	private final String objectName;

	public ContainerRenameCommand(String oldName, String newName, String objectName, final Shell shell)
	{

		super(oldName, shell);
		this.newParentName = newName;
		this.objectName = objectName;
		this.oldParentName = oldName;
	}

	@Override
	public String getDescription()
	{
		return "input/output";
	}

	@Override
	protected boolean componentHasReference(VisualBaseComponent component, String text)
	{
		// Example with old C1, new C2 and object lamp: C1->lamp->on() turns into C2->lamp->on(),
		// while C1->other-> is untouched because the object segment must match too.
		return replaceInComponent(component, oldParentName + "->" + objectName + "->", newParentName + "->" + objectName + "->");
	}

	@Override
	protected String replaceInText(String plainText, String oldName)
	{
		return replaceReference(plainText, oldParentName + "->" + objectName + "->", newParentName + "->" + objectName + "->");
	}

	@Override
	protected String replaceInCommand(String plainText, String oldName)
	{
		return replaceReference(plainText, oldParentName + "->" + objectName + "->", newParentName + "->" + objectName + "->");
	}

	@Override
	protected String replaceInFeature(String plainText, String oldName, AbstractFeature feature)
	{
		if (feature.getType().getParamType().equals(ParamTypes.TABLE))
		{
			plainText = replaceReference(plainText, oldParentName + "->" + objectName + "->", newParentName + "->" + objectName + "->");
		}
		return plainText;
	}

	/**
	 * Returns true for a name that is not reserved and either unused by any CLU or container or
	 * already belonging to the given container. With a null container, any existing match is
	 * rejected.
	 */
	public static boolean isAvailableContainerName(Container container, String name)
	{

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

		// warunek jest fałszywy jeżeli brak bieżącego
		// edytowanego obiektu
		// lub brak zgodności miedzy edytowanym a istniejącym
		if (container == null || conflictingObject.getSpecificObject() != container)
		{

			return false;
		}

		return true;
	}

}
