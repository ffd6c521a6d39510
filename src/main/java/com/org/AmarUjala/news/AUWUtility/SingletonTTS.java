/*
 * Keeps one shared TextToSpeech, created on the first getInstance call with the engine package
 * com.google.android.tts. Setup finishes through onInit. On success, configTTS selects Hindi
 * (India) at 1.2 times normal speed and sets Globals.ttshide if that language lacks data or
 * support. On failure, it opens the install-data screen if an activity resolves it, and otherwise
 * shows a toast.
 */
package com.org.AmarUjala.news.AUWUtility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;

public class SingletonTTS {
    private static SingletonTTS instance;
    public TextToSpeech textToSpeech;

    /**
     * Synchronized so two threads cannot both create an instance; the context from the first call
     * stays captured for the singleton's lifetime, and later contexts are ignored.
     */
    public static synchronized SingletonTTS getInstance(final Context mContext) {
        if (instance == null) {
            instance = new SingletonTTS(mContext);
        }
        return instance;
    }

    private SingletonTTS (final Context mContext) {
        TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    configTTS();
                } else {
                    try{
                        PackageManager pm = mContext.getPackageManager();
                        Intent checkTTSIntent = new Intent();
                        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                        // NEW_TASK is required because mContext may not be an Activity, and
                        // starting an activity from a non-Activity context without this flag
                        // fails.
                        checkTTSIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ResolveInfo resolveInfo = pm.resolveActivity(checkTTSIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolveInfo == null) {
                            Toast.makeText(mContext,"Oops! This function is not available on your device.", Toast.LENGTH_SHORT).show();
                        } else {
                            mContext.startActivity(checkTTSIntent);
                        }
                    }catch (ActivityNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };

        try{
            // If construction throws, the exception is printed and textToSpeech stays null, so
            // users of this public field must check for null.
            textToSpeech = new TextToSpeech(mContext, onInitListener, "com.google.android.tts");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void configTTS(){
        try{
            Locale locale = new Locale("hi", "IN");
            int result = textToSpeech.setLanguage(locale);
            textToSpeech.setSpeechRate(1.2f);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Globals.ttshide = true;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
