/*
 * Holds one scheme read from a schema XML file: its name, the source and target type lists split
 * from comma-separated attributes, and the links between events and methods. Links are added one
 * at a time while the file is parsed. The target list also decides whether scripts count as
 * targets, through the SCRIPT entry.
 */
package com.velretec.om.scheme;

import com.velretec.om.schema.SchemaLink;
import java.util.LinkedList;
import java.util.List;

public class SchemeDescriptor {

   private static final String SCRIPT_TYPE = "SCRIPT";
   private String name;
   private String[] sourceTypes;
   private String[] targetTypes;
   private List<SchemaLink> links;

   /**
    * The list is created only on the first add, so a descriptor whose file has no link elements
    * keeps a null list, which the registry's validity check rejects.
    */
   protected void addLink(SchemaLink link) {
      if (links == null) {
         links = new LinkedList<SchemaLink>();
      }
      links.add(link);
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String[] getSourceTypes() {
      return sourceTypes;
   }

   public void setSourceTypes(String[] sourceTypes) {
      this.sourceTypes = sourceTypes;
   }

   public String[] getTargetTypes() {
      return targetTypes;
   }

   public void setTargetTypes(String[] targetTypes) {
      this.targetTypes = targetTypes;
   }

   public List<SchemaLink> getLinks() {
      return links;
   }

   public void setLinks(List<SchemaLink> links) {
      this.links = links;
   }

   public boolean hasScriptTarget() {
      if (this.targetTypes == null) {
         return false;
      }
      for (String targetType : targetTypes) {
         if (SCRIPT_TYPE.equals(targetType)) {
            return true;
         }
      }
      return false;
   }
}
