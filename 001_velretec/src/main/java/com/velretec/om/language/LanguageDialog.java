/*
 * Shows a modal dialog with a read-only combo for choosing the application language and stores the
 * choice through LanguageSettings. createDialogArea builds a label and the combo; the combo is
 * filled with every Language value, sorted by LanguageComparator relative to the stored language
 * code, and preselects the matching entry. When OK is pressed, okPressed compares the selection
 * with the stored code and the system locale, decides whether to save it and restart the
 * workbench, and reports that with RESTART_RETURN_CODE or leaves the normal code.
 */
package com.velretec.om.language;

import com.google.common.base.Objects;
import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class LanguageDialog extends Dialog {
    /**
     * Application needs to be restarted
     */
    public static final int RESTART_RETURN_CODE = 1;
    public static final int NORMAL_RETURN_CODE = 0;

    private ComboViewer languageCombo;

    /**
     * Creates dialog
     * 
     * @param parentShell the parent shell
     */
    public LanguageDialog(Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(Messages.change_language);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        container.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));

        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginWidth = 10;
        gridLayout.marginHeight = 10;

        Composite inner = new Composite(container, SWT.NULL);
        inner.setLayout(gridLayout);
        inner.setLayoutData(new GridData(GridData.FILL_BOTH));

        Label labelCombo = new Label(inner, SWT.NONE);
        labelCombo.setText(Messages.choose_language);
        languageCombo = createLanguageCombo(inner);
        return container;
    }

    /**
     * Loads the stored language code once and uses it both to sort the list and to pick the
     * initial selection, so both agree on the current language.
     */
    private ComboViewer createLanguageCombo(Composite inner) {
        ComboViewer languageCombo = new ComboViewer(inner, SWT.READ_ONLY);
        languageCombo.setContentProvider(ArrayContentProvider.getInstance());
        languageCombo.setLabelProvider(new LanguageLabelProvider(this));
        String currentLan = LanguageSettings.loadLanguage();
        List<Language> languageList = getSortedLanguages(currentLan);
        Language language = findLanguage(languageList, currentLan);
        languageCombo.setInput(languageList);
        languageCombo.setSelection(new StructuredSelection(language), true);
        GridData gridData = new GridData(SWT.NONE);
        gridData.widthHint = 100;
        languageCombo.getCombo().setLayoutData(gridData);
        return languageCombo;
    }

    /**
     * With no stored code, the default locale's language code is used instead. If no entry's code
     * equals it, or the list is null, ENGLISH is returned, so the combo always gets a selection.
     */
    private Language findLanguage(List<Language> languageList, String currentLan) {
        if (languageList != null) {
            if (currentLan == null) {
                currentLan = Locale.getDefault().getLanguage();
            }
            for (Language language : languageList) {
                if (Objects.equal(currentLan, language.code)) {
                    return language;
                }
            }
        }
        return Language.ENGLISH;
    }

    @Override
    protected void okPressed() {
        Language language = (Language) languageCombo.getStructuredSelection().getFirstElement();
        // no language stored yet: store the selection and restart only if it differs from the system locale
        String currentLan = LanguageSettings.loadLanguage();
        if (currentLan == null) {
            LanguageSettings.saveLanguage(language.code);
            if (!Objects.equal(Locale.getDefault().getLanguage(), language.code)) {
                setReturnCode(RESTART_RETURN_CODE);
                PlatformUI.getWorkbench().restart();
            }
        } else if (!Objects.equal(language.code, currentLan) && MessageBox2.askYesNo(
            getShell(), Messages.change_language, Messages.message_changinglanguage_lblMessage)) {
            // The new code is saved and the restart code set only when the restart call returns
            // true. If it returns false, the stored language stays unchanged.
            if (PlatformUI.getWorkbench().restart()) {
                LanguageSettings.saveLanguage(language.code);
                setReturnCode(RESTART_RETURN_CODE);
            }
        }
        // Calling close directly instead of super.okPressed keeps the return code set above,
        // because okPressed would reset it to the OK code before closing.
        super.close();
    }

    /**
     * Arrays.asList over a fresh values() array gives a fixed-size list that can still be sorted
     * in place, which is all Collections.sort needs here.
     */
    private List<Language> getSortedLanguages(String currentLan) {
        //get enum values as list
        List<Language> languageList = Arrays.asList(Language.values());
        Collections.sort(languageList, new LanguageComparator(this, currentLan));
        return languageList;
    }
}
