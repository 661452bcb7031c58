// Play Billing's internal helpers under a hidden name (stand-in, Play Billing is not served): a = blank-string check, b = the log entry of a failed billing call
package s1;

import com.android.billingclient.api.c_2;

public final class e0_2 {
    private e0_2() {
    }

    /** True for null, empty and whitespace-only strings. */
    public static boolean a(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The log entry for a billing call that failed: why, which call, and the billing result. */
    public static a_2 b(int reason, int operation, c_2 result) {
        return new a_2(reason, operation, result.a, result.b);
    }

    /** A billing log entry. */
    public static final class a_2 {
        public final int reason;
        public final int operation;
        public final int responseCode;
        public final String debugMessage;

        public a_2(int reason, int operation, int responseCode, String debugMessage) {
            this.reason = reason;
            this.operation = operation;
            this.responseCode = responseCode;
            this.debugMessage = debugMessage;
        }

        @Override
        public String toString() {
            return "BillingLog{reason=" + reason + ", operation=" + operation + ", responseCode=" + responseCode
                    + ", debugMessage=" + debugMessage + "}";
        }
    }
}
