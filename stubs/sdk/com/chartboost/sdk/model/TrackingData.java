package com.chartboost.sdk.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Chartboost SDK's tracking data: the URLs to ping for each event name, loaded
 * from the ad response's JSON ({"event": ["url", ...], ...}).
 */
public final class TrackingData {
  private final Map<String, Event> events = new HashMap<String, Event>();

  private boolean loaded;

  public void load(JSONObject json) throws JSONException {
    for (Iterator<String> names = json.keys(); names.hasNext(); ) {
      String name = names.next();
      JSONArray urls = json.getJSONArray(name);
      Event event = new Event();
      for (int i = 0; i < urls.length(); i++)
        event.urls.add(urls.getString(i));
      events.put(name, event);
    }
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  /** The named event; one without URLs when the data has none for it. */
  public Event getEvent(String name) {
    Event event = events.get(name);
    return event != null ? event : new Event();
  }

  /** One tracking event's URLs, in order. */
  public static final class Event {
    final ArrayList<String> urls = new ArrayList<String>();

    public List<String> getUrls() {
      return urls;
    }
  }
}
