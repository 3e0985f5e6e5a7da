/*
 * Provides shared helpers that turn a picked module, periphery or CLU and its method, feature or
 * script into call data and display text. Subclasses fill from the picker dialog, build display
 * text and report validity. The helpers look up the object's interface through CLUIOMInterface and
 * match methods and features against it to get their interface indexes. They also find CLUs,
 * modules and peripheries again by their names on the CLU, and the static create factory wraps an
 * AbstractAction or StateEntity in a CallInfo.
 */
package com.velretec.om.mobile.gui;

import com.google.common.base.Objects;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.MethodCallType;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.dialogs.CommandPickerDialog;
import com.velretec.om.editors.parameter.ParameterValueEditor;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.mobile.entity.CallType;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.clu.UsageChecker;

import java.util.List;

import org.apache.log4j.Logger;

public abstract class CallTargetResolver {

	private static Logger logger = Logger.getLogger(CallTargetResolver.class);	
	
	public abstract void fillFromDialog(CommandPickerDialog commandPickerDialog);
	
	public abstract String getDisplayText();
	
	public abstract boolean isValid();
	
	/**
	 * Returns the signature formatted with the editors' parameter values. It returns an empty
	 * string, never null, when the method is null or is neither a MethodSignature nor a script.
	 * Scripts without a MethodSignature specific object get their signature through
	 * TreeObjectAccessors.
	 */
	protected String buildSignatureText(TreeObject method, List<ParameterValueEditor> signatureEditors) {
		StringBuilder text = new StringBuilder();
		if (method != null) {
			if (method.getSpecificObject() instanceof MethodSignature) {
				MethodSignature signature = (MethodSignature) method.getSpecificObject();;
				String signatureText = UsageChecker.formatSignature(signatureEditors, signature, false);
				text.append(signatureText);
			} else if (method.getType() == ObjectType.SCRIPT) {
				String signatureText = UsageChecker.formatSignature(signatureEditors, TreeObjectAccessors.getMethodSignature(method), false);
				text.append(signatureText);
			}
		}
		return text.toString();
	}
	
	/**
	 * Unlike buildSignatureText, this handles only MethodSignature objects and returns null for
	 * anything else, so a missing signature differs from an empty one.
	 */
	protected String getMethodSignatureText(TreeObject method, List<ParameterValueEditor> signatureEditors) {
		String signatureText = null;
		if (method != null) {
			if (method.getSpecificObject() instanceof MethodSignature) {
				MethodSignature signature = (MethodSignature) method.getSpecificObject();;
				signatureText = UsageChecker.formatSignature(signatureEditors, signature, false);
			}
		}
		return signatureText;
	}
	
	/**
	 * The result is the index the interface assigns, not the position in the list. The first match
	 * by equalsIgnoringHint wins. It returns -1 when there is no interface, no signature or no match.
	 */
	protected int findMethodIndex(TreeObject module, TreeObject method) {
		int index = -1;
		IfInterface cluInterface = findInterface(module);
		if (cluInterface != null) {
			List<IfMethod> methods = cluInterface.getMethods() ;
			// A method not backed by a MethodSignature yields null here and therefore index -1.
			MethodSignature selectedSignature = getSpecificOfType(method, MethodSignature.class);
			if (methods != null && selectedSignature != null) {
				for (IfMethod ifMethod : methods) {
					if (selectedSignature.equalsIgnoringHint(ifMethod.toMethodSignature())) {
						index = ifMethod.getIndex();
						break;
					}
				}
			}
		}
		return index;
	}
	
	/**
	 * Uses the same match as findMethodIndex. A SET method becomes PSEUDO_METHOD; anything else,
	 * including no interface or no match, stays METHOD.
	 */
	protected CallType resolveCallType(TreeObject module, TreeObject method) {
		CallType methodType = CallType.METHOD;
		IfInterface cluInterface = findInterface(module);
		if (cluInterface != null) {
			List<IfMethod> methods = cluInterface.getMethods() ;
			MethodSignature selectedSignature = getSpecificOfType(method, MethodSignature.class);
			if (methods != null && selectedSignature != null) {
				for (IfMethod ifMethod : methods) {
					if (selectedSignature.equalsIgnoringHint(ifMethod.toMethodSignature())) {
						if (ifMethod.getCallType() == MethodCallType.SET) {
							methodType = CallType.PSEUDO_METHOD;
						} else {
							methodType = CallType.METHOD;
						}
						break;
					}
				}
			}
		}
		return methodType;
	}
	
	/**
	 * Returns the interface index of the feature whose embedded form equals the selected one, or
	 * -1. The loop does not stop at a match, so if several features are equal the last one's index
	 * wins.
	 */
	protected int findFeatureIndex(TreeObject module, TreeObject feature) {
		int index = -1;
		IfInterface cluInterface = findInterface(module);
		if (cluInterface != null) {
			List<IfFeature> features = cluInterface.getFeatures() ;
			EmbeddedFeature selectedEmbeddedFeature = getSpecificOfType(feature, EmbeddedFeature.class);
			if (features != null && selectedEmbeddedFeature != null) {		
				for (IfFeature ifFeature : features) {
					EmbeddedFeature embeddedFeature = ifFeature.toEmbeddedFeature();
					if (Objects.equal(embeddedFeature, selectedEmbeddedFeature)) {
						index = ifFeature.getIndex();
					}
				}
			}
		}
		return index;
	}
	
