/*
 * Static helpers that store and read key-value settings and build a shareable Uri for a file.
 * Strings live in the private preferences file "info", while ints and floats share "infos", so a
 * key written as a string cannot be read back with gets or getss. Writes use commit, which
 * finishes writing before it returns; its result is ignored.
 */
package com.elnevo.syyq.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class Sputil {
    private Context context;

    /**
     * No method here uses the stored context; every helper is static and takes its own context.
     */
    public Sputil(Context context) {
        this.context = context;
    }

    public static void save(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static String get(Context context, String key, String def_value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, def_value);
    }

    public static void saves(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("infos", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static int gets(Context context, String key, int def_value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("infos", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, def_value);
    }
    public static void savess(Context context, String key, Float value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("infos", Context.MODE_PRIVATE);
        sharedPreferences.edit().putFloat(key, value).commit();
    }

    /**
     * The Float default is unboxed, so passing null throws a NullPointerException.
     */
    public static Float getss(Context context, String key, Float def_value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("infos", Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, def_value);
    }
    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        // From API level N (24), a content Uri from FileProvider under authority
        // com.elnevo.syyq.provider is returned. FileProvider throws IllegalArgumentException for a
        // file outside that provider's configured paths. Older levels get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.elnevo.syyq.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
