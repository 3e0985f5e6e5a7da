/*
 * Builds one Connection per model element called by a component's event handlers, with the element
 * as source and, for features, marked copied from the getter flag. Events whose command text is
 * empty are skipped, and unresolved elements are logged and dropped.
 */
package com.velretec.om.h.convert;

import com.velretec.om.h.model.Connection;
import com.velretec.om.h.model.Element;
import com.velretec.om.h.model.Feature;
import com.velretec.om.h.model.UnknownNode;
import com.velretec.om.model.OMLCommand;
import com.velretec.vb.model.ContainerComponent;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class ComponentEvents {

	private static final Logger logger = Logger.getLogger(ComponentEvents.class);

	public static List<Connection> collectEventConnections(ContainerComponent component) {

		List<Connection> connections = new LinkedList<Connection>();

		for(String eventName : component.getAvailableEvents()) {

			// Each name from getAvailableEvents is expected to hold an OMLCommand as its property
			// value.
			OMLCommand command = (OMLCommand) component.getPropertyValue(eventName);
			if(command.getOryginal().isEmpty()) {
				continue;
			}

			for(Element element : CommandResolver.parseCommand(command)) {

				if(element instanceof UnknownNode) {
					logger.warn("Not found object called in event: '"+eventName+"' component "+component.getId());
					continue;
				}

				// Only the source end is set, so no child is recorded on the element.
				Connection connection = new Connection();
				connection.setFrom(element);
				if(element instanceof Feature) {
					connection.setMarked(((Feature)element).getGetter());
				}
				connections.add(connection);
			}
		}

		return connections;
	}
}
