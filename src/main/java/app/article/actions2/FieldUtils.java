/*
 * Static helpers for null-safe equality, overflow-checked long addition and subtraction, narrowing
 * a long to an int, and checking that a time field value lies in an inclusive range. Each check
 * throws an exception that carries the offending values.
 */
package app.article.actions2;

import org.joda.time.DateTimeFieldType;
import org.joda.time.IllegalFieldValueException;

import datefields.BaseTimeField;
import timefields.TimeHelper;

public final class FieldUtils implements TimeHelper {
    /**
     * The same reference, including two nulls, counts as equal, and a single null does not.
     * Otherwise the first object's equals decides.
     */
    public static boolean equalsNullable(Object first, Object second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        return first.equals(second);
    }

    public static long addExact(long left, long right) {
        long sum = left + right;
        // Addition overflows only when both operands share a sign and the sum's sign differs. For
        // example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE: left^sum is negative and left^right
        // is not, so it throws.
        if ((left ^ sum) >= 0 || (left ^ right) < 0) {
            return sum;
        }
        StringBuilder sb = new StringBuilder("The calculation caused an overflow: ");
        sb.append(left);
        sb.append(" + ");
        sb.append(right);
        throw new ArithmeticException(sb.toString());
    }

    public static long subtractExact(long left, long right) {
        long difference = left - right;
        // Subtraction overflows only when the operands differ in sign and the result's sign
        // differs from left. For example, Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE: both xors
        // are negative, so it throws.
        if ((left ^ difference) >= 0 || (left ^ right) >= 0) {
            return difference;
        }
        StringBuilder sb = new StringBuilder("The calculation caused an overflow: ");
        sb.append(left);
        sb.append(" - ");
        sb.append(right);
        throw new ArithmeticException(sb.toString());
    }

    public static int toIntExact(long value) {
        // Both limits are inclusive: 2147483647L passes and 2147483648L throws.
        if (-2147483648L <= value && value <= 2147483647L) {
            return (int) value;
        }
        throw new ArithmeticException(com.google.android.gms.internal.measurement.v_2.c("Value cannot fit in an int: ", value));
    }

    public static void checkFieldValue(BaseTimeField field, int value, int minValue, int maxValue) {
        // Bounds are inclusive. With the range 1 to 12, the value 12 passes and 0 or 13 throws,
        // with the field's type in the exception.
        if (value < minValue || value > maxValue) {
            throw new IllegalFieldValueException(field.getType(), Integer.valueOf(value), Integer.valueOf(minValue), Integer.valueOf(maxValue));
        }
    }

    /**
     * Same inclusive check, but it takes the field type directly instead of reading it from a
     * field.
     */
    public static void checkFieldValueOfType(DateTimeFieldType dateTimeFieldType, int value, int minValue, int maxValue) {
        if (value < minValue || value > maxValue) {
            throw new IllegalFieldValueException(dateTimeFieldType, Integer.valueOf(value), Integer.valueOf(minValue), Integer.valueOf(maxValue));
        }
    }
}
