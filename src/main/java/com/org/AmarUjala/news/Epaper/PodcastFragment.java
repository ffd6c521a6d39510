/*
 * Plays one audio stream, whose URL, title and autostart flag come from the fragment arguments,
 * behind a play/pause button, a loading spinner and a progress bar. The first press, or autostart,
 * creates a MediaPlayer, prepares it asynchronously and starts a one-second Handler loop. Later
 * presses only toggle play and pause. Each tick of updateProgress moves the bar, logs percentage
 * milestones from analyticsFlag and switches between spinner and button. Closing, a player error
 * or a setup failure each release the player and notify the listener without a null check, so
 * setOnPodcastEventListener must be called before any of them can happen.
 */
package com.org.AmarUjala.news.Epaper;

import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.R;

import java.io.IOException;

public class PodcastFragment extends Fragment {
    private View fragmentView;
    private String podcastURL = null, podcastTitle = null;
    private ProgressBar seekBarPodcast, loaderPodcast;
    private TextView tvPodcastTitle;
    private ImageButton btnPodcastToggle;
    private MediaPlayer mediaPlayer;
    /**
     * When true, onCreateView begins preparing and playing at once, as if the button had been
     * pressed.
     */
    private boolean playOnInitialize;
    private Handler progresshandler = new Handler();
    /**
     * Position in ms seen on the previous tick, and the last buffering percent (0–100) the player
     * reported; updateProgress compares them to decide whether to show the spinner.
     */
    private int oldProgress = 0, buffering = 0;
    /**
     * The tick that reposts itself every second until resetProgressHandler removes it.
     */
    private Runnable progressRunner;
    private OnPodcastEventListener onPodcastEventListener;
    /**
     * Milestone percentages not yet logged in the current run; a logged entry is overwritten with
     * -1 so it fires once until the array is rebuilt.
     */
    private int []analyticsFlag = new int[]{0, 10, 25, 50, 75, 90};

    /**
     * Lets the host react when the player shuts itself down, from the close button or from a
     * playback or setup error.
     */
    public interface OnPodcastEventListener{
        void onPodcastClosed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.epaper_podcast, container, false);
        Bundle bundle = getArguments();
        // Arguments are optional; without them the URL stays null and the default title is used.
        if(bundle != null){
            podcastURL = bundle.getString("podcastURL");
            podcastTitle = bundle.getString("podcastTitle", "समाचार स्वर");
            playOnInitialize = bundle.getBoolean("playOnInitialize", false);
        }

