/*
 * Per-article restriction flags.
 */
package app.article;

public final class Restrictions {

	public boolean commentsDisabled = false;

	/** The paywall granted access to the article; false until it does. */
	public boolean accessGranted = false;

	@Override
	public String toString() {
		return "Restrictions(commentsDisabled=" + commentsDisabled + ')';
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(commentsDisabled);
	}

	/**
	 * toString, hashCode and equals use only commentsDisabled, so instances that differ only in
	 * accessGranted compare equal.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Restrictions)) return false;

		return this.commentsDisabled == ((Restrictions) other).commentsDisabled;
	}
}
