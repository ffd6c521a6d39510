/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.org.AmarUjala.news.login;

public abstract class LoginActivity1ApiModel {
}
