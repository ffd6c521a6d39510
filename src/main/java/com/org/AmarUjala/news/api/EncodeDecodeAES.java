package com.org.AmarUjala.news.api;

/**
 * The login repository creates one before sending an OTP request; the mobile number itself goes
 * out Base64-encoded, so nothing of this object is used.
 */
public class EncodeDecodeAES {
}
