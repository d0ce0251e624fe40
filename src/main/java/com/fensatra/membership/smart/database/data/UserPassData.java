/*
 * Wraps a single string, starting empty, behind one getter and setter.
 */
package com.fensatra.membership.smart.database.data;

public class UserPassData {

    private String UserPass ;

    public UserPassData(){
        UserPass = "";
    }

    public String getUserPass() {
        return UserPass;
    }

    public void setUserPass(String userPass) {
        UserPass = userPass;
    }
}
