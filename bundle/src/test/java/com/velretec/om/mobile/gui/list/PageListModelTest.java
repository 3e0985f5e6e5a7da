/*
 * Checks PageListModel.addNewPageInContext when the context page carries an id no page in the list
 * has: the new page is still appended after the existing one, and the same object appears in both
 * the model's pages and the interface's pages. The IDataFacade is a proxy that answers only
 * createId, from a counter.
 */
package com.velretec.om.mobile.gui.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.service.IDataFacade;

import org.junit.jupiter.api.Test;

/**
 * Mobile interface editor, add page: a page added next to a context page that the list no
 * longer holds is still added, to the list and to the interface.
 */
class PageListModelTest {

    @Test
    void pageAddedBesideAPageNotInTheListIsAdded() {
        PageEntity first = new PageEntity();
        first.setId(1L);
        first.setLabel("Living room");
        MobileInterfaceEntity mobileInterface = new MobileInterfaceEntity();
        mobileInterface.setPages(new ArrayList<>(List.of(first)));
        // createId returns incrementAndGet, so the first id handed out is 101.
        AtomicLong ids = new AtomicLong(100);
        IDataFacade dataFacade = (IDataFacade) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IDataFacade.class },
                (p, m, a) -> "createId".equals(m.getName()) ? ids.incrementAndGet() : null);
        PageListModel model = new PageListModel(mobileInterface, dataFacade);

        // A copy given id 2, so no page held by the list or the interface has its id.
        PageEntity removed = first.copy();
        removed.setId(2L);
        PageEntity added = model.addNewPageInContext(removed);

        // Two pages with the new one last: when the context page is not found, the page goes to
        // the end.
        assertEquals(2, model.getPages().size());
        assertSame(added, model.getPages().get(1));
        // assertSame on both lists shows the model and the interface hold the one page object, not
        // separate copies.
        assertEquals(2, mobileInterface.getPages().size());
        assertSame(added, mobileInterface.getPages().get(1));
    }
}
