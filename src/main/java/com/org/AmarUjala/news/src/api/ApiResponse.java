/*
 * Turns the outcome of a network call into one object holding the HTTP code, the body on success
 * and an error message otherwise. The input can be a Retrofit Response, a thrown error or a bare
 * code. Success is judged only by the code.
 */
package com.org.AmarUjala.news.src.api;

import androidx.annotation.Nullable;

import com.org.AmarUjala.news.src.utils.Utilities;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Common class used by API responses.
 * @param <T> the type of the response object
 */
public class ApiResponse<T> {
    @Nullable
    public String errorMessage = "Something went Wrong!";
    public final int code;
    @Nullable
    public final T body;

    /**
     * Failures that never got a response are recorded as code 500, with the throwable's own
     * message, which may be null.
     */
    public ApiResponse(Throwable error) {
        code = 500;
        body = null;
        errorMessage = error.getMessage();
    }

    /**
     * On failure the message comes from the "message" key of a JSON error body. A non-JSON body, a
     * missing key or a read error gives, for a 404, "Something went wrong 404".
     */
    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            String message = null;
            body = null;
            if (response.errorBody() != null) {
                try {
                    String errorJson = response.errorBody().string();
                    if (Utilities.isJSONValid(errorJson)) {
                        JSONObject jObjError = new JSONObject(errorJson);
                        if (jObjError.has("message")) {
                            message = jObjError.getString("message");
                        } else
                            message = "Something went wrong " + response.code();
                    } else
                        message = "Something went wrong " + response.code();

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    message = "Something went wrong " + response.code();
                }
            }
            // Reached with null only when there was no error body, so the HTTP status text is
            // used.
            if (message == null) {
                message = response.message();
            }
            errorMessage = message;
        }
    }


    public ApiResponse(int code) {
        this.code = code;
        body = null;
        errorMessage = "Something went wrong!";
    }

    public ApiResponse(int code, String errorMessage) {
        body = null;
        this.code = code;
        if (errorMessage != null) {
            this.errorMessage = errorMessage;
        } else {
            this.errorMessage = "Something went wrong!";
        }
    }

    /**
     * Example: 204 counts as success even with a null body, and the Throwable constructor's 500
     * counts as failure.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
