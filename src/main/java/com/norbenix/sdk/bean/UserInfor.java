/*
 * Holds the logged-in user's id, phone number, session token and real-name status as plain mutable
 * fields with getters and setters.
 */
package com.norbenix.sdk.bean;

public class UserInfor {
    private String user_id;
    private String telephone_number;
    private String session_token;
    /**
     * Unlike the other fields, the real-name pair has defaults, so a new object reads as not
     * verified with empty details rather than null.
     */
    private String isRealName="no";
    private String realNameInfor="";

    public String getIsRealName() {
        return isRealName;
    }

    public String getRealNameInfor() {
        return realNameInfor;
    }

    public String getSession_token() {
        return session_token;
    }

    public String getTelephone_number() {
        return telephone_number;
    }

    public String getUser_id() {
        return user_id;
    }


    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public void setRealNameInfor(String realNameInfor) {
        this.realNameInfor = realNameInfor;
    }

    public void setSession_token(String session_token) {
        this.session_token = session_token;
    }

    public void setTelephone_number(String telephone_number) {
        this.telephone_number = telephone_number;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Output begins with a comma right after the brace and covers only the three identity
        // fields; the real-name fields are left out.
        return "UserInfor{" +
                ", user_id='" + user_id + '\'' +
                ", telephone_number='" + telephone_number + '\'' +
                ", session_token='" + session_token + '\'' +
                '}';
    }
}
