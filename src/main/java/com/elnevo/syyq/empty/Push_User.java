/*
 * Holds a reply of single users and of user groups, each group with its own members, beside
 * resultState and resultCode. The nested classes are inner, not static, so building one by hand
 * needs an outer Push_User instance.
 */
package com.elnevo.syyq.empty;

import java.util.ArrayList;

/*
* 模块 消息推送选人
*/
public class Push_User {

    /**
     * resultState : success
     * resultCode : 0
     */

    public class ResultData {
        public ArrayList<UserList> userList;
        public ArrayList<UserGroupList> userGroupList;
    }

    public class UserList {
        public String userId;
        public String userName;
    }

    public class UserGroupList {
        public String userGroupId;
        public String userGroupName;
        public ArrayList<UserGroupData> userGroupData;
    }

    public class UserGroupData {
        public String userId;
        public String userName;
    }
    public String resultState;
    public ResultData resultData;
    public String resultCode;

}
