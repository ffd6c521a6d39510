package com.org.AmarUjala.news.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The SSO service's answer to a login, OTP check, registration or password change: a status, a
 * message and, on success, the user.
 */
public class LoginResponse_l {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("user")
    private User_l user;

    /**
     * Callers treat a status of 200 with a non-null user as success; it reads 0 when the key is
     * missing.
     */
    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public User_l getUser() {
        return user;
    }
}
