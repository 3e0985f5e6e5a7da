/*
 * Observable list of a mobile interface's pages that mirrors every change back into the interface
 * entity and signals the data facade. The constructor seeds the list from the interface, or with
 * one generated page if the interface has none. It then attaches a listener that replaces the
 * interface's page list with a fresh copy after any change. Insertions and removals go through
 * this model and each ends in dataChanged. New pages take ids from the facade and names that avoid
 * the labels already stored in the interface.
 */
package com.velretec.om.mobile.gui.list;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.NameUtils;
import com.velretec.om.mobile.gui.icon.MyVelretecImages;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;

public class PageListModel implements IListModel<PageEntity> {

   private ObservableList<PageEntity> pagesList;
   private MobileInterfaceEntity mobileInterface;
   private IDataFacade dataFacade;

   /**
    * Upper bound tested by canAdd.
    */
   public static final int MAX_PAGE_COUNT = 64;

   public PageListModel(MobileInterfaceEntity p_mobileInterface, IDataFacade p_dataFacade) {

      mobileInterface = p_mobileInterface;
      dataFacade = p_dataFacade;
      List<PageEntity> viewPages = new ArrayList<>();
      List<PageEntity> existPages = p_mobileInterface.getPages();
      if (existPages != null && existPages.size() > 0) {
         for (PageEntity pageDto : existPages) {
            viewPages.add(pageDto);
         }
         pagesList = FXCollections.observableArrayList(viewPages);
      } else {
         pagesList = FXCollections.observableArrayList();
         // This runs before the listener below exists, which is why addNewPageInContext writes the
         // pages to the interface itself; dataChanged also fires during construction in this case.
         addNewPageInContext(null);
      }
      if (pagesList != null && mobileInterface != null) {
         // Each change copies the whole list, so the interface never holds the observable list
         // itself and later edits reach it only through this listener.
         pagesList.addListener((ListChangeListener<PageEntity>) event -> {
            mobileInterface.setPages(new ArrayList<>(pagesList));
         });
      }
   }

   public PageEntity addNewPageInContext(PageEntity p_contextPage) {

      PageEntity newPage = createNewPage();
      if (p_contextPage != null) {
         // porownuje po referencji
         int foundIndex = -1;
         for (int i = 0; i < pagesList.size(); i++) {
            PageEntity page = pagesList.get(i);
            if (page == p_contextPage) {
               foundIndex = i;
               break;
            }
         }
         // A context page missing from the list leaves foundIndex at -1 and the new page goes to
         // the end; for pages A, B, C with context B, the new page lands at index 2.
         if (foundIndex >= 0) {
            pagesList.add(foundIndex + 1, newPage);
         } else {
            pagesList.add(newPage);
         } 
            mobileInterface.setPages(new ArrayList<>(pagesList));
         
      } else {
         // With no context page, the new page becomes the first one.
         pagesList.add(0, newPage);
         mobileInterface.setPages(new ArrayList<>(pagesList));
      }
      dataFacade.dataChanged();

      return newPage;
   }

   public ObservableList<PageEntity> getPages() {

      return pagesList;
   }

   private PageEntity createNewPage() {

      PageEntity page = new PageEntity();
      Long pageId = createId();
      page.setId(pageId);
      page.setPageId(pageId);
      page.setIcon(MyVelretecImages.DEFAULT_ICON_PAGE);

      // Existing names come from the interface's stored pages, not from pagesList, so they rely on
      // the two being kept in sync.
      String name = NameUtils.generateName(Messages.getString("page"), getExistingNames());
      page.setLabel(name);
      return page;
   }

   private Set<String> getExistingNames() {

      Set<String> names = new HashSet<>();
      List<PageEntity> pages = mobileInterface.getPages();
      if (pages != null) {
         for (PageEntity page : pages) {
            // Null labels are collected too, since HashSet accepts a null entry.
            names.add(page.getLabel());
         }
      }
      return names;
   }

   public long createId() {

      return dataFacade.createId(PageEntity.class);
   }

   public int getIndex(PageEntity item) {

      // indexOf uses equals, so this matches by id, unlike the reference search in
      // addNewPageInContext.
      return pagesList.indexOf(item);
   }

   public void add(int index, PageEntity item) {

      // Valid positions run from 0 to size inclusive; for a list of 3, index 3 appends, and -1 or
      // 5 also append instead of throwing.
      if (index > -1 && index <= pagesList.size()) {
         pagesList.add(index, item);
      } else {
         pagesList.add(item);

      }
      dataFacade.dataChanged();
   }

   public void add(PageEntity item) {

      pagesList.add(item);
      dataFacade.dataChanged();
   }

   public void remove(PageEntity contextPage) {

      // Removes the first page that is equal by id, which is not necessarily this same instance.
      pagesList.remove(contextPage);
      dataFacade.dataChanged();
   }

   public int getSize() {

      return pagesList.size();
   }

   public boolean canAdd() {

      // The add methods and addNewPageInContext do not consult this limit themselves.
      if (pagesList.size() >= MAX_PAGE_COUNT) {
         return false;
      } else {
         return true;
      }
   }
   
   @Override
   public void assignId(PageEntity item) {

      // assign new ids
      Long id = createId();
      // A fresh id is drawn on every call, even when both fields are already set; when both are
      // null they receive the same value.
      if (item.getId() == null) {
         item.setId(id);
      }
      if (item.getPageId() == null) {
         item.setPageId(id);
      }
   }

   public MobileInterfaceEntity getMobileInterface() {
      
      return mobileInterface;
   }
}
