/*
 * Robolectric tests of connecting. Each test adds a key through the clipboard button, taps
 * connect, grants or refuses the VPN permission through the shadow activity, and waits on the main
 * looper for the worker thread to finish. Assertions read the status badge, the button label, the
 * stage line, the progress ring and BratanVpnSession. The @After method brings the shared tunnel
 * down and restores the prepare result so the next test starts disconnected.
 */
package ru.evdaro.bratanvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import org.amnezia.awg.backend.Tunnel;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity built through
     * create, start and resume.
     */
    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private MainActivity activity = controller.get();

    @After public void bringTheTunnelDown() throws Exception {
        controller.pause().stop().destroy();
        // A non-null prepare result makes the connect button ask for permission again, which
        // aCancelledVpnPermissionConnectsNothing relies on.
        ShadowVpnService.setPrepareResult(new Intent());
        BratanVpnSession.backend(activity).setState(BratanVpnSession.tunnel(), Tunnel.State.DOWN, null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private float ring() {
        // Reads the progress view's private field displayedProgress by reflection, giving the
        // value the ring is showing.
        return ReflectionHelpers.getField(activity.findViewById(R.id.connectionProgress), "displayedProgress");
    }

    private void addKey(String config) throws Exception {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("key", ProfilesTest.key("Рига", config)));
        // Adds a key named "Рига" through the clipboard path of MainActivity.
        activity.findViewById(R.id.pasteButton).performClick();
    }

    /** Taps connect, allows the VPN where the system asks, and lets the background work end. */
    private void connect() throws InterruptedException {
        // The stage text before the tap shows when the worker has produced a new stage.
        String before = text(R.id.connectionStage);
        activity.findViewById(R.id.connectButton).performClick();
        Intent permission = shadowOf(activity).getNextStartedActivity();
        // Only the connect path starts the permission screen. When disconnecting, no activity is
        // started and this step is skipped.
        if (permission != null) shadowOf(activity).receiveResult(permission, Activity.RESULT_OK, null);
        // Waits at most 200 × 10 ms for the stage text to change and the ring to rest at 0 or 100.
        // An intermediate stage at 40 or 70 keeps the loop going.
        for (int i = 0; i < 200 && (before.equals(text(R.id.connectionStage)) || ring() % 100 != 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test public void connectsAndDisconnects() throws Exception {
        addKey(ProfilesTest.CONFIG);
        connect();
        assertEquals("Подключено", text(R.id.statusBadge));
        assertEquals("Отключить", text(R.id.connectButton));
        assertEquals(100, ring(), 0);
        assertTrue(BratanVpnSession.isConnected());
        // A second tap while connected takes the disconnect path.
        connect();
        assertEquals("Не подключено", text(R.id.statusBadge));
        assertEquals("Подключить", text(R.id.connectButton));
        assertEquals(0, ring(), 0);
    }

    @Test public void theModeIsKeptAcrossStarts() throws Exception {
        addKey(ProfilesTest.CONFIG);
        // CONFIG has two routes on its AllowedIPs line, so smart mode counts 2.
        assertEquals("Маршрутов через VPN: 2", text(R.id.rulesStatus));
        activity.findViewById(R.id.fullMode).performClick();
        assertEquals("Весь трафик идёт через VPN", text(R.id.rulesStatus));
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The new activity reads full mode back from the preferences, so the radio button and the
        // rules line match.
        assertTrue(((RadioButton) activity.findViewById(R.id.fullMode)).isChecked());
        assertEquals("Весь трафик идёт через VPN", text(R.id.rulesStatus));
    }

    @Test public void connectingWithNoProfileOnlySaysSo() {
        assertEquals("Правила маршрутизации придут вместе с ключом", text(R.id.rulesStatus));
        activity.findViewById(R.id.connectButton).performClick();
        assertEquals("Сначала добавьте ключ", ShadowToast.getTextOfLatestToast());
        // With no active profile, toggleConnection only shows a toast and never calls showStage,
        // so the stage line stays empty.
        assertEquals("", text(R.id.connectionStage));
    }

    @Test public void aConfigThatTheParserRefusesEndsAtZeroWithTheReason() throws Exception {
        // Renaming the PrivateKey field makes Config.parse refuse the config, and its message
        // follows "Ошибка: ".
        addKey(ProfilesTest.CONFIG.replace("PrivateKey", "Private"));
        connect();
        assertEquals(0, ring(), 0);
        assertEquals("Ошибка: No [Interface] PrivateKey", text(R.id.connectionStage));
        assertFalse(BratanVpnSession.isConnected());
    }

    @Test public void fullModeSendsAllTrafficAndSmartModeCountsRoutes() {
        // Adding a second peer with one route gives 2 + 1 = 3 routes.
        VpnKey key = VpnKey.decode(ProfilesTest.CONFIG + "[Peer]\nPublicKey = b3RoZXI=\nAllowedIPs = 9.9.9.9/32\n");
        assertEquals(3, key.routes());
        String full = key.config(true);
        // Splitting with limit -1 yields one more piece than there are matches, so 2 means both
        // AllowedIPs lines were replaced.
        assertEquals(2, full.split("AllowedIPs = 0.0.0.0/0, ::/0", -1).length - 1);
        assertFalse(full.contains("1.2.3.0/24"));
        assertTrue(full.contains("Endpoint = vpn.example:51820"));
    }

    @Test public void aCancelledVpnPermissionConnectsNothing() throws Exception {
        addKey(ProfilesTest.CONFIG);
        activity.findViewById(R.id.connectButton).performClick();
        Intent permission = shadowOf(activity).getNextStartedActivity();
        // A cancelled permission goes through onActivityResult, which only writes the stage line.
        shadowOf(activity).receiveResult(permission, Activity.RESULT_CANCELED, null);
        assertEquals("Нет разрешения на VPN", text(R.id.connectionStage));
        assertFalse(BratanVpnSession.isConnected());
    }
}
