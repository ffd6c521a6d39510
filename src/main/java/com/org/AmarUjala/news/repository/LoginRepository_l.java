/*
 * Builds the login, registration, OTP and password-reset requests and returns each one as LiveData
 * of a Resource. Every public method wraps one ApiInterface_l call in an anonymous
 * NetworkBoundResource_l and overrides its createCall to turn the string arguments into request
 * arguments. The base class calls createCall from its constructor, so the request starts as soon
 * as the public method runs. The returned LiveData first holds a loading Resource and later a
 * success or error one. Most calls send text/plain parts made by createRequestBody. A few pass
 * plain strings, and newRegistration sends a JSON body through a different client. The only state
 * kept is the shared instance and a user field that logout clears.
 */
package com.org.AmarUjala.news.repository;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.api.ApiConstants_l;
import com.org.AmarUjala.news.api.ApiInterface_l;
import com.org.AmarUjala.news.src.api.ApiResponse;
import com.org.AmarUjala.news.api.EncodeDecodeAES;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.entity.DefaultResponse;
import com.org.AmarUjala.news.entity.LoginResponse_l;
import com.org.AmarUjala.news.entity.User_l;
import com.org.AmarUjala.news.utils_l.LoginUtilities_l;

import java.util.Base64;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginRepository_l {

    /**
     * The one shared repository, created lazily by getInstance and returned on every later call.
     */
    private static volatile LoginRepository_l instance;

    /**
     * Holds the logged-in user; logout puts it back to null.
     */
    private User_l user = null;

    /**
     * The first call creates the repository, and every later call returns that same object.
     */
    public static LoginRepository_l getInstance() {
        if (instance == null) {
            instance = new LoginRepository_l();
        }
        return instance;
    }

    /**
     * Only clears the in-memory user; no request is sent to the server.
     */
    public void logout() {
        user = null;
    }

    /**
     * This sends a single text part with the email. The reply carries no login data, so the result
     * is a DefaultResponse.
     */
    public LiveData<Resource<DefaultResponse>> forgotEmailPassword(LifecycleOwner lifecycleOwner, String email) {
        return new NetworkBoundResource_l<DefaultResponse, DefaultResponse>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<DefaultResponse>> createCall() {
                // The API proxy is built from the Retrofit client inside createCall on each
                // request rather than kept in a field.
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);
                RequestBody sEmail = createRequestBody(MediaType.parse("text/plain"), email);

                return apiInterface.forgetEmailPassword(ApiConstants_l.forgetEmailPassword, sEmail);
            }

        }.asLiveData();
    }

    /**
     * Sends the country code, mobile number and OTP as three text/plain parts. The reply is parsed
     * as LoginResponse_l, so a successful Resource carries login data, unlike forgotEmailPassword.
     */
    public LiveData<Resource<LoginResponse_l>> forgetPasswordMobile(LifecycleOwner lifecycleOwner, String countryCode, String mobileString, String otpString) {
        return new NetworkBoundResource_l<LoginResponse_l,LoginResponse_l>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<LoginResponse_l>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);

                RequestBody sCountryCode = createRequestBody(MediaType.parse("text/plain"), countryCode);
                RequestBody sMobile = createRequestBody(MediaType.parse("text/plain"), mobileString);
                RequestBody sOtp = createRequestBody(MediaType.parse("text/plain"), otpString);

                return apiInterface.forgetPasswordMobile(ApiConstants_l.forgetPasswordMobile,sCountryCode, sMobile, sOtp);
            }

        }.asLiveData();
    }


    /**
     * ssoToken goes to the interface as a plain argument, while the other four values become
     * text/plain parts. password and confirmPassword are both sent, and this method does not
     * compare them.
     */
    public LiveData<Resource<LoginResponse_l>> updateNKitPassword(LifecycleOwner lifecycleOwner, String ssoToken, String countryCode, String mobileString, String password, String confirmPassword) {
        return new NetworkBoundResource_l<LoginResponse_l,LoginResponse_l>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<LoginResponse_l>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);

                RequestBody sCountryCode = createRequestBody(MediaType.parse("text/plain"), countryCode);
                RequestBody sMobile = createRequestBody(MediaType.parse("text/plain"), mobileString);
                RequestBody sPassword = createRequestBody(MediaType.parse("text/plain"), password);
                RequestBody sConfirmPassword = createRequestBody(MediaType.parse("text/plain"), confirmPassword);

                return apiInterface.updateNKitPassword(ApiConstants_l.updateNKitPassword,ssoToken,sCountryCode,sMobile,sPassword,sConfirmPassword);
            }

        }.asLiveData();
    }




    /**
     * Email login: the username, the password and a fixed platform value of Android each become a
     * text/plain part.
     */
    public LiveData<Resource<LoginResponse_l>> loginEmailPassword(LifecycleOwner lifecycleOwner, String username, String password) {
        return new NetworkBoundResource_l<LoginResponse_l,LoginResponse_l>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<LoginResponse_l>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);
                RequestBody s_username = createRequestBody(MediaType.parse("text/plain"), username);
                RequestBody s_password = createRequestBody(MediaType.parse("text/plain"), password);
                RequestBody s_platform = createRequestBody(MediaType.parse("text/plain"), "Android");

                return apiInterface.loginEmailPassword(ApiConstants_l.loginEmailPassword, s_username, s_password, s_platform);
            }

        }.asLiveData();
    }
    /**
     * id_token and the platform string are handed to the interface as plain strings, so how they
     * are encoded depends on the annotations declared in ApiInterface_l.
     */
    public LiveData<Resource<LoginResponse_l>> loginGoogle(LifecycleOwner lifecycleOwner, String id_token) {
        return new NetworkBoundResource_l<LoginResponse_l,LoginResponse_l>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<LoginResponse_l>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);
                return apiInterface.loginGoogle(ApiConstants_l.loginGoogle, id_token, "Android");
            }
        }.asLiveData();
    }

    /**
     * Same shape as loginGoogle, with the Facebook access token in place of the ID token.
     */
    public LiveData<Resource<LoginResponse_l>> loginFacebook(LifecycleOwner lifecycleOwner, String accessToken) {
        return new NetworkBoundResource_l<LoginResponse_l,LoginResponse_l>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<LoginResponse_l>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);
                return apiInterface.loginFacebook(ApiConstants_l.loginFacebook, accessToken, "Android");
            }

        }.asLiveData();
    }

    /**
     * Only the SSO token is sent. The outcome is read from the DefaultResponse.
     */
    public LiveData<Resource<DefaultResponse>> checkSignUpCampaign(LifecycleOwner lifecycleOwner, String ssoToken) {
        return new NetworkBoundResource_l<DefaultResponse,DefaultResponse>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<DefaultResponse>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);
                return apiInterface.checkSignUpCampaign(ApiConstants_l.checkSignUpCampaign, ssoToken);
            }
        }.asLiveData();
    }

    /**
     * Unlike the other calls, this builds a JSON object with event_type and user_id and sends it
     * as an application/json body through getRetrofitClientAPINew. ssoToken travels as a separate
     * argument.
     */
    public LiveData<Resource<DefaultResponse>> newRegistration(LifecycleOwner lifecycleOwner, String ssoToken, String event_type, String user_id) {
        return new NetworkBoundResource_l<DefaultResponse,DefaultResponse>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<DefaultResponse>> createCall() {


                try {
                    // JSONObject.put declares JSONException, which is why the body is built inside
                    // try.
                    JSONObject postdata = new JSONObject();
                    postdata.put("event_type", event_type);
                    postdata.put("user_id", user_id);

                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postdata.toString());

                    ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClientAPINew().create(ApiInterface_l.class);
                    return apiInterface.newConsentRegistration(ApiConstants_l.newRegistrationConsent, ssoToken, body);


                } catch (Exception e) {
                }
                // Reached only when building the body or the call throws. The exception is dropped
                // and createCall yields null.
                return null;





            }
        }.asLiveData();
    }



    /**
     * Full registration: all nine string arguments plus a fixed Android platform value become
     * text/plain parts. They are passed in the order the interface method expects.
     */
    public LiveData<Resource<LoginResponse_l>> registerNKit(LifecycleOwner lifecycleOwner, String ssoToken, String s_name, String s_email, String s_password, String s_dob, String s_gender, String s_address, String s_occupation_spinner, String s_offersupdate) {
        return new NetworkBoundResource_l<LoginResponse_l,LoginResponse_l>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<LoginResponse_l>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);

                // Here the token travels as a text part, unlike updateNKitPassword and
                // nkitUpdateMobile, which pass it as a plain argument.
                RequestBody sToken = createRequestBody(MediaType.parse("text/plain"), ssoToken);
                RequestBody sName = createRequestBody(MediaType.parse("text/plain"), s_name);
                RequestBody sEmail = createRequestBody(MediaType.parse("text/plain"), s_email);
                RequestBody sPassword = createRequestBody(MediaType.parse("text/plain"), s_password);

                RequestBody sDob = createRequestBody(MediaType.parse("text/plain"), s_dob);
                RequestBody sGender = createRequestBody(MediaType.parse("text/plain"), s_gender);
                RequestBody sAddress = createRequestBody(MediaType.parse("text/plain"), s_address);
                RequestBody sOccupation = createRequestBody(MediaType.parse("text/plain"), s_occupation_spinner);
                RequestBody sOffers = createRequestBody(MediaType.parse("text/plain"), s_offersupdate);
                RequestBody sPlatform = createRequestBody(MediaType.parse("text/plain"), "Android");

                return apiInterface.registerNKit(ApiConstants_l.registerNKit, sToken, sName, sEmail, sPassword, sDob, sGender, sAddress, sOccupation, sOffers, sPlatform);


            }

        }.asLiveData();
    }



    /**
     * Sends the token, the name and the loyalty value with a lowercase platform value. It goes to
     * the same ApiConstants_l.registerNKit endpoint as registerNKit, but through the
     * registerNKitLoyalty interface method.
     */
    public LiveData<Resource<LoginResponse_l>> registerNKitLoyalty(LifecycleOwner lifecycleOwner, String ssoToken, String s_name, String s_loyalty) {
        return new NetworkBoundResource_l<LoginResponse_l,LoginResponse_l>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<LoginResponse_l>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);

                RequestBody sToken = createRequestBody(MediaType.parse("text/plain"), ssoToken);
                RequestBody sName = createRequestBody(MediaType.parse("text/plain"), s_name);
                RequestBody sOffers = createRequestBody(MediaType.parse("text/plain"), s_loyalty);
                RequestBody sPlatform = createRequestBody(MediaType.parse("text/plain"), "android");

                return apiInterface.registerNKitLoyalty(ApiConstants_l.registerNKit, sToken, sName, sOffers, sPlatform);


            }

        }.asLiveData();
    }

    /**
     * Smallest registration variant: only the token, the name and the lowercase platform value are
     * sent, again to ApiConstants_l.registerNKit.
     */
    public LiveData<Resource<LoginResponse_l>> registerNKit1(LifecycleOwner lifecycleOwner, String ssoToken, String s_name) {
        return new NetworkBoundResource_l<LoginResponse_l,LoginResponse_l>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<LoginResponse_l>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);

                RequestBody sToken = createRequestBody(MediaType.parse("text/plain"), ssoToken);
                RequestBody sName = createRequestBody(MediaType.parse("text/plain"), s_name);
                RequestBody sPlatform = createRequestBody(MediaType.parse("text/plain"), "android");

                return apiInterface.registerNKit1(ApiConstants_l.registerNKit, sToken, sName, sPlatform);


            }

        }.asLiveData();
    }


    /**
     * Asks the server to send an OTP. Besides the raw country code and mobile number, a fourth
     * argument carries the two joined with no separator and Base64-encoded.
     */
    public LiveData<Resource<DefaultResponse>> nkitSendOtp(LifecycleOwner lifecycleOwner, String countryCode, String mobile) {
        return new NetworkBoundResource_l<DefaultResponse,DefaultResponse>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<DefaultResponse>> createCall() {
                try {
                    EncodeDecodeAES encodeDecodeAES = new EncodeDecodeAES();
                    // Base64 of country code + mobile number; falls back to the plain value on failure
                    String sourceText = countryCode+mobile;
                    // java.util.Base64 exists only from API 26 (Android O), so older devices use
                    // android.util.Base64 instead. For example, country code 91 and mobile 12345
                    // give the source text 9112345, and its bytes in the platform default charset
                    // are what get encoded.
                    byte [] original = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)?java.util.Base64.getEncoder().encode(sourceText.getBytes()):android.util.Base64.encode(sourceText.getBytes(),android.util.Base64.DEFAULT);
                    ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);
                    return apiInterface.nkitSendOtp(ApiConstants_l.nkitSendOtp, countryCode, mobile, "Android", new String(original));
                }

                catch (Exception e){
                    // The catch builds the API proxy again because the one made in the try is out
                    // of scope here, so the request still goes out.
                    ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);
                    return apiInterface.nkitSendOtp(ApiConstants_l.nkitSendOtp, countryCode, mobile, "Android",countryCode+mobile);
                }

            }
        }.asLiveData();
    }

    /**
     * Verifies the OTP by sending the country code, mobile number, OTP and an Android platform
     * value as text parts. A success carries a LoginResponse_l.
     */
    public LiveData<Resource<LoginResponse_l>> nkitVerifyOtp(LifecycleOwner lifecycleOwner, String countryCode, String mobileString, String otpString) {
        return new NetworkBoundResource_l<LoginResponse_l,LoginResponse_l>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<LoginResponse_l>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);

                RequestBody sCountryCode = createRequestBody(MediaType.parse("text/plain"), countryCode);
                RequestBody sMobile = createRequestBody(MediaType.parse("text/plain"), mobileString);
                RequestBody sOtp = createRequestBody(MediaType.parse("text/plain"), otpString);
                RequestBody s_platform = createRequestBody(MediaType.parse("text/plain"), "Android");

                return apiInterface.nkitVerifyOtp(ApiConstants_l.nkitVerifyOtp,sCountryCode, sMobile, sOtp, s_platform);
            }

        }.asLiveData();
    }

    /**
     * Phone login: the country code, the phone number, the password and the Android platform value
     * each become a text/plain part.
     */
    public LiveData<Resource<LoginResponse_l>> loginPhonePassword(LifecycleOwner lifecycleOwner, String countryCode, String phoneNumber, String password) {
        return new NetworkBoundResource_l<LoginResponse_l,LoginResponse_l>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<LoginResponse_l>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);

                RequestBody sCountryCode = createRequestBody(MediaType.parse("text/plain"), countryCode);
                RequestBody sPhone = createRequestBody(MediaType.parse("text/plain"), phoneNumber);
                RequestBody sPassword = createRequestBody(MediaType.parse("text/plain"), password);
                RequestBody s_platform = createRequestBody(MediaType.parse("text/plain"), "Android");

                return apiInterface.loginPhonePassword(ApiConstants_l.loginPhonePassword, sCountryCode, sPhone, sPassword, s_platform);
            }

        }.asLiveData();
    }


    /**
     * Changes the account's mobile number. sso_token is a plain argument and the rest are text
     * parts, and the reply is only a DefaultResponse.
     */
    public LiveData<Resource<DefaultResponse>> nkitUpdateMobile(LifecycleOwner lifecycleOwner, String sso_token, String countryCode, String mobileString, String otpString) {
        return new NetworkBoundResource_l<DefaultResponse,DefaultResponse>(lifecycleOwner) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<DefaultResponse>> createCall() {
                ApiInterface_l apiInterface =LoginUtilities_l.getRetrofitClient().create(ApiInterface_l.class);

                RequestBody sCountryCode = createRequestBody(MediaType.parse("text/plain"), countryCode);
                RequestBody sMobile = createRequestBody(MediaType.parse("text/plain"), mobileString);
                RequestBody sOtp = createRequestBody(MediaType.parse("text/plain"), otpString);

                return apiInterface.nkitUpdateMobile(ApiConstants_l.nkitUpdateMobile,sso_token, sCountryCode, sMobile, sOtp);
            }

        }.asLiveData();
    }







    /**
     * Wraps a string as a request part of the given media type. A null value becomes an empty
     * body, so the field is still sent, just empty, instead of reaching RequestBody.create as
     * null. For example, createRequestBody(text/plain, null) yields a zero-length text/plain part.
     */
    private RequestBody createRequestBody(MediaType mediaType, String s) {
        if (s == null) {
            return RequestBody.create(mediaType, "");
        }
        return RequestBody.create(mediaType, s);
    }
}
