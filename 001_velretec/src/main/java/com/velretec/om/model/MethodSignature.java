/*
 * Describes one callable method as data: a name, an ordered list of ScriptParameter entries, a
 * ParamTypeDescriptor for the result (null meaning none), a timeout, a hint, a visibility flag, a
 * list index and a call type. There are two comparisons: equals also requires equal hints, while
 * equalsIgnoringHint skips them. Both compare parameters pairwise in list order. getCopy builds a
 * signature whose parameters are copied one by one, so edits to the copy's parameters do not reach
 * the original.
 */
package com.velretec.om.model;

import com.velretec.om.cluInterface.MethodCallType;
import com.velretec.om.model.interfaces.IIndexed;
import com.velretec.om.model.interfaces.ISpecificTreeObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MethodSignature implements IIndexed, ISpecificTreeObject {
	private String name;
	private List<ScriptParameter> parameters = new ArrayList<>();
	private ParamTypeDescriptor returnType;
	/**
	 * Default timeout, used unless setTimeout is called. It takes part in both comparisons and in
	 * hashCode.
	 */
	private int timeout = 20000;
	private String hint = "";
	private boolean visible = true;
	/**
	 * Stays -1 until setIndex assigns a position. getCopy does not carry it over.
	 */
	private int index = -1;
	private MethodCallType callType; 
	
	
	
	public void setIndex(int index) {
		this.index = index;
	}
	@Override
	public int getIndex() {
		return index;
	}
	
	
	public MethodSignature() {
	}

	public MethodSignature(String name, ParamTypeDescriptor returnType) {
		this.name = name;
		this.returnType = returnType;
	}

	@Override
	public String getName() {
		return name;
	}


	@Override
	public void setName(String name) {
		this.name = name;
	}


	public List<ScriptParameter> getParameters() {
		return parameters;
	}


	public void setParameters(List<ScriptParameter> parameters) {
		this.parameters = parameters;
	}


	public ParamTypeDescriptor getReturnType() {
		return returnType;
	}


	public void setReturnType(ParamTypeDescriptor returnType) {
		this.returnType = returnType;
	}


	public int getTimeout() {
		return timeout;
	}


	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	
	@Override
	public String toString() {
		// A null return type prints as "void", so a signature named "reset" with no return type
		// shows as "reset : void".
		String returnType = this.getReturnType() != null ? this.getReturnType().toString() : "void";
		return this.getName() + " : "+returnType;
	}
	
	/**
	 * Always false, and setRemoved ignores its argument, so removal is never recorded on a
	 * signature.
	 */
	@Override
	public boolean isRemoved() {
		return false;
	}
	@Override
	public void setRemoved(boolean removed) {
	}
	
	/**
	 * Makes the same checks as equals, minus the hint. A null argument gives false. Return types
	 * match when both are null, and the result is false when only one of them is null.
	 */
	public boolean equalsIgnoringHint(Object object){
		
		if(object == null) return false;
		final MethodSignature compared = (MethodSignature)object;
		if(!compared.getName().equals(this.getName())) return false;
		if(compared.getReturnType() == null && this.getReturnType() != null) return false;
		if(compared.getReturnType() != null  && !compared.getReturnType().equals(this.getReturnType())) return false;
		if(compared.getTimeout() != this.getTimeout()) return false;
		if(compared.getParameters().size() != this.getParameters().size()) return false;
		for(int i = 0; i < compared.getParameters().size(); i++){
			if(!compared.getParameters().get(i).equals(this.getParameters().get(i))) return false;
		}
		return true;
	}
	
	@Override
	public boolean equals(Object object){
		
		if(!(object instanceof MethodSignature)) return false;
		final MethodSignature compared = (MethodSignature)object;
		if(!compared.getName().equals(this.getName())) return false;
		if(!this.getHint().equals(compared.getHint())) return false;
		if(compared.getReturnType() == null && this.getReturnType() != null) return false;
		if(compared.getReturnType() != null  && !compared.getReturnType().equals(this.getReturnType())) return false;
		if(compared.getTimeout() != this.getTimeout()) return false;
		if(compared.getParameters().size() != this.getParameters().size()) return false;
		for(int i = 0; i < compared.getParameters().size(); i++){
			if(!compared.getParameters().get(i).equals(this.getParameters().get(i))) return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((parameters == null) ? 0 : parameters.hashCode());
		result = prime * result + ((returnType == null) ? 0 : returnType.hashCode());
		result = prime * result + timeout;
		return result;
	}
	@Override
	public String getAccessPath() {
		return getName();
	}
	@Override
	public String getHint() {
		// A null hint, as setHint(null) can leave, is turned into "" here so that equals can call
		// equals on it.
		if(hint == null){
			hint = "";
		}
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	@Override
	public boolean isVisible() {
		return visible;
	}
	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public MethodSignature getCopy(){
		// The return type descriptor object is shared with the copy, not copied. The index and
		// callType are not copied either, so the copy has index -1 and a null call type.
		MethodSignature ms = new MethodSignature(name, returnType);
		ms.setHint(hint);
		ms.setRemoved(isRemoved());
		ms.setTimeout(timeout);
		ms.setVisible(visible);
		// Each parameter's own copy goes into a new LinkedList, so the copy never shares the
		// original's list.
		List<ScriptParameter> list = new LinkedList<ScriptParameter>();
		for(ScriptParameter sp : parameters){
			list.add(sp.getCopy());
		}
		ms.setParameters(list);
		return ms;
	}
	
	/**
	 * funkcja do ustawiania MethodCallType
	 * @param callType
	 */
	public void setCallType(MethodCallType callType) {
		this.callType = callType;
	}
	
	/**
	 * funkcja do pobierania MethodCallType
	 */
	public MethodCallType getCallType() {
		return this.callType;
	}
}
