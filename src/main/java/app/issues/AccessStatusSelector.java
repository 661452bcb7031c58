package app.issues;

import kotlin.jvm.functions.Function1;

/** A function that picks the access status of an issue from a loaded value; SourceCastMapper applies it. */
public interface AccessStatusSelector extends Function1<Object, app.access.IssueAccessStatus> {
}
