package com.velretec.om.model;

import java.util.LinkedList;
import java.util.List;

/**
 * A method parameter offering a fixed list of choices (the parametrized children of a param
 * element in the interface file). A choice with a value sends that value; a choice without one
 * lets the user enter the value.
 */
public class MethodParametrizedParameter extends ScriptParameter {

	private List<Parametrization> parametrizations = new LinkedList<>();

	public MethodParametrizedParameter(String name, ParamTypeDescriptor type) {
		super(name, type);
	}

	public List<Parametrization> getParametrizations() {
		return parametrizations;
	}

	public void setParametrizations(List<Parametrization> parametrizations) {
		this.parametrizations = parametrizations;
	}

	/**
	 * One choice: its label and the value it stands for.
	 */
	public static class Parametrization {
		private final String name;
		private final String value;

		public Parametrization(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		/** True when the choice carries its own value, false when the user types one. */
		public boolean isConstValue() {
			return value != null && !value.isEmpty();
		}
	}
}
