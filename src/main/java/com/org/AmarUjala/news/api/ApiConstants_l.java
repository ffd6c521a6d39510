package com.org.AmarUjala.news.api;

import com.org.AmarUjala.news.AUWUtility.API;

/**
 * Addresses of the SSO service that the login screens call. The endpoints are relative to the
 * client's base address (LoginUtilities_l), the consent registration to the newer API's.
 */
public class ApiConstants_l {

    // the sign-in service and the newer API: the app's backend (API.setBackendUrl)
    public static String BASE_URL = API.backendUrl;
    /**
     * Both values are copied when this class loads. A later change to API.backendUrl does not
     * reach these copies.
     */
    public static String BASE_URL_API_NEW = API.backendUrl;

    /**
     * The paths have no leading slash, so each resolves under the base address's path rather than
     * at its host root.
     */
    public static final String loginEmailPassword = "v1/login/email";
    public static final String loginPhonePassword = "v1/login/phone";
    public static final String loginGoogle = "v1/login/google";
    public static final String loginFacebook = "v1/login/facebook";
    public static final String forgetEmailPassword = "v1/password/forgot/email";
    public static final String forgetPasswordMobile = "v1/password/forgot/mobile";
    public static final String updateNKitPassword = "v1/password/update";
    public static final String checkSignUpCampaign = "v1/campaign/signup";
    public static final String newRegistrationConsent = "v1/user/consent";
    public static final String registerNKit = "v1/register";
    public static final String nkitSendOtp = "v1/otp/send";
    public static final String nkitVerifyOtp = "v1/otp/verify";
    public static final String nkitUpdateMobile = "v1/user/mobile";

    /**
     * These are full addresses, so no base address is added to them.
     */
    public static final String TERMS_OF_SERVICE_URL = "https://www.newsportal.example/terms-of-service";
    public static final String PRIVACY_POLICY_URL = "https://www.newsportal.example/privacy-policy";
}