        seekBarPodcast = (ProgressBar)fragmentView.findViewById(R.id.seekBarPodcast);
        seekBarPodcast.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.red_header)));
        seekBarPodcast.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_dark)));

        tvPodcastTitle = (TextView)fragmentView.findViewById(R.id.tvPodcastTitle);
        // An empty title string also falls back to the default.
        if(podcastTitle != null && podcastTitle.length() > 0){
            tvPodcastTitle.setText(podcastTitle);
        }else{
            tvPodcastTitle.setText("समाचार स्वर");
        }
        // The title is selected while audio plays and unselected on pause or completion.
        tvPodcastTitle.setSelected(true);
        btnPodcastToggle = (ImageButton) fragmentView.findViewById(R.id.btnPodcastToggle);
        ImageButton btnPodcastClose = (ImageButton) fragmentView.findViewById(R.id.btnPodcastClose);
        loaderPodcast = (ProgressBar) fragmentView.findViewById(R.id.loaderPodcast);
        loaderPodcast.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        btnPodcastToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                podcastPlayPause();
            }
        });

        btnPodcastClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.instance.logAnalyticsEvent("Podcast_Closed", null);
                releasePodcastPlayer();
                // Logging and release come before the callback, so the host sees a player that is
                // already released.
                onPodcastEventListener.onPodcastClosed();
            }
        });

        if(playOnInitialize){
            podcastPlayPause();
        }
        // Each new view starts with every milestone pending.
        analyticsFlag = new int[]{0, 10, 25, 50, 75, 90};
        return  fragmentView;
    }

    /**
     * A null player means nothing has been prepared yet. The player is created, the tick loop
     * starts, and the spinner covers the button until position reports start moving. Otherwise the
     * existing player is toggled.
     */
    void podcastPlayPause(){
        if(mediaPlayer == null){
            initPodcastplayer();
            startProgressHandler();
            showLoader();
        }else{
            togglePlayPause();
        }
    }

    /**
     * Listeners are registered before prepareAsync, so the prepared, buffering, error and
     * completion callbacks all find them in place.
     */
    private void initPodcastplayer(){
        try{
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(podcastURL);
            // Playback starts as soon as preparation completes, unless the screen was left while
            // it prepared, and the bar's maximum becomes the duration in milliseconds so progress
            // and max share one unit.
            mediaPlayer.setOnPreparedListener((mp -> {
                if(isResumed()) mp.start();
                int max = mp.getDuration();
                seekBarPodcast.setMax(max);
                adjustToggleState();
            }));

            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Kept only for the spinner decision in updateProgress.
                    buffering = percent;
                }
            });

            // After completion the player is kept, so the next press goes to togglePlayPause.
            // start() then replays from the beginning, and the loop restarts with all milestones
            // pending again.
            mediaPlayer.setOnCompletionListener((mp)->{
                seekBarPodcast.setProgress(0);
                adjustToggleState();
                resetProgressHandler();
                hideLoader();
                tvPodcastTitle.setSelected(false);
                Controller.instance.logAnalyticsEvent("Podcast_Completed", null);

            });

            // Every error is logged with its cause name, or "OTHER - " plus the code, then the
            // player is released, the host is told and a toast is shown.
            mediaPlayer.setOnErrorListener((mp, what, extra)->{
                switch(what){

                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    Controller.instance.logAnalyticsEvent("Podcast_Error","cause", "MEDIA_ERROR_SERVER_DIED");
                    break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    Controller.instance.logAnalyticsEvent("Podcast_Error","cause", "MEDIA_ERROR_UNKNOWN");
                    break;

                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    Controller.instance.logAnalyticsEvent("Podcast_Error","cause", "MEDIA_ERROR_TIMED_OUT");
                    break;

                case MediaPlayer.MEDIA_ERROR_IO:
                    Controller.instance.logAnalyticsEvent("Podcast_Error","cause", "MEDIA_ERROR_IO");
                    break;

                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    Controller.instance.logAnalyticsEvent("Podcast_Error","cause", "MEDIA_ERROR_MALFORMED");
                    break;

                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    Controller.instance.logAnalyticsEvent("Podcast_Error","cause", "MEDIA_ERROR_UNSUPPORTED");
                    break;
                default:
                    Controller.instance.logAnalyticsEvent("Podcast_Error","cause", "OTHER - " + what);
                }
                releasePodcastPlayer();
                onPodcastEventListener.onPodcastClosed();
                Toast.makeText(getActivity(), getString(R.string.epaper_podcast_error), Toast.LENGTH_LONG).show();
                return false;
            });

            mediaPlayer.prepareAsync();
        }catch(IOException | IllegalArgumentException e){
            e.printStackTrace();
            releasePodcastPlayer();
            onPodcastEventListener.onPodcastClosed();
            Toast.makeText(getActivity(), getString(R.string.epaper_podcast_error), Toast.LENGTH_LONG).show();
            Controller.instance.logAnalyticsEvent("Podcast_Error","cause", "EXCEPTION");
        }
    }

    private void togglePlayPause(){
        if(this.mediaPlayer == null) return;
        if(this.mediaPlayer.isPlaying()){
            pause();
        }else{
            play();
        }
    }

    /**
     * The screen is kept on only while playing. The tick loop is restarted because pause removed
     * it.
     */
    private void play(){
        if(this.mediaPlayer == null) return;
        tvPodcastTitle.setSelected(true);
        mediaPlayer.start();
        adjustToggleState();
        fragmentView.setKeepScreenOn(true);
        startProgressHandler();
    }

    /**
     * Without a player only the icon is refreshed. Otherwise the title is unselected,
     * keep-screen-on is dropped and the tick loop is stopped.
     */
    private void pause(){
        if(this.mediaPlayer == null){
            adjustToggleState();
            return;
        }
        tvPodcastTitle.setSelected(false);
        // A player still preparing can't be paused (it throws); it only starts once prepared.
        if(mediaPlayer.isPlaying()) mediaPlayer.pause();
        adjustToggleState();
        fragmentView.setKeepScreenOn(false);
        resetProgressHandler();
    }

    /**
     * The icon follows the player's actual state, so calling this after any change keeps it in
     * sync. The pause icon shows only while playing.
     */
    private void adjustToggleState(){
        if(this.mediaPlayer != null && this.mediaPlayer.isPlaying()){
            btnPodcastToggle.setImageResource(R.drawable.pause_white);
        }else{
            btnPodcastToggle.setImageResource(R.drawable.play_white);
        }
    }

    /**
     * Reaching exactly the bar's maximum resets the bar to 0 without logging a milestone.
     */
    private void updateProgress(){
        if(this.mediaPlayer == null) return;
        int progress = this.mediaPlayer.getCurrentPosition();
        int max = seekBarPodcast.getMax();
        if(progress == max){
            seekBarPodcast.setProgress(0);
        }else{
            seekBarPodcast.setProgress(progress);
            logPodcastStatusEvent(progress, max);
        }

        // Integer percent of the duration, e.g. 45000 ms of 180000 ms gives 25; 0 while the
        // duration is unknown (max 0).
        int percent = max > 0 ? (progress * 100) / max : 0;

        // && binds before ||, so the spinner shows when the position is 0, or when it has not
        // moved since the last tick and the played percent is at or below the buffered percent.
        // For example, a position stuck at 36000 of 180000 ms (20%) with buffering at 30 shows it.
        if(progress == this.oldProgress && percent <= this.buffering || progress == 0){
            showLoader();
        }else{
            hideLoader();
        }
        // Remembered for the next tick's stall check.
        this.oldProgress = progress;
    }

    /**
     * The first tick runs one second after the call, and each tick posts the next one on the same
     * Handler.
     */
    private void startProgressHandler(){
        if(this.progresshandler != null){
            this.progressRunner = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    progresshandler.postDelayed(progressRunner, 1000);
                }
            };
            this.progresshandler.postDelayed(this.progressRunner, 1000);
        }
    }

    /**
     * Removes the pending tick and makes every milestone pending again, so a later play can log
     * them.
     */
    private void resetProgressHandler(){
        if(this.progresshandler != null){
            this.progresshandler.removeCallbacks(this.progressRunner);
        }
        this.analyticsFlag = new int[]{0, 10, 25, 50, 75, 90};
    }

    /**
     * Safe to call repeatedly; setting the field to null makes the next press create and prepare a
     * fresh player.
     */
    void releasePodcastPlayer(){
        resetProgressHandler();
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void showLoader(){
        btnPodcastToggle.setVisibility(View.GONE);
        loaderPodcast.setVisibility(View.VISIBLE);
    }

    private void hideLoader(){
        btnPodcastToggle.setVisibility(View.VISIBLE);
        loaderPodcast.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releasePodcastPlayer();
    }

    /**
     * Leaving the screen pauses playback and stops the loop. The button is restored in case the
     * spinner was showing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mediaPlayer != null){
            pause();
            resetProgressHandler();
        }
        hideLoader();
    }

    /**
     * Follows onDetach's release; the second call finds a null player and only resets the loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePodcastPlayer();
    }

    void setOnPodcastEventListener(OnPodcastEventListener onPodcastEventListener){
        this.onPodcastEventListener = onPodcastEventListener;
    }

    /**
     * Logs a milestone only when the integer percent equals a pending entry exactly; a tick that
     * skips past a value, e.g. from 9 to 11, never logs 10. Nothing is logged while the duration
     * is unknown.
     */
    private void logPodcastStatusEvent(int progress, int duration){
        if(duration <= 0) return;
        // For example, 45000 ms of 180000 ms gives 25; the loop below then stops at index 2 and
        // logs "25 %".
        int percent = (progress * 100) / duration;
        int flag = -1;
        int i;

        for(i=0; i < analyticsFlag.length; i++){
            flag = analyticsFlag[i];
            if(percent == flag){
                break;
            }
        }
        // no pending milestone matches the current percentage
        if(i >= analyticsFlag.length){
            return;
        }
        if(flag == 0){
            Controller.instance.logAnalyticsEvent("Podcast_Started", null);
        }else if(flag > 0 && flag < 100){
            Controller.instance.logAnalyticsEvent("Podcast_DurationComplete","percentCompleted", flag + " %");
        }else if(flag == 100){
            Controller.instance.logAnalyticsEvent("Podcast_Completed", null);
        }
        // Marks the entry as logged so later ticks at the same percent skip it.
        analyticsFlag[i] = -1;

    }

}
