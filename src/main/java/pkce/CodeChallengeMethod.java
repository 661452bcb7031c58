/*
 * A string identifier for a code challenge method, with shared PLAIN ("plain") and S256 instances.
 */
package pkce;

import identifiers.StringIdentifier;

public final class CodeChallengeMethod extends StringIdentifier {
	private static final String METHOD_PLAIN = "plain";
	private static final String METHOD_S256 = "S256";
	public static final CodeChallengeMethod PLAIN = new CodeChallengeMethod(METHOD_PLAIN);
	public static final CodeChallengeMethod S256_METHOD = new CodeChallengeMethod(METHOD_S256);

	public CodeChallengeMethod(String value) {
		super(value);
	}

	/**
	 * Equal only to another CodeChallengeMethod whose toString() matches value exactly, so "S256"
	 * does not equal "s256".
	 */
	@Override
	public final boolean equals(Object obj) {
		return (obj instanceof CodeChallengeMethod) && value.equals(obj.toString());
	}
}
