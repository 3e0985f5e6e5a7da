/*
 * Represents one CLU in the connection model and owns its features, methods, events, scripts, IO
 * devices and peripheries. The find methods do linear, first-match lookups by name, which
 * CommandResolver uses to resolve commands. getConnections gathers the incoming connections held
 * by events, scripts, IOs and peripheries. getChildren gathers the connection targets recorded
 * under events, methods, features, scripts, IOs and peripheries. getLinkedClus compares the owner
 * CLUs of those two sets with this one to find the other CLUs it is wired to.
 */
package com.velretec.om.h.model;

import com.velretec.om.structure.CluRegistry;
import com.velretec.om.model.CLU;

import java.util.LinkedList;
import java.util.List;

/**
 * Root of the connection model for one CLU; getOwnerClu returns itself, which ends the ownership
 * walk in Element.
 */
public class Clu extends Element implements EventHolder {

	/**
	 * Backing CLU object. getName reads its name, so setClu must be called before any name lookup,
	 * including the registry lookups in getLinkedClus.
	 */
	private CLU clu;

	private List<Feature> features = new LinkedList<Feature>();
	private List<Method> methods = new LinkedList<Method>();
	private List<Event2> events = new LinkedList<Event2>();
	private List<ScriptNode> scripts = new LinkedList<ScriptNode>();
	private List<IoDevice> ios = new LinkedList<IoDevice>();
	private List<Periphery> peripheries = new LinkedList<Periphery>();

	public String getName() {
		return clu.getName();
	}

	public List<Event2> getEvents() {
		return events;
	}
	public void setEvents(List<Event2> events) {
		this.events = events;
	}

	public Feature findFeature(String name) {
		for(Feature feature : features) {
			if (feature.getName().equals(name)) {
				return feature;
			}
		}
		return null;
	}

	public IoDevice findIo(String name) {
		for(IoDevice io : ios) {
			if(io.getName().equals(name)) {
				return io;
			}
		}
		return null;
	}

	public Periphery findPeriphery(String name) {
		for(Periphery periphery : peripheries) {
			if(periphery.getName().equals(name)) {
				return periphery;
			}
		}
		return null;
	}

	/**
	 * The periphery is tried first, so a periphery and an IO with the same name resolve to the
	 * periphery; the result is null if neither matches.
	 */
	public FeatureHolder findDevice(String name) {
		FeatureHolder device;
		device = findPeriphery(name);
		if(device != null) {
			return device;
		}
		return findIo(name);
	}

	/**
	 * Same search as findDevice, typed as EventHolder so that callers can look up events on the
	 * device.
	 */
	public EventHolder findNode(String name) {
		EventHolder device;
		device = findPeriphery(name);
		if(device != null) {
			return device;
		}
		return findIo(name);
	}

	public Method findMethod(String name) {
		for(Method method : methods) {
			if(method.getName().equals(name)) {
				return method;
			}
		}
		return null;
	}

	public ScriptNode findScript(String name) {
		for(ScriptNode script : scripts) {
			if(script.getName().equals(name)) {
				return script;
			}
		}
		return null;
	}

	public Event2 findEvent(String name) {
		for(Event2 event : events) {
			if(event.getName().equals(name)) {
				return event;
			}
		}
		return null;
	}

	/**
	 * Only events, scripts, IOs and peripheries contribute, not features or methods; null entries
	 * are removed after gathering.
	 */
	public List<Connection> getConnections() {

		List<Connection> connections = new LinkedList<Connection>();

		for(Event2 event : events) {
			connections.addAll(event.getConnections());
		}
		for(ScriptNode script : scripts) {
			connections.addAll(script.getConnections());
		}
		for(IoDevice io : ios) {
			connections.addAll(io.getConnections());
		}
		for(Periphery periphery : peripheries) {
			connections.addAll(periphery.getConnections());
		}

		while(connections.contains(null))
		{
			connections.remove(null);
		}

		return connections;
	}

	/**
	 * Unlike getConnections, this also includes the children of methods and features. IoDevice
	 * overrides getChildren to merge its own parts, so targets recorded inside a device are
	 * reached too.
	 */
	public List<Element> getChildren() {
		List<Element> children = new LinkedList<Element>();
		for(Event2 event : events) {
			children.addAll(event.getChildren());
		}
		for(Method method : methods) {
			children.addAll(method.getChildren());
		}
		for(Feature feature : features) {
			children.addAll(feature.getChildren());
		}
		for(ScriptNode script : scripts) {
			children.addAll(script.getChildren());
		}
		for(IoDevice io : ios) {
			children.addAll(io.getChildren());
		}
		for(Periphery periphery : peripheries) {
			children.addAll(periphery.getChildren());
		}

		while(children.contains(null))
		{
			children.remove(null);
		}

		return children;
	}

	/**
	 * A null argument collects both directions; true collects only incoming and false only
	 * outgoing. Each matching connection or child adds its CLU again, so a CLU reached by three
	 * connections appears three times.
	 */
	public List<Clu> getLinkedClus(Boolean incoming) {
		List<Clu> linked = new LinkedList<Clu>();

		//incoming links
		if(incoming == null || incoming) {
			for(Connection conn : getConnections()) {
				// Owners are compared by identity. The linked CLU is then fetched from the
				// registry by name, so the returned object is the registry's instance.
				if(conn.getFrom().getOwnerClu() != getOwnerClu()) {
					String name = conn.getFrom().getOwnerClu().getName();
					Clu linkedClu = CluRegistry.getInstance().findCluByNameOrIp(name);
					linked.add(linkedClu);
				}
			}
		}
		//outgoing links
		if(incoming == null || !incoming) {
			for(Element elem : getChildren()) {
				// Children with no owner CLU are skipped, for example elements under an
				// InterfaceElement, whose getOwnerClu returns null.
				if(elem.getOwnerClu() != getOwnerClu() && elem.getOwnerClu() != null) {
					String name = elem.getOwnerClu().getName();
					Clu linkedClu = CluRegistry.getInstance().findCluByNameOrIp(name);
					linked.add(linkedClu);
				}
			}
		}

		return linked;
	}
	public CLU getClu() {
		return clu;
	}
	public void setClu(CLU clu) {
		this.clu = clu;
	}
	public List<Feature> getFeatures() {
		return features;
	}
	public void setFeatures(List<Feature> features) {
		this.features = features;
	}
	public List<Method> getMethods() {
		return methods;
	}
	public void setMethods(List<Method> methods) {
		this.methods = methods;
	}
	public List<ScriptNode> getScripts() {
		return scripts;
	}
	public void setScripts(List<ScriptNode> scripts) {
		this.scripts = scripts;
	}
	public List<IoDevice> getIos() {
		return ios;
	}
	public void setIos(List<IoDevice> ios) {
		this.ios = ios;
	}
	public List<Periphery> getPeripheries() {
		return peripheries;
	}
	public void setPeripheries(List<Periphery> peripheries) {
		this.peripheries = peripheries;
	}

	public ElementKind getKind() {
		return ElementKind.CLU;
	}

	public Clu getOwnerClu() {
		return this;
	}
}
