package app.issues;

/** A function that picks the access status of an issue from a loaded value; SourceCastMapper applies it. */
public interface AccessStatusSelector extends functions.Function1<Object, app.access.IssueAccessStatus> {
}
