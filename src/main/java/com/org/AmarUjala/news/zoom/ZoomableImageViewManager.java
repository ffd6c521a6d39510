/*
 * Provides a React Native view, "ZoomableImageView", backed by a SubsamplingScaleImageView. The
 * src prop downloads the image through Glide into a cached file, and the view decodes that file.
 * Load, scale, centre and gesture changes go back to JavaScript as direct events. The view's tag
 * is shared state: setSrc fills it, and resetImagePosition re-fits the image only once the tag is
 * set. Layout changes and image-ready callbacks re-fit the image to the view's shape, and a
 * "resetZoom" command restores the default scale and centre.
 */
package com.org.AmarUjala.news.zoom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.io.File;
import java.util.Map;

public class ZoomableImageViewManager extends SimpleViewManager<SubsamplingScaleImageView> {
    private RequestBuilder<Bitmap> requestManager = null;
    public static final String REACT_CLASS = "ZoomableImageView";
    /**
     * Each event name is also exported as its own registrationName, so a JavaScript prop with the
     * same name receives that event.
     */
    static final String REACT_ON_SCALE_CHANGED_EVENT = "onScaleChanged";
    static final String REACT_ON_CENTER_CHANGED_EVENT = "onSubsamplingScaleImageCenterChanged";
    static final String REACT_ON_LOAD_END_EVENT = "onLoadEnd";
    static final String REACT_ON_LOAD_ERROR_EVENT = "onLoadError";
    static final String REACT_ON_LOAD_START_EVENT = "onLoadStart";
    static final String REACT_ON_ZOOM_RESET = "onZoomReset";
    static final String REACT_ON_GESTURE_EVENT = "onGesture";
    static final String REACT_ON_ORIENTATION_CHANGE = "onOrientation";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Direct events reach only the view that sent them. Each entry maps an event name to the
        // JavaScript prop that handles it.
        return MapBuilder.<String, Object>builder()
            .put(REACT_ON_SCALE_CHANGED_EVENT, MapBuilder.of("registrationName", REACT_ON_SCALE_CHANGED_EVENT))
            .put(REACT_ON_CENTER_CHANGED_EVENT, MapBuilder.of("registrationName", REACT_ON_CENTER_CHANGED_EVENT))
            .put(REACT_ON_LOAD_END_EVENT, MapBuilder.of("registrationName", REACT_ON_LOAD_END_EVENT))
            .put(REACT_ON_LOAD_ERROR_EVENT, MapBuilder.of("registrationName", REACT_ON_LOAD_ERROR_EVENT))
            .put(REACT_ON_LOAD_START_EVENT, MapBuilder.of("registrationName", REACT_ON_LOAD_START_EVENT))
            .put(REACT_ON_ZOOM_RESET, MapBuilder.of("registrationName", REACT_ON_ZOOM_RESET))
            .put(REACT_ON_GESTURE_EVENT, MapBuilder.of("registrationName", REACT_ON_GESTURE_EVENT))
            .put(REACT_ON_ORIENTATION_CHANGE, MapBuilder.of("registrationName", REACT_ON_ORIENTATION_CHANGE))
            .build();
    }

    @Override
    protected SubsamplingScaleImageView createViewInstance(ThemedReactContext reactContext) {
        SubsamplingScaleImageView view = new SubsamplingScaleImageView(reactContext);

        // One detector is built per view, so its callbacks capture that view and context for the
        // events they send.
        GestureDetector gestureDetector = new GestureDetector(reactContext, new GestureDetector.SimpleOnGestureListener() {
            // These thresholds are raw pixels and pixels per second, the units onFling reports.
            private static final int SWIPE_THRESHOLD = 200;
            private static final int SWIPE_VELOCITY_THRESHOLD = 200;

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                sendGestureEvent(reactContext, view, "singleTap");
                // The default SimpleOnGestureListener returns false, so the tap is reported but
                // not marked as consumed.
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without both the down and the up event no distance can be measured, so the fling
                // is ignored.
                if (e1 == null || e2 == null) return false;

                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();

                // Worked example: a drag from x 100 to x 400 with y moving 50 and velocity 800
                // gives diffX 300, which is larger than |diffY| 50, and 300 > 200 and 800 > 200,
                // so "swipeRight" is sent. Mostly vertical flings never send an event.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            sendGestureEvent(reactContext, view, "swipeRight");
                        } else {
                            sendGestureEvent(reactContext, view, "swipeLeft");
                        }
                    }
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        view.setOnTouchListener((v, event) -> {
            // If the detector reports an event as handled, this returns true and the view's own
            // pan and pinch handling is skipped for that event.
            return gestureDetector.onTouchEvent(event);
        });

        // Add listener to reset position when image/view changes
        view.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {
                // Both callbacks re-fit the image as soon as the library has a decoded image to
                // place.
                resetImagePosition(view);
            }

            @Override
            public void onImageLoaded() {
                resetImagePosition(view);
            }

            @Override
            public void onPreviewLoadError(Exception e) {}

            @Override
            public void onImageLoadError(Exception e) {}

            @Override
            public void onTileLoadError(Exception e) {}

            @Override
            public void onPreviewReleased() {}
        });

        // Add this to handle view size changes
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, 
                                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Every reported layout pass re-fits the image. As a result, a zoom the user made
                // is undone whenever the view is laid out again, for example on rotation.
                resetImagePosition(view);
            }
        });

        return view;
    }

    /**
     * On API 30 and up, the insets controller hides the status bar and lets a swipe show it
     * briefly. Older versions set the fullscreen flag on the decor view instead.
     */
    private void hideStatusBar(Activity currentActivity) {
        Window window = currentActivity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            //noinspection deprecation
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void resetImagePosition(com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView view) {
        // A null tag means no src has been accepted yet, so there is nothing to fit.
        if (view.getTag() != null) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            
            // A view that is wider than tall, such as 1080x600, takes the crop branch. A square or
            // taller view takes the centre-inside branch.
            if (viewWidth > viewHeight) {
                // For landscape views
                view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                // getMinScale is read after the scale type changes, so it gives the crop scale. A
                // 2000-pixel-wide image is centred on source point (1000, 0).
                view.setScaleAndCenter(view.getMinScale(), new PointF(view.getSWidth() / 2f, 0));
            } else {
                // For portrait views
                view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                // The image is fitted whole inside the view at its minimum scale and centred.
                view.resetScaleAndCenter();
            }
        }
    }

    /**
     * SYSTEM_UI_FLAG_VISIBLE is zero, so on older versions this clears every system UI flag, not
     * only fullscreen.
     */
    private void showStatusBar(Activity currentActivity) {
        Window window = currentActivity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.show(WindowInsets.Type.statusBars());
            }
        } else {
            //noinspection deprecation
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Sends {"gesture": gestureType} to the onGesture prop of the view with this id.
     */
    private void sendGestureEvent(ReactContext reactContext, SubsamplingScaleImageView view, String gestureType) {
        WritableMap event = Arguments.createMap();
        event.putString("gesture", gestureType);
        
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
            view.getId(),
            REACT_ON_GESTURE_EVENT,
            event
        );
    }

    /**
     * Sends {"orientation": orientation} to the onOrientation prop of the view with this id.
     */
    private void sendOrientationChangeEvent(ReactContext reactContext, SubsamplingScaleImageView view, String orientation) {
        WritableMap event = Arguments.createMap();
        event.putString("orientation", orientation);
        
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
            view.getId(),
            REACT_ON_ORIENTATION_CHANGE,
            event
        );
    }

    @ReactProp(name = "src")
    public void setSrc(com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView view, String src) {
        // A null or empty src keeps the current image and tag and sends no events.
        if (src == null || src.isEmpty()){
            return;
        }
        // Storing the source first makes resetImagePosition active for this view. On success, the
        // tag is replaced with the cached file's path.
        view.setTag(src);

        // Emit onLoadStart event before starting to load the image
        ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), REACT_ON_LOAD_START_EVENT, new WritableNativeMap());

        // src can be url (using Glide to download & cache) or a local file URI
        Glide.with(view.getContext()).downloadOnly().load(src).into(new CustomTarget<File>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);

                // When the Glide load starts, emit onLoadStart event
                ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), REACT_ON_LOAD_START_EVENT, new WritableNativeMap());
            }

            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // downloadOnly hands back Glide's cached file rather than a decoded bitmap, so the
                // view can read and subsample the file itself.
                String imageSource = resource.getAbsolutePath();

                // emitting "loadEnd" event when image loads successfully
                ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), REACT_ON_LOAD_END_EVENT, new WritableNativeMap());

                // Listen for onStateChanged event
                view.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(resource.getAbsolutePath()));
                // A new listener is installed on each successful load and replaces any earlier
                // one.
                view.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
                    @Override
                    public void onScaleChanged(float newScale, int origin) {
                        WritableMap payload = Arguments.createMap();
                        // The int origin is sent as a number, which JavaScript receives as a
                        // double.
                        payload.putDouble("newScale", newScale);
                        payload.putDouble("origin", origin);
                        ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), REACT_ON_SCALE_CHANGED_EVENT, payload);
                    }

                    @Override
                    public void onCenterChanged(PointF newCenter, int origin) {
                        // Create the main payload
                        WritableMap payload = Arguments.createMap();
                        
                        // Create a nested map for newCenter
                        WritableMap newCenter_map = Arguments.createMap();
                        newCenter_map.putDouble("x", newCenter.x);
                        newCenter_map.putDouble("y", newCenter.y);
                        
                        // Put the nested map into the payload
                        payload.putMap("newCenter", newCenter_map);
                        payload.putDouble("origin", origin);
                        
                        ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), REACT_ON_CENTER_CHANGED_EVENT, payload);
                    }
                });

                // The tag now holds the cached file path; it stays non-null, so later re-fits
                // still run.
                view.setTag(imageSource);
                view.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(imageSource));
                // Requests a redraw with the new source.
                view.invalidate();
                // emitting "loadEnd" event when image loads successfully
                ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), REACT_ON_LOAD_END_EVENT, new WritableNativeMap());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // This is the only load failure that JavaScript is told about.
                super.onLoadFailed(errorDrawable);

                // emitting "loadError" event when the load fails
                ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), REACT_ON_LOAD_ERROR_EVENT, new WritableNativeMap());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) { }
        });
    }

    @ReactProp(name = "maxScale")
    public void setMaxScale(SubsamplingScaleImageView view, int maxScale) {
        // The prop is declared as int, so JavaScript scale values reach the view as whole numbers.
        view.setMaxScale(maxScale);
    }

    @ReactProp(name = "minScale")
    public void setMinScale(SubsamplingScaleImageView view, int minScale) {
        view.setMinScale(minScale);
    }

    @ReactProp(name = "zoomEnabled")
    public void setZoomEnabled(SubsamplingScaleImageView view, boolean zoomEnabled) {
        view.setZoomEnabled(zoomEnabled);
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // "resetZoom" maps to command id 1, which receiveCommand matches. Any other id is ignored.
        return MapBuilder.of("resetZoom", 1);
    }

    @Override
    public void receiveCommand(SubsamplingScaleImageView view, int commandId, ReadableArray args) {
        switch (commandId) {
            case 1:
                view.resetScaleAndCenter();
                break;
            default:
                break;
        }
    }

    @ReactProp(name = "resizeMode")
    public void setResizeMode(SubsamplingScaleImageView view, String resizeMode) {
        // Comparing against the literal makes a null resizeMode safe. Null, unknown values and
        // "repeat" all fall back to centre inside.
        if ("contain".equals(resizeMode)) {
            view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        } else if ("cover".equals(resizeMode)) {
            view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        } else if ("stretch".equals(resizeMode)) {
            view.setMinimumScaleType(4);
        } else if ("repeat".equals(resizeMode)) {
            view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE); // Default for repeat
        } else {
            // Default to contain if unknown
            view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        }
    }

    @Override
    public void onDropViewInstance(SubsamplingScaleImageView view) {
        super.onDropViewInstance(view);
    }
}
