package app.qr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * Makes the card's QR image with ZXing, black on white, sized to the screen's width.
 */
public class QrCodeGenerator implements QrCodeProvider {

    /**
     * Fragments build their generator while they are created, before they have an activity, so
     * neither argument is kept.
     */
    public QrCodeGenerator(Fragment fragment, Activity activity) {
    }

    @Override
    public Bitmap generate(String text, Map<EncodeHintType, ?> hints, Context context) {
        int size = Math.min(context.getResources().getDisplayMetrics().widthPixels, 1024);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
