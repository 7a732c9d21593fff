/*
 * Holds the saved profiles as two parallel lists, one of names and one of key texts, which are
 * loaded once from SharedPreferences in the constructor. Each change rewrites the whole JSON array
 * and the active index in one edit through save. The active index and the mode are not cached:
 * they are read from the preferences on every call.
 */
package ru.evdaro.bratanvpn;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved profiles, name and key text each, kept in SharedPreferences as a JSON array with the
 * active one's index (-1 for none), and the mode.
 */
final class Profiles {
    private static final String LIST = "profiles";
    private static final String ACTIVE = "active";
    private static final String FULL_MODE = "full_mode";
    private final SharedPreferences prefs;
    private final List<String> names = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();

    Profiles(Context context) {
        prefs = context.getSharedPreferences("profiles", Context.MODE_PRIVATE);
        // Stored data that does not parse as expected leaves both lists empty, rather than keeping
        // some profiles read before the failure.
        try {
            JSONArray saved = new JSONArray(prefs.getString(LIST, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                names.add(saved.getJSONObject(i).getString("name"));
                keys.add(saved.getJSONObject(i).getString("key"));
            }
        } catch (JSONException e) {
            names.clear();
            keys.clear();
        }
    }

    int size() { return names.size(); }

    int active() { return prefs.getInt(ACTIVE, -1); }

    String name(int index) { return names.get(index); }

    String key(int index) { return keys.get(index); }

    boolean fullMode() { return prefs.getBoolean(FULL_MODE, false); }

    void setFullMode(boolean fullMode) { prefs.edit().putBoolean(FULL_MODE, fullMode).apply(); }

    /** Adds a profile and makes it the active one. */
    void add(String name, String key) {
        names.add(name);
        keys.add(key);
        // The new profile is last in the list, so its index, size - 1, becomes the active one.
        save(names.size() - 1);
    }

    void choose(int index) { save(index); }

    void rename(int index, String name) {
        names.set(index, name);
        // Saving the current active index keeps the choice unchanged while storing the new name.
        save(active());
    }

    /** The active profile passes to the first one left, or to none; the others keep theirs. */
    void remove(int index) {
        names.remove(index);
        keys.remove(index);
        int active = active();
        // Example: with three profiles and profile 2 active, removing profile 0 moves the active
        // index to 1, the same profile. Removing the active profile itself moves the choice to
        // index 0.
        if (active == index) active = names.isEmpty() ? -1 : 0;
        else if (active > index) active--;
        save(active);
    }

    private void save(int active) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < names.size(); i++) {
            Map<String, String> profile = new HashMap<>();
            profile.put("name", names.get(i));
            profile.put("key", keys.get(i));
            list.put(new JSONObject(profile));
        }
        // The list and the active index are written in one apply, so both are stored together.
        // apply writes to disk asynchronously.
        prefs.edit().putString(LIST, list.toString()).putInt(ACTIVE, active).apply();
    }
}
