/*
 * Holds a project's name and path, built either directly or by parsing a "name=path" entry, and
 * writes that same form back out through toString. Equality and hashing both use the name and the
 * path.
 */
package com.velretec.om.model;

public class RecentProject {

  private String name;
  private String path;

  public RecentProject(String name, String path) {
    this.name = name;
    this.path = path;
  }

  /**
   * The entry is only parsed when "=" appears after the first character. The name is the trimmed
   * text before it, and the path is the trimmed text up to any next "="; "Demo = /a/b" gives
   * "Demo" and "/a/b". Each doubled backslash in the path becomes a single one.
   */
  public RecentProject(String entry) {
    if (entry.indexOf("=") > 0) {
      name = entry.split("=")[0].trim();
      path = entry.split("=", -1)[1].trim().replace("\\\\", "\\");
    } else {
      name = "";
      path = "";
    }
  }

  public String getName() {
    return name;
  }

  public String getPath() {
    return path;
  }

  @Override
  public boolean equals(Object recentProject) {
    if (recentProject instanceof RecentProject && (name.equals(((RecentProject) recentProject).getName()))
        && (path.equals(((RecentProject) recentProject).getPath()))) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((name == null) ? 0 : name.hashCode());
    result = prime * result + ((path == null) ? 0 : path.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Uses the same "name=path" form that the entry constructor parses.
    return name + "=" + path;
  }
}