	/**
	 * The unchecked cast is covered by the isAssignableFrom test. A null object, a null specific
	 * object or one of another type gives null.
	 */
	private <T> T getSpecificOfType(TreeObject selected, Class<T> type) {
		if (selected != null) {
			ISpecificTreeObject specific = selected.getSpecificObject();
			if (specific != null && type.isAssignableFrom(specific.getClass())) {
				return (T) specific;
			}
		}
		return null;
	}
	
	/**
	 * The kinds are tried in the order module, periphery, CLU, so an object matching more than one
	 * uses the first. A CLU of unsupported type is logged and gives null, as does any other
	 * object.
	 */
	protected IfInterface findInterface(TreeObject module) {
		IfInterface cluInterface = null;
		ModuleObject moduleObject = getSpecificOfType(module, ModuleObject.class);
		PeripheryCLU peripheryObject = getSpecificOfType(module, PeripheryCLU.class);
		CLU cluObject = getSpecificOfType(module, CLU.class);
		if (moduleObject != null) {
			cluInterface = CLUIOMInterface.getInstance().getModuleObjectInterface(moduleObject);
		} else if (peripheryObject != null) {
			cluInterface = CLUIOMInterface.getInstance().findPeripheryInterface(peripheryObject);
		} else if (cluObject != null) {
			try {
				cluInterface = CLUIOMInterface.getInstance().getClu(cluObject).getCluInterface();
			} catch (UnsupportedCLUException e) {
				logger.error("Getting clu instance error", e);
			}
		}
		return cluInterface;
	}

	/**
	 * The CLU is taken from the object itself or, failing that, from its direct parent; deeper
	 * ancestors are not searched.
	 */
	protected String getCluName(TreeObject module) {
		String cluName = null;
		CLU cluObject = getSpecificOfType(module, CLU.class);
		if (cluObject == null && module != null) {
			cluObject = getSpecificOfType(module.getParent(), CLU.class);
		}
		if (cluObject != null) {
			 cluName = cluObject.getNameOnCLU();
		}
		return cluName;
	}
	
	/**
	 * Returns the empty string, not null, when the object is none of the three kinds.
	 */
	protected String getNameOnClu(TreeObject module) {
		String name = "";
		ModuleObject moduleObject = getSpecificOfType(module, ModuleObject.class);
		if (moduleObject != null) {
			name = moduleObject.getNameOnCLU();
		} else {
			PeripheryCLU peripheryObject = getSpecificOfType(module, PeripheryCLU.class);
			if (peripheryObject != null) {
				name = peripheryObject.getNameOnCLU();
			} else {
				CLU cluObject = getSpecificOfType(module, CLU.class);
				if (cluObject != null) {
					name = cluObject.getNameOnCLU();
				}
			}
		}
		return name;
	}
	
	/**
	 * The first entry of the IO list whose name on the CLU matches is returned.
	 */
	protected ModuleObject findModuleByName(CLU clu, String name) {
		if (clu != null) {
			List<ModuleObject> ioList = clu.getIOList(true);
			if (ioList != null) {
				for (ModuleObject moduleObject : ioList) {
					if (Objects.equal(moduleObject.getNameOnCLU(), name)) {
						return moduleObject;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Like findModuleByName, this returns the first periphery whose name on the CLU equals the
	 * given one, or null.
	 */
	protected PeripheryCLU findPeripheryByName(CLU clu, String name) {
		if (clu != null) {
			List<PeripheryCLU> pList = clu.getPeripheryList(false);
			if (pList != null) {
				for (PeripheryCLU periphery : pList) {
					if (Objects.equal(periphery.getNameOnCLU(), name)) {
						return periphery;
					}
				}
			}
		}
		return null;
	}
	
	protected CLU findCluByName(String name) {
		List<CLU> cluList = TreeModel.getInstance().getAllClu();
		// A null name returns null at once; otherwise the first CLU with an equal name wins.
		if (cluList != null && name != null) {
			for (CLU clu : cluList) {
				if (Objects.equal(clu.getNameOnCLU(), name)) {
					return clu;
				}
			}
		}
		return null;
	}
	
	/**
	 * Any object other than an AbstractAction or StateEntity gives null, which callers must
	 * handle.
	 */
	public static CallTargetResolver create(Object object) {
		CallTargetResolverImpl ret = null;
		if (object instanceof AbstractAction) {
			AbstractAction action = (AbstractAction)object;
			ret = new CallTargetResolverImpl(new CallInfo(action));
		} else if (object instanceof StateEntity) {
			StateEntity state = (StateEntity)object;
			ret = new CallTargetResolverImpl(new CallInfo(state));
		}
		return ret;
	}
	
}
