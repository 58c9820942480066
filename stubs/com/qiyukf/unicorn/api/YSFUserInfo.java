// Stand-in for the Qiyu customer-service SDK's YSFUserInfo: who the user is, for the agent.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** Extra fields as a JSON array of {"key", "value"} objects. */
    public String data;
}
