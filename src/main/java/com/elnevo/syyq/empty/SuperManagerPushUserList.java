/*
 * Models the pushable-user reply as a list of groups, each with a config id, a display name and
 * its own userData list of users given by id and name. A recipient picker can show group names and
 * then the users nested under each one.
 */
package com.elnevo.syyq.empty;

import java.util.List;

/**
 * 超级管理员可推送的用户组及组内用户（/client/supervise/user/list，role=超级管理员）。
 */
public class SuperManagerPushUserList {
    /**
     * A list at the top level, unlike the single resultData object of most other replies here.
     */
    private List<ResultDataBean> resultData;

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private String cspConfigId;
        private String cspConfigName;
        private List<UserDataBean> userData;

        public String getCspConfigId() {
            return cspConfigId;
        }

        public String getCspConfigName() {
            return cspConfigName;
        }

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
