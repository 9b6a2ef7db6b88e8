package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Replacement for Umeng's online parameters: updateOnlineConfig fetches "key=value" lines on a
 * background thread from the URL in the system property "onlineconfig.url" (unset, nothing) and
 * keeps them in the app's SharedPreferences, where getConfigParams reads them.
 */
public final class OnlineConfigAgent
{
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance()
    {
        return instance;
    }

    public void updateOnlineConfig(Context context)
    {
        // The source comes from a system property, whereas Umeng's agent fetches from its own
        // service using the app's key.
        String url = System.getProperty("onlineconfig.url");
        if (url == null)
            return;
        SharedPreferences.Editor kept = prefs(context).edit();
        new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] pair = line.split("=", 2);
                    if (pair.length == 2)
                        kept.putString(pair[0].trim(), pair[1].trim());
                }
                kept.apply();
            } catch (Exception e) {
                Log.e("OnlineConfig", "fetch from " + url + " failed", e);
            }
        }).start();
    }

    public String getConfigParams(Context context, String key)
    {
        return prefs(context).getString(key, "");
    }

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("onlineconfig", Context.MODE_PRIVATE);
    }
}
