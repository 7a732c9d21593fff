/*
 * Main screen of the VPN app. Keys from the add-key dialog, the clipboard, a picked file or the QR
 * scanner all go through addProfile into Profiles, and refresh redraws the screen from Profiles
 * after every change. Connecting reads the active key and the mode, builds the AmneziaWG config on
 * a worker thread, and sets the tunnel held by BratanVpnSession up or down. Progress reaches the
 * screen through showStage, and state changes arrive through onVpnStateChanged. Both post to the
 * UI thread. The profiles dialog stays in step with changes because profilesList is non-null only
 * while that dialog is open.
 */
package ru.evdaro.bratanvpn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.amnezia.awg.backend.Tunnel;
import org.amnezia.awg.config.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ru.evdaro.bratanvpn.databinding.ActivityMainBinding;
import ru.evdaro.bratanvpn.databinding.DialogAccountBinding;
import ru.evdaro.bratanvpn.databinding.DialogAddKeyBinding;
import ru.evdaro.bratanvpn.databinding.DialogContactsBinding;
import ru.evdaro.bratanvpn.databinding.DialogDeleteProfileBinding;
import ru.evdaro.bratanvpn.databinding.DialogProfileNameBinding;
import ru.evdaro.bratanvpn.databinding.DialogProfilesBinding;
import ru.evdaro.bratanvpn.databinding.ItemVpnProfileBinding;

/**
 * The launcher: the main screen with its drawer and dialogs. Every way a key comes in (the add-key
 * dialog, the clipboard, a file, a QR code) ends in addProfile. The connect button brings the
 * active profile's tunnel up or down through BratanVpnSession, whose changes the screen shows.
 */
