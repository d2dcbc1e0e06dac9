/*
 * Tracks whether the device has an active network and what kind it is, and notifies Observable
 * observers. refresh reads the active NetworkInfo from ConnectivityManager and sets connected and
 * connectionType. notifyObservers fires only while connected and passes this instance as the
 * argument. Neither method calls the other, so a notification publishes whatever state the last
 * refresh left. getNetworkType separately reports the telephony network type.
 */
package com.chartboost.sdk.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.chartboost.sdk.logging.Logger;

import java.util.Observable;

public final class Reachability extends Observable {
  /**
   * Starts as true, so observers can be notified before the first refresh.
   */
  public boolean connected = true;
  
  public boolean forceNotify = false;
  
  ConnectionType connectionType = ConnectionType.CONNECTION_UNKNOWN;
  
  public final NetworkChangeReceiver info = new NetworkChangeReceiver(this);
  
  public final void refresh(Context paramContext) {
    try {
      NetworkInfo networkInfo = ((ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      // With no active network, or one that is neither connected nor connecting, the state becomes
      // disconnected with CONNECTION_ERROR.
      if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
        this.connected = false;
        this.connectionType = ConnectionType.CONNECTION_ERROR;
        Logger.debug("CBReachability");
        return;
      } 
      this.connected = true;
      // Any other type than Wi-Fi or mobile stays connected but keeps the previous
      // connectionType.
      if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        this.connectionType = ConnectionType.CONNECTION_WIFI;
        Logger.debug("CBReachability");
        return;
      } 
      if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        this.connectionType = ConnectionType.CONNECTION_MOBILE;
        Logger.debug("CBReachability");
        return;
      } 
    } catch (SecurityException securityException) {
      // A SecurityException, such as a missing network-state permission, leaves connected at its
      // previous value and only resets the type to UNKNOWN.
      this.connectionType = ConnectionType.CONNECTION_UNKNOWN;
      Logger.error("CBReachability");
    } 
  }
  
  @Override
  public final void notifyObservers() {
    // setChanged is required because Observable.notifyObservers does nothing unless the changed
    // flag is set. While disconnected, observers hear nothing.
    if (this.connected) {
      setChanged();
      super.notifyObservers(this);
    } 
  }
  
  // Returns the telephony network type while a connection is active, otherwise null.
  public static Integer getNetworkType(Context paramContext) {
    try {
      NetworkInfo networkInfo = ((ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
        TelephonyManager telephonyManager = (TelephonyManager)paramContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
          return Integer.valueOf(telephonyManager.getNetworkType()); 
      } 
    } catch (SecurityException securityException) {
      // A SecurityException is logged and also produces null.
      Logger.error("CBReachability");
    } 
    return null;
  }
}
