// Stand-in for the ad SDK core's user preferences model (not in the tree, not served): kept as given.
package com.zenvitec.buzzad.benefit.core.models;

public class UserPreferences {

    private final AutoplayType autoplayType;

    private UserPreferences(AutoplayType autoplayType) {
        this.autoplayType = autoplayType;
    }

    public static class Builder {
        private AutoplayType autoplayType;

        /** Starts from the given preferences (or from nothing when they are null). */
        public Builder(UserPreferences from) {
            if (from != null) {
                autoplayType = from.autoplayType;
            }
        }

        public Builder autoplayType(AutoplayType autoplayType) {
            this.autoplayType = autoplayType;
            return this;
        }

        public UserPreferences build() {
            return new UserPreferences(autoplayType);
        }
    }
}
