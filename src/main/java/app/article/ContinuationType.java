/*
 * Continuation types with their string values; Unknown carries a null value.
 */
package app.article;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public enum ContinuationType {
	Continuation("continuation"),
	Unknown(null);

	private final String value;

	ContinuationType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
