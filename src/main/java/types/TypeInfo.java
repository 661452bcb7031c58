package types;

/**
 * The type of a declaration or an annotation use.
 */
public interface TypeInfo {
}
