/*
 * Holds a mutable list of user profiles, which is empty when created.
 */
package profile;

import java.util.ArrayList;

public final class ProfileList {
    public ArrayList<UserProfile> items;

    public ProfileList() {
        this.items = new ArrayList<>();
    }
}
