/*
 * Sorts Language items so the one whose code matches the current code comes first and the rest
 * follow in alphabetical order of code.
 */
package com.velretec.om.language;

import com.google.common.base.Objects;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class LanguageComparator implements Comparator {
	private String currentCode;
	final LanguageDialog dialog;

	public LanguageComparator(LanguageDialog dialog, String currentLanguage) {
		this.dialog = dialog;
		this.currentCode = currentLanguage;
	}

	public int compareLanguages(Language l1, Language l2) {
		// null elements are treated as equal
		if (l1 == null || l2 == null)
			return 0;
		String code1 = l1.code;
		String code2 = l2.code;

		// current language comes first
		if (Objects.equal(currentCode, code1))
			return -1;
		if (Objects.equal(currentCode, code2))
			return 1;
		return code1.compareTo(code2);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareLanguages((Language) o1, (Language) o2);
	}
}
