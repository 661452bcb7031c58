// Stands for MiniDNS's Record (org.minidns.record.Record; MiniDNS is not served): c_2 = its TYPE.
package pz;

public final class u_2 {
    private u_2() {
    }

    /** Record types, with their wire values and the class of their data. */
    public enum c_2 {
        TXT(16, y_2.class);

        public final int value;
        public final Class<?> dataClass;

        c_2(int value, Class<?> dataClass) {
            this.value = value;
            this.dataClass = dataClass;
        }

        /** The type whose data has the given class. */
        public static c_2 getType(Class<?> dataClass) {
            for (c_2 type : values()) {
                if (type.dataClass == dataClass) {
                    return type;
                }
            }
            throw new IllegalArgumentException("No record type for " + dataClass);
        }
    }
}
