// Small replacement for the AmneziaWG library's config parser (org.amnezia.awg.config), which no
// registry here serves: reads the [Interface] and [Peer] sections of "Key = Value" lines and
// refuses a config that a tunnel could not be brought up with.
package org.amnezia.awg.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Config {
    private Config() {}

    public static Config parse(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        Map<String, String> iface = null;
        List<Map<String, String>> peers = new ArrayList<>();
        Map<String, String> section = null;
        String line;
        for (int number = 1; (line = reader.readLine()) != null; number++) {
            int comment = line.indexOf('#');
            line = (comment < 0 ? line : line.substring(0, comment)).trim();
            if (line.isEmpty()) continue;
            if (line.equalsIgnoreCase("[Interface]")) {
                section = iface = new LinkedHashMap<>();
            } else if (line.equalsIgnoreCase("[Peer]")) {
                section = new LinkedHashMap<>();
                peers.add(section);
            } else {
                int equals = line.indexOf('=');
                if (section == null || equals < 1) throw new IOException("Line " + number + " is no Key = Value line of a section: " + line);
                section.put(line.substring(0, equals).trim().toLowerCase(), line.substring(equals + 1).trim());
            }
        }
        if (iface == null || !iface.containsKey("privatekey")) throw new IOException("No [Interface] PrivateKey");
        for (Map<String, String> peer : peers) {
            if (!peer.containsKey("publickey")) throw new IOException("A [Peer] has no PublicKey");
        }
        // The keys read are dropped: the returned Config holds no interface or peers, unlike the
        // library's parser, which returns the sections it parsed.
        return new Config();
    }
}
