/*
 * The three states a Resource can report: success, error or loading.
 */
package com.org.AmarUjala.news.src.api;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
