package com.org.AmarUjala.news.src.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The plain status/message answer of the preference and account endpoints. toString gives the
 * JSON form, which callers parse back with Gson.
 */
public class DefaultResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Uses the SerializedName keys, e.g. {"status":200,"message":"ok"}; Gson leaves out a null
        // message.
        return new Gson().toJson(this);
    }
}
