/*
 * Robolectric tests of MainActivity's navigation: the drawer, the contacts and account dialogs,
 * and the QR button. Dialogs are found with ShadowDialog.getLatestDialog, and started activities
 * are read from the shadow activity instead of being launched.
 */
package ru.evdaro.bratanvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setupActivity takes the activity through create, start and resume, so onCreate has already
     * wired every listener.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private static Dialog openDialog() {
        // The latest dialog is the one just opened by the preceding tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test public void mainScreenStartsWithNoProfile() {
        assertEquals("Нет профиля", ((TextView) activity.findViewById(R.id.profileName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.drawerPanel).getVisibility());
    }

    @Test public void drawerOpensAndCloses() {
        tap(R.id.menuButton);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawerPanel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawerScrim).getVisibility());
        // Both the scrim and the close button hide the drawer, and the test checks each one.
        tap(R.id.drawerScrim);
        assertEquals(View.GONE, activity.findViewById(R.id.drawerPanel).getVisibility());
        tap(R.id.menuButton);
        tap(R.id.drawerClose);
        assertEquals(View.GONE, activity.findViewById(R.id.drawerScrim).getVisibility());
    }

    @Test public void contactsOpenTheirLinks() {
        tap(R.id.menuButton);
        tap(R.id.drawerContacts);
        // A drawer item closes the drawer before opening its dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.drawerPanel).getVisibility());
        Dialog dialog = openDialog();
        dialog.findViewById(R.id.contactWebsite).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The started intent carries the address from the string resource unchanged.
        assertEquals(activity.getString(R.string.contact_website_link), link.getDataString());
        dialog.findViewById(R.id.contactsClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test public void accountDialogOpensAndCloses() {
        tap(R.id.profileName);
        Dialog dialog = openDialog();
        dialog.findViewById(R.id.accountDialogClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test public void qrButtonOpensTheScanner() {
        tap(R.id.qrButton);
        // The scanner is started with an explicit component, so only its class name is checked.
        assertEquals(QrScanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
