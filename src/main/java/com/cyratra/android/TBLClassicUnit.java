/*
 * A FrameLayout that hosts one web view and drives it to load and show a content placement,
 * relaying the page's render, click, resize and event callbacks to a classic listener. Settings
 * arrive through XML attributes, chained setters and extra properties, and for most extra
 * properties a per-placement value from the config manager takes priority over the one passed in.
 * fetchContent queues the unit with the fetch manager, and managedFetch performs the load from
 * either an online template URL or a local HTML template. The first success or failure after a
 * load resolves both the listener and the queue callback. Height follows the page's resize
 * messages and is capped by screen height and a GPU-derived limit held in a static field.
 */
package com.cyratra.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.configuration.TBLConfigManager;
import com.cyratra.android.global_components.configuration.TBLPropertyResolver;
import com.cyratra.android.global_components.monitor.TBLMonitorHelper;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.network.requests.kusto.TBLGlobalMessageKustoReport;
import com.cyratra.android.global_components.session.TBLSessionHolder;
import com.cyratra.android.listeners.TBLClassicListener;
import com.cyratra.android.listeners.TBLWebListener;
import com.cyratra.android.tblweb.TBLWebPage;
import com.cyratra.android.tblweb.TBLWebUnit;
import com.cyratra.android.tblweb.TBLWebViewManager;
import com.cyratra.android.tblweb.ml_events.MLEvent;
import com.cyratra.android.tblweb.ml_events.StoryStepEvent;
import com.cyratra.android.utils.TBLAssetUtil;
import com.cyratra.android.utils.TBLCcpaUtil;
import com.cyratra.android.utils.TBLExtraProperty;
import com.cyratra.android.utils.TBLLogger;
import com.cyratra.android.utils.TBLMonitorUtils;
import com.cyratra.android.utils.TBLSdkDetailsHelper;
import com.cyratra.android.utils.TBLStringUtil;
import com.cyratra.android.utils.TBLVisibilityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Many members first check mTBLWebView, because web view creation can fail and leave it null; in
 * that case they log and return early, and chained setters still return this. Content calls such
 * as setTag, updateContent or showProgressBar also need the web unit built on top of the web view
 * before they do anything.
 */
@Keep
public class TBLClassicUnit extends FrameLayout implements TBLUnit {

    private static final String TAG = TBLClassicUnit.class.getSimpleName();
    static final String HTML_TEMPLATE_FILE_NAME = "template.html";

    /**
     * Unique view id used to distinguish between different TBLUnits.
     */
    String mViewId;
    private static final String WEBVIEW_ERROR = "WEBVIEW_ERROR";

    public static final String ABOUT_BLANK_URL = "about:blank";

    String mPageUrl;
    /**
     * Collects every pair passed to setUnitExtraProperties and, when the SDK monitor is enabled,
     * the fetch parameters written by notifyMonitorFetchContent; the whole map is then sent to the
     * monitor helper. Entries are overwritten by key and never removed in this class.
     */
    @NonNull
    HashMap<String, String> mFetchContentParams = new HashMap<>();
    String mPublisherName;
    String mFramework;
    String mWidgetStyle;
    String mPageId;
    String mPageType;
    String mTargetType;
    List<Map> mPassedActionList;
    int mOrientation;
    String mMode;
    String mPlacement;
    TBLMonitorHelper mTBLMonitorHelper;
    /**
     * Properties forwarded to the web unit: unknown extra property keys plus the values
     * initJsExtraProperties adds on each fetch. initWidgetSettings replaces it with an empty map,
     * so anything stored before setWebView runs is dropped.
     */
    private HashMap<String, String> mUnrecognizedExtraProperties;
    private TemplateJS mTemplateJS;
    @Nullable
    private TBLWebUnit mTBLWebUnit;
    /**
     * Stays null when web view creation threw; setWebView replaces it only with a non-null view,
     * after clearing the previous one.
     */
    @Nullable()
    TBLWebView mTBLWebView;
    Handler mUIHandler;
    boolean mIsScrollEnabled;
    private TBLClassicListener mTBLClassicListener;
    /**
     * Latch so only the first of dispatchLoadSuccessful or dispatchLoadFailed acts for a load;
     * each load path in this class sets it back to false just before loading.
     */
    boolean mHasDispatchedLoadEvent = false;
    TBLPublisherInfo mTBLPublisherInfo;
    boolean mShouldAllowNonOrganicClickOverride = false;
    @Nullable
    String mMediatedVia;
    private TBLCCTabHandler mCCTabHandler = null;
    private TBLNetworkManager mTBLNetworkManager;
    private TBLConfigManager mTBLConfigManager;
    /**
     * When true, detaching from the window does not call clear. webViewAttachedToWindow sets it,
     * config or the matching extra property may set it, and clear resets it to false.
     */
    boolean mShouldKeepDependencies = false;
    private String mCcpaOptout;
    private boolean mShouldKeepViewId;
    private TBLClassicFetchManager mTBLClassicFetchManager;
    /**
     * Queue callback for the fetch in progress; non-null means a fetch is pending, which makes
     * fetchContent refuse another. It is nulled after reporting 0 on success, 1 on failure or 2 on
     * timeout.
     */
    @Nullable
    private TBLFetchOnQueueResult mTBLFetchOnQueueResult;
    TBLAdvertisingIdInfo mTBLAdvertisingIdInfo;
    /**
     * Height taken from layout params on the first managedFetch, or INVALID_HEIGHT when there were
     * none; a negative value makes resizeWidget resize even when auto resize is off and removes
     * the params height as a threshold.
     */
    Integer mInitialHeight;
    private boolean mShouldHideScrollBars;
    private boolean mDisableLocationCollection;
    private TBLSessionHolder mTBLSessionHolder;
    /**
     * Indicates the placement type of the unit
     */
    private int mPlacementType;

    /**
     * If this flag it true then cache will be checked
     */
    boolean shouldCheckCacheSize = false;

    /**
     * Null until setDefaultValues sets it to true; code that unboxes it relies on that having run.
     * FEED units are forced to false in adjustUnitToType.
     */
    Boolean mIsAutoResizeHeight = null;

    /**
     * Set from System.currentTimeMillis() on each fetchContent and updateContent call.
     */
    long mLastExecuteTimeForAnalytics = 0;
    /**
     * Starts at -1; setProgressBarDuration replaces it only with a non-negative value, and it is
     * passed as is to the online template URL.
     */
    float mProgressBarDuration = -1;
    String mProgressBarColor;
    boolean shouldIgnoreScrollEvents = false;
    /**
     * The single pending delayed resize posted by scheduleResizeWidget; resizeWidget removes it
     * once it can resize for real, so an older height is not applied afterwards.
     */
    Runnable mRedoResizeForGpu;
    /**
     * updateMaxGPUSize first sets mScreenMaxHeight to one display height, and
     * calculateWidgetMaxHeight later to twice that. mWidgetMaxHeight is the cap actually used when
     * resizing: the smaller of the GPU size and twice the display height once the GPU size is
     * known.
     */
    int mScreenMaxHeight;
    int mWidgetMaxHeight;
    /**
     * Shared by every unit in the process; 0 means unknown and makes resizeWidget postpone. It is
     * filled from the cached value or by the asynchronous GPU query in updateMaxGPUSize.
     */
    static int sMaxWidgetSizeGpu;
    /**
     * Created lazily in startInvalidationOnScrollEvents and bound to the main looper.
     */
    Handler mInvalidationHandler;
    boolean mForceHeightMode;

    private static final int DEFAULT_TEXT_ZOOM = 100;
    /**
     * Default false; initializeFeatures and the matching extra property can change it, and the web
     * view's settings are updated to follow.
     */
    private boolean mShouldAllowFileAccessInWebView = false;
    /**
     * These three flags come from placement config in initializeFeatures or from extra properties,
     * and initJsExtraProperties sends their string values to the page on each fetch.
     */
    private boolean mShouldMobileLoaderUseNewErrorCodeSystem = true;
    private boolean mShouldAutoCollapseOnError = false;
    private boolean mCheckHiddenWidget = true;
    /**
     * One params object reused for the web view; setWebViewDimensions overwrites its width and
     * height on each measure pass.
     */
    private FrameLayout.LayoutParams mWebViewParams;
    private boolean mIsStoriesEnabled = false;
    /**
     * When true, FEED units skip height clamping in resizeWidget, and PAGE_MIDDLE or PAGE_BOTTOM
     * units skip the height cap in onMeasure.
     */
    private boolean mIsWidgetHeightLimitationDisabled = false;


    /**
     * Wrapper and listener pair used to throttle redraws while scrolling; see
     * startInvalidationOnScrollEvents.
     */
    TBLOnScrollChangedListenerImpl mScrollChangedListenerImpl;
    ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

    // Handling onDetached events, such as fragment change.
    OnAttachStateChangeListenerImpl mOnAttachStateChangeListener;

    /**
     * Posted by setFetchOnQueueResultCallback after the fetch manager's dedup timeout. If no
     * dispatch removed it first, it reports 2 to the queue and drops the callback; the load latch
     * is left alone, so a late success or failure still reaches the listener but not the queue.
     */
    private final Runnable mTimeOutRunnableTask = new Runnable() {
        @Override
        public void run() {
            if (mTBLFetchOnQueueResult != null) {
                mTBLFetchOnQueueResult.onResult(2);
                mTBLFetchOnQueueResult = null;
            }
        }
    };
    /**
     * Set only by setAddedToPage; until then fetchContent logs and returns without queuing.
     */
    private boolean mIsAddedToPage;


    /**
     * This is orientation undefined value, it forces the widget max height to be recalculated.
     */
    public static final int ORIENTATION_UNDEFINED = 0;
    /**
     * Height applied to the unit when its initial height is negative.
     */
    public static final int DUMMY_HEIGHT = 2;
    /**
     * Initial height used when the unit has no layout params.
     */
    public static final int INVALID_HEIGHT = -3;

