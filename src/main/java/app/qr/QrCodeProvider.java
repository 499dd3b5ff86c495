package app.qr;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.EncodeHintType;

import java.util.Map;

public interface QrCodeProvider {
    /**
     * Encodes the text as a QR code image; hints may be null.
     */
    Bitmap generate(String text, Map<EncodeHintType, ?> hints, Context context);
}
