package com.velretec.om.wizard.common

import java.util.ArrayList

/**
 * Class represents wizard control for the FX.
 *
 * FX wizard control consists of wizard pages which can be user created in the wizard component.
 */
abstract class FxWizard<T> (

        /** Model of all wizard pages. */
        val model: T)
{
    /** Collection of all wizard pages. */
    val pages : ArrayList<FxWizardPage<*>> = ArrayList()

    /** Add every page to the wizard pages collection in this method. */
    abstract fun addPages()

    /**
     * Performs finish action of this wizard.
     *
     * @return True, if the wizard pages can be closed or false, if close should be canceled.
     */
    abstract fun performFinish() : Boolean

    /**
     * Add wizard page to the collection.
     *
     * @param wizardPage A wizard page to add.
     */
    fun addPage(wizardPage: FxWizardPage<T>) {
        // Adding through here sets the page's wizard. Appending to pages directly leaves that
        // lateinit unset, and reading it then throws.
        pages.add(wizardPage)
        wizardPage.wizard = this
    }

    /**
     * Gets next page in the collection after context page.
     *
     * @param contextPage A page after which next page is returned.
     * @return Page after context page or null if context page is null or is last in the pages collection.
     */
    fun getNextPage(contextPage: FxWizardPage<*>?) : FxWizardPage<*>? {
        if (contextPage == null)
            return null
        // indexOf uses equals and returns the first match if a page was added twice.
        val index = pages.indexOf(contextPage)
        // With three pages, index 0 gives pages[1], while index 2 or an unknown page gives null.
        return if (index == pages.size - 1 || index == -1) null else pages[index + 1]
    }

    /**
     * Gets the wizard page before context page.
     *
     * @param contextPage A page before which previous page is returned.
     * @return Page before context page or null when the this page is not found on the collection or is first in the collection.
     */
    fun getPreviousPage(contextPage: FxWizardPage<*>?) : FxWizardPage<*>? {
        if (contextPage == null)
            return null
        val index = pages.indexOf(contextPage)
        // With three pages, index 2 gives pages[1], while index 0 or an unknown page gives null.
        return if (index == 0 || index == -1) null else pages[index - 1]
    }
}
