package nl.beltelor.spaarkoning.support;

import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.IdConstants;
import app.main.CardFragment;
import nl.beltelor.spaarkoning.R;
import nl.beltelor.spaarkoning.activity.QRActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * Starts the app and plays the user on its screens.
 */
public final class Screens {

    private Screens() {
    }

    /** QRActivity as the launcher starts it, once its first screen is shown. */
    public static QRActivity launch() {
        ActivityController<QRActivity> controller = Robolectric.buildActivity(QRActivity.class).setup();
        Backend.await(() -> current(controller.get()) != null);
        return controller.get();
    }

    /** Stores the token as Anna's account on the device, as a login does. */
    public static void storeToken(String token) {
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(
                new Account("anna@example.nl", "nl.beltelor.spaarkoning"), token, null);
    }

    /** QRActivity started with Anna's stored token, once it shows her card. */
    public static QRActivity launchSignedIn(ApiServer server) throws Exception {
        storeToken(server.issueToken(1, System.currentTimeMillis() / 1000 + 600));
        QRActivity activity = launch();
        cardQrText(activity);
        return activity;
    }

    /** Shows the screen as the app's own code does, in the activity's container. */
    public static <T extends Fragment> T show(QRActivity activity, Fragment screen, Class<T> type) {
        activity.getSupportFragmentManager().beginTransaction().replace(IdConstants.fragmentContainer, screen).addToBackStack(null).commit();
        return await(activity, type);
    }

    public static Fragment current(QRActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(IdConstants.fragmentContainer);
    }

    /** Waits for the screen of the given class; another one fails the wait. */
    public static <T extends Fragment> T await(QRActivity activity, Class<T> screen) {
        Backend.await(() -> screen.isInstance(current(activity)) && current(activity).getView() != null);
        return screen.cast(current(activity));
    }

    /** The text in the card screen's QR image. */
    public static String cardQrText(QRActivity activity) throws Exception {
        await(activity, CardFragment.class);
        Bitmap image = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        LuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The message of the dialog on screen. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The row at the position, laid out on a tall screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of the view with the id in the row at the position. */
    public static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** A finger's tap on the row at the position, as the list sees it. */
    public static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
