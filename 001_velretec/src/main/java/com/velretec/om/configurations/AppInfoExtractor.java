/*
 * Reads an application Lua file into an ApplicationInstance, and lists the applications that a
 * main script loads. readApplication goes through the file one line at a time and opens or closes
 * the Info, Init and SourceCode sections on marker lines. Info lines declare variables and IO
 * groups, Init lines then give them values and CLU objects by matching assignment or table.insert
 * statements, and every line after the source marker becomes the source text. Header lines are
 * split by extractValue and parseAttributes, and findIoGroup links IO lines to groups declared
 * before them.
 */
package com.velretec.om.configurations;

import com.velretec.om.application.AppInterface;
import com.velretec.om.application.ApplicationInterface;
import com.velretec.om.application.TypeRequirement;
import com.velretec.om.application.VariableDescriptor;
import com.velretec.om.exceptions.ErrorDetailException;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class AppInfoExtractor {

  private static final String FUNCTION_KEY = "function";

  private static final String MIN_VERSION_KEY = "minVersion";

  private static final String EVENT_NAME_KEY = "eventName";

  private static final String MAX_COUNT_KEY = "maxCount";

  private static final String MIN_KEY = "min";

  private static final String MAX_KEY = "max";

  private static final String IS_ARRAY_KEY = "isArray";

  private static final String LABEL_KEY = "label";

  private static final String TYPE_KEY = "type";

  private static final String NAME_KEY = "name";

  /**
   * Used as the context name of errors thrown by the list-based extractAppNames.
   */
  public static final String MAIN_FILE_NAME = "main.lua";


  /**
   * Order matters: Name must come before the Init lines, because the matched statements are built
   * from app.getName(), and each IO line must come after the IOGroup it names as parent.
   */
  public ApplicationInstance readApplication(File appFile, CLU clu) throws ErrorDetailException {
    ApplicationInstance app = new ApplicationInstance(new AppInterface());
    // sections are tracked independently; source code mode is never left once entered
    boolean info = false;
    boolean init = false;
    boolean sourceCode = false;
    StringBuilder code = new StringBuilder();
    try {
      for (String line : FileUtils.readLines(appFile)) {
        line = line.trim();
        // Blank lines are skipped everywhere, including in source code, so the stored source never
        // holds empty lines.
        if (line.isEmpty()) {
          continue;
        }

        // Leading "--" is stripped only outside source code, so "-- Start Info" works as a marker,
        // while inside code only a bare marker line is recognised.
        if (!sourceCode && line.startsWith("--")) {
          line = line.substring(2).trim();
        }

        // Markers are tested before the sourceCode branch, so a bare "End Init" inside code still
        // flips its flag and is left out of the source. There is no marker that ends source mode.
        if ("Start Info".equals(line)) {
          info = true;
        } else if ("End Info".equals(line)) {
          info = false;
        } else if ("Start Init".equals(line)) {
          init = true;
        } else if ("End Init".equals(line)) {
          init = false;
        } else if ("Start SourceCode".equals(line)) {
          sourceCode = true;
        } else if (sourceCode) {
          code.append(line).append('\n');
        } else if (info) {
          if ("Info".equals(line)) {
            continue;
          }
          if (line.startsWith("Name: ")) {
            app.setName(extractValue(line));
          } else if (line.startsWith("Oryginal name: ")) {
            app.setOryginalName(extractValue(line));
          } else if (line.startsWith("Version: ")) {
            app.setVersion(extractValue(line));
          } else if (line.startsWith("MinCLU: ")) {
            // A non-numeric MinCLU value throws NumberFormatException, which the outer catch
            // wraps.
            app.setMinCluVersion(Long.parseLong(extractValue(line)));
          } else if (line.startsWith("Id: ")) {
            app.setId(extractValue(line));
          } else if (line.startsWith("Var: ")) {
            VariableDescriptor p = new VariableDescriptor();
            // For example, Var: name="speed" type="number" min="0" max="10" gives a number type
            // with the range 0..10.
            Map<String, String> params = parseAttributes(extractValue(line));
            if (params.containsKey(NAME_KEY)) {
              p.setName(params.get(NAME_KEY));
            }
            if (params.containsKey(TYPE_KEY)) {
              ParamTypeDescriptor type = null;
              String typeName = params.get(TYPE_KEY);
              // Any other type name leaves the type null, and it is still set on the variable.
              if ("number".equals(typeName)) {
                type = new ParamTypeDescriptor(ParamTypes.NUMBER);
                if (params.get(MIN_KEY) != null && params.get(MAX_KEY) != null) {
                  String[] minmax = new String[] {params.get(MIN_KEY), params.get(MAX_KEY)};
                  type.setRestriction(RestrictionTypes.RANGE, minmax);
                }
              } else if ("string".equals(typeName)) {
                type = new ParamTypeDescriptor(ParamTypes.STRING);
              }
              p.setType(type);
            }
            // isArray="true" marks the variable persistent, which makes Init expect table.insert
            // statements instead of a plain assignment.
            if (params.containsKey(IS_ARRAY_KEY)) {
              String val = params.get(IS_ARRAY_KEY).toLowerCase();
              p.setPersistent("true".equals(val));
            }
            // The attributes come from a map, so maxCount is honoured whatever its position, but
            // only when isArray is true.
            if (params.containsKey(MAX_COUNT_KEY) && p.isPersistent()) {
              p.setIndex(Integer.valueOf(params.get(MAX_COUNT_KEY)));
            }
            if (params.containsKey(LABEL_KEY)) {
              p.setLabel(params.get(LABEL_KEY));
            }
            app.getAppInterface().getVariables().add(p);
          } else if (line.startsWith("IOGroup: ")) {
            // The group's name, isArray, maxCount, label and function attributes are kept in the
            // author, visible, priority, version and configPath fields, and Init and findIoGroup
            // read author and visible back.
            ApplicationInterface group = new ApplicationInterface();
            Map<String, String> params = parseAttributes(extractValue(line));
            if (params.containsKey(NAME_KEY)) {
              group.setAuthor(params.get(NAME_KEY));
            }
            if (params.containsKey(IS_ARRAY_KEY)) {
              String val = params.get(IS_ARRAY_KEY).toLowerCase();
              group.setVisible("true".equals(val));
            }
            if (params.containsKey(MAX_COUNT_KEY)) {
              group.setPriority(Integer.valueOf(params.get(MAX_COUNT_KEY)));
            }
            if (params.containsKey(LABEL_KEY)) {
              group.setVersion(params.get(LABEL_KEY));
            }
            if (params.containsKey(FUNCTION_KEY)) {
              group.setConfigPath(params.get(FUNCTION_KEY));
            }
            app.getAppInterface().getIoGroups().add(group);
          } else if (line.startsWith("IO: ")) {
            TypeRequirement type = new TypeRequirement();
            Map<String, String> params = parseAttributes(extractValue(line));
            String val = params.get("parent");
            // If the parent attribute names no earlier group, group is null, addType fails and the
            // error is wrapped as ErrorDetailException.
            ApplicationInterface group = findIoGroup(app, val);
            if (params.containsKey(TYPE_KEY)) {
              type.setTypeName(params.get(TYPE_KEY));
            }
            if (params.containsKey(MIN_VERSION_KEY)) {
              type.setMinVersion(Integer.valueOf(params.get(MIN_VERSION_KEY)));
            }
            if (params.containsKey(EVENT_NAME_KEY)) {
              type.setLabel(params.get(EVENT_NAME_KEY));
            }
            group.addType(type);
          }
        } else if (init) {
          // Every Init line is tested against each variable and each group, so one line can feed
          // several of them if their names make the prefixes coincide.
          for (VariableDescriptor p : app.getAppInterface().getVariables()) {
            if (p.isPersistent()) {
              String sign =
                  "table.insert(" + app.getName() + "." + p.getName() + ", ";
              if (line.startsWith(sign)) {
                // The last character, the closing parenthesis, is dropped: "table.insert(App.vals,
                // 5)" yields "5".
                String obj = line.substring(sign.length(), line.length() - 1).trim();
                p.addValue(obj);
              }
            } else {
              String sign = app.getName() + "." + p.getName() + " = ";
              if (line.startsWith(sign)) {
                String obj = line.substring(sign.length()).trim();
                p.setValue(obj);
              }
            }
          }
          for (ApplicationInterface f : app.getAppInterface().getIoGroups()) {
            if (f.isVisible()) {
              String sign =
                  "table.insert(" + app.getName() + "." + f.getAuthor() + ", ";
              if (line.startsWith(sign)) {
                String objName = line.substring(sign.length(), line.length() - 1).trim();
                // IO names that the CLU does not resolve are skipped without an error.
                ModuleObject obj = clu.getIoByNameOnClu(objName);
                if (obj != null) {
                  f.addObject(obj);
                }
              }
            } else {
              String sign = app.getName() + "." + f.getAuthor() + " = ";
              if (line.startsWith(sign)) {
                String objName = line.substring(sign.length()).trim();
                ModuleObject obj = clu.getIoByNameOnClu(objName);
                if (obj != null) {
                  f.addObject(obj);
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Every failure, parse errors included, carries the file's base name, so "lights.lua" is
      // reported as "lights".
      throw new ErrorDetailException(e, FilenameUtils.getBaseName(appFile.getName()));
    }
    // The source is stored only when the whole file was read without an error.
    app.setSource(code.toString());
    return app;
  }

  public List<String> extractAppNames(File file) throws ErrorDetailException {
    List<String> apps = new LinkedList<>();
    try {
      apps = extractAppNames(FileUtils.readLines(file));
    } catch (Exception e) {
      throw new ErrorDetailException(e, FilenameUtils.getBaseName(file.getName()));
    }
    return apps;
  }

  private List<String> extractAppNames(List<String> mainLua) throws Exception {
    List<String> apps = new LinkedList<>();
    try {
      String rmstring = "-- REMOVED ";
      for (String line : mainLua) {
        line = line.trim();
        if (line.isEmpty()) {
          continue;
        }
        boolean removed = false;
        // Comment lines are skipped unless they start with "-- REMOVED ", whose rest is then
        // parsed like an active line.
        if (line.startsWith("--")) {
          if (!line.startsWith(rmstring)) {
            continue;
          }
          line = line.substring(rmstring.length());
          removed = true;
        }
        // Only the exact form dofile "name.lua" with word characters matches, so "-- REMOVED
        // dofile \"lights.lua\"" gives "lights REMOVED".
        if (line.matches("dofile \"\\w+\\.lua\"")) {
          String appname = line.substring("dofile \"".length(), line.lastIndexOf(".lua"));
          if (removed) {
            appname = appname + " REMOVED";
          }
          apps.add(appname);
        }
      }
    } catch (Exception e) {
      throw new ErrorDetailException(e, MAIN_FILE_NAME);
    }
    return apps;
  }

  /**
   * Returns everything after the first ": ", so "Name: A: B" yields "A: B", and a line without ":
   * " yields an empty string.
   */
  private String extractValue(String line) {
    int pos = line.indexOf(": ");
    if (pos != -1) {
      return line.substring(pos + ": ".length());
    }
    return "";
  }


  // parses a sequence of key="value" pairs
  private Map<String, String> parseAttributes(String line) {
    Map<String, String> attributes = new HashMap<>();

    int equalPos;
    // Trace for name="x" type="n": the first pass finds the quote followed by a space at index 7
    // and stores name=x, then carries on with type="n". That quote sits at the end, so the key
    // type gets the value n and the loop stops on the remaining quote.
    while ((equalPos = line.indexOf("=\"")) != -1) {
      // A closing quote followed by a space ends the value, so a value that itself holds a quote
      // and a space is split there.
      int quotePos = line.indexOf("\" ", equalPos + 2);
      if (quotePos == -1) {
        quotePos = line.indexOf("\"", equalPos + 2);
      }
      if (quotePos == -1) {
        quotePos = line.length();
      }
      String attr = line.substring(0, quotePos);
      int equalPos2 = attr.indexOf("=\"");
      attributes.put(attr.substring(0, equalPos2).trim(),
          attr.substring(equalPos2 + 2, quotePos).trim());
      // When the value ends the line, the offset is moved back so that the substring below stays
      // inside the string.
      if (quotePos + 2 > line.length()) {
        quotePos -= 2;
      }
      line = line.substring(quotePos + 2).trim();
    }
    return attributes;
  }

  private ApplicationInterface findIoGroup(ApplicationInstance app, String groupName) {
    for (ApplicationInterface group : app.getAppInterface().getIoGroups()) {
      // The first group whose author equals the name wins, and a null name matches no group.
      if (group.getAuthor().equals(groupName)) {
        return group;
      }
    }
    return null;
  }

}
