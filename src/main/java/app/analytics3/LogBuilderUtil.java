package app.analytics3;

public final class LogBuilderUtil {
    /**
     * Calls n with the tag on tree and returns a new builder holding template.
     */
    public static StringBuilder logAndBuild(xz.a_2.a_3 tree, String tag, String template) {
        tree.n(tag);
        return new StringBuilder(template);
    }

    /** {@link #logAndBuild} under the name the purchase listener calls it by. */
    public static StringBuilder startEntry(xz.a_2.a_3 tree, String tag, String template) {
        return logAndBuild(tree, tag, template);
    }
}
