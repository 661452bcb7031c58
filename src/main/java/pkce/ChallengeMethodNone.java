/*
 * A string identifier type that also carries a DEFAULT constant of zero.
 */
package pkce;

import identifiers.StringIdentifier;

public final class ChallengeMethodNone extends StringIdentifier {

	public static final int DEFAULT = 0;

	public ChallengeMethodNone(String value) {
		super(value);
	}
}
