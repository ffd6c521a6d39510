/*
 * Loads the page whose address comes in the fragment arguments into a WebView, but only when a
 * network is available, in which case the no-internet text is hidden. Link navigations and pop-up
 * windows from the page are not followed inside the WebView; each is handed to another app with an
 * ACTION_VIEW intent. While a page loads the progress bar shows and the WebView is hidden, and the
 * back button leaves through the activity's back handling.
 */
package com.org.AmarUjala.news.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.utils_l.LoginUtilities_l;

public class TermsConditionFragment_l extends Fragment {

  String title, url;
  WebView webview;
  private ProgressBar simpleProgressBar;
  private RelativeLayout relativeLayoutTerm;
  private TextView mTextNoInternet;

  public TermsConditionFragment_l() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of this fragment using the provided
   * parameters.
   *
   * @param title the page title
   * @param url the page to load
   * @return A new instance of TermsConditionFragment_l.
   */
  public static TermsConditionFragment_l newInstance(String title, String url) {
    TermsConditionFragment_l fragment = new TermsConditionFragment_l();
    // Arguments go in a Bundle so onCreate can read them back, including after the system
    // recreates the fragment.
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("url", url);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments title and url stay null, and loadUrl is then given null.
    if (getArguments() != null) {
      title = getArguments().getString("title");
      url = getArguments().getString("url");
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_terms_condition, container, false);

    return view;
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    webview = view.findViewById(R.id.webview);
    simpleProgressBar = view.findViewById(R.id.simpleProgressBar);
    mTextNoInternet = view.findViewById(R.id.textview_no_internet);
    ImageButton btn_back = view.findViewById(R.id.btn_back);

    btn_back.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (getActivity() != null) {
              getActivity().onBackPressed();
            }
          }
        });

    // Without a network no settings are applied and nothing is loaded, so the screen keeps the
    // state it was inflated with.
    if (LoginUtilities_l.getInstance().isNetworkAvailable(requireContext())) {
      mTextNoInternet.setVisibility(View.GONE);
      WebSettings webSettings = webview.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
      webSettings.setSaveFormData(true);
      webSettings.setBuiltInZoomControls(false);
      webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
      webSettings.setSupportMultipleWindows(true);
      webSettings.setDomStorageEnabled(true);
      webSettings.setLoadsImagesAutomatically(true);
      webSettings.setUseWideViewPort(false);
      webSettings.setLoadWithOverviewMode(false);
      webSettings.setSupportZoom(true);
      // The later LOAD_DEFAULT call replaces this one, so the cache mode in effect is
      // LOAD_DEFAULT.
      webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
      webSettings.setSavePassword(false);
      webSettings.setPluginState(WebSettings.PluginState.ON);
      webSettings.setAllowFileAccess(true);
      webSettings.setAllowContentAccess(true);
      webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
      webview.setWebViewClient(new UriWebViewClient());

      // New windows are opened in an external app instead of inside the WebView
      webview.setWebChromeClient(new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {

          // The hit test extra is the target of the touched link or image; without one no window
          // is opened and nothing is launched.
          String data = view.getHitTestResult().getExtra();
          if (data == null) {
            return false;
          }

          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
          startActivity(intent);
          // Returning false tells the WebView no window was created, so the page stays in the
          // existing view while the link opens elsewhere.
          return false;
        }
      });

      webview.loadUrl(url);
    }
  }

  private class UriWebViewClient extends WebViewClient {

    /**
     * The first page from loadUrl does not pass through here, but later navigations such as a
     * tapped link do; each opens in another app, and returning true stops the WebView loading it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(
        WebView view, String url) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      startActivity(intent);
      return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // The WebView stays hidden from page start to page finish, so a half-drawn page is not seen.
      simpleProgressBar.setVisibility(View.VISIBLE);
      view.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      simpleProgressBar.setVisibility(View.GONE);
      view.setVisibility(View.VISIBLE);

    }
  }

}
