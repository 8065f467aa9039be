/*
 * Gson target for a list of users, each with a userId and a userName, nested under
 * resultData.userData and read through getters only.
 */
package com.elnevo.syyq.empty;

import java.util.List;

/**
 * 督办处理人列表
 */
public class MessageDuBanUserBean {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        /**
         * Stays null, not empty, when the reply lacks userData.
         */
        private List<UserDataBean> userData;

        public List<UserDataBean> getUserData() {
            return userData;
        }

        public static class UserDataBean {
            private String userId;
            private String userName;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
