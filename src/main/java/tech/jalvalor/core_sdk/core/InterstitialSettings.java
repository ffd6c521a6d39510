package tech.jalvalor.core_sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each broadcast, if the monitor reports connectivity, stops monitoring
 * and then runs the monitor's callback.
 */
public final class InterstitialSettings extends BroadcastReceiver {
  public final NetworkMonitor host;

  public InterstitialSettings(final NetworkMonitor host) {
    this.host = host;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    NetworkMonitor monitor = host;
    // Broadcasts that arrive while offline are ignored and monitoring continues.
    if (monitor.isInternetAvailable()) {
      // Monitoring stops before the callback runs, so the callback always sees a stopped monitor.
      monitor.stopMonitoring();
      monitor.getOnInternetAvailable().invoke();
    }
  }
}
