package ru.evdaro.bratanvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The camera is a device: each test hands the scanner's callback a decoded text. */
@RunWith(RobolectricTestRunner.class)
public class QrScanActivityTest {
    /**
     * Used both to encode each chunk packet and to build each expected key, so the expected text
     * is URL-safe, unpadded and on one line.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity that
     * setupActivity has already created, started and resumed.
     */
    private final QrScanActivity activity = Robolectric.setupActivity(QrScanActivity.class);

    /**
     * Frames one part as 2 magic bytes, count and index as one byte each, a 4-byte big-endian
     * payload length, then the payload; chunk(0x07c0, 2, 1, "second") gives 8 + 6 = 14 bytes,
     * which encode to 19 characters without padding.
     */
    static String chunk(int magic, int count, int index, String payload) {
        byte[] data = payload.getBytes();
        ByteBuffer packet = ByteBuffer.allocate(8 + data.length).putShort((short) magic)
                .put((byte) count).put((byte) index).putInt(data.length).put(data);
        return Base64.encodeToString(packet.array(), FLAGS);
    }

    private void scan(String text) {
        // Reaches the callback by its private field name "callback", so renaming that field in
        // QrScanActivity breaks every test here.
        BarcodeCallback callback = ReflectionHelpers.getField(activity, "callback");
        callback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    private String key() {
        // Fails the test unless the activity has already finished with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra(QrScanActivity.EXTRA_KEY);
    }

    private String progress() {
        return ((TextView) activity.findViewById(R.id.scanProgress)).getText().toString();
    }

    @Test public void returnsAWholeKey() {
        // The spaces and the newline around the text must not reach the returned key.
        scan(" vpn://AAAA \n");
        assertEquals("vpn://AAAA", key());
    }

    @Test public void assemblesChunksGivenOutOfOrder() {
        // Index 1 arrives before index 0, so progress shows one of two before the key is built.
        scan(chunk(0x07c0, 2, 1, "second"));
        assertEquals("Считано частей: 1 из 2", progress());
        scan(chunk(0x07c0, 2, 0, "first-"));
        assertEquals("vpn://" + Base64.encodeToString("first-second".getBytes(), FLAGS), key());
    }

    @Test public void ignoresAChunkWithAnotherMagic() {
        // The magic 0x07c1 is not accepted, so the part is neither counted nor returned.
        scan(chunk(0x07c1, 1, 0, "stray"));
        assertFalse(activity.isFinishing());
        assertEquals("", progress());
    }

    @Test public void aChunkWithAnotherCountDropsThePartsRead() {
        // A part of a three-part set, then a part of a two-part set: the count change drops "old",
        // so progress restarts at 1 of 2 and the key holds only A and B.
        scan(chunk(0x07c0, 3, 0, "old"));
        scan(chunk(0x07c0, 2, 1, "B"));
        assertFalse(activity.isFinishing());
        assertEquals("Считано частей: 1 из 2", progress());
        scan(chunk(0x07c0, 2, 0, "A"));
        assertEquals("vpn://" + Base64.encodeToString("AB".getBytes(), FLAGS), key());
    }
}
