package com.belmevia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A class used to store and check flags easily.
 */
public final class FlagStore {
    public static boolean isFlagSet(Context mContext, String flag) {
        return mContext.getSharedPreferences("abcedoajefjow", 0).getBoolean(flag, false);
    }

    public static void setFlag(Context mContext, String flag) {
        SharedPreferences.Editor localEditor = mContext.getSharedPreferences("abcedoajefjow", 0).edit();
        localEditor.putBoolean(flag, true);
        localEditor.apply();
    }
}
