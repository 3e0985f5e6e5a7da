/*
 * Base for input and output module objects. Each pairs a name, a type name and a hex type id with
 * the CLU it belongs to and the ModuleDevice it sits on, and carries embedded features, events,
 * labels and an index. The factory createEmptyIO asks the shared CLU interface whether firmware
 * exists for the given hex codes and builds an unknown, input or output object to match. Activity
 * depends first on the module and then on the object's own flag, and the access path joins the CLU
 * name and the object name.
 */
package com.velretec.om.model.iomodules;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfModuleObject;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class ModuleObject implements IDeviceObject, ISpecificTreeObject {

	private String name; // module name
	private String nameOnCLU;
	private String type;
	private String description = "";
	private List<String> labels = new ArrayList<String>();
	/**
	 * Final list whose contents setEmbeddedFeatures replaces in place, so a list obtained from
	 * getEmbeddedFeatures stays current.
	 */
	private final List<EmbeddedFeature> features = new ArrayList<EmbeddedFeature>();
	private List<Event> events = new LinkedList<Event>();
	private CLU clu;
	private ModuleDevice module;
	private String classTypeId; // HEX
	private boolean isRemoved;
	private String schemeName;
	private int sourceReceiverTypeID = 0;

	private int number;
	/**
	 * These boxed flags may be null: isActive treats a null active as true, and getStatisticState
	 * turns a null state into false.
	 */
	private Boolean active = true;
	private Boolean statisticState = false;
	private long tfBusOrder = 0;

	@Deprecated
	private String typeSignature;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameOnCLU() {
		return nameOnCLU;
	}

	public void setNameOnCLU(String nameOnCLU) {
		this.nameOnCLU = nameOnCLU;
	}

	public void setTypeName(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return type;
	}

	public String getTypeSignature() {
		// Example: type "dout" with type id "0A" gives "DOUT-10-1"; the type id must be valid hex.
		int classTypeIdValue = Integer.parseInt(classTypeId, 16);
		return new StringBuilder(type.toUpperCase()).append("-").append(classTypeIdValue).append("-1").toString();
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * A null argument is ignored and the current list kept; a non-null list is stored by
	 * reference, not copied.
	 */
	public void setLabels(List<String> labels) {
		if (labels != null)
			this.labels = labels;
	}

	public List<String> getLabels() {
		return labels;
	}

	public Event getEventByName(String eventName) {
		for (Event e : events) {
			if (e.getName().equals(eventName))
				return e;
		}
		return null;
	}

	public Event getEventByIndex(int index) {
		for (Event e : events) {
			if (e.getIndex() == index)
				return e;
		}
		return null;
	}

	public List<Event> getEvents() {
		return events;
	}

	/**
	 * Stores the given list itself, unlike setEmbeddedFeatures, which copies into its own list.
	 */
	public void setEvents(List<Event> events) {
		this.events = events;
	}

	public CLU getClu() {
		return clu;
	}

	public void setClu(CLU clu) {
		this.clu = clu;
	}

	public ModuleDevice getModule() {
		return module;
	}

	public void setModule(ModuleDevice module) {
		this.module = module;
	}

	/**
	 *
	 * Creates empty IO module object.
	 *
	 * @param hwClassIdHex
	 *            - class id in hex -> not null
	 * @param fwTypeIdHex
	 *            - type id in hex -> not null
	 * @param fwApiVersionHex
	 *            - api version in hex -> not null
	 * @param nameOnCLU
	 *            - name on CLU -> not null
	 * @param index
	 *            - number -> any int
	 * @return - unknown input/output object if cannot find info about IO module, empty input/output object otherwise
	 */
	public static ModuleObject createEmptyIO(String hwClassIdHex, String fwTypeIdHex, String fwApiVersionHex, String nameOnCLU, int index) {
		ModuleObject result = null;
		// When no firmware is known for the three codes, the result is an UnknownInputOutput with
		// type id "-1" and a type name taken from the hardware class alone.
		if (CLUIOMInterface.getInstance().findFirmwareByHex(hwClassIdHex, fwTypeIdHex, fwApiVersionHex) == null) {
			result = new UnknownInputOutput();
			result.setTypeName(CLUIOMInterface.getInstance().getModuleNameByHex(hwClassIdHex));
			result.setTypeId("-1");
		} else {
			IfModuleObject clumo = CLUIOMInterface.getInstance().getModuleObject(hwClassIdHex, fwTypeIdHex, fwApiVersionHex, nameOnCLU);
			// Direction "in" makes an Input; any other direction, including null, makes an Output.
			if ("in".equals(clumo.getDirection())) {
				result = new Input();
			} else {
				result = new Output();
			}
			result.setTypeName(clumo.getName());
			result.setTypeId(clumo.getClassId());
		}
		// Both branches set the index; name, CLU and module are left for the caller to set.
		result.setIndex(index);
		return result;
	}

	@Override
	public String toString() {
		// Uses the text "null" when no CLU is set.
		String cluName = (getClu() != null ? getClu().getName() : "null");
		return MessageFormat.format("{0} {1}  [{2}]", getTypeName(), getName(), cluName);
	}

	public boolean isActive() {
		// An inactive module overrides the object's own flag, so this returns false then; the
		// module must be set.
		if (!module.isActive()) {
			return module.isActive();
		}
		if (active == null) {
			return true;
		}
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getTypeId() {
		return classTypeId;
	}

	public void setTypeId(String classTypeId) {
		this.classTypeId = classTypeId;
	}



	public List<EmbeddedFeature> getEmbeddedFeatures() {
		return features;
	}

	public void setEmbeddedFeatures(List<EmbeddedFeature> features) {
		// Copies into the final list instead of replacing it; the argument must not be null.
		this.features.clear();
		this.features.addAll(features);
	}

	public EmbeddedFeature getEmbeddedFeatureByName(String name) {
		for (EmbeddedFeature f : getEmbeddedFeatures()) {
			if (f.getName().equals(name))
				return f;
		}
		return null;
	}

	public EmbeddedFeature getEmbeddedFeatureByIndex(int index) {
		for (EmbeddedFeature f : getEmbeddedFeatures()) {
			if (f.getIndex() == index)
				return f;
		}
		return null;
	}

	@Override
	public boolean isRemoved() {
		return this.isRemoved;
	}

	@Override
	public void setRemoved(boolean remove) {
		this.isRemoved = remove;
	}

	public String getSchemeName() {
		return schemeName;
	}

	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
	}

	public boolean isDefinedEventInUse() {
		// Only the presence of a scheme name matters; its value is not checked.
		if (getSchemeName() != null)
			return true;
		return false;
	}


	public int getSourceReceiverTypeID() {
		return sourceReceiverTypeID;
	}

	public void setSourceReceiverTypeID(int sourceReceiverTypeID) {
		this.sourceReceiverTypeID = sourceReceiverTypeID;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public String getAccessPath() {
		// CLU "CLU_1" and name "Lamp" give "CLU_1->Lamp". The CLU must be set, but a null CLU name
		// prints as "null".
		return new StringBuilder(String.valueOf(getClu().getName())).append("->")
				.append(getName()).toString();
	}

	/**
	 * The index lives in the number field, which createEmptyIO sets.
	 */
	public int getIndex() {
		return this.number;
	}

	public void setIndex(int number) {
		this.number = number;
	}

	public Boolean getStatisticState() {
		// Replaces a null state with false when read, so callers never get null.
		if (statisticState == null)
			statisticState = false;
		return statisticState;
	}

	public void setStatisticState(Boolean statisticState) {
		this.statisticState = statisticState;
	}

	public long getTfBusOrder() {
		return tfBusOrder;
	}

	public void setTfBusOrder(long tfBusOrder) {
		this.tfBusOrder = tfBusOrder;
	}


}
