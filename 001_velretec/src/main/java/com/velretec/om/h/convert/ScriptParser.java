/*
 * Parses a script line by line into connections, resolving only lines that contain a word->word
 * reference or that are if, else-if, else or end lines. Each connection records whether an if
 * block was open at that point.
 */
package com.velretec.om.h.convert;

import com.velretec.om.h.model.Connection;
import com.velretec.om.h.model.Element;
import com.velretec.om.h.model.Feature;
import com.velretec.om.h.model.UnknownNode;
import com.velretec.om.model.OMLCommand;

import java.util.LinkedList;
import java.util.List;

public class ScriptParser {

	public static List<Connection> parseScript(String script) {

		List<Connection> connections = new LinkedList<Connection>();

		boolean inBlock = false;

		for(String line : script.split("\n")) {
			line = line.trim();
			// matches must fit the whole trimmed line, so endPattern accepts "end" with at most
			// one non-word character on each side, such as "end;".
			if(line.matches(".*\\w\\->\\w.*") || line.matches(ifPattern) || line.matches(elsePattern) || line.matches(endPattern)) {

				line = line.trim();

				List<Element> elements = CommandResolver.parseCommand( new OMLCommand(line) );
				for(Element element : elements) {
					Connection connection = new Connection();
					connection.setFrom( element );
					connection.setInBlock(inBlock);
					if(element instanceof Feature) {
						connection.setMarked( ((Feature)element).getGetter() );
					}
					// The block flag changes only inside this loop, so an if or end line that
					// resolves to no element leaves it as it was. On an if line, the first
					// connection gets the earlier value and later ones get true.
					if(line.matches(ifPattern)) {
						inBlock = true;
					}
					if(line.matches(endPattern)) {
						inBlock = false;
					}
					//clean unknown nodes from connections
					if(! (element instanceof UnknownNode)) {
						connections.add( connection );
					}
				}
			}
		}
		return connections;
	}

	/**
	 * Matches lines such as "if (a > 1)" or "elseif(x)", optionally preceded by text ending in a
	 * non-word character.
	 */
	private static String ifPattern = "(^|\\W)(else)?if\\s*\\(.+\\).*";
	private static final String elsePattern = "(^|\\W)else($|\\W)*";
	private static final String endPattern = "(^|\\W)end($|\\W)";
}
