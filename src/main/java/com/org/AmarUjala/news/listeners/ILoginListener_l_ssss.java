/*
 * Callback contract that delivers only a Google sign-in token string.
 */
package com.org.AmarUjala.news.listeners;

public interface ILoginListener_l_ssss {
    void googleLoginTokenListener(String token);
}
