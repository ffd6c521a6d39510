/*
 * Inflates or binds the auplus_onboarding_fragment layout and keeps a final, typed reference to
 * each of its named views, rooted at a ScrollView. Both inflate overloads end in bind, which
 * resolves the views one by one in a fixed order and calls the private constructor only after
 * every lookup has succeeded. A missing view aborts the whole binding with a NullPointerException
 * naming that id. Callers therefore either get a holder whose every field is non-null or no holder
 * at all. No field is reassigned after construction.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.org.AmarUjala.news.R;

public final class AuplusOnboardingFragmentBinding implements ViewBinding {
  /**
   * This is the root of the tree and is returned by getRoot; the scrollView field below refers to
   * the same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout auProfileLayout;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final MaterialButton freeTrialButton;

  /**
   * A Guideline is bound like any other view, so the layout must still declare it under this id or
   * binding fails.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView imageViewEpaper;

  @NonNull
  public final ImageView imageViewNoAdd;

  @NonNull
  public final ImageView imageViewPersonalised;

  @NonNull
  public final ImageView imageViewPremium;

  @NonNull
  public final ConstraintLayout premiumSubscribe;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileName;

  /**
   * Set from the root itself in bind rather than from a lookup, so it can never take the
   * missing-id path.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subscribeButton;

  @NonNull
  public final TextView subscribeButton2;

  @NonNull
  public final ImageView subscribeImage;

  @NonNull
  public final LinearLayout subscribeText;

  @NonNull
  public final LinearLayout textView2;

  @NonNull
  public final TextView textViewEpaper;

  @NonNull
  public final TextView textViewNoAdd;

  @NonNull
  public final TextView textViewPersonalised;

  @NonNull
  public final TextView textViewPremium;

  @NonNull
  public final TextView tvSkipTrail;

  /**
   * Declared as AppCompatTextView, so the tvTerms view must be that class or a subclass for the
   * cast in bind to pass.
   */
  @NonNull
  public final AppCompatTextView tvTerms;

  /**
   * Only bind calls this, and only after checking every looked-up argument for null. Arguments
   * follow the alphabetical order of the field names, so arguments of the same type, such as the
   * four ImageViews, must be passed in exactly this order.
   */
  private AuplusOnboardingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout auProfileLayout, @NonNull ImageView crown,
      @NonNull MaterialButton freeTrialButton, @NonNull Guideline guideline1,
      @NonNull ImageView imageViewEpaper, @NonNull ImageView imageViewNoAdd,
      @NonNull ImageView imageViewPersonalised, @NonNull ImageView imageViewPremium,
      @NonNull ConstraintLayout premiumSubscribe, @NonNull ImageView profileImage,
      @NonNull TextView profileName, @NonNull ScrollView scrollView,
      @NonNull TextView subscribeButton, @NonNull TextView subscribeButton2,
      @NonNull ImageView subscribeImage, @NonNull LinearLayout subscribeText,
      @NonNull LinearLayout textView2, @NonNull TextView textViewEpaper,
      @NonNull TextView textViewNoAdd, @NonNull TextView textViewPersonalised,
      @NonNull TextView textViewPremium, @NonNull TextView tvSkipTrail,
      @NonNull AppCompatTextView tvTerms) {
    this.rootView = rootView;
    this.auProfileLayout = auProfileLayout;
    this.crown = crown;
    this.freeTrialButton = freeTrialButton;
    this.guideline1 = guideline1;
    this.imageViewEpaper = imageViewEpaper;
    this.imageViewNoAdd = imageViewNoAdd;
    this.imageViewPersonalised = imageViewPersonalised;
    this.imageViewPremium = imageViewPremium;
    this.premiumSubscribe = premiumSubscribe;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.scrollView = scrollView;
    this.subscribeButton = subscribeButton;
    this.subscribeButton2 = subscribeButton2;
    this.subscribeImage = subscribeImage;
    this.subscribeText = subscribeText;
    this.textView2 = textView2;
    this.textViewEpaper = textViewEpaper;
    this.textViewNoAdd = textViewNoAdd;
    this.textViewPersonalised = textViewPersonalised;
    this.textViewPremium = textViewPremium;
    this.tvSkipTrail = tvSkipTrail;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuplusOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuplusOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so attachToParent true with a null parent throws
    // at addView. Parent is still passed so the inflater can build layout params for the root.
    View root = inflater.inflate(R.layout.auplus_onboarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new tree whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static AuplusOnboardingFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id names
    // exactly the missing view, and no later view is looked up. For example, if crown is absent,
    // id is R.id.crown at the break, and free_trial_button through tvTerms are never searched.
    missingId: {
      id = R.id.au_profile_layout;
      // The lookup result is cast to the declared type. A view with this id but of another class
      // therefore fails with ClassCastException, not with the missing-id exception.
      RelativeLayout auProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (auProfileLayout == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.free_trial_button;
      MaterialButton freeTrialButton = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialButton == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.imageView_epaper;
      ImageView imageViewEpaper = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEpaper == null) {
        break missingId;
      }

      id = R.id.imageView_noAdd;
      ImageView imageViewNoAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoAdd == null) {
        break missingId;
      }

      id = R.id.imageView_personalised;
      ImageView imageViewPersonalised = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPersonalised == null) {
        break missingId;
      }

      id = R.id.imageView_premium;
      ImageView imageViewPremium = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPremium == null) {
        break missingId;
      }

      id = R.id.premium_subscribe;
      ConstraintLayout premiumSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (premiumSubscribe == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // The root is used directly instead of being found by id, so this entry has no null check.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.subscribe_button;
      TextView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribe_button2;
      TextView subscribeButton2 = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton2 == null) {
        break missingId;
      }

      id = R.id.subscribe_image;
      ImageView subscribeImage = ViewBindings.findChildViewById(rootView, id);
      if (subscribeImage == null) {
        break missingId;
      }

      id = R.id.subscribe_text;
      LinearLayout subscribeText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.textView2;
      LinearLayout textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_epaper;
      TextView textViewEpaper = ViewBindings.findChildViewById(rootView, id);
      if (textViewEpaper == null) {
        break missingId;
      }

      id = R.id.textView_noAdd;
      TextView textViewNoAdd = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoAdd == null) {
        break missingId;
      }

      id = R.id.textView_personalised;
      TextView textViewPersonalised = ViewBindings.findChildViewById(rootView, id);
      if (textViewPersonalised == null) {
        break missingId;
      }

      id = R.id.textView_premium;
      TextView textViewPremium = ViewBindings.findChildViewById(rootView, id);
      if (textViewPremium == null) {
        break missingId;
      }

      id = R.id.tv_skip_trail;
      TextView tvSkipTrail = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipTrail == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups have succeeded. The ScrollView cast throws
      // ClassCastException if the root is another type, and the same object is passed again as
      // scrollView.
      return new AuplusOnboardingFragmentBinding((ScrollView) rootView, auProfileLayout, crown,
          freeTrialButton, guideline1, imageViewEpaper, imageViewNoAdd, imageViewPersonalised,
          imageViewPremium, premiumSubscribe, profileImage, profileName, scrollView,
          subscribeButton, subscribeButton2, subscribeImage, subscribeText, textView2,
          textViewEpaper, textViewNoAdd, textViewPersonalised, textViewPremium, tvSkipTrail,
          tvTerms);
    }
    // getResourceName turns the int id back into a name of the form package:id/entry, such as one
    // ending in id/crown. The message therefore points at the layout entry rather than at a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding is all-or-nothing: when this throws, no partial holder is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
