/*
 * Stores one-way boolean flags in a private preferences file; a flag reads false until setFlag
 * marks it true, and nothing here ever clears it.
 */
package com.belmevia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A class used to store and check flags easily.
 */
public final class FlagStore {
    public static boolean isFlagSet(Context context, String flag) {
        return context.getSharedPreferences("abcedoajefjow", Context.MODE_PRIVATE).getBoolean(flag, false);
    }

    public static void setFlag(Context context, String flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("abcedoajefjow", Context.MODE_PRIVATE).edit();
        editor.putBoolean(flag, true);
        editor.apply();
    }
}
