package com.velretec.om.scheme;

import com.velretec.om.schema.SchemaLink;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.model.Event;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.iomodules.Output;

import java.util.LinkedList;
import java.util.List;

/**
 * Used for synchronizing module events to a scheme
 *
 */
public class EventSchemeSync extends ImageAction {

   private ModuleObject module;
   private SchemeDescriptor descriptor;
   private List<ISpecificTreeObject> objects;
   private List<Event> events;

   public EventSchemeSync() {
   }

   /**
    * Create sync action
    *
    * @param module module to synchronize
    * @param events source events to synchronize
    * @param descriptor scheme descriptor to synchronize with
    * @param objects all available other modules
    */
   public EventSchemeSync(ModuleObject module, List<Event> events, SchemeDescriptor descriptor, List<ISpecificTreeObject> objects) {
      this();
      this.module = module;
      this.descriptor = descriptor;
      this.objects = objects;
      this.events = events;
   }

   @Override
   public void run() {
      // The field is replaced by the filtered list. Filtering it again in copyEvents gives the
      // same result.
      objects = SchemeRegistry.filterObjects(objects, descriptor);

      //first clear custom commands of module events and copy them from the first source event of the same name
      for (Event event : module.getEvents()) {
         // Custom commands are rebuilt from scratch. Only the first source event with a matching
         // name contributes, and the break skips later ones with the same name.
         event.clearCustomSchemeCommands();
         for (Event sourceEvent : events) {
            if (event.getName().equals(sourceEvent.getName())) {
               //copy custom commands
               event.getCustomSchemeCommands().addAll(sourceEvent.getCommands());
               break;
            }
         }
      }


      // Each link adds one access path per target object to the module event it names. Links
      // naming an unknown event are skipped.
      for (SchemaLink link : descriptor.getLinks()) {
         //get my event
         Event evt = module.getEventByName(link.getEventName());
         if (evt != null) {
            //for commands only!
            for (ISpecificTreeObject obj : objects) {
               // Nothing is added to an event that already holds more than four commands. Commands
               // it already has are kept.
               if (evt.getCommands().size() > 4) {
                  continue;
               }
               String accessPath = obj.getAccessPath();
               if (obj instanceof ModuleObject) {
                  // Module targets are addressed through the link's method as path->method. Other
                  // targets use the bare access path.
                  accessPath += "->" + link.getMethodName();
               }
               // The same path is never added twice to one event.
               if (!evt.getCommands().contains(accessPath)) {
                  evt.addCommand(accessPath);
               }
            }
         }
      }
      module.setSchemeName(descriptor.getName());
   }

   /**
    * Copy events, without any modifications of the module
    *
    * @return copies of the module events with the scheme commands
    */
   public List<Event> copyEvents() {
      List<Event> copyEvents = new LinkedList<Event>();

      List<ISpecificTreeObject> targets = SchemeRegistry.filterObjects(objects, descriptor);


      for (Event event : module.getEvents()) {
         Event copyEvent = new Event(event.getName());
         copyEvent.setIndex(event.getIndex());
         copyEvent.setArgList(event.getArgList());
         copyEvents.add(copyEvent);
      }

      for (SchemaLink link : descriptor.getLinks()) {
         //get my event
         Event evt = module.getEventByName(link.getEventName());
         if (evt != null) {
            Event copyEvent = null;
            for (Event candidate : copyEvents) {
               if (candidate.getName().equals(evt.getName())) {
                  copyEvent = candidate;
                  break;
               }
            }

            //for commands only!
            for (ISpecificTreeObject obj : targets) {
               Output output = (Output) obj;
               // A target gets a command from this link only when its type name equals the link's
               // type.
               if (link.getType().equals(output.getTypeName())) {
                  // Here a copy that already holds four commands receives no more.
                  if (copyEvent.getCommands().size() >= 4) {
                     continue;
                  }
                  String accessPath = obj.getAccessPath();
                  if (obj instanceof ModuleObject) {
                     accessPath += "->" + link.getMethodName();
                  }
                  if (!copyEvent.getCommands().contains(accessPath)) {
                     copyEvent.addCommand(accessPath);
                  }
               }
            }
            if (!copyEvents.contains(copyEvent)) {
               copyEvents.add(copyEvent);
            }
         }
      }
      return copyEvents;
   }
}
