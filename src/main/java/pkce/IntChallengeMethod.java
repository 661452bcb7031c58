/*
 * An integer identifier that is equal only to another IntChallengeMethod that IntIdentifier also
 * considers equal.
 */
package pkce;

import numeric.IntIdentifier;

public final class IntChallengeMethod extends IntIdentifier {
	public IntChallengeMethod(int value) {
		super(value);
	}

	@Override
	public final boolean equals(Object obj) {
		return (obj instanceof IntChallengeMethod) && super.equals(obj);
	}
}
