package ru.evdaro.bratanvpn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import ru.evdaro.bratanvpn.databinding.ActivityMainBinding;
import ru.evdaro.bratanvpn.databinding.DialogAccountBinding;
import ru.evdaro.bratanvpn.databinding.DialogContactsBinding;

/**
 * The launcher: the main screen with its drawer and dialogs.
 */
public class MainActivity extends AppCompatActivity {
    private static final int REQUEST_QR = 1;
    private ActivityMainBinding binding;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.menuButton.setOnClickListener(v -> setDrawerOpen(true));
        binding.drawerScrim.setOnClickListener(v -> setDrawerOpen(false));
        binding.drawerClose.setOnClickListener(v -> setDrawerOpen(false));
        fromDrawer(binding.drawerQr, this::scanQr);
        fromDrawer(binding.drawerContacts, this::showContacts);
        binding.qrButton.setOnClickListener(v -> scanQr());
        binding.profileName.setOnClickListener(v -> showAccount());
    }

    // Each drawer item closes the drawer first.
    private void fromDrawer(View item, Runnable job) {
        item.setOnClickListener(v -> {
            setDrawerOpen(false);
            job.run();
        });
    }

    private void setDrawerOpen(boolean open) {
        int visibility = open ? View.VISIBLE : View.GONE;
        binding.drawerScrim.setVisibility(visibility);
        binding.drawerPanel.setVisibility(visibility);
    }

    private void scanQr() {
        startActivityForResult(new Intent(this, QrScanActivity.class), REQUEST_QR);
    }

    private AlertDialog showDialog(ViewBinding content) {
        AlertDialog dialog = new AlertDialog.Builder(this).setView(content.getRoot()).create();
        dialog.show();
        return dialog;
    }

    private void showContacts() {
        DialogContactsBinding contacts = DialogContactsBinding.inflate(getLayoutInflater());
        AlertDialog dialog = showDialog(contacts);
        contacts.contactTelegram.setOnClickListener(v -> openLink(R.string.contact_telegram_link));
        contacts.contactWebsite.setOnClickListener(v -> openLink(R.string.contact_website_link));
        contacts.contactsClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void openLink(int link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(link))));
    }

    private void showAccount() {
        DialogAccountBinding account = DialogAccountBinding.inflate(getLayoutInflater());
        AlertDialog dialog = showDialog(account);
        account.accountDialogClose.setOnClickListener(v -> dialog.dismiss());
    }
}
