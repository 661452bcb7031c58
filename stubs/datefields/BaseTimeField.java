// Stands for Joda-Time's org.joda.time.field.BaseDateTimeField: a date-time field of one type.
package datefields;

import org.joda.time.DateTimeFieldType;

public abstract class BaseTimeField extends org.joda.time.field.BaseDateTimeField {
    protected BaseTimeField(DateTimeFieldType type) {
        super(type);
    }
}
