package com.org.AmarUjala.news.utils_l;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.api.ApiConstants_l;
import com.org.AmarUjala.news.src.utils.LiveDataCallAdapterFactory;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The login screens' helpers: fragment navigation inside LoginActivity1_l's container, the SSO
 * service's Retrofit clients, password rules and the network check.
 */
public class LoginUtilities_l {

    private static LoginUtilities_l loginUtilities;
    private static Retrofit retrofitClient, retrofitClientAPINew;

    // at least 8 characters with an upper-case letter, a lower-case letter, a digit and a special character
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^A-Za-z0-9]).{8,}$");

    LoginUtilities_l() {}

    /**
     * Only isNetworkAvailable needs an instance; every other helper is static.
     */
    public static LoginUtilities_l getInstance() {
        if (loginUtilities == null) {
            loginUtilities = new LoginUtilities_l();
        }
        return loginUtilities;
    }

    /**
     * Puts the fragment over the current one in the login container; Back returns to the one below.
     */
    public static void addFragment(Fragment fragment, String tag, FragmentManager fragmentManager) {
        fragmentManager.beginTransaction()
                .add(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Unwinds the back stack down to (and including) the entry named untilTag, or all of it when
     * there is none. A fragment under untilTag's own name then takes the bottom place; any other is
     * added over it.
     */
    public static void replaceUntilFragment(Fragment fragment, String tag, FragmentManager fragmentManager, String untilTag) {
        // Looks for untilTag first, because popping a name not on the stack would pop nothing.
        boolean inBackStack = false;
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            if (untilTag.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                inBackStack = true;
                break;
            }
        }
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so a missing untilTag clears
        // the whole stack.
        fragmentManager.popBackStackImmediate(inBackStack ? untilTag : null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The untilTag screen itself goes in by replace with no back stack entry, so Back never
        // pops it off the bottom.
        if (tag.equals(untilTag) && !inBackStack) {
            fragmentManager.beginTransaction().replace(R.id.container, fragment, tag).commit();
        } else {
            addFragment(fragment, tag, fragmentManager);
        }
    }

    public static Retrofit getRetrofitClient() {
        // Rebuilt whenever the cached client's base URL differs from BASE_URL, so a new value
        // takes effect on the next call.
        if (retrofitClient == null || !retrofitClient.baseUrl().toString().equals(ApiConstants_l.BASE_URL)) {
            retrofitClient = buildClient(ApiConstants_l.BASE_URL);
        }
        return retrofitClient;
    }

    public static Retrofit getRetrofitClientAPINew() {
        if (retrofitClientAPINew == null || !retrofitClientAPINew.baseUrl().toString().equals(ApiConstants_l.BASE_URL_API_NEW)) {
            retrofitClientAPINew = buildClient(ApiConstants_l.BASE_URL_API_NEW);
        }
        return retrofitClientAPINew;
    }

    private static Retrofit buildClient(String baseUrl) {
        // A request fails after 10 s without a connection or 15 s without read or write progress.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // Scalars must come first: Gson accepts every type, so it would take String bodies too if
        // placed ahead.
        return new Retrofit.Builder().client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .baseUrl(baseUrl)
                .build();
    }

    public static boolean isPasswordValid(String password) {
        // Null is rejected; "Passw0rd!" matches, "password1!" lacks an upper-case letter.
        return password != null && PASSWORD_PATTERN.matcher(password).matches();
    }

    /**
     * A 10-character example that meets isPasswordValid, shown in the sign-up form's error text.
     */
    public static String generateRandomPassword() {
        // The sets leave out I, O, l, o, 0 and 1.
        String upper = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        String lower = "abcdefghijkmnpqrstuvwxyz";
        String digits = "23456789";
        String special = "@#$%&*!?";
        String all = upper + lower + digits + special;
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder();
        // One character from each class meets every lookahead; the loop then fills to 10 from all
        // four sets.
        password.append(upper.charAt(random.nextInt(upper.length())));
        password.append(lower.charAt(random.nextInt(lower.length())));
        password.append(digits.charAt(random.nextInt(digits.length())));
        password.append(special.charAt(random.nextInt(special.length())));
        while (password.length() < 10) {
            password.append(all.charAt(random.nextInt(all.length())));
        }
        return password.toString();
    }

    public static void showSnakbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline.
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
