/*
 * Applies a schema to a module's events as an action. run keeps the commands from the same-named
 * event in the supplied list as each module event's custom scheme commands. It then adds a command
 * per link and filtered target object, and records the schema name on the module. buildEvents
 * instead builds fresh copies of the module events that hold only the commands the schema would
 * generate, without changing the module.
 */
package com.velretec.om.schema;

import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.model.Event;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.iomodules.Output;

import java.util.LinkedList;
import java.util.List;

public class SchemeEventUpdater extends BaseImageAction {
	private ModuleObject module;
	private Schema schema;
	private List<ISpecificTreeObject> objects;
	private List<Event> events;
	
	public SchemeEventUpdater() {
		super();
	}
	
	public SchemeEventUpdater(ModuleObject module, List<Event> events, Schema schema, List<ISpecificTreeObject> objects) {
		this();
		
		this.module = module;
		this.schema = schema;
		this.objects = objects;
		this.events = events;
	}

	@Override
	public void run() {
		// Replaces the stored list with its filtered form, so any later use of this instance works
		// on the filtered objects.
		objects = SchemaLoader.filterObjects(objects, schema);
		
		// copy commands generated on old scheme as custom ones
		for (Event moduleEvent : module.getEvents()) {
			// Cleared first so repeated runs do not pile up copies; a module event with no
			// same-named entry in events ends with no custom commands.
			moduleEvent.clearCustomSchemeCommands();
			
			for (Event event : events) {
				if (moduleEvent.getName().equals(event.getName())) {
					moduleEvent.getCustomSchemeCommands().addAll(event.getCommands());
					break;
				}
			}
		}

		// generate new scheme commands
		for (SchemaLink link : schema.getLinks()) {
			// Links naming an event the module lacks are skipped.
			Event event = module.getEventByName(link.getEventName());
			if (event != null) {
				for (ISpecificTreeObject ob : objects) {
					if (event.getCommands().size() > 4) {						
						continue;
					}
					
					// Module targets get "->" plus the link's method, so an access path P becomes
					// P->method; scripts use the access path alone, and duplicates are not added.
					String command = ob.getAccessPath();
					if (ob instanceof ModuleObject) {
						command += "->" + link.getMethodName();
					}
					if (!event.getCommands().contains(command)) {
						event.addCommand(command);
					}
				}
			}
		}
		
		module.setSchemeName(schema.getName());
	}
	
	/**
	 * Commands are added only to the copies, matched to module events by name.
	 */
	public List<Event> buildEvents() {
		List<Event> valEvents = new LinkedList<Event>();
		
		List<ISpecificTreeObject> objectsForSchema = SchemaLoader.filterObjects(objects, schema);

		// empty copies of the module events
		for (Event moduleEvent : module.getEvents()) {
			Event event = new Event(moduleEvent.getName());
			event.setIndex(moduleEvent.getIndex());
			event.setArgList(moduleEvent.getArgList());
			valEvents.add(event);
		}
		
		// generate new scheme commands
		for (SchemaLink link : schema.getLinks()) {
			Event event = module.getEventByName(link.getEventName());
			if (event != null) {
				Event valEvent = null;
				for (Event ev : valEvents) {
					if (ev.getName().equals(event.getName())) {
						valEvent = ev;
						break;
					}
				}

				for (ISpecificTreeObject ob : objectsForSchema) {
					final Output o = (Output) ob;
					// Only objects whose type name equals the link's type get a command.
					if (!link.getType().equals(o.getTypeName())) {
						continue;
					}
					
					// Caps each built event at four commands.
					if (valEvent.getCommands().size() >=4) {
						continue;
					}
						
					String command = ob.getAccessPath();
					if (ob instanceof ModuleObject) {
						command += "->" + link.getMethodName();
					}
					if (!valEvent.getCommands().contains(command)) {
						valEvent.addCommand(command);
					}
				}
				
				if (!valEvents.contains(valEvent)) {
					valEvents.add(valEvent);
				}
			}
		}
		
		return valEvents;
	}
}
