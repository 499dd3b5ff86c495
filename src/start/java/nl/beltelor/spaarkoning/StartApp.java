/*
 * Runs as a Robolectric test with native graphics, so drawing produces real pixels. Screens.launch
 * opens the first activity, and its decor view is laid out at a fixed 1080 by 1920 pixels, drawn
 * into a bitmap and written as a PNG. The visible texts are then printed depth first.
 */
package nl.beltelor.spaarkoning;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import nl.beltelor.spaarkoning.activity.QRActivity;
import nl.beltelor.spaarkoning.support.Backend;
import nl.beltelor.spaarkoning.support.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does, against the server stand-in, saves a picture of the screen
 * that opens and prints its texts. Run by `mvn -Pstart test`, apart from the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        QRActivity activity = Screens.launch();
        View screen = activity.getWindow().getDecorView();
        // EXACTLY forces this size whatever the views ask for; without measure and layout the
        // views would have no size and nothing would be drawn.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target/screenshots/start.png");
        // mkdirs creates target/screenshots when it is absent; its result is not checked, so a
        // directory that cannot be made surfaces as the FileOutputStream exception.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
        printTexts(screen);
    }

    /**
     * Walks the tree depth first in child order; a view that is not VISIBLE is skipped together
     * with all of its children, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Putting instanceof in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
