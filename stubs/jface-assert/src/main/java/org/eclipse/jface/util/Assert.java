package org.eclipse.jface.util;

/**
 * Stand-in for the JFace argument checks that GEF 3.2.100 calls (isNotNull, isTrue) and that
 * JFace dropped after 3.2; it is added to the org.eclipse.jface bundle as a fragment. A failed
 * check throws, as the JFace original did: IllegalArgumentException for isLegal, and
 * AssertionFailedException for isNotNull and isTrue.
 */
public final class Assert {

	/** Thrown when an assertion fails. */
	private static class AssertionFailedException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		AssertionFailedException(String detail) {
			super(detail);
		}
	}

	private Assert() {
	}

	public static boolean isLegal(boolean expression) {
		return isLegal(expression, ""); //$NON-NLS-1$
	}

	public static boolean isLegal(boolean expression, String message) {
		if (!expression) {
			throw new IllegalArgumentException(message);
		}
		return expression;
	}

	public static void isNotNull(Object object) {
		isNotNull(object, ""); //$NON-NLS-1$
	}

	public static void isNotNull(Object object, String message) {
		if (object == null) {
			throw new AssertionFailedException("null argument:" + message); //$NON-NLS-1$
		}
	}

	public static boolean isTrue(boolean expression) {
		return isTrue(expression, ""); //$NON-NLS-1$
	}

	public static boolean isTrue(boolean expression, String message) {
		if (!expression) {
			throw new AssertionFailedException("assertion failed: " + message); //$NON-NLS-1$
		}
		return expression;
	}
}
