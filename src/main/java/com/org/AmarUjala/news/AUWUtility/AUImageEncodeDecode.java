package com.org.AmarUjala.news.AUWUtility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Turns the Base64 text that ImageSession stores back into the profile image.
 */
public class AUImageEncodeDecode {

    /**
     * BitmapFactory returns null when the bytes are not a decodable image. Malformed Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
