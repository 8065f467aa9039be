/*
 * Pairs two strings, username and jilu. The constructor sets both together, and each setter
 * replaces one afterwards with no checks, null included.
 */
package com.elnevo.syyq.empty;

public class User_Lishi {

    private String username;
    private String jilu;

    public User_Lishi(String username, String jilu) {
        this.username = username;
        this.jilu = jilu;
    }

    public String getUsername() {
        return username;
    }

    public String getJilu() {
        return jilu;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setJilu(String jilu) {
        this.jilu = jilu;
    }
}
