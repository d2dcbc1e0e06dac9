/*
 * Refreshes before notifying so observers read the new state. The intent is not inspected, so any
 * broadcast the receiver is registered for triggers both steps.
 */
package com.chartboost.sdk.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a connectivity broadcast, refreshes its Reachability and tells the observers.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
  private final Reachability reachability;

  NetworkChangeReceiver(Reachability reachability) {
    this.reachability = reachability;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    reachability.refresh(context);
    reachability.notifyObservers();
  }
}
