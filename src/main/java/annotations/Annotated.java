/*
 * Gives access to the set of annotations attached to an element.
 */
package annotations;

public interface Annotated {
    AnnotationSet getAnnotations();
}
