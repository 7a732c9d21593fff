package ru.evdaro.bratanvpn;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A VPN key read from text: a "vpn://" key, or an AmneziaWG config as it stands (a text that
 * starts with "[Interface]", as in a .conf file).
 */
final class VpnKey {
    private static final Pattern ALLOWED_IPS = Pattern.compile("(?im)^[ \\t]*AllowedIPs[ \\t]*=(.*)$");
    /** The server's name from the key, or "" where it gives none. */
    final String description;
    /** The AmneziaWG config text. */
    final String config;

    private VpnKey(String description, String config) {
        this.description = description;
        this.config = config;
    }

    /**
     * After "vpn://" comes Base64 (as QrScanActivity encodes it) of 4 bytes big-endian, the length
     * of the unpacked data, and a zlib stream of UTF-8 JSON: {"description": ..., "containers":
     * [{"container": "amnezia-awg", "awg": {"last_config": "<JSON whose "config" is the config>"}}]}.
     *
     * @throws IllegalArgumentException with a message for the user where the text is no key
     */
    static VpnKey decode(String text) {
        String key = text.trim();
        if (key.startsWith("[Interface]")) return new VpnKey("", key);
        if (!key.startsWith("vpn://")) {
            throw new IllegalArgumentException("Это не ключ: нужен vpn://… или конфигурация [Interface]");
        }
        try {
            byte[] payload = Base64.decode(key.substring(6), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            if (payload.length < 4) throw new DataFormatException("no length");
            Inflater inflater = new Inflater();
            inflater.setInput(payload, 4, payload.length - 4);
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int read = inflater.inflate(buffer);
                if (read == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("truncated");
                }
                json.write(buffer, 0, read);
            }
            inflater.end();
            JSONObject root = new JSONObject(new String(json.toByteArray(), StandardCharsets.UTF_8));
            JSONArray containers = root.getJSONArray("containers");
            for (int i = 0; i < containers.length(); i++) {
                JSONObject awg = containers.getJSONObject(i).optJSONObject("awg");
                if (awg != null) {
                    String config = new JSONObject(awg.getString("last_config")).getString("config");
                    return new VpnKey(root.optString("description").trim(), config);
                }
            }
        } catch (IllegalArgumentException | DataFormatException | JSONException e) {
            throw new IllegalArgumentException("Ключ повреждён или неполон");
        }
        throw new IllegalArgumentException("В ключе нет конфигурации AmneziaWG");
    }

    /** The config to connect with: in full mode every AllowedIPs line sends all traffic. */
    String config(boolean fullMode) {
        return fullMode ? ALLOWED_IPS.matcher(config).replaceAll("AllowedIPs = 0.0.0.0/0, ::/0") : config;
    }

    /** How many routes the AllowedIPs lines send through the VPN. */
    int routes() {
        int count = 0;
        for (Matcher line = ALLOWED_IPS.matcher(config); line.find(); ) {
            for (String route : line.group(1).split(",")) {
                if (!route.trim().isEmpty()) count++;
            }
        }
        return count;
    }
}
