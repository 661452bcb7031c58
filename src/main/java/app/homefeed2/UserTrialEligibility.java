/*
 * An immutable value that pairs two flags, trial eligibility and premium availability, with
 * value-based equality, hashing and a readable string form.
 */
package app.homefeed2;

public final class UserTrialEligibility {
    public final boolean isTrialEligible;
    public final boolean isPremiumAvailable;

    public UserTrialEligibility(boolean isTrialEligible, boolean isPremiumAvailable) {
        this.isTrialEligible = isTrialEligible;
        this.isPremiumAvailable = isPremiumAvailable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof UserTrialEligibility)) {
            return false;
        }

        UserTrialEligibility movedLabel = (UserTrialEligibility) other;
        // Equal only when both flags match; null and other types fail the instanceof check and
        // give false.
        return this.isTrialEligible == movedLabel.isTrialEligible && this.isPremiumAvailable == movedLabel.isPremiumAvailable;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.isTrialEligible);
        // Multiplying by 31 keeps swapped flags apart: (true, false) hashes to 1231*31+1237 =
        // 39398, while (false, true) hashes to 1237*31+1231 = 39578.
        result = result * 31 + Boolean.hashCode(this.isPremiumAvailable);
        return result;
    }

    @Override
    public String toString() {
        return "UserTrialEligibility(isTrialEligible=" + this.isTrialEligible + ", isPremiumAvailable=" + this.isPremiumAvailable + ")";
    }
}