public class MainActivity extends AppCompatActivity implements BratanVpnSession.Listener {
    /**
     * Request codes that tell onActivityResult which started activity is answering: the scanner,
     * the file picker or the system VPN permission screen.
     */
    private static final int REQUEST_QR = 1;
    private static final int REQUEST_FILE = 2;
    private static final int REQUEST_VPN = 3;
    private ActivityMainBinding binding;
    private Profiles profiles;
    /** The open profiles dialog, kept up to date by refresh(); null while it is closed. */
    private DialogProfilesBinding profilesList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        profiles = new Profiles(this);
        binding.menuButton.setOnClickListener(v -> setDrawerOpen(true));
        binding.drawerScrim.setOnClickListener(v -> setDrawerOpen(false));
        binding.drawerClose.setOnClickListener(v -> setDrawerOpen(false));
        fromDrawer(binding.drawerKey, this::showAddKey);
        fromDrawer(binding.drawerQr, this::scanQr);
        fromDrawer(binding.drawerFile, this::pickFile);
        fromDrawer(binding.drawerProfiles, this::showProfiles);
        fromDrawer(binding.drawerContacts, this::showContacts);
        binding.qrButton.setOnClickListener(v -> scanQr());
        binding.fileButton.setOnClickListener(v -> pickFile());
        binding.pasteButton.setOnClickListener(v -> importKey(clipboardText()));
        binding.profileName.setOnClickListener(v -> showAccount());
        binding.connectButton.setOnClickListener(v -> toggleConnection());
        // The stored mode is restored before the group listener is attached, so restoring it does
        // not call setFullMode or refresh a second time.
        binding.fullMode.setChecked(profiles.fullMode());
        binding.modeGroup.setOnCheckedChangeListener((group, checked) -> {
            // Any checked button other than fullMode stores smart mode (false); refresh then
            // rewrites the rules line for the new mode.
            profiles.setFullMode(checked == R.id.fullMode);
            refresh();
        });
        // Registered here and removed in onDestroy, so the session never calls back into a
        // destroyed screen.
        BratanVpnSession.addListener(this);
        refresh();
    }

    @Override protected void onResume() {
        super.onResume();
        // Asks the session to recheck the tunnel each time the screen comes back to the
        // foreground.
        BratanVpnSession.refreshState(this);
    }

    @Override protected void onDestroy() {
        // Unregistered before super.onDestroy so no state change reaches this activity while it is
        // being torn down.
        BratanVpnSession.removeListener(this);
        super.onDestroy();
    }

    @Override public void onVpnStateChanged(boolean connected) {
        // runOnUiThread lets this callback come from any thread, such as a worker that has just
        // set the tunnel state, while the views are changed only on the main thread.
        runOnUiThread(() -> {
            binding.statusBadge.setText(connected ? "Подключено" : "Не подключено");
            binding.connectButton.setText(connected ? "Отключить" : "Подключить");
            binding.connectionProgress.setProgress(connected ? 100 : 0);
            refresh();
        });
    }

    /**
     * Three cases. While connected, the tunnel is set DOWN on a worker thread. With no active
     * profile (index -1), only a toast appears. Otherwise the VPN permission is checked first and
     * the connection starts in connect().
     */
    private void toggleConnection() {
        if (BratanVpnSession.isConnected()) {
            Context app = getApplicationContext();
            new Thread(() -> {
                try {
                    // A null config is passed because bringing the tunnel down needs none.
                    BratanVpnSession.backend(app).setState(BratanVpnSession.tunnel(), Tunnel.State.DOWN, null);
                    showStage(0, "Отключено");
                } catch (Exception e) {
                    showStage(100, "Ошибка: " + e.getMessage());
                }
            }).start();
        } else if (profiles.active() < 0) {
            toast("Сначала добавьте ключ");
        } else {
            // VpnService.prepare returns an intent while the user still has to allow this app as a
            // VPN, and null once allowed. The dialog's answer comes back to onActivityResult under
            // REQUEST_VPN.
            Intent permission = VpnService.prepare(this);
            if (permission != null) startActivityForResult(permission, REQUEST_VPN);
            else connect();
        }
    }

    /** Brings the active profile's tunnel up, after the mode, on a background thread. */
    private void connect() {
        // The key and the mode are read here on the main thread, so the worker uses the values as
        // they were at the tap even if the user changes them meanwhile.
        Context app = getApplicationContext();
        String key = profiles.key(profiles.active());
        boolean fullMode = profiles.fullMode();
        showStage(10, "Чтение ключа");
        new Thread(() -> {
            try {
                // decode throws IllegalArgumentException for a text that is no key. The catch
                // below puts its message on the stage line.
                String config = VpnKey.decode(key).config(fullMode);
                showStage(40, "Проверка конфигурации");
                // Config.parse checks the text before the tunnel sees it. Its exception message
                // reaches the user, for example "No [Interface] PrivateKey" for a config without
                // that field.
                Config parsed = Config.parse(new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8)));
                showStage(70, "Запуск туннеля");
                BratanVpnSession.backend(app).setState(BratanVpnSession.tunnel(), Tunnel.State.UP, parsed);
                showStage(100, "Подключено");
            } catch (Exception e) {
                // Any failure at any stage sets the ring back to 0 and shows "Ошибка: " followed
                // by the exception's message.
                showStage(0, "Ошибка: " + e.getMessage());
            }
        }).start();
    }

    private void showStage(int progress, String stage) {
        // Posted to the UI thread because connect and toggleConnection call this from their worker
        // threads.
        runOnUiThread(() -> {
            binding.connectionProgress.setProgress(progress);
            binding.connectionStage.setText(stage);
        });
    }

    // Each drawer item closes the drawer first.
    private void fromDrawer(View item, Runnable job) {
        item.setOnClickListener(v -> {
            setDrawerOpen(false);
            job.run();
        });
    }

    private void setDrawerOpen(boolean open) {
        // The scrim and the panel are shown and hidden together. The scrim's own click listener
        // closes the drawer.
        int visibility = open ? View.VISIBLE : View.GONE;
        binding.drawerScrim.setVisibility(visibility);
        binding.drawerPanel.setVisibility(visibility);
    }

    /** Shows the active profile on the main screen and in the open profiles dialog. */
    private void refresh() {
        int active = profiles.active();
        binding.profileName.setText(active < 0 ? "Нет профиля" : profiles.name(active));
        binding.profileHint.setText(active < 0 ? "Добавьте ключ: QR-код, файл или буфер обмена"
                : "Нажмите «Подключить»");
        binding.rulesStatus.setText(active < 0 ? "Правила маршрутизации придут вместе с ключом"
                : profiles.fullMode() ? "Весь трафик идёт через VPN"
                : "Маршрутов через VPN: " + VpnKey.decode(profiles.key(active)).routes());
        // Redraws the profiles dialog only while it is open, which is when profilesList is set.
        if (profilesList != null) fillProfiles();
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Adds the key as the new active profile; returns why the text is no key, or null. */
    private String addProfile(String text) {
        VpnKey key;
        try {
            key = VpnKey.decode(text);
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        // A key without a description is named by its position after adding. With one profile
        // already saved, it becomes "Профиль 2".
        String name = key.description.isEmpty() ? "Профиль " + (profiles.size() + 1) : key.description;
        // The trimmed text is stored, not the decoded config, so decode runs again on every
        // connect and refresh.
        profiles.add(name, text.trim());
        refresh();
        toast("Добавлен профиль «" + name + "»");
        return null;
    }

    private void importKey(String text) {
        // Used by the clipboard, QR and file paths, which report a bad key in a toast. The add-key
        // dialog calls addProfile itself to show the reason inline.
        String error = addProfile(text);
        if (error != null) toast(error);
    }

    private String clipboardText() {
        ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
        // An empty or missing clip gives "", which decode then refuses as no key.
        return clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).coerceToText(this));
    }

    private void scanQr() {
        // The scanner answers with the key text in QrScanActivity.EXTRA_KEY.
        startActivityForResult(new Intent(this, QrScanActivity.class), REQUEST_QR);
    }

    private void pickFile() {
        // Any MIME type is accepted, since a key may come as a .conf or a plain text file.
        // CATEGORY_OPENABLE limits the choice to documents that openInputStream can read.
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), REQUEST_FILE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The VPN answer is handled first because a cancel there still needs a message. For the
        // other requests, a cancel or a missing data intent is ignored silently.
        if (requestCode == REQUEST_VPN) {
            if (resultCode == RESULT_OK) connect();
            else showStage(0, "Нет разрешения на VPN");
            return;
        }
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_QR) {
            importKey(data.getStringExtra(QrScanActivity.EXTRA_KEY));
        } else if (requestCode == REQUEST_FILE) {
            try {
                importKey(readText(data.getData()));
            } catch (IOException e) {
                toast("Не удалось прочитать файл");
            }
        }
    }

    private String readText(Uri uri) throws IOException {
        // Reads the whole document into memory in 4096-byte chunks and decodes it as UTF-8.
        // try-with-resources closes the stream even when a read fails.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private AlertDialog showDialog(ViewBinding content) {
        // Returns the shown dialog so the caller can attach dismiss to its own buttons.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(content.getRoot()).create();
        dialog.show();
        return dialog;
    }

    private void showAddKey() {
        DialogAddKeyBinding add = DialogAddKeyBinding.inflate(getLayoutInflater());
        AlertDialog dialog = showDialog(add);
        add.keyPaste.setOnClickListener(v -> add.keyInput.setText(clipboardText()));
        add.keyAdd.setOnClickListener(v -> {
            String text = add.keyInput.getText().toString();
            // Blank input is caught before addProfile so the user sees "Вставьте ключ" rather than
            // the no-key message from decode.
            String error = text.trim().isEmpty() ? "Вставьте ключ" : addProfile(text);
            if (error == null) {
                // The dialog stays open on error, with the reason shown under the field, so the
                // user can correct the text.
                dialog.dismiss();
            } else {
                add.keyInputError.setText(error);
                add.keyInputError.setVisibility(View.VISIBLE);
            }
        });
        add.keyCancel.setOnClickListener(v -> dialog.dismiss());
    }

    private void showProfiles() {
        DialogProfilesBinding list = DialogProfilesBinding.inflate(getLayoutInflater());
        AlertDialog dialog = showDialog(list);
        // Clearing profilesList on dismiss stops refresh from filling rows of a closed dialog.
        dialog.setOnDismissListener(d -> profilesList = null);
        profilesList = list;
        fillProfiles();
        // The add-key dialog opens over this list. After a key is added, refresh refills the list
        // through profilesList.
        list.profilesAdd.setOnClickListener(v -> showAddKey());
        list.profilesClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void fillProfiles() {
        // All rows are rebuilt from scratch on each call, so the indices captured below always
        // match the current order in Profiles.
        profilesList.profilesContainer.removeAllViews();
        profilesList.profilesEmpty.setVisibility(profiles.size() == 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < profiles.size(); i++) {
            // The loop index is copied into an effectively final local so that each row's click
            // lambdas keep their own index.
            int index = i;
            ItemVpnProfileBinding row = ItemVpnProfileBinding.inflate(getLayoutInflater(),
                    profilesList.profilesContainer, true);
            row.profileItemName.setText(profiles.name(i));
            // Only the active row gets a state label, and it also says whether the tunnel is
            // connected.
            row.profileItemState.setText(i != profiles.active() ? ""
                    : BratanVpnSession.isConnected() ? "Активный, подключён" : "Активный");
            row.profileChoose.setOnClickListener(v -> {
                profiles.choose(index);
                refresh();
            });
            row.profileRename.setOnClickListener(v -> showRename(index));
            row.profileDelete.setOnClickListener(v -> showDelete(index));
        }
    }

    private void showRename(int index) {
        DialogProfileNameBinding name = DialogProfileNameBinding.inflate(getLayoutInflater());
        AlertDialog dialog = showDialog(name);
        name.profileNameInput.setText(profiles.name(index));
        name.profileNameSave.setOnClickListener(v -> {
            // The name is trimmed, and a blank result shows the error line while keeping the
            // dialog open.
            String text = name.profileNameInput.getText().toString().trim();
            if (text.isEmpty()) {
                name.profileNameError.setVisibility(View.VISIBLE);
                return;
            }
            profiles.rename(index, text);
            refresh();
            dialog.dismiss();
        });
        name.profileNameCancel.setOnClickListener(v -> dialog.dismiss());
    }

    private void showDelete(int index) {
        DialogDeleteProfileBinding delete = DialogDeleteProfileBinding.inflate(getLayoutInflater());
        AlertDialog dialog = showDialog(delete);
        delete.deleteProfileMessage.setText("Удалить профиль «" + profiles.name(index) + "»?");
        delete.deleteProfileConfirm.setOnClickListener(v -> {
            // Profiles.remove re-picks the active index, and refresh then updates both the main
            // screen and the open list.
            profiles.remove(index);
            refresh();
            dialog.dismiss();
        });
        delete.deleteProfileCancel.setOnClickListener(v -> dialog.dismiss());
    }

    private void showContacts() {
        DialogContactsBinding contacts = DialogContactsBinding.inflate(getLayoutInflater());
        AlertDialog dialog = showDialog(contacts);
        contacts.contactTelegram.setOnClickListener(v -> openLink(R.string.contact_telegram_link));
        contacts.contactWebsite.setOnClickListener(v -> openLink(R.string.contact_website_link));
        contacts.contactsClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void openLink(int link) {
        // The address comes from a string resource and is opened with ACTION_VIEW by whatever app
        // handles it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(link))));
    }

    private void showAccount() {
        DialogAccountBinding account = DialogAccountBinding.inflate(getLayoutInflater());
        AlertDialog dialog = showDialog(account);
        // The account dialog has no action besides closing.
        account.accountDialogClose.setOnClickListener(v -> dialog.dismiss());
    }
}
