/*
 * Finds where a CLU script is called by searching text for the qualified form name->script(,
 * trying the CLU name first and then its IP address. Public finders walk the CLU nodes listed by
 * the object-manager model and collect matching CLU events, input and output module events,
 * periphery events, or called scripts. getRemovalErrorMessage chains the private by-name finders,
 * which also scan script bodies and visual diagram components and skip omitted items, and reports
 * only the first category with hits. Matching is plain substring search with character-class
 * boundary checks, not parsing.
 */
package com.velretec.om.commands.features;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ScriptUsageFinder {

	/**
	 * Returns true once the name, or failing that the IP address, followed by ->scriptName( is
	 * found with no letter, digit or underscore before it; the trailing parenthesis bounds the
	 * right side. Example: name CLU1, script Run: in x=CLU1->Run( the hit at 2 follows '=' and
	 * counts, while in MyCLU1->Run( it follows 'y' and the search resumes one past it.
	 */
	private static boolean containsCluCall(CLU clu, String scriptName, String code) {
		boolean correct = false;
		int index = 0;
		boolean isCheckingIpAddress = false;
		String currentName = clu.getName();

		while (true) {
			int pos = code.indexOf(currentName + "->" + scriptName + "(", index);
			index = pos + 1;
			if (pos == -1) {
				if (!isCheckingIpAddress) {
					isCheckingIpAddress = true;
					index = 0;
					currentName = clu.getIpAddress();
				} else {
					break;
				}
			} else {
				// Only a hit at 0 reaches here, and it has no preceding character to test.
				if (pos <= 0) {
					correct = true;
					break;
				} else {
					char ch = code.charAt(pos - 1);
					if ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || ch == '_') {
					} else {
						correct = true;
						break;
					}
				}
			}
		}
		return correct;
	}

	/**
	 * True when word occurs in s with a non-identifier character or the string edge on both sides,
	 * identifiers being ASCII letters, digits and underscore. Example: for on in on_off on, the
	 * hit at 0 is followed by '_' and rejected; the hit at 7 follows a space and ends the string,
	 * so true.
	 */
	public static boolean containsWord(String word, String s) {
		boolean correct = false;
		int index = 0;
		while (true) {
			int pos = s.indexOf(word, index);
			index = pos + 1;
			if (pos == -1) {
				break;
			} else {
				// A hit at 0 in a string no longer than the word means s equals word.
				if (pos <= 0 && s.length() <= word.length()) {
					correct = true;
					break;
				} else {
					// The string start counts as a space, so a hit at 0 needs only its right side
					// checked.
					char ch = pos <= 0 ? ' ' : s.charAt(pos - 1);
					if ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || ch == '_') {
					} else {
						if (s.length() <= pos + word.length()) {
							correct = true;
							break;
						}
						char ch2 = s.charAt(pos + word.length());
						if ((ch2 >= '0' && ch2 <= '9') || (ch2 >= 'A' && ch2 <= 'Z') || (ch2 >= 'a' && ch2 <= 'z') || ch2 == '_') {
						} else {
							correct = true;
							break;
						}
					}
				}
			}
		}
		return correct;
	}

	/**
	 * Labels hits cluName:eventName, using containsScriptCall on each command; CLU nodes whose
	 * isObjectOrParentRemoved is true are skipped.
	 */
	public static List<String> findEventsUsingScript(CLU clu, Script scr, String scriptName) {
		List<String> res = new LinkedList<String>();

		ObjectManagerModel modelService = ObjectManagerModel.getInstance();
		List<TreeObject> cluList = modelService.getAllCluObjectList(false, false);

		for (TreeObject cluObject : cluList) {
			if (cluObject.isObjectOrParentRemoved()) {
				continue;
			}

			loop: for (Event l : TreeObjectAccessors.getClu(cluObject).getEvents()) {
				for (String s : l.getCommands()) {
					if (containsScriptCall(clu, scr, scriptName, s)) {
						CLU c = (CLU) cluObject.getSpecificObject();
						res.add(String.format("%s:%s", c.getName(), l.getName()));
						// Moving to the next event lists each event at most once even when several
						// commands match.
						continue loop;
					}
				}
			}
		}
		return res;
	}

	/**
	 * Covers input and output children, labelled cluName->childName:eventName; only the child's
	 * removal flag is checked.
	 */
	public static List<String> findIoEventsUsingScript(CLU clu, Script scr, String scriptName) {
		List<String> res = new LinkedList<String>();

		ObjectManagerModel modelService = ObjectManagerModel.getInstance();
		List<TreeObject> cluList = modelService.getAllCluObjectList(false, false);

		for (TreeObject cluObject : cluList) {
			List<TreeObject> inputs = cluObject.getChildsWithType(ObjectType.INPUT);
			for (TreeObject child : inputs) {
				if (child.isObjectOrParentRemoved()) {
					continue;
				}
				loop: for (Event l : TreeObjectAccessors.getIoModule(child).getEvents()) {
					for (String s : l.getCommands()) {
						if (containsScriptCall(clu, scr, scriptName, s)) {
							CLU c = (CLU) cluObject.getSpecificObject();
							res.add(String.format("%s->%s:%s", c.getName(), child.getName(), l.getName()));
							continue loop;
						}
					}
				}
			}

			List<TreeObject> outputs = cluObject.getChildsWithType(ObjectType.OUTPUT);
			for (TreeObject child : outputs) {
				if (child.isObjectOrParentRemoved()) {
					continue;
				}
				loop: for (Event l : TreeObjectAccessors.getIoModule(child).getEvents()) {
					for (String s : l.getCommands()) {
						if (containsScriptCall(clu, scr, scriptName, s)) {
							CLU c = (CLU) cluObject.getSpecificObject();
							res.add(String.format("%s->%s:%s", c.getName(), child.getName(), l.getName()));
							continue loop;
						}
					}
				}
			}
		}
		return res;
	}

	/**
	 * Labels periphery hits cluName->peripheryName:eventName and applies no removal check.
	 */
	public static List<String> findPeripheryEventsUsingScript(CLU clu, Script scr, String scriptName) {
		List<String> res = new LinkedList<String>();

		ObjectManagerModel modelService = ObjectManagerModel.getInstance();
		List<TreeObject> cluList = modelService.getAllCluObjectList(false, false);

		for (TreeObject cluObject : cluList) {
			CLU c = (CLU) cluObject.getSpecificObject();
			List<PeripheryCLU> pCluList = c.getPeripheryList(false);
			for (PeripheryCLU p : pCluList) {
				loop: for (Event l : p.getEvents()) {
					for (String s : l.getCommands()) {
						if (containsScriptCall(clu, scr, scriptName, s)) {
							c = (CLU) cluObject.getSpecificObject();
							res.add(String.format("%s->%s:%s", c.getName(), p.getName(), l.getName()));
							continue loop;
						}
					}
				}
			}
		}
		return res;
	}

	/**
	 * Finds the scripts that the content of the given script calls.
	 */
	public static List<Script> findScriptsCalledByScript(CLU clu, Script scr, String scriptName) {
		List<Script> res = new LinkedList<Script>();

		ObjectManagerModel modelService = ObjectManagerModel.getInstance();
		List<TreeObject> cluList = modelService.getAllCluObjectList(false, false);

		for (TreeObject cluObject : cluList) {
			// Each CLU node must have a script-container child, as its children are read directly.
			TreeObject scrRoot = cluObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
			List<TreeObject> scriptsList = scrRoot.getChildren();
			for (TreeObject so : scriptsList) {
				Script sc = (Script) so.getSpecificObject();
				// The searched text is always scr's content; each candidate sc is looked for as a
				// call qualified by the CLU that owns it, and scriptName feeds only the pattern
				// fallback.
				String scriptContent = scr.getContent();
				if (containsScriptCall((CLU) cluObject.getSpecificObject(), sc, scriptName, scriptContent)) {
					res.add(sc);
				}
			}
		}
		return res;
	}

	/**
	 * True for a call of scr qualified by the name, then the IP address, when no identifier
	 * character precedes it and the character after '(' is not ')'. Example: with CLU1 and Run,
	 * CLU1->Run(5) is true, while CLU1->Run() is skipped and the search goes on. When neither name
	 * yields such a call, or a hit ends the code right after '(', the result is the pattern test
	 * below.
	 */
	private static boolean containsScriptCall(CLU clu, Script scr, String scriptName, String code) {
		int index = 0;
		boolean isCheckingIpAddress = false;
		String currentName = clu.getName();
		while (true) {
			String preparedName = currentName + "->" + scr.getName() + "(";
			int pos = code.indexOf(preparedName, index);
			index = pos + 1;
			if (pos == -1) {
				if (!isCheckingIpAddress) {
					isCheckingIpAddress = true;
					index = 0;
					currentName = clu.getIpAddress();
					continue;
				}
			} else {
				// context is ok?
				if (pos > 0) {
					char ch = code.charAt(pos - 1);
					if ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || ch == '_') {
						// index already points past this hit, so continue retries the same name
						// further on.
						continue;
					}
				}
				if (code.length() > pos + preparedName.length()) {
					char ch2 = code.charAt(pos + preparedName.length());
					if (ch2 == ')') {
						continue;
					}
					return true;
				}
			}
			// Whole-string match: at most one non-word character, scriptName, optional whitespace,
			// one of > < ! ~ =, then the rest of one line; for Run, Run == 1 matches but x=Run>1
			// does not, as two characters precede the name. scriptName enters the pattern
			// unescaped, so regex metacharacters in it act as syntax.
			String z = "\\W?" + scriptName + "\\s*[><!~=].*";
			return code.matches(z);
		}
	}

	/**
	 * Finds the scripts calling the named script of the CLU, skipping that script itself, the omitted and the removed ones.
	 */
	private static List<Script> findScriptsUsingScriptByName(CLU clu, String scriptName, Set<ISpecificTreeObject> listToOmit) {
		List<Script> res = new LinkedList<Script>();

		ObjectManagerModel modelService = ObjectManagerModel.getInstance();
		List<TreeObject> cluList = modelService.getAllCluObjectList(false, false);

		// Looked up once so the script itself is excluded by identity while all script containers
		// are scanned.
		Script scr = clu.getScriptByName(scriptName);

		for (TreeObject cluObject : cluList) {
			TreeObject scrRoot = cluObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
			List<TreeObject> scriptsList = scrRoot.getChildren();
			for (TreeObject so : scriptsList) {
				Script sc = (Script) so.getSpecificObject();
				if (sc == scr) {
					continue;
				}
				if (listToOmit.contains(sc)) {
					continue;
				}
				if (so.isObjectOrParentRemoved()) {
					continue;
				}
				String scriptContent = sc.getContent();
				// The by-name finders use containsCluCall, so an empty argument list still counts
				// and there is no pattern fallback.
				if (containsCluCall(clu, scriptName, scriptContent)) {
					res.add(sc);
				}
			}
		}
		return res;
	}

	/**
	 * Labels are cluName->eventName, unlike the colon form of findEventsUsingScript; omitted
	 * events are skipped one by one.
	 */
	private static List<String> findEventsUsingScriptByName(CLU clu, String scriptName, Set<ISpecificTreeObject> listToOmit) {
		List<String> res = new LinkedList<String>();

		ObjectManagerModel modelService = ObjectManagerModel.getInstance();
		List<TreeObject> cluList = modelService.getAllCluObjectList(false, false);

		for (TreeObject cluObject : cluList) {
			if (cluObject.isObjectOrParentRemoved()) {
				continue;
			}
			List<Event> events = TreeObjectAccessors.getClu(cluObject).getEvents();
			loop: for (Event l : events) {
				if (listToOmit.contains(l)) {
					continue;
				}
				for (String s : l.getCommands()) {
					if (containsCluCall(clu, scriptName, s)) {
						CLU c = (CLU) cluObject.getSpecificObject();
						res.add(String.format("%s->%s", c.getName(), l.getName()));
						continue loop;
					}
				}
			}
		}
		return res;
	}

	private static List<String> findIoEventsUsingScriptByName(CLU clu, String scriptName, Set<ISpecificTreeObject> listToOmit) {
		List<String> res = new LinkedList<String>();

		ObjectManagerModel modelService = ObjectManagerModel.getInstance();
		List<TreeObject> cluList = modelService.getAllCluObjectList(false, false);

		for (TreeObject cluObject : cluList) {
			List<TreeObject> inputs = cluObject.getChildsWithType(ObjectType.INPUT);
			for (TreeObject child : inputs) {
				if (child.isObjectOrParentRemoved()) {
					continue;
				}
				loop: for (Event l : TreeObjectAccessors.getIoModule(child).getEvents()) {
					if (listToOmit.contains(l)) {
						continue;
					}
					if (child.isObjectOrParentRemoved()) {
						continue;
					}
					for (String s : l.getCommands()) {
						if (containsCluCall(clu, scriptName, s)) {
							CLU c = (CLU) cluObject.getSpecificObject();
							res.add(String.format("%s->%s:%s", c.getName(), child.getName(), l.getName()));
							continue loop;
						}
					}
				}
			}

			List<TreeObject> outputs = cluObject.getChildsWithType(ObjectType.OUTPUT);
			for (TreeObject child : outputs) {
				if (child.isObjectOrParentRemoved()) {
					continue;
				}
				loop: for (Event l : TreeObjectAccessors.getIoModule(child).getEvents()) {
					if (listToOmit.contains(l)) {
						continue;
					}
					if (child.isObjectOrParentRemoved()) {
						continue;
					}
					for (String s : l.getCommands()) {
						if (containsCluCall(clu, scriptName, s)) {
							CLU c = (CLU) cluObject.getSpecificObject();
							res.add(String.format("%s->%s:%s", c.getName(), child.getName(), l.getName()));
							continue loop;
						}
					}
				}
			}
		}
		return res;
	}

	private static List<String> findPeripheryEventsUsingScriptByName(CLU clu, String scriptName, Set<ISpecificTreeObject> listToOmit) {
		List<String> res = new LinkedList<String>();

		ObjectManagerModel modelService = ObjectManagerModel.getInstance();
		List<TreeObject> cluList = modelService.getAllCluObjectList(false, false);

		for (TreeObject cluObject : cluList) {
			CLU c = (CLU) cluObject.getSpecificObject();
			List<PeripheryCLU> pCluList = c.getPeripheryList(false);
			for (PeripheryCLU p : pCluList) {
				// The tree node is found by the periphery's name and must exist, since its removal
				// flag is read for each event.
				TreeObject peripheryNode = cluObject.getChildWithName(p.getName());
				loop: for (Event l : p.getEvents()) {
					if (listToOmit.contains(l)) {
						continue;
					}
					if (peripheryNode.isObjectOrParentRemoved()) {
						continue;
					}
					for (String s : l.getCommands()) {
						if (containsCluCall(clu, scriptName, s)) {
							c = (CLU) cluObject.getSpecificObject();
							res.add(String.format("%s->%s:%s", c.getName(), p.getName(), l.getName()));
							continue loop;
						}
					}
				}
			}
		}
		return res;
	}

	/**
	 * Walks diagram root, page groups, then pages; pages must hold a Diagram, children a
	 * Component, and each available event property an OMLCommand, as all are cast directly.
	 * Omission is tested against the page's Diagram, so omitting a page drops all its components.
	 */
	private static List<String> findDiagramComponentsUsingScriptByName(CLU clu, String scriptName, Set<ISpecificTreeObject> listToOmit) {
		List<String> res = new LinkedList<String>();

		TreeModel treeModel = TreeModel.getInstance();
		TreeObject dRoot = treeModel.getVisualDiagramsRootTree();
		for (TreeObject pageRoots : dRoot.getChildren()) {
			for (TreeObject p : pageRoots.getChildren()) {
				Diagram dm = (Diagram) p.getSpecificObject();
				VisualPageDiagram d = dm.getDiagram();
				if (listToOmit.contains(p.getSpecificObject())) {
					continue;
				}
				if (p.isObjectOrParentRemoved()) {
					continue;
				}
				List<VisualBaseComponent> children = d.getChildren();
				for (VisualBaseComponent visualBaseComponent : children) {
					Component comp = (Component) visualBaseComponent;
					for (String id : comp.getAvailableEvents()) {
						OMLCommand command = (OMLCommand) visualBaseComponent.getPropertyValue(id);
						String content = command.getOryginal();
						if (containsCluCall(clu, scriptName, content)) {
							// The doubled backslash in the format yields one, giving
							// group\page\componentId:eventId; every matching event is listed, not
							// just the first.
							res.add(String.format("%s\\%s\\%s:%s", pageRoots.getName(), p.getName(), comp.getId(), id));
						}
					}
				}

			}
		}
		return res;
	}

	/**
	 * Runs the by-name finders in order, scripts, CLU events, IO events, periphery events, then
	 * diagram components, and formats a message from the first non-empty category only, with
	 * scriptName and the hits one per line. The same omit set reaches every finder; an empty
	 * string means none of the five searches found a call.
	 */
	public static String getRemovalErrorMessage(CLU clu, String scriptName, Set<ISpecificTreeObject> listToOmit) {
		List<Script> scripts = ScriptUsageFinder.findScriptsUsingScriptByName(clu, scriptName, listToOmit);
		if (!scripts.isEmpty()) {
			StringBuilder sc = new StringBuilder();
			for (Script s : scripts) {
				sc.append(s.getPath());
				sc.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInScripts, scriptName, sc);
		}

		List<String> events = ScriptUsageFinder.findEventsUsingScriptByName(clu, scriptName, listToOmit);
		if (!events.isEmpty()) {
			StringBuilder sc = new StringBuilder();
			for (String e : events) {
				sc.append(e);
				sc.append('\n');
			}
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInEvents, scriptName, sc);
		}

		List<String> ioEvents = ScriptUsageFinder.findIoEventsUsingScriptByName(clu, scriptName, listToOmit);
		if (!ioEvents.isEmpty()) {
			StringBuilder sc = new StringBuilder();
			for (String e : ioEvents)
				sc.append(e).append('\n');
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInEventsIO, scriptName, sc);
		}

		List<String> periphEvents = ScriptUsageFinder.findPeripheryEventsUsingScriptByName(clu, scriptName, listToOmit);
		if (!periphEvents.isEmpty()) {
			StringBuilder sc = new StringBuilder();
			for (String e : periphEvents)
				sc.append(e).append('\n');
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInObjectEvents, scriptName, sc);
		}

		List<String> diagramComponents = ScriptUsageFinder.findDiagramComponentsUsingScriptByName(clu, scriptName, listToOmit);
		if (!diagramComponents.isEmpty()) {
			StringBuilder sc = new StringBuilder();
			for (String e : diagramComponents)
				sc.append(e).append('\n');
			return String.format(Messages.message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInDiagrams, scriptName, sc);
		}

		return "";
	}

}
