package com.org.AmarUjala.news.login

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookActivity
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Backend
import com.org.AmarUjala.news.Session.EpaperSession
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.entity.LoginResult_l
import com.org.AmarUjala.news.listeners.ILoginListener_l
import com.org.AmarUjala.news.src.db.OnboardingDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LoginActivity1Test {

  // signs in as the backend stand-in's registered reader (stubs/backend/data/sso/users.json)
  private fun waitFor(condition: () -> Boolean) {
    // Polls for up to 20 s and returns without failing, so the assertion after it reports what
    // went wrong.
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  /**
   * Collects every TextView's text whether shown or not, so visibility is asserted separately.
   */
  private fun texts(view: View): List<String> =
      if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
      else listOfNotNull((view as? TextView)?.text?.toString())

  private fun signIn(email: String, password: String): LoginActivity1_l {
    val activity = Robolectric.buildActivity(LoginActivity1_l::class.java).setup().get()
    activity.findViewById<EditText>(R.id.et_mobile_email)!!.setText(email)
    activity.findViewById<EditText>(R.id.et_password)!!.setText(password)
    activity.findViewById<View>(R.id.btn_sign_in)!!.performClick()
    return activity
  }

  @Test
  fun emailAndPasswordLoginReturnsTheUserToTheApp() {
    Backend().use { backend ->
      val activity = signIn("reader@mail.example", "Secret#12")
      waitFor { activity.isFinishing }
      // The screen hands its result to the activity it starts next, as the "LoginResult"
      // parcelable.
      val result = shadowOf(activity).nextStartedActivity.getParcelableExtra<LoginResult_l>("LoginResult")!!
      assertTrue(result.isLoginStatus)
      assertEquals("u-1", result.user!!.userID)
      assertTrue(result.user!!.ssoToken.isNotEmpty())
      // The log proves the sign-in reached the server once.
      assertEquals(listOf("signed in u-1"), backend.logged("signed in"))
    }
  }

  @Test
  fun wrongPasswordAndEmptyFieldAreShownAsErrors() {
    Backend().use {
      val activity = signIn("reader@mail.example", "Wrong#123")
      waitFor { "Incorrect password" in texts(activity.window.decorView) }
      assertTrue("Incorrect password" in texts(activity.window.decorView))

      // Empty fields are checked on the device, so the error shows without a wait.
      val empty = signIn("", "")
      val emailError = empty.findViewById<TextView>(R.id.tv_email_error)!!
      assertEquals(View.VISIBLE, emailError.visibility)
      assertTrue(emailError.text.isNotEmpty())
    }
  }

  @Test
  fun phoneOtpIsSentAndVerified() {
    Backend().use { backend ->
      val activity = Robolectric.buildActivity(LoginActivity1_l::class.java).setup().get()
      // Switches to the phone form. The idle runs its fragment transaction.
      activity.findViewById<View>(R.id.btn_generate_otp)!!.performClick()
      shadowOf(Looper.getMainLooper()).idle()
      activity.findViewById<EditText>(R.id.et_phone_number)!!.setText("9876543210")
      activity.findViewById<View>(R.id.btn_send_otp)!!.performClick()
      // The OTP field appears only after the send is answered.
      waitFor { activity.findViewById<EditText>(R.id.et_otp) != null }
      val otp = backend.otpSentTo("91", "9876543210")
      // A wrong code that always differs from the code sent.
      activity.findViewById<EditText>(R.id.et_otp)!!.setText(if (otp == "0000") "0001" else "0000")
      activity.findViewById<View>(R.id.btn_verify_otp)!!.performClick()
      waitFor { "Wrong OTP" in texts(activity.window.decorView) }
      assertTrue("Wrong OTP" in texts(activity.window.decorView))
      activity.findViewById<EditText>(R.id.et_otp)!!.setText(otp)
      activity.findViewById<View>(R.id.btn_verify_otp)!!.performClick()
      waitFor { activity.isFinishing }
      val result = shadowOf(activity).nextStartedActivity.getParcelableExtra<LoginResult_l>("LoginResult")!!
      assertEquals("u-1", result.user!!.userID)
    }
  }

  private fun loginScreen(): Pair<LoginActivity1_l, LoginFragment_l> {
    val activity = Robolectric.buildActivity(LoginActivity1_l::class.java).setup().get()
    // The fragment is found by the tag the activity gives it.
    return activity to activity.supportFragmentManager.findFragmentByTag("LOGIN_FRAGMENT") as LoginFragment_l
  }

  /** The screen as Google's sign-in leaves it: handleGoogleSignIn hands the account's ID token to the login listener. */
  private fun googleSignedIn(idToken: String): LoginActivity1_l {
    val (activity, screen) = loginScreen()
    // The listener is private, so it is reached by reflection.
    val listener = LoginFragment_l::class.java.getDeclaredField("loginListener").apply { isAccessible = true }.get(screen)
    (listener as ILoginListener_l).googleLoginTokenListener(idToken, "Google SignIn", null)
    return activity
  }

  @Test
  fun aGoogleAccountRegistersTheFirstTimeMaySkipItsMobileAndAnUnknownTokenIsRefused() {
    Backend().use { backend ->
      val refused = googleSignedIn("expired-token")
      waitFor { "Google token invalid or expired" in texts(refused.window.decorView) }
      assertTrue("Google token invalid or expired" in texts(refused.window.decorView))

      // A known account token that the server has not yet seen registers a new user.
      val activity = googleSignedIn("google-id-token-kiran")  // stubs/backend/data/sso/social.json
      waitFor { activity.findViewById<View>(R.id.btnSkip)?.isShown == true }
      activity.findViewById<View>(R.id.btnSkip)!!.performClick()
      waitFor { activity.isFinishing }
      val result = shadowOf(activity).nextStartedActivity.getParcelableExtra<LoginResult_l>("LoginResult")!!
      assertEquals(listOf("u-2", "Google SignIn"), listOf(result.user!!.userID, result.loginMethod))
      assertEquals(listOf("registered u-2: Kiran kiran@mail.example"), backend.logged("registered"))
    }
  }

  @Test
  fun aFacebookAccountWithTheEmailOfAUserSignsThatUserIn() {
    Backend().use {
      val (activity, screen) = loginScreen()
      // what the Facebook callback hands on: the access token of its LoginResult
      LoginFragment_l::class.java.getDeclaredMethod("handleFacebookLogin", String::class.java)
          .apply { isAccessible = true }.invoke(screen, "facebook-access-token-asha")
      waitFor { activity.isFinishing }
      val result = shadowOf(activity).nextStartedActivity.getParcelableExtra<LoginResult_l>("LoginResult")!!
      assertEquals(listOf("u-1", "Facebook"), listOf(result.user!!.userID, result.loginMethod))
    }
  }

  @Test
  fun facebooksButtonOpensItsLoginScreenWhoseErrorTheScreenShows() {
    val (activity, _) = loginScreen()
    activity.findViewById<View>(R.id.btn_fb_login)!!.performClick()
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
    val screen = Robolectric.buildActivity(FacebookActivity::class.java, started.intent)
    // Set before setup, so FacebookActivity sees a caller to answer.
    shadowOf(screen.get()).setCallingActivity(activity.componentName)  // as when started for the login screen's result
    val facebook = screen.setup().get()
    // Waits for Facebook's screen to close itself with its error result.
    waitFor { facebook.isFinishing }
    shadowOf(activity).receiveResult(started.intent, shadowOf(facebook).resultCode, shadowOf(facebook).resultIntent)
    val message = "If you are facing problem with Facebook Login, Please Login with mobile number."
    waitFor { message in texts(activity.window.decorView) }
    assertTrue(message in texts(activity.window.decorView))
  }

  /** A new number registers; the onboarding answer lands in Room and the city step it adds is shown. */
  private fun registerToTheCityStep(backend: Backend): LoginActivity1_l {
    val activity = Robolectric.buildActivity(LoginActivity1_l::class.java).setup().get()
    activity.findViewById<View>(R.id.btn_generate_otp)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    activity.findViewById<EditText>(R.id.et_phone_number)!!.setText("9000000009")
    activity.findViewById<View>(R.id.btn_send_otp)!!.performClick()
    waitFor { activity.findViewById<EditText>(R.id.et_otp) != null }
    // The OTP the server logged for this number.
    activity.findViewById<EditText>(R.id.et_otp)!!.setText(backend.otpSentTo("91", "9000000009"))
    activity.findViewById<View>(R.id.btn_verify_otp)!!.performClick()
    waitFor { activity.findViewById<View>(R.id.btnCreateAccount) != null }

    val form = activity.supportFragmentManager.findFragmentByTag("NKIT_REGISTER_FRAGMENT")!!.requireView()
    form.findViewById<EditText>(R.id.fullName)!!.setText("Meera Das")
    form.findViewById<EditText>(R.id.email)!!.setText("meera@mail.example")
    form.findViewById<EditText>(R.id.et_password)!!.setText("Strong#Pass1")
    // The date of birth goes straight into the view model, since the date picker is not tapped.
    ViewModelProvider(activity)[NKitViewModel_l::class.java].dob = "1990-05-01"
    // The terms box must be checked before the account can be created.
    form.findViewById<View>(R.id.cbTerm)!!.performClick()
    form.findViewById<View>(R.id.btnCreateAccount)!!.performClick()
    // Waits until the city step lists a city, which shows that the onboarding answer arrived.
    waitFor { step(activity, "CITY_FRAGMENT")?.let { "लखनऊ" in texts(it) } == true }
    return activity
  }

  private fun step(activity: LoginActivity1_l, tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.view


  @Test
  fun newNumberRegistersIsStoredInTheSessionAndOnboardsFromTheStoredCities() {
    Backend().use { backend ->
      val activity = registerToTheCityStep(backend)
      assertTrue("लखनऊ" in texts(step(activity, "CITY_FRAGMENT")!!))
      // Reads the Room table through its open helper to see what was stored.
      val stored = OnboardingDatabase.getOnboardingDatabase(activity).openHelper.readableDatabase.query("SELECT citySlug FROM city_table")
      // stubs/backend/data/v1/onboarding/location.json
      assertEquals(setOf("lucknow", "delhi"), generateSequence { if (stored.moveToNext()) stored.getString(0) else null }.toSet())

      assertEquals(listOf("registered u-2: Meera Das meera@mail.example"), backend.logged("registered"))
      val session = LoginSession(activity)
      assertEquals(listOf("u-2", "Meera Das"), listOf(session.getuserId(), session.getfname()))
    }
  }

  @Test
  fun pickingACityThenTopicsSavesThemPostsThemAndSubscribesTheirTopics() {
    Backend().use { backend ->
      val activity = registerToTheCityStep(backend)
      val cityStep = step(activity, "CITY_FRAGMENT")!!
      (cityStep.findViewById<RecyclerView>(R.id.city_list_Layout)!!.getChildAt(0)).performClick()
      cityStep.findViewById<View>(R.id.city_continue)!!.performClick()
      waitFor { step(activity, "SUBJECT_FRAGMENT")?.let { "क्रिकेट" in texts(it) } == true }
      val topicStep = step(activity, "SUBJECT_FRAGMENT")!!
      topicStep.findViewById<ViewGroup>(R.id.subject_list_Layout)!!.getChildAt(0).findViewById<View>(R.id.city_name_layout)!!.performClick()
      topicStep.findViewById<View>(R.id.subject_continue)!!.performClick()
      // Two pushes are expected: the city's topic after the city step, then the city's and the
      // cricket topic after the topics step.
      waitFor { activity.isFinishing && backend.logged("push update-topics").size == 2 }

      assertTrue(activity.isFinishing)
      assertEquals("lucknow", EpaperSession(activity).getSavedEpaperSlug())
      // Topics are stored with the amarujala_ prefix before each slug.
      assertEquals(listOf("amarujala_lucknow", "amarujala_cricket"), NotificationSession(activity).getCategoryList())
      assertEquals(listOf("""preferences of u-2: {"preferred_category": [{"slug": "cricket", "title": "क्रिकेट"}], """ +
          """"preferred_location": [{"slug": "lucknow", "title": "लखनऊ"}]}"""), backend.logged("preferences of"))
      val topics = backend.logged("push update-topics")
      assertTrue(topics.all { "amarujala_lucknow" in it } && topics.count { "amarujala_cricket" in it } == 1)
    }
  }

  @Test
  fun skippingBothStepsPostsNothingAndEndsTheSignUp() {
    Backend().use { backend ->
      val activity = registerToTheCityStep(backend)
      step(activity, "CITY_FRAGMENT")!!.findViewById<View>(R.id.skip_button)!!.performClick()
      waitFor { step(activity, "SUBJECT_FRAGMENT") != null }
      step(activity, "SUBJECT_FRAGMENT")!!.findViewById<View>(R.id.skip_button)!!.performClick()
      waitFor { activity.isFinishing }

      assertTrue(activity.isFinishing)
      assertEquals("u-2", shadowOf(activity).nextStartedActivity.getParcelableExtra<LoginResult_l>("LoginResult")!!.user!!.userID)
      // Skipping both steps sends neither preferences nor topic pushes.
      assertTrue(backend.logged("preferences of").isEmpty() && backend.logged("push update-topics").isEmpty())
    }
  }

  @Test
  fun forgotPasswordSendsTheResetLink() {
    Backend().use {
      val activity = Robolectric.buildActivity(LoginActivity1_l::class.java).setup().get()
      activity.findViewById<View>(R.id.btn_forgot_password)!!.performClick()
      shadowOf(Looper.getMainLooper()).idle()
      activity.findViewById<EditText>(R.id.etMobileEmail)!!.setText("reader@mail.example")
      activity.findViewById<View>(R.id.btnSubmit)!!.performClick()
      val message = activity.findViewById<TextView>(R.id.tv_forgotPass_error)!!
      // The message is set only after the server answers.
      waitFor { message.text.isNotEmpty() }
      assertEquals("Reset link sent to reader@mail.example", message.text.toString())
    }
  }
}
