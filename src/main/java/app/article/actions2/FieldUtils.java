package app.article.actions2;

import org.joda.time.DateTimeFieldType;
import org.joda.time.IllegalFieldValueException;

import datefields.BaseTimeField;
import timefields.TimeHelper;

public final class FieldUtils implements TimeHelper {
    /**
     * Null-safe equality: two nulls are equal, while exactly one null never is.
     */
    public static boolean equalsNullable(Object obj, Object obj2) {
        if (obj == obj2) {
            return true;
        }
        if (obj == null || obj2 == null) {
            return false;
        }
        return obj.equals(obj2);
    }

    public static long addExact(long j, long j2) {
        long j3 = j + j2;
        // Overflow happens only when both operands share a sign and the sum's sign differs, for
        // example Long.MAX_VALUE + 1.
        if ((j ^ j3) >= 0 || (j ^ j2) < 0) {
            return j3;
        }
        StringBuilder sb = new StringBuilder("The calculation caused an overflow: ");
        sb.append(j);
        sb.append(" + ");
        sb.append(j2);
        throw new ArithmeticException(sb.toString());
    }

    public static long subtractExact(long j, long j2) {
        long j3 = j - j2;
        // Overflow happens only when the operands differ in sign and the result's sign differs
        // from the first, for example Long.MIN_VALUE - 1.
        if ((j ^ j3) >= 0 || (j ^ j2) >= 0) {
            return j3;
        }
        StringBuilder sb = new StringBuilder("The calculation caused an overflow: ");
        sb.append(j);
        sb.append(" - ");
        sb.append(j2);
        throw new ArithmeticException(sb.toString());
    }

    public static int toIntExact(long j) {
        if (-2147483648L <= j && j <= 2147483647L) {
            return (int) j;
        }
        throw new ArithmeticException(com.google.android.gms.internal.measurement.v_2.c("Value cannot fit in an int: ", j));
    }

    public static void checkFieldValue(BaseTimeField field, int i, int i2, int i3) {
        // Bounds are inclusive: a value equal to the minimum or maximum passes.
        if (i < i2 || i > i3) {
            throw new IllegalFieldValueException(field.getType(), Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3));
        }
    }

    public static void checkFieldValueOfType(DateTimeFieldType dateTimeFieldType, int i, int i2, int i3) {
        if (i < i2 || i > i3) {
            throw new IllegalFieldValueException(dateTimeFieldType, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3));
        }
    }
}
