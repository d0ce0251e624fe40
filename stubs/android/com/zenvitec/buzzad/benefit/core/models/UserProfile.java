// Stand-in for the ad SDK core's user profile model (not in the tree, not served): the profile is kept
// exactly as given.
package com.zenvitec.buzzad.benefit.core.models;

public class UserProfile {

    public enum Gender { MALE, FEMALE }

    private final String userId;
    private final Gender gender;
    private final Integer birthYear;
    private final String sessionKey;

    private UserProfile(Builder builder) {
        userId = builder.userId;
        gender = builder.gender;
        birthYear = builder.birthYear;
        sessionKey = builder.sessionKey;
    }

    public String getUserId() {
        return userId;
    }

    public Gender getGender() {
        return gender;
    }

    public Integer getBirthYear() {
        return birthYear;
    }

    /** The advertising id and device id come with the SDK's device registration, which the stand-in never does. */
    public String getAdId() {
        return null;
    }

    public int getUserDeviceId() {
        return 0;
    }

    /** Issued by the SDK's server session, which the stand-in never opens. */
    public String getSessionKey() {
        return sessionKey;
    }

    public static class Builder {
        private String userId;
        private Gender gender;
        private Integer birthYear;
        private String sessionKey;

        public Builder() {
        }

        /** Starts from the given profile (or from nothing when it is null). */
        public Builder(UserProfile from) {
            if (from != null) {
                userId = from.userId;
                gender = from.gender;
                birthYear = from.birthYear;
                sessionKey = from.sessionKey;
            }
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder gender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Builder birthYear(int birthYear) {
            this.birthYear = birthYear;
            return this;
        }

        public Builder sessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
            return this;
        }

        public UserProfile build() {
            return new UserProfile(this);
        }
    }
}
