/*
 * Robolectric tests of adding, choosing, renaming and deleting profiles through MainActivity's UI.
 * Keys are built with the same layout VpnKey.decode reads, then entered through the add-key
 * dialog, the clipboard button, a picked file or a faked scanner result. The profile name on the
 * main screen and the rows of the profiles dialog show the outcome. CONFIG and the builders are
 * static so ConnectTest can reuse them.
 */
package ru.evdaro.bratanvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    /**
     * A minimal AmneziaWG config with one peer whose AllowedIPs line has two routes.
     */
    static final String CONFIG = "[Interface]\nPrivateKey = cHJpdmF0ZQ==\nAddress = 10.8.1.2/32\n"
            + "[Peer]\nPublicKey = cHVibGlj\nAllowedIPs = 1.2.3.0/24, 5.6.7.8/32\nEndpoint = vpn.example:51820\n";
    private MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /** A vpn:// key: 4 bytes of length, then the zlib stream of data. */
    static String pack(byte[] data) {
        // Compresses the whole input as a single zlib stream, with header and trailer, which is
        // the form Inflater in VpnKey.decode reads.
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        // Sized at the data length plus 64 so that one deflate call holds the whole stream for the
        // small inputs these tests use, even when the data does not shrink.
        byte[] zlib = new byte[data.length + 64];
        int length = deflater.deflate(zlib);
        // ByteBuffer writes the length as four big-endian bytes ahead of the compressed bytes,
        // matching the four bytes decode skips.
        ByteBuffer payload = ByteBuffer.allocate(4 + length).putInt(data.length).put(zlib, 0, length);
        return "vpn://" + Base64.encodeToString(payload.array(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Builds the container layout decode looks for. The config sits inside a JSON string under
     * last_config, so it is serialized twice.
     */
    static String key(String description, String config) throws Exception {
        JSONObject root = new JSONObject().put("containers", new JSONArray().put(new JSONObject()
                .put("container", "amnezia-awg")
                .put("awg", new JSONObject().put("last_config", new JSONObject().put("config", config).toString()))));
        // A null description leaves the field out, so decode falls back to "" and MainActivity
        // numbers the profile.
        if (description != null) root.put("description", description);
        return pack(root.toString().getBytes(StandardCharsets.UTF_8));
    }

    private View tap(View root, int id) {
        View view = root.findViewById(id);
        view.performClick();
        return view;
    }

    private View top() {
        // The decor view of the newest dialog, which is the one opened by the previous tap.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String profileName() {
        return text(activity.getWindow().getDecorView(), R.id.profileName);
    }

    private void paste(String text) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("key", text));
        activity.findViewById(R.id.pasteButton).performClick();
    }

    private Dialog addInDialog(String text) {
        // Taps the drawer item directly. The drawer does not need to be open, since performClick
        // only calls the listener.
        tap(activity.getWindow().getDecorView(), R.id.drawerKey);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.keyInput)).setText(text);
        dialog.findViewById(R.id.keyAdd).performClick();
        return dialog;
    }

    @Test public void keyAddedInTheDialogBecomesActive() throws Exception {
        Dialog dialog = addInDialog(key("Амстердам", CONFIG));
        // A good key closes the dialog, makes its description the active profile name and shows a
        // toast.
        assertFalse(dialog.isShowing());
        assertEquals("Амстердам", profileName());
        assertEquals("Добавлен профиль «Амстердам»", ShadowToast.getTextOfLatestToast());
    }

    @Test public void keyFromTheClipboardBecomesActive() throws Exception {
        paste(key("Рига", CONFIG));
        assertEquals("Рига", profileName());
    }

    @Test public void configFromAFileBecomesActive() throws Exception {
        File file = File.createTempFile("key", ".conf");
        Files.write(file.toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
        activity.findViewById(R.id.fileButton).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // A plain config file has no description, so the first profile gets the name "Профиль 1".
        assertEquals("Профиль 1", profileName());
    }

    @Test public void keyFromTheQrScannerBecomesActive() throws Exception {
        activity.findViewById(R.id.qrButton).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(QrScanActivity.EXTRA_KEY, key("Берлин", CONFIG)));
        assertEquals("Берлин", profileName());
    }

    @Test public void chooseRenameAndDeleteInTheProfilesDialog() throws Exception {
        paste(key("Первый", CONFIG));
        paste(key("Второй", CONFIG));
        tap(activity.getWindow().getDecorView(), R.id.drawerProfiles);
        View list = top();
        ViewGroup rows = list.findViewById(R.id.profilesContainer);
        assertEquals(2, rows.getChildCount());
        // The second key added is active, and the row's label omits "подключён" because no tunnel
        // is up.
        assertEquals("Активный", text(rows.getChildAt(1), R.id.profileItemState));
        tap(rows.getChildAt(0), R.id.profileChoose);
        assertEquals("Первый", profileName());

        tap(rows.getChildAt(0), R.id.profileRename);
        assertEquals("Первый", text(top(), R.id.profileNameInput));
        ((TextView) top().findViewById(R.id.profileNameInput)).setText("Дом");
        tap(top(), R.id.profileNameSave);
        assertEquals("Дом", profileName());
        // The same container object is read again because refresh refills it in place while the
        // dialog is open.
        assertEquals("Дом", text(rows.getChildAt(0), R.id.profileItemName));

        tap(rows.getChildAt(1), R.id.profileDelete);
        assertEquals("Удалить профиль «Второй»?", text(top(), R.id.deleteProfileMessage));
        // Deleting row 1 while row 0 is active leaves the active index at 0, so "Дом" stays
        // active.
        tap(top(), R.id.deleteProfileConfirm);
        assertEquals(1, rows.getChildCount());
        assertEquals("Дом", profileName());
    }

    @Test public void profilesSurviveANewMainActivity() throws Exception {
        paste(key("Первый", CONFIG));
        paste(key("Второй", CONFIG));
        // A new activity reloads the profiles and the active index from the preferences written by
        // the first one.
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Второй", profileName());
        tap(activity.getWindow().getDecorView(), R.id.drawerProfiles);
        assertEquals(2, ((ViewGroup) top().findViewById(R.id.profilesContainer)).getChildCount());
    }

    @Test public void addKeyDialogRefusesAnEmptyFieldAndABadKey() {
        Dialog dialog = addInDialog("  ");
        assertTrue(dialog.isShowing());
        // Blank input is refused before decode runs, with the dialog's own message.
        assertEquals("Вставьте ключ", text(dialog.getWindow().getDecorView(), R.id.keyInputError));
        ((TextView) dialog.findViewById(R.id.keyInput)).setText("hello");
        dialog.findViewById(R.id.keyAdd).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.keyInputError).getVisibility());
        assertEquals("Нет профиля", profileName());
    }

    @Test public void emptyNameIsRefused() throws Exception {
        paste(key("Первый", CONFIG));
        tap(activity.getWindow().getDecorView(), R.id.drawerProfiles);
        tap(top(), R.id.profileRename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.profileNameInput)).setText(" ");
        rename.findViewById(R.id.profileNameSave).performClick();
        assertTrue(rename.isShowing());
        assertEquals(View.VISIBLE, rename.findViewById(R.id.profileNameError).getVisibility());
        assertEquals("Первый", profileName());
    }

    @Test public void keysWithoutDescriptionAreNumbered() throws Exception {
        paste(key("Первый", CONFIG));
        paste(key(null, CONFIG));
        // One profile already exists, so the key without a description is named "Профиль 2".
        assertEquals("Профиль 2", profileName());
    }

    @Test public void dataThatIsNotZlibOrNotJsonIsRefused() {
        // Four length bytes followed by bytes that are no zlib stream make Inflater fail.
        paste("vpn://" + Base64.encodeToString("\0\0\0\5hello".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
        assertEquals("Ключ повреждён или неполон", ShadowToast.getTextOfLatestToast());
        // A valid zlib stream whose content is not JSON makes JSONObject fail. Both failures give
        // the same message.
        paste(pack("not json".getBytes()));
        assertEquals("Ключ повреждён или неполон", ShadowToast.getTextOfLatestToast());
        assertEquals("Нет профиля", profileName());
        tap(activity.getWindow().getDecorView(), R.id.drawerProfiles);
        // Nothing was added, so the profiles dialog shows its empty notice.
        assertEquals(View.VISIBLE, top().findViewById(R.id.profilesEmpty).getVisibility());
    }

    @Test public void deletingPassesTheActiveProfileOn() throws Exception {
        paste(key("Первый", CONFIG));
        paste(key("Второй", CONFIG));
        paste(key("Третий", CONFIG));
        tap(activity.getWindow().getDecorView(), R.id.drawerProfiles);
        ViewGroup rows = top().findViewById(R.id.profilesContainer);
        // Three profiles with "Третий" (index 2) active. Deleting index 0 shifts the active index
        // to 1, which is still "Третий".
        tap(rows.getChildAt(0), R.id.profileDelete);
        tap(top(), R.id.deleteProfileConfirm);
        assertEquals("Третий", profileName());
        // Deleting the active profile at index 1 passes the choice to index 0, "Второй".
        tap(rows.getChildAt(1), R.id.profileDelete);
        tap(top(), R.id.deleteProfileConfirm);
        assertEquals("Второй", profileName());
        // Deleting the last profile leaves the active index at -1, which the main screen shows as
        // no profile.
        tap(rows.getChildAt(0), R.id.profileDelete);
        tap(top(), R.id.deleteProfileConfirm);
        assertEquals("Нет профиля", profileName());
    }
}
