/*
 * Describes one annotation use: its arguments keyed by name, its qualified name, where it came
 * from in source, and its type.
 */
package annotations;

import constants.ArgumentValue;

import java.util.Map;

import names.ArgumentName;
import names.QualifiedName;

import sources.SourceInfo;

import types.TypeInfo;

public interface AnnotationDescriptor {
    Map<ArgumentName, ArgumentValue<?>> getArguments();

    QualifiedName getFqName();

    SourceInfo getSource();

    TypeInfo getType();
}
