/*
 * Callback contract passing a Google sign-in token, extra info and credential.
 */
package com.org.AmarUjala.news.listeners;

import com.google.android.gms.auth.api.credentials.Credential;

public interface ILoginListener_l {
    void googleLoginTokenListener(String token, String info, Credential credential);
}
