/*
 * Holds the outcome of a check: a correct flag and a set of error messages. Instances are built
 * through the nested builder, since the constructor is package-private. Both fields stay mutable
 * through setters afterwards. empty() sets no flag, so it yields correct=false with an empty,
 * non-null error set. toString lists only the errors.
 */
package com.velretec.om.core.validate;

import java.util.HashSet;
import java.util.Set;

public class VerificationResult {

    private boolean correct;
    private Set<String> errors;

    /**
     * The builder's correct flag defaults to false, so this result is not marked correct.
     */
    public static VerificationResult empty() {
        return VerificationResult.builder()
                .errors(new HashSet<>())
                .build();
    }

    @Override
    public String toString() {
        // Each error is followed by a newline. The HashSet order is unspecified. For example,
        // {"a", "b"} gives "a\nb\n" or "b\na\n", and null or empty errors give "".
        StringBuilder sb = new StringBuilder();
        if (errors != null) {
            errors.forEach(s -> sb.append(s).append("\n"));
        }
        return sb.toString();
    }

    VerificationResult(boolean correct, Set<String> errors) {
        this.correct = correct;
        this.errors = errors;
    }

    public static VerificationResultBuilder builder() {
        return new VerificationResultBuilder();
    }

    public boolean isCorrect() {
        return this.correct;
    }

    public Set<String> getErrors() {
        // Returns the stored set itself, so changes by the caller affect this result.
        return this.errors;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setErrors(Set<String> errors) {
        this.errors = errors;
    }

    /**
     * Collects values and creates a new result on each build(). Unset fields stay false and null.
     */
    public static class VerificationResultBuilder {
        private boolean correct;
        private Set<String> errors;

        VerificationResultBuilder() {
        }

        public VerificationResultBuilder correct(boolean correct) {
            this.correct = correct;
            return this;
        }

        public VerificationResultBuilder errors(Set<String> errors) {
            this.errors = errors;
            return this;
        }

        public VerificationResult build() {
            return new VerificationResult(this.correct, this.errors);
        }

        @Override
        public String toString() {
            return "VerificationResult.VerificationResultBuilder(correct=" + this.correct + ", errors=" + this.errors + ")";
        }
    }
}
