/*
 * Exposes four R.string ids as constants; the settings themselves are read from resources through
 * these ids.
 */
package com.app.res;

/**
 * The analytics channel settings in res/values/strings.xml, under the names ChannelManager reads.
 */
public final class StringRes {
  public static final int um_type = R.string.um_type;
  public static final int um_country_list = R.string.um_country_list;
  public static final int um_channel_list = R.string.um_channel_list;
  public static final int um_weight_list = R.string.um_weight_list;
}
