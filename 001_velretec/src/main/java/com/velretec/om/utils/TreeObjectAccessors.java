/*
 * Unwraps the specific object held by a TreeObject into a concrete model type, checking for null,
 * then the node's ObjectType, then the object's class. A failed check logs an error with a new
 * IllegalArgumentException, which carries the caller's stack trace. The accessor then returns null
 * instead of throwing, so callers must test the result. Each accessor accepts one or more
 * ObjectType values, and the two diagram accessors check only the object's class.
 */
package com.velretec.om.utils;

import com.velretec.om.model.CLU;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;

import org.apache.log4j.Logger;

/**
 * This class provides methods for grabbing application object out of
 * treeObjects. Generally methods checks null and the type of specificObject,
 * before converting it.
 */
public class TreeObjectAccessors {

	private static final Logger logger = Logger.getLogger(TreeObjectAccessors.class);

	/**
	 * Requires ObjectType.CLU and a CLU instance; otherwise null is returned after logging.
	 */
	public static CLU getClu(TreeObject treeObject) {
		CLU result = null;
		if (treeObject == null) {
			logger.error("Trying get logic CLU's object from tree object which is null", new IllegalArgumentException());
			return result;
		}
		// The node type is checked before the payload, so a CLU object held by a node of another
		// type is still rejected.
		if (treeObject.getType() != ObjectType.CLU) {
			logger.error("Trying get logic CLU's object from tree object which contains another object",
					new IllegalArgumentException());
			return result;
		}
		if (treeObject.getSpecificObject() != null && treeObject.getSpecificObject() instanceof CLU) {
			return (CLU) treeObject.getSpecificObject();
		}
		logger.error("Trying get logic CLU's object from tree object which contains another object",
				new IllegalArgumentException());
		return result;
	}

	/**
	 * Same checks as getClu, applied to ObjectType.SCRIPT and the Script class.
	 */
	public static Script getScript(TreeObject treeObject) {
		Script result = null;
		if (treeObject == null) {
			logger.error("Trying get logic Script's object from tree object which is null",
					new IllegalArgumentException());
			return result;
		}
		if (treeObject.getType() != ObjectType.SCRIPT) {
			logger.error("Trying get logic Script's object from tree object which contains another object",
					new IllegalArgumentException());
			return result;
		}
		if (treeObject.getSpecificObject() != null && treeObject.getSpecificObject() instanceof Script) {
			return (Script) treeObject.getSpecificObject();
		}
		logger.error("Trying get logic Script's object from tree object which contains another object",
				new IllegalArgumentException());
		return result;
	}

	public static ModuleObject getIoModule(TreeObject treeObject) {
		ModuleObject result = null;
		if (treeObject == null) {
			logger.error("Trying get logic IO's object from tree object which is null", new IllegalArgumentException());
			return result;
		}
		// Input, output and unknown IO nodes all count as IO nodes; any other type is rejected
		// before the class check.
		if (treeObject.getType() != ObjectType.INPUT && treeObject.getType() != ObjectType.OUTPUT
				&& treeObject.getType() != ObjectType.UNKNOWN_IO) {
			logger.error("Trying get logic IO's object from tree object which contains another object",
					new IllegalArgumentException());
			return result;
		}
		if (treeObject.getSpecificObject() != null && treeObject.getSpecificObject() instanceof ModuleObject) {
			return (ModuleObject) treeObject.getSpecificObject();
		}
		logger.error("Trying get logic IO's object from tree object which contains another object",
				new IllegalArgumentException());
		return result;
	}

	public static PeripheryCLU getPeripheryClu(TreeObject treeObject) {
		PeripheryCLU result = null;
		if (treeObject == null) {
			logger.error("Trying get logic Peripheries object from tree object which is null",
					new IllegalArgumentException());
			return result;
		}
		// Both programmable and hardware periphery nodes are accepted.
		if (treeObject.getType() != ObjectType.PROGRAMMABLE_PERIPHERY
				&& treeObject.getType() != ObjectType.HARDWARE_PERIPHERY) {
			logger.error("Trying get logic Peripheries object from tree object which contains another object",
					new IllegalArgumentException());
			return result;
		}
		if (treeObject.getSpecificObject() != null && treeObject.getSpecificObject() instanceof PeripheryCLU) {
			return (PeripheryCLU) treeObject.getSpecificObject();
		}
		logger.error("Trying get logic Peripheries object from tree object which contains another object",
				new IllegalArgumentException());
		return result;
	}

	public static MethodSignature getMethodSignature(TreeObject treeObject) {
		MethodSignature result = null;
		if (treeObject == null) {
			logger.error("Trying get logic Mehod Signiature object from tree object which is null",
					new IllegalArgumentException());
			return result;
		}
		// Script nodes are accepted as well, since a script is turned into a signature below.
		if (treeObject.getType() != ObjectType.METHOD && treeObject.getType() != ObjectType.SCRIPT) {
			logger.error("Trying get logic Mehod Signiature object from tree object which contains another object",
					new IllegalArgumentException());
			return result;
		}
		if (treeObject.getSpecificObject() != null && treeObject.getSpecificObject() instanceof MethodSignature) {
			return (MethodSignature) treeObject.getSpecificObject();
		}
		// A script yields a new MethodSignature built from its name and parameters on each call;
		// the signature is not stored back into the tree object.
		if (treeObject.getSpecificObject() instanceof Script) {
			Script script = (Script) treeObject.getSpecificObject();
			MethodSignature signature = new MethodSignature();
			signature.setName(script.getName());
			signature.setParameters(script.getParameters());
			return signature;
		}
		logger.error("Trying get logic Mehod Signiature object from tree object which contains another object",
				new IllegalArgumentException());
		return result;
	}

	public static Diagram getDiagram(TreeObject treeObject) {
		Diagram result = null;
		if (treeObject == null) {
			logger.error("Trying get logic VisualBuider Page Diagram's object from tree object which is null",
					new IllegalArgumentException());
			return result;
		}
		// No ObjectType check here: any node whose payload is a Diagram is accepted.
		if (treeObject.getSpecificObject() != null && treeObject.getSpecificObject() instanceof Diagram) {
			return (Diagram) treeObject.getSpecificObject();
		}
		logger.error(
				"Trying get logic VisualBuider Page Diagram's object from tree object which contains another object",
				new IllegalArgumentException());
		return result;
	}

	public static DiagramContainer getDiagramContainer(TreeObject treeObject) {
		DiagramContainer result = null;
		if (treeObject == null) {
			logger.error("Trying get logic VisualBuilder Diagrams Containers object from tree object which is null",
					new IllegalArgumentException());
			return result;
		}
		// As with getDiagram, only the payload class is checked.
		if (treeObject.getSpecificObject() != null && treeObject.getSpecificObject() instanceof DiagramContainer) {
			return (DiagramContainer) treeObject.getSpecificObject();
		}
		logger.error(
				"Trying get logic VisualBuilder Diagrams Containers object from tree object which contains another object",
				new IllegalArgumentException());
		return result;
	}
}
