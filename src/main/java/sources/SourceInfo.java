package sources;

/**
 * Where a declaration or annotation use comes from.
 */
public interface SourceInfo {
}
