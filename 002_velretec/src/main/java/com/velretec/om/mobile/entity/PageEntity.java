/*
 * Page data with a label and icon that the property editor exposes through WidgetProperty, plus a
 * widget list and two Long identifiers. Equality and hashing rest on id alone. The copy method
 * deep-copies the widgets but does not carry id over, so a copy needs a new id before it can be
 * told apart from other copies.
 */
package com.velretec.om.mobile.entity;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.gui.properties.Editor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PageEntity implements Serializable {

   /**
    * This is the only field used by equals and hashCode.
    */
   private Long id;
   @WidgetProperty(index = 0, label = "label", editor = Editor.TEXT)
   private String label;
   @WidgetProperty(index = 1, label = "icon", editor = Editor.IMAGE_PAGE)
   private String icon;
   private List<AbstractWidget> widgets;
   private Long pageId;
   
   public void setPageId(Long pageId) {

      this.pageId = pageId;
   }
   
   public Long getPageId() {

      return pageId;
   }
   
   public void setId(Long id) {

      this.id = id;
   }

   public Long getId() {

      return id;
   }

   public void setLabel(String label) {

      this.label = label;
   }

   public String getLabel() {

      return label;
   }

   public void setIcon(String icon) {

      this.icon = icon;
   }

   public String getIcon() {

      return icon;
   }

   public void setWidgets(List<AbstractWidget> widgets) {

      this.widgets = widgets;
   }

   public List<AbstractWidget> getWidgets() {

      return widgets;
   }

   public boolean equals(Object obj)
   {
      // A null argument and a non-PageEntity argument both fall through to the false branch.
      PageEntity that = obj instanceof PageEntity ? (PageEntity)obj : null;

      if(that != null)
      {
         // Only id is compared, so label, icon and widgets play no part, and two pages with a null
         // id count as equal.
         return new EqualsBuilder().
                append(id, that.id).isEquals();
      }
      else
      {
         return false;
      }
   }

   public int hashCode()
   {

      return new HashCodeBuilder().
             append(id).
             toHashCode();
   }
   
   public PageEntity copy() {
      
      // The copy's id stays null while its pageId is copied, so assignId in the list model fills
      // in id but keeps the copied pageId.
      PageEntity copiedPageEntity = new PageEntity();
      copiedPageEntity.setIcon(icon);
      copiedPageEntity.setLabel(label);
      copiedPageEntity.setPageId(pageId);
      // Each widget gets its own copy, and a null or empty source list still yields an empty,
      // non-null list.
      List<AbstractWidget> copiedWidgetList = new ArrayList<>();
      if (widgets != null && widgets.size() > 0) {
         for (AbstractWidget widget : widgets) {
            copiedWidgetList.add(widget.copy());
         }
      }
      copiedPageEntity.setWidgets(copiedWidgetList);
      return copiedPageEntity;
   }
}
