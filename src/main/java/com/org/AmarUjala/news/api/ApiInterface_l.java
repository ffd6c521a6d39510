package com.org.AmarUjala.news.api;

import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.entity.LoginResponse_l;
import com.org.AmarUjala.news.src.api.ApiResponse;
import com.org.AmarUjala.news.src.entity.DefaultResponse;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The SSO service's calls. Each takes its address from ApiConstants_l; the SSO token of a
 * signed-in user travels in the "Authorization" header.
 */
public interface ApiInterface_l {

    @Multipart
    @POST
    LiveData<ApiResponse<DefaultResponse>> forgetEmailPassword(@Url String url, @Part("email") RequestBody email);

    @Multipart
    @POST
    LiveData<ApiResponse<LoginResponse_l>> forgetPasswordMobile(@Url String url, @Part("country_code") RequestBody countryCode,
                                                                @Part("mobile") RequestBody mobile, @Part("otp") RequestBody otp);

    /**
     * ssoToken is sent as the whole Authorization header value, so any scheme prefix must already
     * be part of the string.
     */
    @Multipart
    @POST
    LiveData<ApiResponse<LoginResponse_l>> updateNKitPassword(@Url String url, @Header("Authorization") String ssoToken,
                                                              @Part("country_code") RequestBody countryCode, @Part("mobile") RequestBody mobile,
                                                              @Part("password") RequestBody password, @Part("confirm_password") RequestBody confirmPassword);

    @Multipart
    @POST
    LiveData<ApiResponse<LoginResponse_l>> loginEmailPassword(@Url String url, @Part("username") RequestBody username,
                                                              @Part("password") RequestBody password, @Part("platform") RequestBody platform);

    /**
     * Form calls take plain strings, which Retrofit URL-encodes. The multipart calls take
     * ready-made RequestBody parts.
     */
    @FormUrlEncoded
    @POST
    LiveData<ApiResponse<LoginResponse_l>> loginGoogle(@Url String url, @Field("id_token") String idToken, @Field("platform") String platform);

    @FormUrlEncoded
    @POST
    LiveData<ApiResponse<LoginResponse_l>> loginFacebook(@Url String url, @Field("access_token") String accessToken, @Field("platform") String platform);

    @GET
    LiveData<ApiResponse<DefaultResponse>> checkSignUpCampaign(@Url String url, @Header("Authorization") String ssoToken);

    /**
     * The body goes out as given. Its media type is the one the caller built it with.
     */
    @POST
    LiveData<ApiResponse<DefaultResponse>> newConsentRegistration(@Url String url, @Header("Authorization") String ssoToken, @Body RequestBody body);

    @Multipart
    @POST
    LiveData<ApiResponse<LoginResponse_l>> registerNKit(@Url String url, @Part("token") RequestBody token, @Part("name") RequestBody name,
                                                        @Part("email") RequestBody email, @Part("password") RequestBody password,
                                                        @Part("dob") RequestBody dob, @Part("gender") RequestBody gender,
                                                        @Part("address") RequestBody address, @Part("occupation") RequestBody occupation,
                                                        @Part("offers_update") RequestBody offersUpdate, @Part("platform") RequestBody platform);

    /**
     * Only token, name and platform are sent. The other profile fields of registerNKit do not
     * appear in this request at all.
     */
    @Multipart
    @POST
    LiveData<ApiResponse<LoginResponse_l>> registerNKit1(@Url String url, @Part("token") RequestBody token, @Part("name") RequestBody name,
                                                         @Part("platform") RequestBody platform);

    /**
     * The part is sent under the literal name "is_loyality". Renaming it changes what the service
     * receives.
     */
    @Multipart
    @POST
    LiveData<ApiResponse<LoginResponse_l>> registerNKitLoyalty(@Url String url, @Part("token") RequestBody token, @Part("name") RequestBody name,
                                                               @Part("is_loyality") RequestBody loyalty, @Part("platform") RequestBody platform);

    /**
     * key travels as one more form field beside the number.
     */
    @FormUrlEncoded
    @POST
    LiveData<ApiResponse<DefaultResponse>> nkitSendOtp(@Url String url, @Field("country_code") String countryCode, @Field("mobile") String mobile,
                                                       @Field("platform") String platform, @Field("key") String key);

    @Multipart
    @POST
    LiveData<ApiResponse<LoginResponse_l>> nkitVerifyOtp(@Url String url, @Part("country_code") RequestBody countryCode, @Part("mobile") RequestBody mobile,
                                                         @Part("otp") RequestBody otp, @Part("platform") RequestBody platform);

    @Multipart
    @POST
    LiveData<ApiResponse<LoginResponse_l>> loginPhonePassword(@Url String url, @Part("country_code") RequestBody countryCode, @Part("mobile") RequestBody mobile,
                                                              @Part("password") RequestBody password, @Part("platform") RequestBody platform);

    @Multipart
    @POST
    LiveData<ApiResponse<DefaultResponse>> nkitUpdateMobile(@Url String url, @Header("Authorization") String ssoToken, @Part("country_code") RequestBody countryCode,
                                                            @Part("mobile") RequestBody mobile, @Part("otp") RequestBody otp);
}