    /**
     * XML inflation path: shared components come from the global SDK implementation instead of
     * being passed in.
     */
    public TBLClassicUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructXMLCommon(context, attrs);
    }

    public TBLClassicUnit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructXMLCommon(context, attrs);
    }

    /**
     * Dependencies are stored before createWebView runs because its failure path uses the network
     * manager and the listener. setWebView then calls initWidgetSettings, which replaces the given
     * monitor helper and config manager with the global ones.
     */
    TBLClassicUnit(Context context, TBLClassicFetchManager tblClassicFetchManager, TBLClassicListener tblClassicListener,
                   TBLNetworkManager tblNetworkManager, TBLConfigManager tblConfigManager, TBLPublisherInfo tblPublisherInfo,
                   TBLAdvertisingIdInfo tblAdvertisingIdInfo, TBLMonitorHelper tblMonitorHelper, TBLSessionHolder tblSessionHolder) {
        super(context);
        mTBLMonitorHelper = tblMonitorHelper;
        mTBLNetworkManager = tblNetworkManager;
        mTBLConfigManager = tblConfigManager;
        mTBLPublisherInfo = tblPublisherInfo;
        mTBLAdvertisingIdInfo = tblAdvertisingIdInfo;
        mTBLClassicListener = tblClassicListener;
        mTBLClassicFetchManager = tblClassicFetchManager;
        mTemplateJS = new TemplateJS();
        mUIHandler = new Handler(Looper.getMainLooper());
        mTBLSessionHolder = tblSessionHolder;
        TBLWebView tblWebView = createWebView();
        if (tblWebView != null) {
            setWebView(tblWebView);
        } else {
            TBLLogger.d(TAG, "Unable to set created webView to classicUnit because it is null");
        }
    }

    /**
     * Attributes are parsed only after setWebView, because its initWidgetSettings call resets the
     * request fields through setDefaultValues and several setters act on the web view; parsing
     * earlier would be overwritten or ignored. When creation fails, the XML attributes are not
     * applied at all.
     */
    private void constructXMLCommon(Context context, AttributeSet attrs) {
        getGlobalComponentsStatically();
        mTemplateJS = new TemplateJS();
        mUIHandler = new Handler(Looper.getMainLooper());

        TBLWebView tblWebView = createWebView();
        if (tblWebView != null) {
            setWebView(tblWebView);
            parseXmlAttributes(context, attrs);
            TBLLogger.d(TAG, "initialized basic components");
        } else {
            TBLLogger.d(TAG, "Unable to set created webView to classicUnit because it is null");
        }

    }

    /**
     * Any Throwable from construction is caught so the layout still inflates. The failure is
     * sampled to remote reporting, optionally collapses the unit to 0 by 0 and GONE, and reaches
     * the listener as WEBVIEW_ERROR. When called from the constructors, mShouldAutoCollapseOnError
     * still holds its initial false, since config is read later in initializeFeatures.
     */
    @Nullable
    TBLWebView createWebView() {
        try {
            return new TBLWebView(getContext(), this);
        } catch (Throwable t) {
            TBLLogger.e(TAG, WEBVIEW_ERROR + " - Unable to create webView, message - " + t.getLocalizedMessage());
            sendFailedToCreateWebViewMessageToKusto();
            if (mShouldAutoCollapseOnError) {
                TBLLogger.d(TAG, "Failed to create TBLWebView and shouldAutoCollapseOnError is true, so we making this view gone");
                setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                setVisibility(GONE);
            }
            if (mTBLClassicListener != null) {
                TBLLogger.d("TaboolaSDK", "CALLBACK: " + TBLClassicUnit.class.getSimpleName() + " onAdReceiveFail() error - " + WEBVIEW_ERROR);
                mTBLClassicListener.onAdReceiveFail(WEBVIEW_ERROR);
            }
            return null;
        }
    }

    /**
     * Math.random() is in [0, 1), so the product is in [0, 10) and only values up to 1 go on,
     * about one call in ten; for example 0.05 gives 0.5 and is reported, while 0.3 gives 3 and
     * returns.
     */
    private void sendFailedToCreateWebViewMessageToKusto() {
        // handle 10% of the requests to Kusto
        if (Math.random() * 10 > 1) {
            return;
        }
        mTBLNetworkManager.getKustoHandler().sendEventToKusto(new TBLGlobalMessageKustoReport("Failed To create WebView"), null);
    }

    /**
     * Replaces the hosted web view: the old one is cleared, all children are removed and the new
     * one is added filling the container. initWidgetSettings then resets the unit's fields to
     * defaults and initTBLWebUnit rebuilds the web unit around the new view, so settings made
     * before this call must be applied again. A null argument changes nothing.
     */
    void setWebView(TBLWebView webView) {
        if (webView == null) {
            TBLLogger.e(TAG, "Trying to set new instance of tblWebView, but provided null");
            return;
        }
        if (mTBLWebView != null) {
            mTBLWebView.clear();
        }
        mTBLWebView = webView;
        // The listener is passed on only if one is already set; setTBLClassicListener covers a
        // later assignment.
        if (mTBLClassicListener != null) {
            mTBLWebView.setTBLClassicListener(mTBLClassicListener);
        }
        this.removeAllViews();
        mWebViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(mTBLWebView, mWebViewParams);
        mTBLWebView.setBackgroundColor(Color.TRANSPARENT);
        this.setBackgroundColor(Color.TRANSPARENT);

        initWidgetSettings();
        initTBLWebUnit();
    }

    /**
     * Pulls the shared dependencies from the global SDK implementation, for the XML constructors,
     * which cannot receive them as arguments.
     */
    private void getGlobalComponentsStatically() {
        ITBLImpl tblImpl = Taboola.getTaboolaImpl();
        mTBLPublisherInfo = tblImpl.getPublisherInfo();
        mTBLAdvertisingIdInfo = tblImpl.getAdvertisingIdInfo();
        mTBLMonitorHelper = tblImpl.getMonitorHelper();
        mTBLNetworkManager = tblImpl.getNetworkManager();
        mTBLConfigManager = tblImpl.loadAndGetConfigManager();
        mTBLSessionHolder = tblImpl.getSessionHolder();
    }

    void setAddedToPage() {
        mIsAddedToPage = true;
    }

    /**
     * Parse xml attribute values to their respective TBLUnit settings.
     */
    @SuppressWarnings("ConstantConditions")
    void parseXmlAttributes(Context context, AttributeSet attrs) {
        // Reads the unit's styled attributes into the setters; the TypedArray is recycled once
        // every value has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TBLClassicUnit, 0, 0);

        // autoResizeHeight and scrollEnabled each have a camelCase and a snake_case attribute; the
        // snake_case read runs second with the first result as its default, so it wins when both
        // are present. The default for the first read comes from the current value, which
        // setDefaultValues set to true.
        setAutoResizeHeight(a.getBoolean(R.styleable.TBLClassicUnit_autoResizeHeight, getAutoResizeHeight()));
        setScrollEnabled(a.getBoolean(R.styleable.TBLClassicUnit_scrollEnabled, getScrollEnabled()));
        // The progress bar default is the web view's current setting, or true when it has none.
        Boolean progressBarEnabled = mTBLWebView != null ? mTBLWebView.getProgressBarEnabled() : null;
        setProgressBarEnabled(a.getBoolean(R.styleable.TBLClassicUnit_progressBarEnabled, progressBarEnabled != null ? progressBarEnabled : true));
        // White is the default here and setProgressBarColor ignores white, so a missing attribute
        // leaves the color unset; likewise the duration default is the current value, -1 at first,
        // which the setter rejects as negative.
        setProgressBarColor(a.getColor(R.styleable.TBLClassicUnit_progressBarColor, Color.WHITE));
        setProgressBarDuration(a.getFloat(R.styleable.TBLClassicUnit_progressBarDuration, mProgressBarDuration));
        setAutoResizeHeight(a.getBoolean(R.styleable.TBLClassicUnit_auto_resize_height, getAutoResizeHeight() != null ? getAutoResizeHeight() : true));
        setScrollEnabled(a.getBoolean(R.styleable.TBLClassicUnit_scroll_enabled, getScrollEnabled()));
        String publisherAttr = a.getString(R.styleable.TBLClassicUnit_tb_publisher);
        String modeAttr = a.getString(R.styleable.TBLClassicUnit_tb_mode);
        String placementAttr = a.getString(R.styleable.TBLClassicUnit_tb_placement);
        String pageTypeAttr = a.getString(R.styleable.TBLClassicUnit_tb_page_type);
        String targetTypeAttr = a.getString(R.styleable.TBLClassicUnit_tb_target_type);
        String pageUrlAttr = a.getString(R.styleable.TBLClassicUnit_tb_url);
        // String attributes apply only when present. Publisher is set before placement, so the
        // placement's config reads in initializeFeatures come after the publisher's remote config
        // request has been issued.
        if (publisherAttr != null) {
            setPublisherName(publisherAttr);
        }
        if (modeAttr != null) {
            setMode(modeAttr);
        }
        if (placementAttr != null) {
            setPlacement(placementAttr);
        }
        if (pageTypeAttr != null) {
            setPageType(pageTypeAttr);
        }
        if (targetTypeAttr != null) {
            setTargetType(targetTypeAttr);
        }
        if (pageUrlAttr != null) {
            setPageUrl(pageUrlAttr);
        }
        a.recycle();
    }

    void setClassicFetchManager(TBLClassicFetchManager tblClassicFetchManager) {
        mTBLClassicFetchManager = tblClassicFetchManager;
    }

    TBLClassicFetchManager getTBLClassicFetchManager() {
        return mTBLClassicFetchManager;
    }


    @Nullable
    public TBLWebView getTBLWebView() {
        return mTBLWebView;
    }


    /**
     * Turns on cookies in the process-wide CookieManager, applies the scroll setting and builds a
     * web page unit bound to the current web view. The listener below reads mTBLClassicListener at
     * callback time, so a listener set later is still used. The viewId is copied in because
     * setViewId only reaches a web unit that already exists.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initTBLWebUnit() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        updateScrollBehaviour();

        TBLWebUnit tblWebUnit = new TBLWebPage(mTBLNetworkManager, mTBLConfigManager, mTBLAdvertisingIdInfo, mTBLMonitorHelper, true, mTBLSessionHolder).build(
                mTBLWebView,
                new TBLWebListener() {
                    @Override
                    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
                        if (mTBLClassicListener != null) {
                            TBLLogger.d("TaboolaSDK", "CALLBACK: " + TBLClassicUnit.class.getSimpleName() + " onItemClick() placementName - " + placementName +
                                    " itemid = " + itemId + " clickUrl = " + clickUrl + " isOrganic = " + isOrganic + " customData = " + customData);
                            return mTBLClassicListener.onItemClick(placementName, itemId, clickUrl, isOrganic, customData);
                        }
                        return true;
                    }

                    @Override
                    public void onUpdateContentCompleted() {
                        if (mTBLClassicListener != null) {
                            TBLLogger.d("TaboolaSDK", "CALLBACK: " + TBLClassicUnit.class.getSimpleName() + " onUpdateContentCompleted()");
                            mTBLClassicListener.onUpdateContentCompleted();
                        }
                    }

                    @Override
                    public void onEvent(int actionType, String data) {
                        if (mTBLClassicListener != null) {
                            TBLLogger.d("TaboolaSDK", "CALLBACK: " + TBLClassicUnit.class.getSimpleName() + " onEvent() actionType = " + actionType + " data = " + data);
                            mTBLClassicListener.onEvent(actionType, data);
                        }
                    }

                    @Override
                    public void onRenderSuccessful(String placementName, int itemsCount) {
                        // Page render results go through the dispatch methods, so only the first
                        // result per load reaches the listener and the queue.
                        TBLLogger.d(TAG, "onRenderSuccessful: " + placementName);
                        dispatchLoadSuccessful();
                    }

                    @Override
                    public void onRenderFailed(String placementName, String errorDescription) {
                        TBLLogger.e(TAG, "onRenderFailed: " + placementName + " " + errorDescription);
                        dispatchLoadFailed(errorDescription);
                    }

                    @Override
                    public void onResize(String placementName, int heightCss) {
                        // Stories units ignore page resize requests. Otherwise the CSS height is
                        // converted to device pixels for resizeWidget, while the listener here
                        // gets the CSS value; when resizeWidget changes the height, the listener
                        // also gets a separate onResize in device pixels.
                        if(mPlacementType==TBLPlacementType.STORIES)
                            return;
                        final int heightDevice = TBLVisibilityUtil.convertCssPixelToPixel(heightCss);
                        resizeWidget(heightDevice);
                        if (mTBLClassicListener != null) {
                            TBLLogger.d("TaboolaSDK", "CALLBACK: " + TBLClassicUnit.class.getSimpleName() + " onResize() height - " + heightCss);
                            mTBLClassicListener.onResize(heightCss);
                        }
                    }

                    @Override
                    public void onOrientationChange(int heightCss) {
                        final int heightDevice = TBLVisibilityUtil.convertCssPixelToPixel(heightCss);
                        TBLClassicUnit.this.onOrientationChange(heightDevice);
                    }
                }
        );
        // The built unit is null-checked; if it is null, calls guarded by areWebComponentsValid do
        // nothing until a rebuild succeeds.
        mTBLWebUnit = tblWebUnit;
        if (mTBLWebUnit != null) {
            mTBLWebUnit.setViewId(mViewId);
        }
    }

    /**
     * Prepares a newly set web view: a new custom tab handler, a fresh forwarded property map, the
     * global monitor and config, log level sync, max height resolution, default field values, and
     * then the WebSettings and clients. Because setDefaultValues runs here, publisher, mode,
     * placement and the other request fields are reset each time a web view is set.
     */
    void initWidgetSettings() {
        if (mTBLWebView == null) {
            TBLLogger.d(TAG, "Unable to set settings, mTBLWebView is null");
            return;
        }
        mCCTabHandler = new TBLCCTabHandler(getContext());
        mTBLMonitorHelper = Taboola.getTaboolaImpl().getMonitorHelper();

        mUnrecognizedExtraProperties = new HashMap<>();
        mTBLConfigManager = Taboola.getTaboolaImpl().loadAndGetConfigManager();
        Taboola.setLogLevel(TBLLogger.getLogLevel());
        // Runs before setDefaultValues; it needs only the context and the current web view.
        updateMaxGPUSize();
        // Setting fields with default values
        setDefaultValues();
        mTBLWebView.setSaveEnabled(true);
        mTBLWebView.setWillNotDraw(false);
        setBackgroundColor(Color.TRANSPARENT);

        WebSettings settings = mTBLWebView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        mTBLWebView.setWebViewClient(getWebViewClient());
        mTBLWebView.setWebChromeClient(getWebChromeClient());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mTBLWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        // Follows the file access flag, which initializeFeatures and setUnitExtraProperties later
        // re-apply to these settings when config or an extra property changes it.
        settings.setAllowFileAccess(mShouldAllowFileAccessInWebView);
        // enable Web debugging only when log level is DEBUG or lower
        if (TBLLogger.getLogLevel() <= Log.DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        TBLLogger.d(TAG, "initWebView :: initialized WebView");
    }

    /**
     * Builds a new client on each call; only load errors are acted on.
     */
    public WebViewClient getWebViewClient() {
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The platform's description becomes the failure reason; once a result was
                // dispatched for this load, later errors are dropped by the latch.
                dispatchLoadFailed(description);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Main-frame errors from the newer callback are forwarded to the older one, so
                // dispatchLoadFailed is reached through one path only.
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }
        };
        TBLLogger.d(TAG, "getWebViewClient :: initialized");
        return client;
    }

    // used to log console messages for Debugging
    public WebChromeClient getWebChromeClient() {
        // Only logs page alerts and console output. Returning true from onConsoleMessage marks the
        // message as handled, while onJsAlert keeps the default alert handling.
        return new WebChromeClient() {
            private final String TAG = WebChromeClient.class.getSimpleName();

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                TBLLogger.d(TAG, "onJsAlert :: " + message);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                TBLLogger.d(TAG, consoleMessage.message() + ", source: " + consoleMessage.sourceId() + " From line " + consoleMessage.lineNumber());
                return true;
            }
        };
    }


    /**
     * Reads placement config for each feature, passing the current value as fallback so values
     * already set survive when config has none. The caller must have a non-null web view, which
     * setPlacement checks. An empty placement changes nothing.
     */
    private void initializeFeatures(String placement) {
        if (!TextUtils.isEmpty(placement)) {
            mShouldAllowNonOrganicClickOverride = mTBLConfigManager.getConfigValue(placement, "allowNonOrganicClickOverride", mShouldAllowNonOrganicClickOverride);
            mTBLWebView.setOnline(mTBLConfigManager.getConfigValue(placement, "useOnlineTemplate", mTBLWebView.isOnline()));
            mShouldKeepDependencies = mTBLConfigManager.getConfigValue(placement, "keepDependencies", mShouldKeepDependencies);
            mTBLWebView.setEnableHorizontalScroll(mTBLConfigManager.getConfigValue(placement, "enableHorizontalScroll", mTBLWebView.isEnableHorizontalScroll()));
            mShouldHideScrollBars = mTBLConfigManager.getConfigValue(placement, "hideScrollingBars", mShouldHideScrollBars);
            // Bars are synced at once; while they are hidden, a later setScrollEnabled does not
            // turn vertical bars back on, see updateScrollBehaviour.
            syncScrollBarsWithFlag();
            mDisableLocationCollection = mTBLConfigManager.getConfigValue(placement, TBLPropertyResolver.resolve(TBLExtraProperty.DISABLE_LOCATION_COLLECTION), mDisableLocationCollection);
            // Unlike the other reads, this one falls back to null, so an earlier value is replaced
            // by config or cleared.
            mCcpaOptout = mTBLConfigManager.getConfigValue(placement, "cdns", null);
            mShouldAllowFileAccessInWebView = mTBLConfigManager.getConfigValue(placement, TBLPropertyResolver.resolve(TBLExtraProperty.ALLOW_FILE_ACCESS), mShouldAllowFileAccessInWebView);
            // The settings change is posted through mUIHandler to the main thread, so it runs
            // after the current main-thread task, and it checks the web view again when it runs.
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mTBLWebView != null) {
                        mTBLWebView.getSettings().setAllowFileAccess(mShouldAllowFileAccessInWebView);
                    } else {
                        TBLLogger.e(TAG, "Failed to set allow file access, because tblWebView is null");
                    }
                }
            });
            mShouldAutoCollapseOnError = mTBLConfigManager.getConfigValue(
                    placement,
                    TBLPropertyResolver.resolve(TBLExtraProperty.AUTO_COLLAPSE_ON_ERROR),
                    mShouldAutoCollapseOnError
            );
            mShouldMobileLoaderUseNewErrorCodeSystem = mTBLConfigManager.getConfigValue(placement, TBLPropertyResolver.resolve(TBLExtraProperty.DETAILED_ERROR_CODES), mShouldMobileLoaderUseNewErrorCodeSystem);
            mCheckHiddenWidget = mTBLConfigManager.getConfigValue(placement, TBLPropertyResolver.resolve(TBLExtraProperty.VISIBLE_CHECK_HIDDEN_WIDGET), mCheckHiddenWidget);
            // Uses mPlacement rather than the parameter; setPlacement assigns mPlacement just
            // before calling here, so both hold the same value on that path.
            mIsStoriesEnabled = mTBLConfigManager.getConfigValue(mPlacement, TBLPropertyResolver.resolve(TBLExtraProperty.ENABLE_STORIES), mIsStoriesEnabled);
        } else {
            TBLLogger.e(TAG, "initializeFeatures called with empty or null placement.");
        }
    }

    /**
     * Called on each managedFetch to add per-fetch values to the forwarded map before pushing the
     * map and the placement to the web unit. Fixed keys are overwritten each time, except the
     * location flag, which keeps any value setUnitExtraProperties already stored. Needs the map
     * and the web view that setWebView and initWidgetSettings create.
     */
    void initJsExtraProperties() {
        mUnrecognizedExtraProperties.put("isUsedInTaboolaWidget", "true");
        // Stored even when null, which HashMap accepts.
        mUnrecognizedExtraProperties.put("mediatedVia", mMediatedVia);
        mUnrecognizedExtraProperties.put("allowNonOrganicClickOverride", mShouldAllowNonOrganicClickOverride ? "true" : "false");
        if (!TextUtils.isEmpty(mCcpaOptout)) {
            mUnrecognizedExtraProperties.put("cdns", mCcpaOptout);
        }
        if (mTBLWebView.isEnableHorizontalScroll()) {
            mUnrecognizedExtraProperties.put("enableHorizontalScroll", "true");
        }

        // pass actions
        try {
            if (mPassedActionList != null) {
                // Each action is a map of action and data strings, so the list serializes to JSON
                // such as [{"action":"3","data":"x"}]; a failure is logged and no initActions
                // entry is added.
                JSONArray actionList = new JSONArray(mPassedActionList);
                mUnrecognizedExtraProperties.put("initActions", actionList.toString());
            }
        } catch (Exception e) {
            TBLLogger.e(TAG, "unable to pass actions", e);
        }
        String disableLocationKey = TBLPropertyResolver.resolve(TBLExtraProperty.DISABLE_LOCATION_COLLECTION);
        if (!mUnrecognizedExtraProperties.containsKey(disableLocationKey)) {
            mUnrecognizedExtraProperties.put(disableLocationKey, String.valueOf(mDisableLocationCollection));
        }

        mUnrecognizedExtraProperties.put(TBLPropertyResolver.resolve(TBLExtraProperty.AUTO_COLLAPSE_ON_ERROR), String.valueOf(mShouldAutoCollapseOnError));
        mUnrecognizedExtraProperties.put(TBLPropertyResolver.resolve(TBLExtraProperty.DETAILED_ERROR_CODES), String.valueOf(mShouldMobileLoaderUseNewErrorCodeSystem));
        mUnrecognizedExtraProperties.put(TBLPropertyResolver.resolve(TBLExtraProperty.VISIBLE_CHECK_HIDDEN_WIDGET), String.valueOf(mCheckHiddenWidget));

        if (mTBLWebUnit != null) {
            mTBLWebUnit.setPlacement(getPlacement());
            mTBLWebUnit.setUnitExtraProperties(mUnrecognizedExtraProperties);
        }
    }

    /**
     * Resize the TBLUnit container to a new height.
     *
     * @param newHeightDevice new computed height in devicePixels.
     */
    public void resizeWidget(int newHeightDevice) {
        // Applies a page-reported height to the container's layout params. A negative
        // mInitialHeight forces the resize; otherwise auto resize must be on. FEED units without
        // the limitation disabled are clamped to the height limit and switched to internal
        // scrolling. Listeners hear only about real height changes.
        TBLLogger.d(TAG, "resizeWidget(" + newHeightDevice + ")");
        // postpone resizing until maxWidgetSize is calculated
        if (sMaxWidgetSizeGpu == 0) {
            TBLLogger.d(TAG, "resizeWidget: postponing resizing until max widget size is resolved");
            // Retries every 500 ms until sMaxWidgetSizeGpu becomes non-zero; only the latest
            // requested height is kept.
            scheduleResizeWidget(newHeightDevice);
            return;
        }
        // remove redo resize because other resizing will happen
        removeCallbacks(mRedoResizeForGpu);
        final ViewGroup.LayoutParams params = getLayoutParams();

        // a negative initial height forces a resize regardless of auto resize
        boolean doResize = false;
        Integer maxHeightThresholdPixels = null;
        // Example: a unit laid out with WRAP_CONTENT (-2) gets mInitialHeight -2, so doResize is
        // true and the negative threshold leaves the limit at mWidgetMaxHeight; with fixed 600 px
        // params and no negative initial height, the threshold is 600.
        if (null != mInitialHeight && mInitialHeight < 0) {
            doResize = true;
            maxHeightThresholdPixels = mInitialHeight;
        }
        else if (null != params) {
            maxHeightThresholdPixels = params.height;
        }

        // Example: threshold 600 and mWidgetMaxHeight 4000 give a limit of 600, so a FEED request
        // for 900 becomes 600 with scrolling turned on. A null or non-positive threshold uses
        // mWidgetMaxHeight alone.
        final int heightLimit = null != maxHeightThresholdPixels && maxHeightThresholdPixels > 0
                ? Math.min(maxHeightThresholdPixels, mWidgetMaxHeight) : mWidgetMaxHeight;
        // only feed units are limited in height
        if (newHeightDevice > heightLimit && !mIsWidgetHeightLimitationDisabled && mPlacementType == TBLPlacementType.FEED) {
            setScrollEnabled(true);
            newHeightDevice = heightLimit;
            doResize = true;
        }

        // getAutoResizeHeight() is unboxed here only when doResize is false, because of the
        // short-circuit.
        if (doResize || getAutoResizeHeight()) {
            int currentHeightDevice = params != null ? params.height : 0;
            // Without params the current height counts as 0, so a request for 0 is skipped and any
            // other height creates MATCH_PARENT params with that height.
            if (newHeightDevice == currentHeightDevice) {
                TBLLogger.d(TAG, String.format("resizeWidget() for placement \"%s\" is same height as before: %d", TBLStringUtil.getSafeString(getPlacement()), newHeightDevice));
                // nothing to change
                return;
            }

            TBLLogger.d(TAG, "resized widget height to " + newHeightDevice + " px, was before " + (params != null ? params.height : "no param"));
            if (params == null) {
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeightDevice));
            } else {
                params.height = newHeightDevice;
                setLayoutParams(params);
            }

            if (mTBLClassicListener != null) {
                TBLLogger.d("TaboolaSDK", "CALLBACK: " + TBLClassicUnit.class.getSimpleName() + " onResize() height - " + newHeightDevice);
                mTBLClassicListener.onResize(newHeightDevice);

                // Listeners of the corrected-size subtype get the same device-pixel height again
                // through onResizeWithCorrectSize.
                if (mTBLClassicListener instanceof TBLClassicListenerWithCorrectedSizeListener) {
                    TBLClassicListenerWithCorrectedSizeListener listenerWithSize = (TBLClassicListenerWithCorrectedSizeListener) mTBLClassicListener;
                    listenerWithSize.onResizeWithCorrectSize(newHeightDevice);
                }
            }
        }

        // When checking is on and content at this height would exceed the drawing cache, the web
        // view's layer type is set to none and content is fetched again; the flag is cleared
        // before fetchContent so this happens at most once.
        if (shouldCheckCacheSize && isCacheTooSmall(newHeightDevice)) {
            if (mTBLWebView != null) {
                mTBLWebView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            // false so next time won't reach same code
            shouldCheckCacheSize = false;
            fetchContent();
        }

    }

    /**
     * Shows progress bar on webView
     */
    public void showProgressBar() {
        // Needs both the web view and the web unit; the returned message is a format string whose
        // one %s is filled with this method's name.
        String validationErrorMessage = areWebComponentsValid();
        if (!TextUtils.isEmpty(validationErrorMessage)) {
            TBLLogger.d(TAG, String.format(validationErrorMessage, "showProgressBar()"));
            return;
        }

        if (mTBLWebView.getProgressBarEnabled()) {
            mTBLWebUnit.showProgressBar();
        } else {
            TBLLogger.w(TAG, "progress bar is manually disabled");
        }
    }

    /**
     * Checks run in order: web view present, kill switch for the placement (reported as failure
     * INTERNAL_1 through the normal dispatch), unit added to a page, and no fetch already pending.
     * Only then is the unit queued with the fetch manager; managedFetch performs the load. Returns
     * this on every path for chaining.
     */
    public TBLClassicUnit fetchContent() {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicUnit.class.getSimpleName() + "fetchContent()");
        if (mTBLWebView == null) {
            TBLLogger.d(TAG, "Unable to fetchContent because tblWebView is null");
            return this;
        }
        // update the last execute time before start fetching content
        mLastExecuteTimeForAnalytics = System.currentTimeMillis();
        if (Taboola.getTaboolaImpl().isKillSwitchEnabled(getPlacement())) {
            dispatchLoadFailed("INTERNAL_1");
            TBLLogger.e(TAG, "fetchContent | INTERNAL_1");
            return this;
        }
        if (!mIsAddedToPage) {
            TBLLogger.d(TAG, "The Unit's Page is null, if you added the Unit using XML, please create a Page and make sure you add the Unit to it using " +
                    "TBLClassicPage.addUnitToPage(<Unit>);.");
            return this;
        }
        if (mTBLFetchOnQueueResult != null) {
            TBLLogger.d(TAG, "This Unit is already waiting for a fetch. Not asking another fetch.");
            return this;
        }

        mTBLClassicFetchManager.addFetchRequest(this);
        return this;
    }

    /**
     * Performs the fetch queued by the fetch manager.
     * The given result callback must eventually be notified, on success, failure or timeout.
     */
    void managedFetch(@Nullable TBLFetchOnQueueResult fetchResultListener) {
        // The queue callback and timeout are armed before anything else, so each outcome below
        // resolves through the dispatch methods or the timeout.
        if (mTBLWebView == null) {
            TBLLogger.d(TAG, "Unable to manageFetch, mTBLWebView is null");
            return;
        }
        setFetchOnQueueResultCallback(fetchResultListener);

        // if no height value set from xml/layoutParams or from JSON, we set a dummy height
        if (mInitialHeight == null) {
            // Runs only on the first fetch. Example: params height WRAP_CONTENT (-2) is remembered
            // as -2 and the params become 2 px tall; with no params, INVALID_HEIGHT (-3) is stored
            // and new MATCH_PARENT by 2 px params are applied. Non-negative heights leave the
            // params untouched.
            ViewGroup.LayoutParams params = getLayoutParams();
            boolean isParams = params != null;
            mInitialHeight = isParams ? params.height : INVALID_HEIGHT;
            // resolve initial height & width sizes
            if (mInitialHeight < 0) {
                if (isParams) {
                    params.height = DUMMY_HEIGHT;
                }
                else {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DUMMY_HEIGHT);
                }
                // apply height
                setLayoutParams(params);
            }
        }
        // With the SDK monitor enabled, a monitor-provided size overrides both dimensions,
        // replacing any height set just above.
        if (mTBLMonitorHelper.isSdkMonitorEnabled()) {
            Point size = mTBLMonitorHelper.getWidgetMonitorSize();
            if (size != null) {
                int height = size.y;
                int width = size.x;
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    params.height = height;
                    params.width = width;
                } else {
                    params = new ViewGroup.LayoutParams(width, height);
                }
                setLayoutParams(params);
            }
        }

        TBLLogger.d(TAG, "publisher[" + mPublisherName + "] mode[" + mMode + "] placement[" + mPlacement + "] " +
                "pageType[" + mPageType + "] pageUrl[" + mPageUrl + "] viewID[" + mViewId + "]");

        initJsExtraProperties();

        notifyMonitorFetchContent();

        String webViewUrl = mTBLWebView.getUrl();
        if (TextUtils.equals(ABOUT_BLANK_URL, webViewUrl)) {
            // a blank page counts as no loaded url
            webViewUrl = null;
        }

        // A reload keeps the current page and its viewId; it needs an online template, a real
        // loaded URL and keepViewId. Otherwise a full load needs the five minimal attributes and
        // blanks the web view first; without them the fetch fails at once, which also resolves the
        // queue callback with 1.
        if (mTBLWebView != null && mTBLWebView.isOnline() &&
                !TextUtils.isEmpty(webViewUrl) && mShouldKeepViewId) {
            mHasDispatchedLoadEvent = false;
            mTBLWebView.reload();
        } else if (hasMinimalAttributes()) {
            clearWebView();
            mHasDispatchedLoadEvent = false;
            loadWebView();
        }
        else {
            TBLLogger.e(TAG, "Required parameters are not set");
            dispatchLoadFailed("Required parameters are not set");
        }
    }

    /**
     * The timeout is posted even when the listener is null, in which case the runnable finds
     * nothing to report. Only the dispatch methods remove it.
     */
    private void setFetchOnQueueResultCallback(@Nullable TBLFetchOnQueueResult fetchResultListener) {
        mTBLFetchOnQueueResult = fetchResultListener;

        // report a timeout if no result arrives in time
        mUIHandler.postDelayed(mTimeOutRunnableTask, mTBLClassicFetchManager.getDedupTimeoutMillis());
    }

    /**
     * Picks the load mode by the web view's online flag, which config useOnlineTemplate or the
     * matching extra property can set: a URL built by TemplateJS from the request fields and
     * progress bar settings, or the local asset template filled in place. Both branches reset the
     * load latch, so a direct call still gets one result dispatch.
     */
    void loadWebView() {

        if (mTBLWebView==null) {
            TBLLogger.d(TAG, "Unable to loadWebView tblWebView is null");
            return;
        }

        if (mTBLWebView.isOnline()) {
            mHasDispatchedLoadEvent = false;
            mTBLWebView.loadUrl(
                    mTemplateJS.getUrl(
                            mPageType,
                            mPageId,
                            mPublisherName,
                            mTargetType,
                            mWidgetStyle,
                            mViewId,
                            mPageUrl,
                            mPlacement,
                            mMode,
                            mTBLWebView.getProgressBarEnabled(),
                            mProgressBarColor, mProgressBarDuration));
        } else {
            String defaultHtmlTemplate = TBLAssetUtil.getHtmlTemplateFileContent(getContext(), HTML_TEMPLATE_FILE_NAME);
            // fill the template's positional placeholders with the unit's attributes
            defaultHtmlTemplate = String.format(
                    defaultHtmlTemplate,
                    mPublisherName, mWidgetStyle, mPageType, mPageId,
                    mPageUrl, mMode, mPlacement,
                    mFramework,
                    mTargetType,
                    mPublisherName,
                    mViewId);
            TBLLogger.d(TAG, "loadWebView html:\n" + defaultHtmlTemplate);
            mHasDispatchedLoadEvent = false;
            // Loaded with a fixed HTTPS base URL, so relative references in the template resolve
            // against it and the page gets that origin instead of a data URL's.
            mTBLWebView.loadDataWithBaseURL("https://cdn.cyratra.com/mobile-sdk/init/", defaultHtmlTemplate, "text/html", "utf-8", null);
        }
    }

    /**
     * Goes to about:blank and clears history so back navigation cannot return to old content.
     * managedFetch treats about:blank as no loaded URL, so a cleared unit takes the full load path
     * on the next fetch.
     */
    void clearWebView() {
        if (mTBLWebView != null) {
            mTBLWebView.loadUrl(ABOUT_BLANK_URL);
            mTBLWebView.clearHistory();
        }
    }

    /**
     * @deprecated use {@link TBLClassicPage#refresh()}
     */
    @Deprecated
    public void refresh() {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicUnit.class.getSimpleName() + "refresh()");
        refresh(false);
    }

    /**
     * Without force, refresh works only for keepViewId units. Refreshing goes through
     * updateContent, not through the fetch queue.
     */
    void refresh(boolean force) {
        if (!force && !mShouldKeepViewId) {
            TBLLogger.e(TAG, "KeepViewId is false, please use TBLClassicPage.refresh().");
            return;
        }
        updateContent();
    }

    /**
     * Restores the request fields to defaults and blanks the web view; the listener, forwarded
     * properties, actions and web unit are kept.
     */
    public TBLClassicUnit reset() {
        if (mTBLWebView == null) {
            TBLLogger.d(TAG, "Unable to reset because tblWebView is null");
            return this;
        }
        // Setting fields with default values
        setDefaultValues();

        clearWebView();
        return this;
    }

    /**
     * Checks that required parameters are not null or empty:
     * 1. publisherName
     * 2. mode
     * 3. placement
     * 4. pageUrl
     * 5. pageType
     *
     * @return true if parameters are not null/empty, otherwise false
     */
    boolean hasMinimalAttributes() {
        // After setDefaultValues, mode, placement, page type and page URL are empty strings, so
        // this stays false until all four are set; the publisher comes from publisher info when it
        // exists.
        return !(TextUtils.isEmpty(mPublisherName) ||
                TextUtils.isEmpty(mMode) ||
                TextUtils.isEmpty(mPlacement) ||
                TextUtils.isEmpty(mPageUrl) ||
                TextUtils.isEmpty(mPageType));
    }

    /**
     * Shows vertical bars to match the scroll setting only while bars are not hidden; hidden bars
     * stay off.
     */
    void updateScrollBehaviour() {
        if(mTBLWebView == null){
            TBLLogger.d(TAG, "Unable to updateScrollBehaviour, mTBLWebView is null");
            return;
        }

        if (!mShouldHideScrollBars) {
            mTBLWebView.setVerticalScrollBarEnabled(mIsScrollEnabled);
        }
        TBLLogger.d(TAG, "updateScrollBehaviour :: scroll enabled " + mIsScrollEnabled + ", scroll shown: " + !mShouldHideScrollBars);
    }

    /**
     * Lets the wrapper drop its references and forgets it; the listener object is kept and reused
     * by the next startInvalidationOnScrollEvents.
     */
    void clearScrollChangeListener() {
        if (mScrollChangedListenerImpl != null) {
            mScrollChangedListenerImpl.clearReference();
            mScrollChangedListenerImpl = null;
        }
    }

    /**
     * Throttles redraws on scroll: the first scroll event raises shouldIgnoreScrollEvents and
     * schedules invalidations at 500 ms and 5000 ms; the 500 ms one lowers the flag, so at most
     * one pair is scheduled per 500 ms window.
     */
    void startInvalidationOnScrollEvents(final TBLWebView tblWebView) {
        if (mInvalidationHandler == null) {
            mInvalidationHandler = new Handler(Looper.getMainLooper());
        }
        final Runnable shortScrollRunnable = new Runnable() {
            @Override
            public void run() {
                shouldIgnoreScrollEvents = false;
                invalidateWebView(tblWebView);
            }
        };
        final Runnable longScrollRunnable = new Runnable() {
            @Override
            public void run() {
                invalidateWebView(tblWebView);
            }
        };
        // The wrapper watches mTBLWebView, not the argument; on a later call the listener is
        // removed first so adding it again does not register it twice.
        if (mScrollChangedListenerImpl == null) {
            mScrollChangedListenerImpl = new TBLOnScrollChangedListenerImpl(mTBLWebView);
        } else {
            mScrollChangedListenerImpl.removeListener(mOnScrollChangedListener);
        }
        // The listener is created only once, so it keeps posting the runnables, and invalidating
        // the web view, from the call that first created it.
        if (mOnScrollChangedListener == null) {
            mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (!shouldIgnoreScrollEvents) {
                        // Ignore every other call until our timeout happens
                        shouldIgnoreScrollEvents = true;
                        // For most movements we should invalidate the webview after 500ms shift
                        if (null != mInvalidationHandler) {
                            mInvalidationHandler.postDelayed(shortScrollRunnable, 500);
                            // and invalidate once more after 5 seconds
                            mInvalidationHandler.postDelayed(longScrollRunnable, 5000);
                        }
                    }
                }
            };
        }
        mScrollChangedListenerImpl.addListener(mOnScrollChangedListener);
    }

    /**
     * When the limitation is off for a middle or bottom unit, measuring uses the given specs.
     * Otherwise the content height is capped at mWidgetMaxHeight, or mScreenMaxHeight while that
     * is 0, keeping the original spec mode. Example: measured 9000 with limit 4000 measures the
     * unit 4000 tall and passes a 4000 height spec to the web view and the superclass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (shouldDisableWidgetHeightLimitation()) {
            setWebViewDimensions(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            calculateWidgetMaxHeight();
            int[] measuredDimension = calculateMeasureSize(widthMeasureSpec, heightMeasureSpec);
            int heightLimit = mWidgetMaxHeight > 0 ? mWidgetMaxHeight : mScreenMaxHeight;
            if (measuredDimension[1] > heightLimit) {
                int oldHeightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
                TBLLogger.d(TAG, "onMeasure() called before with: heightMeasureSpec = [" + heightMeasureSpec + "], heightSpecMode = " + TBLMonitorUtils.measureSpecToString(oldHeightSpecMode) + "], heightLimit = [" + heightLimit + "], measuredHeightPixels = [" + measuredDimension[1] + "]");
                int newHeightSpecSize = heightLimit;
                setMeasuredDimension(measuredDimension[0], newHeightSpecSize);
                TBLLogger.d(TAG, "onMeasure(): setMeasuredDimension called with: measuredWidth = [" + measuredDimension[0] + "], measuredHeight = [" + newHeightSpecSize + "]");

                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        newHeightSpecSize,
                        oldHeightSpecMode // keep original mode
                );
            }
            setWebViewDimensions(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Copies the spec sizes, not modes, onto the shared web view params, so the web view is laid
     * out at the container's spec size.
     */
    private void setWebViewDimensions(int widthMeasureSpec, int heightMeasureSpec) {
        if (mTBLWebView != null) {
            mWebViewParams.height = View.MeasureSpec.getSize(heightMeasureSpec);
            mWebViewParams.width = View.MeasureSpec.getSize(widthMeasureSpec);
            mTBLWebView.setLayoutParams(mWebViewParams);
        }
    }

    /**
     * Rebuilds the web unit when clear dropped it, tells it to update its height, binds custom
     * tabs and refreshes the height cap. FEED units then get twice the display height written into
     * their existing params, and corrected-size listeners are told that height.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TBLLogger.d(TAG, "onAttachedToWindow");
        if (mTBLWebView == null) {
            TBLLogger.d(TAG, "Unable to handle onAttachedToWindow because tblWebView is null");
            return;
        }
        if (mTBLWebUnit == null) {
            initTBLWebUnit();
        }
        mTBLWebUnit.notifyUpdateHeight();

        if (mCCTabHandler != null) {
            mCCTabHandler.bindCustomTabsService();
        }
        calculateWidgetMaxHeight();
        if(mPlacementType==TBLPlacementType.FEED){
            int widgetHeight = TBLSdkDetailsHelper.getDisplayHeight(getContext())*2;
            getLayoutParams().height=widgetHeight;
            if (mTBLClassicListener != null && mTBLClassicListener instanceof TBLClassicListenerWithCorrectedSizeListener) {
                TBLClassicListenerWithCorrectedSizeListener listenerWithSize = (TBLClassicListenerWithCorrectedSizeListener) mTBLClassicListener;
                listenerWithSize.onResizeWithCorrectSize(getLayoutParams().height);
            }
        }
    }

    /**
     * Reports the web view's horizontal bar state, not the container's, and false without a web
     * view.
     */
    @Override
    public boolean isHorizontalScrollBarEnabled() {
        if (mTBLWebView != null) {
            return mTBLWebView.isHorizontalScrollBarEnabled();
        } else {
            return false;
        }
    }

    public boolean isScrolledToTop() {
        if (mTBLWebView != null) {
            return mTBLWebView.isScrolledToTop();
        } else {
            TBLLogger.e(TAG, "Returning isScrolledToTop default false, because webView is null");
            return false;
        }
    }

    /**
     * Only the web view's focusability changes; the container keeps its own.
     */
    @Override
    public void setFocusable(boolean focusable) {
        if (mTBLWebView == null) {
            TBLLogger.d(TAG, "Unable to setFocusable, mTBLWebView is null");
            return;
        }
        mTBLWebView.setFocusable(focusable);
    }

    /**
     * This method handles adding onAttachStateChangeListener to the given parent view in order to decide on
     * release of instances.
     * Calling it sets <i>keepDependencies</i> to true, and the listener will clear the unit
     * on detach only if <i>keepDependencies</i> is false by then.
     *
     * @param parent parent view to add onAttachStateChangeListener
     */
    public void webViewAttachedToWindow(View parent) {
        // add onAttachStateChangeListener to parent view
        if (mTBLWebView != null && parent != null) {
            // Registration happens once per unit: later calls, even with another parent, do
            // nothing until clear drops the listener.
            if (mOnAttachStateChangeListener == null) {
                mOnAttachStateChangeListener = new OnAttachStateChangeListenerImpl(this);
                parent.addOnAttachStateChangeListener(mOnAttachStateChangeListener);
                mShouldKeepDependencies = true;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear runs before super when dependencies are not kept, so a detached unit loses its web
        // unit until onAttachedToWindow rebuilds it; the custom tabs service is unbound on each
        // detach when a handler exists.
        if(!mShouldKeepDependencies){
            clear();
        }
        TBLLogger.d(TAG, "onDetachedFromWindow");
        if (mCCTabHandler != null) {
            // Unbind from custom tabs service from current activity
            mCCTabHandler.unbindCustomTabsService();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only call when needed to release this unit's references, it will clean all held dependencies.
     */
    public void onDestroy() {
        clear();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mCCTabHandler != null && mCCTabHandler.isChromeTabLaunched() && visibility == VISIBLE) {
            // After returning from Chrome Custom tabs, window visibility will be VISIBLE. and we can cancel the Chrome tab opened state
            mCCTabHandler.setChromeTabLaunched(false);
        }
    }

    /**
     * Runnable ensures operation must be run on UI thread.
     *
     * @param heightDevice new height in device pixels
     */
    protected void onOrientationChange(final int heightDevice) {
        // Resetting mOrientation to ORIENTATION_UNDEFINED makes calculateWidgetMaxHeight recompute
        // the caps for the new screen before resizeWidget applies the height. The redraw and
        // scroll-to-top are posted to run on the UI thread after this returns, rebuilding the web
        // unit first if it was cleared.
        if (mTBLWebView == null) {
            TBLLogger.d(TAG, "Unable to handle onOrientationChange because tblWebView is null");
            return;
        }
        TBLLogger.d(TAG, "onOrientationChange() called with: heightPx = [" + heightDevice + "]");
        mOrientation = ORIENTATION_UNDEFINED;
        calculateWidgetMaxHeight();
        resizeWidget(heightDevice);
        post(new Runnable() {
            @Override
            public void run() {
                TBLClassicUnit.this.invalidate();
                if (mTBLWebUnit == null) {
                    initTBLWebUnit();
                }
                // WebView can be scrolled on vertical axis,
                // we need to scroll it to the very top position
                mTBLWebUnit.scrollToTop();
                if(mTBLWebView.getScrollviewParent()!=null){
                    mTBLWebView.getScrollviewParent().scrollTo(0,0);
                }
            }
        });
    }

    /**
     * Sets extra properties for the unit. Recognized properties update the unit's settings,
     * the rest are passed on to the web unit.
     */
    public TBLClassicUnit setUnitExtraProperties(HashMap<String, String> extraProps) {
        // Each pair is kept in mFetchContentParams, then matched against the known extra
        // properties. Known keys take the placement config value when one exists, else the parsed
        // argument, and write the result back to config under mPlacement, so setPlacement should
        // come first. Unknown keys are forwarded to the page and stored in config as strings.
        // Example: hide scrolling bars set to true with no config override hides both bars at
        // once.
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicUnit.class.getSimpleName() + "setUnitExtraProperties() - extraProperties = " + extraProps
                + " placement = " + mPlacement);
        if (mTBLWebView==null) {
            TBLLogger.d(TAG, "Unable to setUnitExtraProperties because tblWebView is null");
            return this;
        }
        if (extraProps != null && !extraProps.isEmpty()) {
            for (Iterator<String> iter = extraProps.keySet().iterator(); iter.hasNext(); ) {
                String key = iter.next();
                String value = extraProps.get(key);
                // Recognized keys with a non-null value are already stored by their case; the
                // config write after the switch handles null values and unknown keys.
                boolean isPlacementConfigContainValue = value != null;
                mFetchContentParams.put(key, value);
                TBLExtraProperty extraPropItem = TBLExtraProperty.getExtraProperty(key);
                switch (extraPropItem) {
                    case ALLOW_NON_ORGANIC_OVERRIDE_PROP:
                        // Boolean.parseBoolean is true only for a case-insensitive true, so null
                        // or any other text gives false.
                        mShouldAllowNonOrganicClickOverride = mTBLConfigManager.getConfigValue(mPlacement, "allowNonOrganicClickOverride", Boolean.parseBoolean(value));
                        mTBLConfigManager.set(mPlacement, key, mShouldAllowNonOrganicClickOverride);
                        break;
                    case USE_ONLINE_TEMPLATE:
                        mTBLWebView.setOnline(mTBLConfigManager.getConfigValue(mPlacement, "useOnlineTemplate", Boolean.parseBoolean(value)));
                        mTBLConfigManager.set(mPlacement, key, mTBLWebView.isOnline());
                        break;
                    case KEEP_DEPENDENCIES_PROP:
                        mShouldKeepDependencies = mTBLConfigManager.getConfigValue(mPlacement, "keepDependencies", Boolean.parseBoolean(value));
                        mTBLConfigManager.set(mPlacement, key, mShouldKeepDependencies);
                        break;
                    case ENABLE_HORIZONTAL_SCROLL_PROP:
                        mTBLWebView.setEnableHorizontalScroll(mTBLConfigManager.getConfigValue(mPlacement, "enableHorizontalScroll", Boolean.parseBoolean(value)));
                        mTBLConfigManager.set(mPlacement, key, mTBLWebView.isEnableHorizontalScroll());
                        break;
                    case HIDE_SCROLLING_BARS:
                        mShouldHideScrollBars = mTBLConfigManager.getConfigValue(mPlacement, key, Boolean.parseBoolean(value));
                        mTBLConfigManager.set(mPlacement, key, mShouldHideScrollBars);
                        syncScrollBarsWithFlag();
                        break;
                    case ALLOW_FILE_ACCESS:
                        mShouldAllowFileAccessInWebView = mTBLConfigManager.getConfigValue(mPlacement, key, Boolean.parseBoolean(value));
                        mTBLConfigManager.set(mPlacement, key, mShouldAllowFileAccessInWebView);
                        if (mTBLWebView != null) {
                            mTBLWebView.getSettings().setAllowFileAccess(mShouldAllowFileAccessInWebView);
                        } else {
                            TBLLogger.e(TAG, "Failed to set allow file access, because tblWebView is null");
                        }
                        break;
                    case CCPA_DNS:
                        // The validated value is only the fallback; a placement config value wins.
                        String ccpaValue = TBLCcpaUtil.validateAndReturnCcpaValue(value);
                        mCcpaOptout = mTBLConfigManager.getConfigValue(mPlacement, key, ccpaValue);
                        mTBLConfigManager.set(mPlacement, key, mCcpaOptout);
                        break;
                    case DISABLE_LOCATION_COLLECTION:
                        mDisableLocationCollection = mTBLConfigManager.getConfigValue(mPlacement, key, Boolean.parseBoolean(value));
                        mTBLConfigManager.set(mPlacement, key, mDisableLocationCollection);
                        mUnrecognizedExtraProperties.put(key, String.valueOf(mDisableLocationCollection));
                        break;
                    case DETAILED_ERROR_CODES:
                        mShouldMobileLoaderUseNewErrorCodeSystem = mTBLConfigManager.getConfigValue(mPlacement, key, Boolean.parseBoolean(value));
                        mTBLConfigManager.set(mPlacement, key, mShouldMobileLoaderUseNewErrorCodeSystem);
                        mUnrecognizedExtraProperties.put(key, String.valueOf(mShouldMobileLoaderUseNewErrorCodeSystem));
                        break;
                    case AUTO_COLLAPSE_ON_ERROR:
                        mShouldAutoCollapseOnError = mTBLConfigManager.getConfigValue(mPlacement, key, Boolean.parseBoolean(value));
                        mTBLConfigManager.set(mPlacement, key, mShouldAutoCollapseOnError);
                        mUnrecognizedExtraProperties.put(key, String.valueOf(mShouldAutoCollapseOnError));
                        break;
                    case VISIBLE_CHECK_HIDDEN_WIDGET:
                        mCheckHiddenWidget = mTBLConfigManager.getConfigValue(mPlacement, key, Boolean.parseBoolean(value));
                        mTBLConfigManager.set(mPlacement, key, mCheckHiddenWidget);
                        mUnrecognizedExtraProperties.put(key, String.valueOf(mCheckHiddenWidget));
                        break;
                    // Enabling stories falls through to set the height limitation flag from the
                    // same value, so stories units also skip FEED clamping; with a non-null value
                    // neither case writes to config.
                    case ENABLE_STORIES:
                        mIsStoriesEnabled = mTBLConfigManager.getConfigValue(mPlacement, key, Boolean.parseBoolean(value));
                        mUnrecognizedExtraProperties.put(key, String.valueOf(mIsStoriesEnabled));
                        // falls through
                    case DISABLE_WIDGET_HEIGHT_LIMITATION:
                        mIsWidgetHeightLimitationDisabled = Boolean.parseBoolean(value);
                        break;
                    default:
                        TBLLogger.d(TAG, "setExtraProperties key = " + key + " will be sent to rbox");
                        mUnrecognizedExtraProperties.put(key, value);
                        isPlacementConfigContainValue = false;
                        break;
                }
                if (!isPlacementConfigContainValue) {
                    value = mTBLConfigManager.getConfigValue(mPlacement, key, value);
                    mTBLConfigManager.set(mPlacement, key, value);
                }

            }
           // Adding this extra property in order to use it in RBOX
            mUnrecognizedExtraProperties.put("isUsedInTaboolaWidget", "true");
        }
        return this;
    }

    /**
     * Sets both bars to the opposite of the hide flag, so clearing the flag turns both bars on
     * regardless of the scroll setting.
     */
    private void syncScrollBarsWithFlag() {
        if (mTBLWebView != null) {
            mTBLWebView.setVerticalScrollBarEnabled(!mShouldHideScrollBars);
            mTBLWebView.setHorizontalScrollBarEnabled(!mShouldHideScrollBars);
        }
    }

    HashMap<String, String> getUnrecognizedExtraProperties() {
        return mUnrecognizedExtraProperties;
    }

    public TemplateJS getTemplateJS() {
        return mTemplateJS;
    }

    public void setTemplateJS(TemplateJS templateJS) {
        this.mTemplateJS = templateJS;
    }

    /**
     * dispatching {@link com.cyratra.android.listeners.TBLClassicListener#onAdReceiveSuccess()} event, that the load of the unit finished successfully.
     */
    void dispatchLoadSuccessful() {
        // Notifies the listener, cancels the pending timeout and reports 0 to the queue, once per
        // load. If the timeout already fired, the queue callback is gone and only the listener
        // hears this result.
        if (!mHasDispatchedLoadEvent) {
            mHasDispatchedLoadEvent = true;
            if (mTBLClassicListener != null) {
                TBLLogger.d("TaboolaSDK", "CALLBACK: " + TBLClassicUnit.class.getSimpleName() + " onAdReceiveSuccess()");
                mTBLClassicListener.onAdReceiveSuccess();
            }
            if (mUIHandler != null) {
                mUIHandler.removeCallbacks(mTimeOutRunnableTask);
            }
            // If we are waiting to let the Page queue know what happened to the page fetch process
            if (mTBLFetchOnQueueResult != null) {
                mTBLFetchOnQueueResult.onResult(0);
                mTBLFetchOnQueueResult = null;
            }
        }
    }

    /**
     * dispatching {@link com.cyratra.android.listeners.TBLClassicListener#onAdReceiveFail(String)} event, that the load of the unit ended with an error.
     *
     * @param error a reason for failing
     */
    void dispatchLoadFailed(String error) {
        // Same flow as dispatchLoadSuccessful, but passes the error to the listener and reports 1
        // to the queue. Failures raised before a load, such as the kill switch, also set the latch
        // until the next load resets it.
        if (!mHasDispatchedLoadEvent) {
            mHasDispatchedLoadEvent = true;
            if (mTBLClassicListener != null) {
                TBLLogger.d("TaboolaSDK", "CALLBACK: " + TBLClassicUnit.class.getSimpleName() + " onAdReceiveFail() error - " + error);
                mTBLClassicListener.onAdReceiveFail(error);
            }
            if (mUIHandler != null) {
                mUIHandler.removeCallbacks(mTimeOutRunnableTask);
            }
            // If we are waiting to let the Page queue know what happened to the page fetch process
            if (mTBLFetchOnQueueResult != null) {
                mTBLFetchOnQueueResult.onResult(1);
                mTBLFetchOnQueueResult = null;
            }
        }
    }

    public TBLWebUnit getTBLWebUnit() {
        return mTBLWebUnit;
    }

    /**
     * default is true
     */
    public TBLClassicUnit setAutoResizeHeight(Boolean shouldAutoResize) {
        mIsAutoResizeHeight = shouldAutoResize;
        return this;
    }

    /**
     * default is true unless declared otherwise
     */
    public Boolean getAutoResizeHeight() {
        return mIsAutoResizeHeight;
    }

    /**
     * default is false
     */
    public TBLClassicUnit setScrollEnabled(boolean scrollEnabled) {
        // Also updates vertical bar visibility through updateScrollBehaviour, which does nothing
        // without a web view.
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicUnit.class.getSimpleName() + "setScrollEnabled() isScrollEnabled = " + scrollEnabled);
        mIsScrollEnabled = scrollEnabled;
        updateScrollBehaviour();
        return this;
    }

    public boolean getScrollEnabled() {
        return mIsScrollEnabled;
    }

    /**
     * Set the framework name
     */
    public void setFramework(String framework) {
        mFramework = framework;
    }

    public String getFramework() {
        return mFramework;
    }

    public TBLClassicUnit setOptionalWidgetStyle(String optionalWidgetStyle) {
        mWidgetStyle = optionalWidgetStyle;
        return this;
    }

    public String getOptionalWidgetStyle() {
        return mWidgetStyle;
    }

    public TBLClassicUnit setMediatedVia(String mediatedVia) {
        // Config for the current placement overrides the argument, so setPlacement should come
        // first; the value reaches the page on the next fetch.
        mMediatedVia = mTBLConfigManager.getConfigValue(mPlacement, TBLPropertyResolver.resolve(TBLExtraProperty.MEDIATED_VIA_PROP), mediatedVia);
        return this;
    }

    /**
     * TBLClassicUnit can be wrapped in a <i>scrollable</i> parent and prioritize intercepting scroll events in order to pass the scroll actions to the webView.
     * The default behaviour is false.
     *
     * @param shouldInterceptParentScroll whether to intercept the parent's scroll
     */
    public void setInterceptScroll(boolean shouldInterceptParentScroll) {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicUnit.class.getSimpleName() + "setInterceptScroll() interceptScroll = " + shouldInterceptParentScroll);

        if (mTBLWebView==null) {
            TBLLogger.d(TAG, "Unable to setInterceptScroll because tblWebView is null");
            return;
        }
        // Enabling interception also turns auto resize off and scrolling on; disabling changes
        // only the web view flag.
        mTBLWebView.setShouldInterceptScroll(shouldInterceptParentScroll);
        if (mTBLWebView.isShouldInterceptScroll()) { // check for cases where this value was disabled
            setAutoResizeHeight(false);
            setScrollEnabled(true);
        }
    }

    /**
     * This returns if Taboola Widget intercepts parent scroll
     *
     * @return Returns if Taboola Widget intercepts parent scroll
     */
    public boolean getInterceptScroll() {
        if (mTBLWebView != null) {
            return mTBLWebView.isShouldInterceptScroll();
        } else {
            return false;
        }
    }

    /**
     * Place the name of your publisher here
     */
    public TBLClassicUnit setPublisherName(String publisherName) {
        // Null or empty names are ignored; a new name also asks the config manager to load remote
        // config for that publisher.
        if (publisherName != null && !publisherName.isEmpty()) {
            mPublisherName = publisherName;
            mTBLConfigManager.setConfigDataFromRemoteWithPublisher(publisherName);
        }
        return this;
    }

    public String getPublisherName() {
        return mPublisherName;
    }

    /**
     * Set the keepViewId flag.
     *
     * @param keepViewId
     * @return
     */
    TBLClassicUnit setShouldKeepViewId(boolean keepViewId) {
        // Config for the current placement overrides the argument. keepViewId lets managedFetch
        // reload an already loaded online page and lets refresh() without force run.
        mShouldKeepViewId = mTBLConfigManager.getConfigValue(mPlacement, TBLPropertyResolver.resolve(TBLExtraProperty.KEEP_VIEW_ID), keepViewId);
        return this;
    }

    /**
     * Default generated value is based on epoch time.<br/>
     * ViewId should be NO longer than <i>18</i> characters.
     * If {@code viewID} is null or empty, a system time will be set (Default Behaviour).
     *
     * @param viewID
     */
    TBLClassicUnit setViewId(String viewID) {
        // Example: a 19-character id is rejected and the old id stays; null or empty becomes a
        // 13-digit millisecond timestamp, within the limit. The id is also pushed to an existing
        // web unit, and initTBLWebUnit copies it into a new one.
        if (viewID != null && viewID.length() > 18) {
            TBLLogger.e(TAG, "Please set a shorter than 18 characters viewId.");
            return this;
        }

        if (TextUtils.isEmpty(viewID)) {
            viewID = Long.toString(System.currentTimeMillis());
        }
        mViewId = viewID;
        if (mTBLWebUnit != null) {
            mTBLWebUnit.setViewId(mViewId);
        }

        return this;
    }

    /**
     * @deprecated use {@link TBLClassicUnit#setViewId}
     */
    @Deprecated
    public void overrideViewId(String viewId) {
        setViewId(viewId);
    }

    public TBLClassicUnit setMode(String mode) {
        if (mode != null && !mode.isEmpty()) {
            mMode = mode;
        }
        return this;
    }

    public String getMode() {
        return mMode;
    }

    public String getPlacement() {
        return mPlacement;
    }

    public TBLClassicUnit setPlacement(String placement) {

        // Ignored without a web view or for an empty placement; otherwise the placement's config
        // is read into the feature flags at once, so settings that consult placement config, such
        // as keepViewId or mediatedVia, should follow this call.
        if (mTBLWebView==null) {
            TBLLogger.d(TAG, "Unable to setPlacement because tblWebView is null");
            return this;
        }

        if (!TextUtils.isEmpty(placement)) {
            mPlacement = placement;
            initializeFeatures(mPlacement);
        }
        return this;
    }


    public String getPageType() {
        return mPageType;
    }

    /**
     * Set the page type
     */
    public TBLClassicUnit setPageType(String pageType) {
        if (pageType != null && !pageType.isEmpty()) {
            mPageType = pageType;
        }
        return this;
    }

    public String getTargetType() {
        return mTargetType;
    }

    public TBLClassicUnit setTargetType(String targetType) {
        if (targetType != null && !targetType.isEmpty()) {
            mTargetType = targetType;
        }
        return this;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public TBLClassicUnit setPageUrl(String pageUrl) {
        if (pageUrl != null && !pageUrl.isEmpty()) {
            mPageUrl = pageUrl;
        }
        return this;
    }

    public String getPageId() {
        return mPageId;
    }

    /**
     * pageID is used to identify a unique page.<br/>
     * The default value is "auto".
     */
    public TBLClassicUnit setPageId(String pageId) {
        if (pageId != null && !pageId.isEmpty()) {
            mPageId = pageId;
        }
        return this;
    }

    /**
     * Stored on the web view only; without one the value is lost and getProgressBarEnabled returns
     * null.
     */
    public TBLClassicUnit setProgressBarEnabled(Boolean isEnabled) {
        if (mTBLWebView!=null) {
            mTBLWebView.setProgressBarEnabled(isEnabled);
        }

        return this;
    }

    @Nullable()
    public Boolean getProgressBarEnabled() {
        if (mTBLWebView != null) {
            return mTBLWebView.getProgressBarEnabled();
        }
        return null;
    }

    /**
     * Set the progress bar color. White is treated as unset and ignored.
     */
    public TBLClassicUnit setProgressBarColor(@ColorInt final int color) {
        // Example: Color.RED is stored as its hex string, while Color.WHITE leaves the previous
        // color, so pure white cannot be chosen.
        final int defaultColor = Color.WHITE;
        if (color != defaultColor) {
            mProgressBarColor = TBLStringUtil.colorToHexString(color);
        }
        return this;
    }

    /**
     * set the loading progress duration
     *
     * @param duration in Seconds, negative values are ignored.
     * @return
     */
    public TBLClassicUnit setProgressBarDuration(float duration) {
        // Zero is accepted; -1 is the initial value.
        if (duration >= 0) {
            mProgressBarDuration = duration;
        } else {
            TBLLogger.w(TAG, "setProgressBarDuration | Duration cannot be negative. Using default duration: " + mProgressBarDuration);
        }

        return this;
    }


    /**
     * Adds an action that is passed to the web unit on fetch.
     */
    public TBLClassicUnit setAction(int actionId, String customId) {
        // Actions accumulate across calls and are never cleared in this class, not even by reset;
        // each fetch sends the whole list as initActions.
        Map<String, String> actionObj = new HashMap<>();
        actionObj.put("action", String.valueOf(actionId));
        actionObj.put("data", customId);
        if (mPassedActionList == null) {
            mPassedActionList = new ArrayList<>();
        }
        mPassedActionList.add(actionObj);
        return this;
    }

    /**
     * Get the text zoom of the loaded web page as a percentage.
     *
     * @return Returns the current page text zoom as a percentage (e.g. 200 means the text size is 200%). Default 100%
     */
    public int getTextZoom() {
        if (mTBLWebView != null) {
            return mTBLWebView.getSettings().getTextZoom();
        } else {
            return DEFAULT_TEXT_ZOOM;
        }
    }

    /**
     * Set the text zoom of the loaded web page as a percentage.
     *
     * @param textZoom the percentage to increase the text by
     */
    public TBLClassicUnit setTextZoom(int textZoom) {
        if (mTBLWebView != null) {
            mTBLWebView.getSettings().setTextZoom(textZoom);
        }
        return this;
    }

    /**
     * Set a tag for the unit.
     *
     * @param tag
     * @return
     */
    public TBLClassicUnit setTag(@NonNull String tag){
        // Ignored until both the web view and the web unit exist; the tag goes straight to the web
        // unit.
        String validationErrorMessage = areWebComponentsValid();
        if (!TextUtils.isEmpty(validationErrorMessage)) {
            TBLLogger.d(TAG, String.format(validationErrorMessage, "setTag()"));
            return this;
        }

        mTBLWebUnit.setTag(tag);
        return this;
    }

    /**
     * Set a userId for the Unit.
     * @param userId user to set
     */
    public TBLClassicUnit setUserId(String userId) {
        // The id is also kept so the monitor report includes it as unified_id; nothing is stored
        // when the web unit is missing.
        String validationErrorMessage = areWebComponentsValid();
        if (!TextUtils.isEmpty(validationErrorMessage)) {
            TBLLogger.d(TAG, String.format(validationErrorMessage, "setUserId()"));
            return this;
        }

        mUserId = userId;
        mTBLWebUnit.setUserId(mUserId);
        return this;
    }

    String mUserId;

    /**
     * Both the web view and this unit hold the listener; the web unit's callbacks read the field
     * each time, so no rebuild is needed.
     */
    public TBLClassicUnit setTBLClassicListener(TBLClassicListener TBLClassicListener) {
        if (mTBLWebView!=null) {
            mTBLWebView.setTBLClassicListener(TBLClassicListener);
        }

        mTBLClassicListener = TBLClassicListener;

        return this;
    }

    public boolean getShouldKeepViewId() {
        return mShouldKeepViewId;
    }


    @Override
    public boolean canScrollVertically(int direction) {
        if (mTBLWebView == null) {
            TBLLogger.d(TAG, "Unable to canScrollVertically because tblWebView is null, return false");
            return false;
        }
        return mTBLWebView.canScrollVertically(direction);
    }

    /**
     * Releases in order: the web view's clear, the keep-dependencies flag, the attach listener's
     * reference, the scroll listener registration and wrapper, and finally the web unit. The web
     * view stays in the layout, and onAttachedToWindow or onOrientationChange rebuild the web
     * unit.
     */
    @Override
    public void clear() {
        if (mTBLWebView != null) {
            mTBLWebView.clear();
        }

        mShouldKeepDependencies = false;
        if (mOnAttachStateChangeListener != null) {
            mOnAttachStateChangeListener.clearReference();
            mOnAttachStateChangeListener = null;
        }
        if (mScrollChangedListenerImpl != null){
            mScrollChangedListenerImpl.removeListener(mOnScrollChangedListener);
        }
        clearScrollChangeListener();

        clearTBLWebInstance();
    }

    protected void clearTBLWebInstance() {
        if (mTBLWebUnit != null) {
            mTBLWebUnit.clear();
            mTBLWebUnit = null;
        }
    }

    /**
     * Refreshes the content of the unit.
     */
    public void updateContent() {
        // Refreshes through the existing web unit instead of the fetch queue, so no queue callback
        // or timeout is involved.
        String validationErrorMessage = areWebComponentsValid();
        if (!TextUtils.isEmpty(validationErrorMessage)) {
            TBLLogger.d(TAG, String.format(validationErrorMessage, "updateContent()"));
            return;
        }
        // update the last execute time before start fetching content
        mLastExecuteTimeForAnalytics = System.currentTimeMillis();
        mTBLWebUnit.updateContent();
    }

    /**
     * Refreshes the content and sends the given action.<br/>
     */
    public void updateAction(int actionId, String customId){
        String validationErrorMessage = areWebComponentsValid();
        if (!TextUtils.isEmpty(validationErrorMessage)) {
            TBLLogger.d(TAG, String.format(validationErrorMessage, "updateAction()"));
            return;
        }

        mTBLWebUnit.updatePassedAction(actionId, customId);
    }

    /**
     * @param tblPlacementType can be one of the following:
     * <table><tr><td>Placement Title</td><td>Corresponding Integer Value</td></tr>
     * <tr><td>Page Middle</td><td>{@link TBLPlacementType#PAGE_MIDDLE}</td></tr>
     * <tr><td>Page Bottom</td><td>{@link TBLPlacementType#PAGE_BOTTOM}'</td></tr></table>
     */
    public void setPlacementType(int tblPlacementType) {
        // Only stores the type; adjustUnitToType applies the matching settings, and
        // mlRequestsUnitTypeChange calls both.
        mPlacementType = tblPlacementType;
    }

    public int getPlacementType() {
        return mPlacementType;
    }

    /**
     * Checks if the global {@link #mTBLWebUnit} is valid, and has a not-null {@link TBLWebView}.
     * @return a string with info what is the problem if any. Otherwise, empty.
     */
    private String areWebComponentsValid() {
        // Callers pass the result to String.format with their own name, producing for example
        // Unable to perform setTag() because tblWebUnit is null; an empty string means both parts
        // exist.
        String errorPrefix = "Unable to perform %s because tblWebUnit is null";
        if (mTBLWebUnit == null || mTBLWebView == null) {
            return errorPrefix ;
        }
        return "";
    }

    private void scheduleResizeWidget(final int newHeightPixels) {
        // Cancels any earlier pending retry before posting the new one, so only the latest height
        // survives; the runnable calls resizeWidget, which schedules again while the GPU size is
        // still 0.
        removeCallbacks(mRedoResizeForGpu);
        postDelayed(mRedoResizeForGpu = new Runnable() {
            @Override
            public void run() {
                resizeWidget(newHeightPixels);
            }
        }, 500);
    }


    /**
     * Checks whether content of the given height, at 4 bytes per pixel, exceeds
     * {@link ViewConfiguration#getScaledMaximumDrawingCacheSize()}.
     *
     * @param heightPixels the height of the Javascript/loader content
     * @return true if cache is too small.
     */
    private boolean isCacheTooSmall(int heightPixels) {
        // Example: on a window 1080 px wide, a 2000 px tall unit needs 1080 × 2000 × 4 = 8,640,000
        // bytes, compared with the scaled maximum drawing cache size. From R on the width excludes
        // system bar insets; earlier versions use the display width. Without a WindowManager the
        // result is false.
        boolean isCacheTooSmall = false;
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            int widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
                Insets inset = currentWindowMetrics.getWindowInsets()
                        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

                widthPixels = currentWindowMetrics.getBounds().width() - inset.left - inset.right;
            } else {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                widthPixels = displayMetrics.widthPixels;
            }

            long maxCacheSize = widthPixels * heightPixels * 4;
            ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
            isCacheTooSmall = maxCacheSize > viewConfiguration.getScaledMaximumDrawingCacheSize();
        }
        return isCacheTooSmall;
    }

    /**
     * Resolves the max widget height, from the cached GPU size or by querying it asynchronously.
     */
    @SuppressLint("DeprecatedMethod")
    private void updateMaxGPUSize() {
        // Sets mWidgetMaxHeight to one screen height, then narrows it by the GPU size: a cached
        // size applies at once, otherwise the web view is invalidated and the GPU is queried
        // asynchronously, and the callback fills the static size and this unit's cap. Example:
        // cached 8192 on a 2000 px display gives min(8192, 4000) = 4000. When the static size is
        // already known, the cap stays at one screen height until calculateWidgetMaxHeight runs.
        TBLLogger.d(TAG, "updateMaxGPUSize :: called");

        try {
            /* Get real screen height. */
            if (mScreenMaxHeight == 0) {
                mScreenMaxHeight = TBLSdkDetailsHelper.getDisplayHeight(getContext());
                TBLLogger.d(TAG, "mScreenMaxHeight " + mScreenMaxHeight);
            }

            mWidgetMaxHeight = mScreenMaxHeight;
            if (sMaxWidgetSizeGpu == 0) {
                int cachedSize = TBLGLHelper.getCachedMaxWidgetSize(getContext());
                sMaxWidgetSizeGpu = cachedSize;
                if (cachedSize != 0) {
                    // limit the widget to twice the screen's height
                    mWidgetMaxHeight = Math.min(cachedSize, TBLSdkDetailsHelper.getDisplayHeight(getContext()) * 2);
                } else {
                    invalidateWebView(mTBLWebView);

                    if (null != mTBLWebView) {
                        TBLGLHelper.getMaxWidgetSize(mTBLWebView, new TBLGLHelper.onMaxWidgetSizeRetrievedCallback() {
                            @Override
                            public void onMaxWidgetSizeRetrieved(int heightInPixels) {
                                sMaxWidgetSizeGpu = heightInPixels;
                                // limit the widget to twice the screen's height
                                mWidgetMaxHeight = Math.min(heightInPixels, TBLSdkDetailsHelper.getDisplayHeight(getContext()) * 2);
                                TBLLogger.d(TAG, "onMaxWidgetSizeRetrieved(): mWidgetMaxHeight = [" + mWidgetMaxHeight + "], sMaxWidgetSizeGpu = [" + sMaxWidgetSizeGpu + "]");
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // should not get here
            mWidgetMaxHeight = 500;
            // The cap falls back to 500 px on any exception, and sMaxWidgetSizeGpu keeps whatever
            // was assigned before the failure.
            TBLLogger.e(TAG, "updateMaxGPUSize: " + e.getMessage());
        }
    }

    /**
     * initialize fields with default values on a fresh construction, or restore them to default.
     */
    void setDefaultValues() {
        // Resets only the request fields, scrolling and auto resize; the publisher comes from
        // publisher info, or is empty with an error log. The listener, forwarded properties and
        // config-driven flags are left as they are.
        if (mTBLPublisherInfo != null) {
            mPublisherName = mTBLPublisherInfo.getPublisherName();
        } else {
            mPublisherName = "";
            TBLLogger.e(TAG, "You are about to use TBLClassicUnit without PublisherInfo, verify you have called Taboola.init() with publisher information before " +
                    "creating any Page or Unit");
        }
        mMode = "";
        mPlacement = "";
        mPageType = "";
        mTargetType = "mix";
        mPageId = "auto";
        mPageUrl = "";
        mWidgetStyle = "";
        mFramework = "mobile-sdk";
        mIsScrollEnabled = false;
        mIsAutoResizeHeight = true;
        TBLLogger.d(TAG, "setDefaultValues :: initialize fields with default values");
    }

    /**
     * Invalidates the given webView on the Main UI thread.
     */
    public void invalidateWebView(final WebView webView) {
        // View.post runs the invalidate on the UI thread, and before this view is attached the
        // runnable waits for attachment; a null web view is skipped when it runs.
        post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.invalidate();
                    TBLLogger.d(TAG, "invalidateWebView executed");
                }
            }
        });
    }

    void calculateWidgetMaxHeight() {
        // Recomputes only when the configuration orientation differs from the last one seen, which
        // onOrientationChange forces by resetting it. Example: a 2000 px display and GPU size 4096
        // give mScreenMaxHeight 4000 and mWidgetMaxHeight 4000; with GPU size 0 the widget cap is
        // left unchanged.
        int orientation = getResources().getConfiguration().orientation;
        if (mOrientation != orientation) {
            mOrientation = orientation;
            int maxGpuSize = sMaxWidgetSizeGpu;
            mScreenMaxHeight = TBLSdkDetailsHelper.getDisplayHeight(getContext()) * 2;
            TBLLogger.d(TAG, "calculateWidgetMaxHeight() called, mScreenMaxHeight = [" + mScreenMaxHeight + "]");
            if (maxGpuSize > 0) {
                mWidgetMaxHeight = Math.min(maxGpuSize, mScreenMaxHeight);
                TBLLogger.d(TAG, "calculateWidgetMaxHeight() called, mWidgetMaxHeight = [" + mWidgetMaxHeight + "]");
            }
        }
    }

    @SuppressWarnings("deprecation")
    @NonNull
    int[] calculateMeasureSize(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures children with the given specs, then sizes the unit from the web view's first
        // child when that child is a visible GLSurfaceView; before R its AbsoluteLayout x and y
        // offsets are added. Padding and suggested minimums follow, and each side is resolved
        // against its spec, so an EXACTLY 800 spec gives 800 whatever the content. Index 0 holds
        // width and index 1 height.
        int childCount = getChildCount();
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxHeight = 0;
        int maxWidth = 0;

        // Find max height and width required by the webView's GLSurfaceView child
        for (int i = 0; i < childCount; i++) {
            if (mTBLWebView == null) {
                TBLLogger.d(TAG, "Unable to calculate GLSurfaceView, because tblWebView is null");
                continue;
            }
            View child = mTBLWebView.getChildAt(0);
            if (child != null && child.getVisibility() != View.GONE) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (child instanceof GLSurfaceView) {
                        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) child.getLayoutParams();
                        maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.x);
                        maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.y);
                    }
                    else {
                        TBLLogger.d(TAG, "Found child which isn't GLSurfaceView on OS under R");
                    }
                }
                else if (child instanceof GLSurfaceView) {
                    final int childWidth = child.getMeasuredWidth();
                    final int childHeight = child.getMeasuredHeight();
                    maxWidth = Math.max(maxWidth, childWidth);
                    maxHeight = Math.max(maxHeight, childHeight);
                }
                else {
                    TBLLogger.d(TAG, "Found child which isn't GLSurfaceView");
                }
            }
        }

        // Account for padding too
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();

        // Check against our minimum height and width
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        maxWidth = View.resolveSizeAndState(maxWidth, widthMeasureSpec, 0);
        maxHeight = View.resolveSizeAndState(maxHeight, heightMeasureSpec, 0);

        int[] sizeDevicePixels = new int[2];

        sizeDevicePixels[0] = maxWidth;
        sizeDevicePixels[1] = maxHeight;
        return sizeDevicePixels;
    }

    /**
     * Only with the SDK monitor enabled: adds the current request fields, scroll and size state
     * and layout params to mFetchContentParams and sends the whole map, including extra properties
     * set earlier, for this placement. Uses mCCTabHandler and mTBLWebUnit, which setWebView
     * creates.
     */
    void notifyMonitorFetchContent() {
        if (mTBLWebView == null) {
            TBLLogger.d(TAG, "Unable to notifyMonitorFetchContent because tblWebView is null");
            return;
        }
        if (mTBLMonitorHelper.isSdkMonitorEnabled()) {
            mFetchContentParams.put("publisher", mPublisherName);
            mFetchContentParams.put("mode", mMode);
            mFetchContentParams.put("placement", mPlacement);
            mFetchContentParams.put("pageType", mPageType);
            mFetchContentParams.put("targetType", mTargetType);
            mFetchContentParams.put("pageId", mPageId);
            mFetchContentParams.put("pageUrl", mPageUrl);
            mFetchContentParams.put("viewID", mViewId);
            mFetchContentParams.put("framework", mFramework);
            mFetchContentParams.put("customTabsSupported", String.valueOf(mCCTabHandler.isCustomTabsSupported()));
            mFetchContentParams.put("progressBarColor", mProgressBarColor);
            mFetchContentParams.put("progressBarEnabled", String.valueOf(mTBLWebView.getProgressBarEnabled()));
            View scrollviewParent = mTBLWebView.getScrollviewParent();
            if (scrollviewParent != null) {
                mFetchContentParams.put("scrollviewParent", scrollviewParent.getClass().getSimpleName());
            }
            mFetchContentParams.put("shouldInterceptScroll", String.valueOf(mTBLWebView.isShouldInterceptScroll()));
            mFetchContentParams.put("enableHorizontalScroll", String.valueOf(mTBLWebView.isEnableHorizontalScroll()));
            mFetchContentParams.put("getAutoResizeHeight", String.valueOf(mIsAutoResizeHeight));
            mFetchContentParams.put("maxScreenHeight", String.valueOf(mScreenMaxHeight));
            mFetchContentParams.put("maxWidgetSizeGpu", String.valueOf(sMaxWidgetSizeGpu));
            mFetchContentParams.put("getScrollEnabled", String.valueOf(mIsScrollEnabled));

            if (getLayoutParams() != null) {
                ViewGroup.LayoutParams params = getLayoutParams();
                String params_template = params.getClass().getCanonicalName() +
                        "= { width=" + TBLMonitorUtils.sizeToString(params.width) + ", height=" + TBLMonitorUtils.sizeToString(params.height) + " }";
                mFetchContentParams.put("layoutParams", params_template);
            }

            if (mUserId != null) {
                mFetchContentParams.put("unified_id", mUserId);
            }

            mTBLMonitorHelper.sendFetchContentParamsToMonitor(mTBLWebUnit.getWebViewManager(), mPlacement, mFetchContentParams);
        }
    }


    /**
     * @param events Send these A/B test events through the web view manager.
     */
    void sendABTestEvents(MLEvent... events) {
        // Dropped with an error log when the web unit or its manager is missing; nothing is kept
        // for a later send.
        if (mTBLWebUnit == null) {
            TBLLogger.e(TAG, "Cannot send events, WebUnit is null.");
            return;
        }
        TBLWebViewManager webViewManager = mTBLWebUnit.getWebViewManager();
        if (webViewManager == null) {
            TBLLogger.e(TAG, "Cannot send events, WebViewManager is null.");
            return;
        }
        webViewManager.sendABTestEvents(events);
    }

    /**
     * @param events Send these story step events through the web view manager.
     */
    void sendStoryStepEvents(StoryStepEvent... events) {
        // Same guards and behavior as sendABTestEvents, for story step events.
        if (mTBLWebUnit == null) {
            TBLLogger.e(TAG, "Cannot send events, WebUnit is null.");
            return;
        }
        TBLWebViewManager webViewManager = mTBLWebUnit.getWebViewManager();
        if (webViewManager == null) {
            TBLLogger.e(TAG, "Cannot send events, WebViewManager is null.");
            return;
        }
        webViewManager.sendStoryStepEvents(events);
    }

    /**
     *
     * @param tblPlacementType unit type requested by mobile loader
     * @param widgetHeight the height of the widget after a change to PAGE_BOTTOM.
     */
    public void mlRequestsUnitTypeChange(int tblPlacementType, String placement, int widgetHeight) {
        // Middle and stories units, and requests for the type already set, are refused. Otherwise
        // the type and then the placement are set before adjustUnitToType applies defaults, and
        // the unit resizes: bottom to the given height, feed toward mWidgetMaxHeight. Example: a
        // PAGE_BOTTOM unit asked for FEED gets interception, scrolling and the progress bar on,
        // auto resize off, and a resize to the cap.
        if(mPlacementType == TBLPlacementType.PAGE_MIDDLE) {
            TBLLogger.d(TAG, "mlRequestsUnitTypeChange | can't set Unit Type, TBLClassicUnit is set currently set to page middle.");
            return;
        }
        if(mPlacementType == TBLPlacementType.STORIES) {
            TBLLogger.d(TAG, "mlRequestsUnitTypeChange | can't set Unit Type, TBLClassicUnit is set currently set to page stories.");
            return;
        }
        if(mPlacementType == tblPlacementType) {
            TBLLogger.d(TAG, "mlRequestsUnitTypeChange | can't set Unit Type, TBLClassicUnit is already of requested type "+"("+tblPlacementType+")"+".");
            return;
        }
        // set placement type and placement, then adjust the unit to the new type
        setPlacementType(tblPlacementType);
        setPlacement(placement);
        adjustUnitToType(tblPlacementType, true);
        if(tblPlacementType == TBLPlacementType.PAGE_BOTTOM){
            resizeWidget(widgetHeight);
            TBLLogger.d(TAG, "mlRequestsUnitTypeChange | MobileLoader requested a change to Unit type PAGE_BOTTOM.");
        }
        else if(tblPlacementType == TBLPlacementType.FEED){
            resizeWidget(mWidgetMaxHeight);
            TBLLogger.d(TAG, "mlRequestsUnitTypeChange | MobileLoader requested a change to Unit type FEED.");
        }
    }

    /**
     * This method is called to adjust the TBLClassicUnit to a specific type.
     * @param tblPlacementType Can either be Middle,Bottom,Feed,Stories
     * @param resetPublisherSettings If true, default settings are used,
     *                               else the current progress bar and auto resize settings are kept where set.
     */
    protected void adjustUnitToType(int tblPlacementType, boolean resetPublisherSettings) {
        // FEED and PAGE_BOTTOM set interception on the web view directly and enable scrolling,
        // with the progress bar on unless publisher settings are kept and one was set; FEED always
        // turns auto resize off, while PAGE_BOTTOM defaults it to true. PAGE_MIDDLE goes through
        // setInterceptScroll(false), disables scrolling, turns the progress bar off only when
        // unset and keeps auto resize. STORIES only turns the progress bar off; other values
        // change nothing.
        if(mTBLWebView==null){
            TBLLogger.d(TAG,"Unable to adjustUnitToType because tblWebView is null");
            return;
        }
        switch (tblPlacementType){
            case TBLPlacementType.FEED:
                mTBLWebView.setShouldInterceptScroll(true);
                setScrollEnabled(true);
                if (resetPublisherSettings || mTBLWebView.getProgressBarEnabled()==null){
                    setProgressBarEnabled(true);
                }
                else{
                    setProgressBarEnabled(mTBLWebView.getProgressBarEnabled());
                }
                if (mIsAutoResizeHeight != null && mIsAutoResizeHeight) {
                    TBLLogger.e(TAG, "Feed type widget should never have AutoResizeHeight set to true. Setting it to false.");
                }
                setAutoResizeHeight(false);
                break;
            case TBLPlacementType.PAGE_BOTTOM:
                mTBLWebView.setShouldInterceptScroll(true);
                setScrollEnabled(true);
                if (resetPublisherSettings || mTBLWebView.getProgressBarEnabled()==null){
                    setProgressBarEnabled(true);
                }
                else{
                    setProgressBarEnabled(mTBLWebView.getProgressBarEnabled());
                }
                setAutoResizeHeight(!resetPublisherSettings && mIsAutoResizeHeight != null ? mIsAutoResizeHeight : true);
                break;
            case TBLPlacementType.PAGE_MIDDLE:
                setInterceptScroll(false);
                setScrollEnabled(false);
                if (mTBLWebView.getProgressBarEnabled()==null) {
                    setProgressBarEnabled(false);
                }
                setAutoResizeHeight(mIsAutoResizeHeight != null ? mIsAutoResizeHeight : true);
                break;
            case TBLPlacementType.STORIES:
                setProgressBarEnabled(false);
        }
    }

    /**
     * Indicates whether the widget height should be measured according to its parent by the default behaviour of increasing the height to the widget child's height
     * or by its actual provided height.
     * @return True if we should disable the widget height limitation, False otherwise.
     */
    private boolean shouldDisableWidgetHeightLimitation(){
        // Only middle and bottom units can skip the onMeasure cap; FEED units read the same flag
        // only in resizeWidget.
        return mIsWidgetHeightLimitationDisabled &&
                (mPlacementType == TBLPlacementType.PAGE_MIDDLE || mPlacementType == TBLPlacementType.PAGE_BOTTOM);
    }

    /**
     * Replaces the web unit without clearing the previous one.
     */
    void setTBLWebUnit(TBLWebUnit webUnit) {
        mTBLWebUnit = webUnit;
    }

    /**
     * Used to avoid Memory Leaks and release the dependencies (such as {@link TBLWebUnit}) of the {@link TBLClassicUnit}
     * when the observed view is detached, unless dependencies should be kept.
     */
    static class OnAttachStateChangeListenerImpl implements View.OnAttachStateChangeListener {

        /**
         * Weak so a parent view holding this listener does not keep the unit alive; once the unit
         * is collected, detach events do nothing.
         */
        WeakReference<TBLClassicUnit> mWidgetWeakReference;

        OnAttachStateChangeListenerImpl(TBLClassicUnit widget) {
            if (mWidgetWeakReference == null) {
                mWidgetWeakReference = new WeakReference<TBLClassicUnit>(widget);
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Reads the keep-dependencies flag at detach time, so any change made after
            // registration decides whether the unit is cleared.
            if (mWidgetWeakReference != null) {
                TBLClassicUnit widget = mWidgetWeakReference.get();
                if (widget != null && !widget.mShouldKeepDependencies) {
                    widget.clear();
                }
            }
        }

        /**
         * Called from clear; the listener may stay registered on the parent but does nothing
         * afterwards because its reference is null.
         */
        public void clearReference(){
            mWidgetWeakReference.clear();
            mWidgetWeakReference = null;
        }
    }
}
