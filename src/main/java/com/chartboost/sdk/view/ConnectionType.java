/*
 * UNKNOWN and ERROR are kept apart from the two connected kinds.
 */
package com.chartboost.sdk.view;

/**
 * Kind of the active network as Reachability last saw it.
 */
enum ConnectionType {
  CONNECTION_UNKNOWN, CONNECTION_ERROR, CONNECTION_WIFI, CONNECTION_MOBILE
}
