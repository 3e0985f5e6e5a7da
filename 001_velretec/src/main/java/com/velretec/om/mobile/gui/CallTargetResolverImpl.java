/*
 * Keeps one CallInfo and moves data through it in both directions. fillFromDialog copies the
 * dialog's choice into it as a CLU name, an object name on the CLU, a call type, a target and a
 * value. getDisplayText later rebuilds readable text from only those stored names and indexes: it
 * finds the CLU, then the module or periphery, then its interface, and maps the stored index back
 * to a feature or method name. For example, an ATTRIBUTE with target "3" and value "1" shows as
 * the CLU name, the module name and the name of feature 3 joined by "->", then "=1".
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.MethodCallType;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.dialogs.CommandPickerDialog;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.mobile.entity.CallType;
import com.velretec.om.model.CLU;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class CallTargetResolverImpl extends CallTargetResolver {

	private static Logger logger = Logger.getLogger(CallTargetResolverImpl.class);	
	
	private CallInfo callInfo;
		
	public CallTargetResolverImpl(CallInfo callInfo) {
		super();
		this.callInfo = callInfo;
	}

	@Override
	public void fillFromDialog(CommandPickerDialog commandPickerDialog) {
		TreeObject rootObject = commandPickerDialog.getSelectedObject();
		// The object name is set from the selected root first; a SCRIPT call later replaces it
		// with the script name.
		callInfo.setObjectName(getNameOnClu(rootObject));
		TreeObject cmdTreeObject = commandPickerDialog.getSelectedCommand();
		// When no command is picked, the selected item becomes the target instead.
		if (cmdTreeObject == null) {
			cmdTreeObject = commandPickerDialog.getSelectedItem();
		}
		String cluName = null;
		// For anything below a CLU, the owning CLU is found by walking up to the nearest CLU
		// ancestor, passing whether the object sits in a container.
		if (rootObject != null && rootObject.getType() != ObjectType.CLU) {
			TreeObject targetParent = rootObject.getParentWithObjectType(ObjectType.CLU, rootObject.isInContainer());
			cluName = getCluName(targetParent);
		} else {
			cluName = getCluName(rootObject);
		}
		ObjectType targetType = cmdTreeObject.getType();
		if (ObjectType.EMBEDDED_FEATURE == targetType) {
			callInfo.setCluName(cluName);
			callInfo.setCallType(CallType.ATTRIBUTE);	
			int attrIndex = findFeatureIndex(rootObject, cmdTreeObject);
			// With no matching feature, the target keeps whatever value it had before.
			if (attrIndex >= 0) {
				callInfo.setTarget(String.valueOf(attrIndex));
			}
		} else if (ObjectType.DEFINED_FEATURE == targetType) {
			callInfo.setCluName(cluName);
			callInfo.setCallType(CallType.VARIABLE);	
			callInfo.setTarget(cmdTreeObject.getName());
			// Quotes around the entered value are removed, so a value typed as "on" with quotes is
			// stored as on.
			callInfo.setValue(stripQuotes(commandPickerDialog.getValue()));
		} else if (ObjectType.METHOD == targetType) {
			callInfo.setCluName(cluName);
			CallType callType = resolveCallType(rootObject, cmdTreeObject);
			callInfo.setCallType(callType);
			int methodIndex = findMethodIndex(rootObject, cmdTreeObject);
			// Target and value are written only when the method is found in the interface; the
			// call type and CLU name are set either way.
			if (methodIndex >= 0) {
				callInfo.setTarget(String.valueOf(methodIndex));
				callInfo.setValue(getMethodSignatureText(cmdTreeObject, commandPickerDialog.getParamEditors()));
			}
		} else if (ObjectType.SCRIPT == targetType) {
			callInfo.setCluName(cluName);
			callInfo.setCallType(CallType.SCRIPT);
			if (cmdTreeObject.getSpecificObject() instanceof MethodSignature) {
				MethodSignature methodSignature = (MethodSignature)cmdTreeObject.getSpecificObject();
				callInfo.setObjectName(methodSignature.getName());
			} else if (cmdTreeObject.getType() == ObjectType.SCRIPT) {
				callInfo.setObjectName(cmdTreeObject.getName());
			}							
			// The value becomes the formatted script signature, or an empty string when none can
			// be built.
			String targetName = buildSignatureText(cmdTreeObject, commandPickerDialog.getParamEditors());
			if (targetName != null) {
				callInfo.setValue(targetName);;
			}	
		}
	}
	
	private String stripQuotes(String value) {
		// Every leading and trailing double quote is removed, not just one pair, and null stays
		// null.
		return StringUtils.strip(value, "\"");
	}

	@Override
	public String getDisplayText() {
		StringBuilder text = new StringBuilder();
		// Everything is looked up again by its stored name, so a CLU no longer found by that name
		// gives an empty string.
		CLU clu = findCluByName(callInfo.getCluName());
		if (clu != null) {
			text.append(clu.getName());
			String targetName = getTargetName(clu);
			if (targetName != null) {
				text.append("->");
				text.append(targetName);
			}
			CallType callType = callInfo.getCallType();
			if (callType != null) {
				switch(callType) {
					// ATTRIBUTE and VARIABLE share one branch, and getFeatureName chooses the
					// lookup by call type.
					case ATTRIBUTE:
					case VARIABLE:
						String featureName = getFeatureName();
						if (featureName != null) {
							text.append("->");
							text.append(featureName);
							String attrValue = callInfo.getValue();
							if (attrValue != null) {
								text.append("=");
								text.append(attrValue);
							}
						}
						break;

					case METHOD:
						String methodName = getMethodName();
						if (methodName != null) {
							text.append("->");
							text.append(methodName);
							text.append("(");
							text.append(callInfo.getValue());
							text.append(")");
						}
						break;
					
					// PSEUDO_METHOD names come only from SET methods, which matches how
					// resolveCallType assigned that type.
					case PSEUDO_METHOD:
						String setMethodName = getSetMethodName();
						if (setMethodName != null) {
							text.append("->");
							text.append(setMethodName);
							text.append("(");
							text.append(callInfo.getValue());
							text.append(")");
						}
						break;
					case SCRIPT:
						String scriptName = callInfo.getObjectName();
						if (scriptName != null) {
							text.append("->");
							text.append(scriptName);
							text.append("(");
							text.append(callInfo.getValue());
							text.append(")");
						}
						break;
				}
			}
			return text.toString();			
		}
		return "";
	}
	
	private String getTargetName(CLU clu) {
		if (clu != null) {
			// Both lookups use the same object name; if both match, the module wins over the
			// periphery.
			ModuleObject ioModuleForLocation = findModuleByName(clu, callInfo.getObjectName());
			PeripheryCLU peripheryCLU = findPeripheryByName(clu, callInfo.getObjectName());
			if (ioModuleForLocation != null) {
				return ioModuleForLocation.getName();
			} else if (peripheryCLU != null) {
				return peripheryCLU.getName();
			}	
		} 
		return null;
	}
	
	/**
	 * Resolves the interface the stored target index refers to. That is a module's own interface,
	 * the virtual object of the CLU type named by a periphery's type name, or the CLU's own
	 * interface when the name matches neither.
	 */
	private IfInterface resolveInterface() {
		IfInterface cluInterface = null;
		CLU clu = findCluByName(callInfo.getCluName());
		if (clu != null) {
			try {
				ModuleObject ioModuleForLocation = findModuleByName(clu, callInfo.getObjectName());
				PeripheryCLU peripheryCLU = findPeripheryByName(clu, callInfo.getObjectName());
				if (ioModuleForLocation != null) {
					cluInterface = CLUIOMInterface.getInstance().getModuleObjectInterface(ioModuleForLocation);
				} else if (peripheryCLU != null) {
					if (clu != null) {
						IfCluType ifClu = CLUIOMInterface.getInstance().getClu(clu);
						if (ifClu != null) {
							cluInterface = ifClu.getVirtualObjectByName(peripheryCLU.getTypeName());
						}
					}
				} else if (clu != null) {
					cluInterface = CLUIOMInterface.getInstance().getClu(clu).getCluInterface();
				}
			} catch (UnsupportedCLUException e) {
				logger.error("Getting object definition error", e);
			}
		}
		return cluInterface;
	}
	
	private String getFeatureName() {
		if (callInfo.getCallType() == CallType.ATTRIBUTE) {
			String indexStr = callInfo.getTarget();
			IfInterface ifInterface = resolveInterface();
			if (ifInterface != null) {
				for (IfFeature ifFeature : ifInterface.getFeatures()) {
					// The stored target is compared as text, so target "3" matches the feature
					// with index 3.
					if (Objects.equals(indexStr, String.valueOf(ifFeature.getIndex()))) {
						return ifFeature.getName();				
					}
				}
			}
		} else if (callInfo.getCallType() == CallType.VARIABLE) {
			return callInfo.getTarget();
		} 
		return null;
	}
	
	private String getMethodName() {
		String indexStr = callInfo.getTarget();
		IfInterface ifInterface = resolveInterface();
		if (ifInterface != null) {
			for (IfMethod ifMethod : ifInterface.getMethods()) {
				// Only EXECUTE methods are matched here; SET methods are left to getSetMethodName.
				if (ifMethod.getCallType() == MethodCallType.EXECUTE) {
					if (Objects.equals(indexStr, String.valueOf(ifMethod.getIndex()))) {
						return ifMethod.getName();				
					}
				}
			}
		}
		return null;
	} 
	
	private String getSetMethodName() {
		String indexStr = callInfo.getTarget();
		IfInterface ifInterface = resolveInterface();
		if (ifInterface != null) {
			for (IfMethod ifMethod : ifInterface.getMethods()) {
				if (ifMethod.getCallType() == MethodCallType.SET) {
					if (Objects.equals(indexStr, String.valueOf(ifMethod.getIndex()))) {
						return ifMethod.getName();				
					}
				}
			}
		}
		return null;
	}		
	
	@Override
	public boolean isValid() {
		if (callInfo != null) {
			return callInfo.isValid();
		} else {
			return false;
		}
	}

}
