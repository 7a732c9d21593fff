package ru.evdaro.bratanvpn;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class QrScanActivity extends AppCompatActivity {
    public static final String EXTRA_KEY = "vpn_key";
    /**
     * Keyed by chunk index; rescanning an index overwrites its earlier payload.
     */
    private final Map<Integer, byte[]> chunks = new HashMap<>();
    private DecoratedBarcodeView scanner;
    private TextView progress;
    /**
     * Part count of the set being collected; it stays -1 until the first valid packet arrives.
     */
    private int total = -1;
    private boolean finished;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        scanner = findViewById(R.id.scanner);
        progress = findViewById(R.id.scanProgress);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 7);
        }
        scanner.decodeContinuous(callback);
    }

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override public void barcodeResult(BarcodeResult result) {
            // Trimmed first, so surrounding whitespace does not break the prefix check or base64
            // decoding.
            if (!finished && result.getText() != null) accept(result.getText().trim());
        }
    };

    // Accepts either a whole "vpn://" key or one chunk of a multi-part key:
    // magic (short), chunk count, chunk index, payload length (int), payload.
    private void accept(String value) {
        // Any parse failure, such as invalid base64 or reading past the buffer, is swallowed so
        // scanning continues with the next frame.
        try {
            if (value.startsWith("vpn://")) { done(value); return; }
            byte[] packet = Base64.decode(value, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            // Eight bytes is the fixed header: a 2-byte marker, a 1-byte count, a 1-byte index and
            // a 4-byte length. A packet of exactly 8 bytes carries an empty payload.
            if (packet.length < 8) return;
            ByteBuffer bb = ByteBuffer.wrap(packet).order(ByteOrder.BIG_ENDIAN);
            if (bb.getShort() != (short) 0x07c0) return;
            // Masking maps the signed bytes to 0..255, so a set can have at most 255 parts.
            int count = bb.get() & 0xff;
            int index = bb.get() & 0xff;
            int length = bb.getInt();
            // Rejects an index past the count and a length larger than the bytes left; any bytes
            // after the payload are ignored.
            if (count < 1 || index >= count || length < 0 || length > bb.remaining()) return;
            // A packet announcing a different count starts a new set and discards the parts
            // already collected.
            if (total != -1 && total != count) chunks.clear();
            total = count;
            byte[] part = new byte[length];
            bb.get(part);
            chunks.put(index, part);
            progress.setText("Считано частей: " + chunks.size() + " из " + total);
            if (chunks.size() == total) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int i = 0; i < total; i++) {
                    byte[] next = chunks.get(i);
                    if (next == null) return;
                    out.write(next);
                }
                done("vpn://" + Base64.encodeToString(out.toByteArray(),
                        Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
            }
        } catch (Exception ignored) { }
    }

    private void done(String result) {
        // Set before finishing, so frames the scanner still delivers are ignored.
        finished = true;
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY, result));
        finish();
    }

    @Override protected void onResume() { super.onResume(); scanner.resume(); }
    /**
     * The scanner pauses before super.onPause, stopping the camera preview while the activity
     * leaves the foreground.
     */
    @Override protected void onPause() { scanner.pause(); super.onPause(); }
}
