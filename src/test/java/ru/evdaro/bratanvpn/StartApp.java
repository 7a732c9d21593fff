/*
 * Runs the app headless as a scripted session. Each step of the steps property is split into a
 * verb and a text and performed on MainActivity, or on the scanner or picker it started. The main
 * looper is then drained, and each text that changed is printed. Intents the app starts are kept
 * in lastStarted, so later qr, file and vpn steps can answer them through receiveResult. At the
 * end, the screen and any dialog still showing are printed and rendered to PNG files.
 */
package ru.evdaro.bratanvpn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start (not a test): launches MainActivity in Robolectric, its host, does the steps of
 * -Dsteps one by one (";" between them), prints the texts on the screen and saves it to
 * target/screen.png (and the dialog on top, if any, to target/dialog.png). Steps:
 * tap:ID (a view's id, in the dialog on top or the main screen; ID#2 for the second row of a
 * list), type:ID=TEXT, clip:TEXT (the
 * clipboard), qr:TEXT (the QR scanner that the app started reads TEXT: the camera is a device),
 * file:PATH (the file picker that the app started returns PATH), vpn:yes or vpn:no (the answer to
 * the system's question whether the app may set up a VPN), restart (a new MainActivity).
 * "\n" in a TEXT is a new line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Replaced by the restart step, so every lookup goes through main.get() to reach the current
     * activity.
     */
    private ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Kept across qr steps so that the parts of a multi-part code pile up in one scanner; set back
     * to null once it finishes.
     */
    private QrScanActivity scanner;
    /**
     * Null until the app has started an activity; qr builds the scanner from it, and qr, file and
     * vpn deliver their answers against it.
     */
    private Intent lastStarted;

    @Test public void start() throws Exception {
        shadowOf(main.get().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // An unset property gives "", whose split yields one blank step, which is skipped; ";;"
        // gives blank steps the same way.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isBlank()) continue;
            System.out.println("> " + step);
            // With no colon, colon is -1, so both verb and text are the whole step: "restart" gets
            // the text "restart", which perform ignores.
            int colon = step.indexOf(':');
            String verb = colon < 0 ? step : step.substring(0, colon);
            // The two characters backslash and n in a step become a real line break.
            String text = step.substring(colon + 1).replace("\\n", "\n");
            // Snapshot taken before the step; afterwards only new or changed texts are printed,
            // and texts that vanished are not reported.
            Map<String, String> before = texts(main.get().getWindow().getDecorView());
            perform(verb.trim(), text);
            settle();
            texts(main.get().getWindow().getDecorView()).forEach((name, now) -> {
                if (!now.equals(before.get(name))) System.out.println("  " + line(name, now));
            });
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("  message: " + ShadowToast.getTextOfLatestToast());
                // Reset so that the next step does not print the same message again.
                ShadowToast.reset();
            }
        }
        System.out.println("Screen:");
        printTexts(main.get().getWindow().getDecorView());
        save(main.get().getWindow().getDecorView(), "target/screen.png");
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("Dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
            save(dialog.getWindow().getDecorView(), "target/dialog.png");
        }
    }

    /**
     * Any verb not listed here throws and ends the whole run.
     */
    private void perform(String verb, String text) {
        Activity activity = main.get();
        switch (verb) {
            case "tap": find(text).performClick(); break;
            // Splits at the first '=', so "type:name=a=b" sets "a=b"; with no '=', indexOf gives
            // -1 and substring throws.
            case "type": ((TextView) find(text.substring(0, text.indexOf('=')))).setText(text.substring(text.indexOf('=') + 1)); break;
            case "clip":
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("key", text));
                break;
            case "qr":
                // Built from the intent the app last started, so its extras reach the scanner;
                // later qr steps reuse this instance until it finishes.
                if (scanner == null) scanner = Robolectric.buildActivity(QrScanActivity.class, lastStarted).setup().get();
                BarcodeCallback callback = ReflectionHelpers.getField(scanner, "callback");
                callback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
                System.out.println("  scanner: " + ((TextView) scanner.findViewById(R.id.scanProgress)).getText());
                // Once the scanner has finished, its result code and intent go to MainActivity as
                // the answer to lastStarted, as a real return from that activity would.
                if (scanner.isFinishing()) {
                    System.out.println("  scanner returned: " + shadowOf(scanner).getResultIntent().getStringExtra(QrScanActivity.EXTRA_KEY));
                    shadowOf(activity).receiveResult(lastStarted, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
                    scanner = null;
                }
                break;
            case "file":
                // Answers the picker with RESULT_OK and a file URI made from the path.
                shadowOf(activity).receiveResult(lastStarted, Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(new File(text))));
                break;
            case "vpn":
                // Any text other than "yes" counts as a refusal.
                shadowOf(activity).receiveResult(lastStarted, text.equals("yes") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                break;
            case "restart":
                main.pause().stop().destroy();
                main = Robolectric.buildActivity(MainActivity.class).setup();
                break;
            default: throw new IllegalArgumentException("No such step: " + verb);
        }
        // Drains each intent started during this step, so the last one becomes lastStarted; one
        // with neither a component nor an action is labelled as the VPN question.
        for (Intent started; (started = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            System.out.println("  started: " + (started.getComponent() != null ? started.getComponent().getShortClassName()
                    : started.getAction() != null ? started.getAction() : "the system's question whether the app may set up a VPN"));
            lastStarted = started;
        }
    }

    /** Lets the app's background work end and what it posts run. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idle and a 50 ms sleep give background threads about a second to finish
        // and post work, which the next idle runs. The last idle runs what arrived during the
        // final sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog topDialog() {
        // Walks a copy from the newest entry back; the first one still showing counts as on top,
        // and dismissed dialogs are passed over.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** ID, or ID#N for the Nth view with that id (a row of a list). */
    private View find(String name) {
        String[] parts = name.split("#");
        // A name with no id resource gives 0, so such a name ends in the "No view" error unless a
        // view has id 0.
        int id = main.get().getResources().getIdentifier(parts[0], "id", main.get().getPackageName());
        Dialog dialog = topDialog();
        List<View> found = new ArrayList<>();
        // While a dialog shows, only its views are searched, so the main screen behind it cannot
        // be tapped.
        collect(dialog != null ? dialog.getWindow().getDecorView() : main.get().getWindow().getDecorView(), id, found);
        // N counts from 1: "ID#2" is found.get(1), the second match in depth-first order.
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        if (found.size() < n) throw new IllegalArgumentException("No view " + name + " on the screen");
        return found.get(n - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The texts on the screen, by their views' ids ("#" and the text for a view with none). */
    private static Map<String, String> texts(View root) {
        Map<String, String> texts = new LinkedHashMap<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, Map<String, String> texts) {
        // A hidden or gone view ends the walk for its whole subtree, even where children are
        // visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view without an id is keyed as "#" plus its text, so two such views with equal
            // text become "#x" and "#x'".
            String name = view.getId() == View.NO_ID ? "#" + ((TextView) view).getText() : view.getResources().getResourceEntryName(view.getId());
            // Marks a checked checkbox, switch or radio button.
            String checked = view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? "(x) " : "";
            while (texts.containsKey(name)) name += "'"; // one more row of a list
            texts.put(name, checked + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void printTexts(View root) {
        texts(root).forEach((name, text) -> System.out.println("  " + line(name, text)));
    }

    private static String line(String name, String text) {
        // Strips the primes added for repeated ids and prints an unnamed text alone: "title'" with
        // "Hi" gives "title: Hi", and "#Hi" gives "Hi".
        return name.startsWith("#") ? text : name.replace("'", "") + ": " + text;
    }

    private static void save(View view, String path) throws Exception {
        // Measured at exactly 540 wide and at most 960 tall; the bitmap takes the measured height,
        // so a short view gives a short image, and a height of 0 makes createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 540, view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(540, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + new File(path).getAbsolutePath());
    }
}
