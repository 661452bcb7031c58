package annotations;

/**
 * The annotations on one element, each described by an {@link AnnotationDescriptor}.
 */
public interface AnnotationSet extends Iterable<AnnotationDescriptor> {
}
