/*
 * Extends the JFace rule-based partition scanner so predicate rules can be added in several
 * batches rather than set once.
 */
package com.velretec.om.scripts.lua.highlight;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;

public class ExtendablePartitionScanner extends RuleBasedPartitionScanner {
    public ExtendablePartitionScanner() {
        super();
    }

    /**
     * New rules go after the ones already installed, so earlier rules keep their earlier place in
     * the order the scanner tries them; a null array leaves the rules unchanged, and no rules yet
     * counts as an empty list.
     */
    public void addPredicateRules(IPredicateRule[] rules) {
        IPredicateRule[] origRules = (fRules == null) ? new IPredicateRule[0] : (IPredicateRule[]) fRules;

        if (rules == null) {
            return;
        }

        IPredicateRule[] sumRules = new IPredicateRule[origRules.length + rules.length];

        ArrayList<IPredicateRule> temp = new ArrayList<IPredicateRule>();
        temp.addAll(Arrays.asList(origRules));
        temp.addAll(Arrays.asList(rules));

        temp.toArray(sumRules);

        setPredicateRules(sumRules);
    }
}
