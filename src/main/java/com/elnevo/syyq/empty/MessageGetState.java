/*
 * Gson target that nests a registration's state under resultData.userRegistration. All of its
 * fields are public, so they can be read or set directly.
 */
package com.elnevo.syyq.empty;

/**
 * The message reminder switches of one registration, as registration/search.clientJson returns
 * them.
 */
public class MessageGetState {

    public ResultData resultData;

    public ResultData getResultData() {
        return resultData;
    }

    public static class ResultData {
        public UserRegistration userRegistration;

        public UserRegistration getUserRegistration() {
            return userRegistration;
        }
    }

    public static class UserRegistration {
        /**
         * The two switches have no getters and are read through the fields. A value missing from
         * the reply parses as false.
         */
        public boolean messageSystem;
        public boolean messageUser;
        public String registrationId;

        public String getRegistrationId() {
            return registrationId;
        }
    }
}
