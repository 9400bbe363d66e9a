/*
 * Builds the activity through setup, drains the main looper so the list is filled, prints each row
 * as "<id>. <name>" and draws the decor view into a bitmap. NATIVE graphics mode makes Robolectric
 * render real pixels.
 */
package com.welbetra.abdulbaset_hamooda;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: prints the rows that the song list shows and
 * saves the screen as target/screen.png. Run it with `mvn -B test -Dtest=StartApp`; the plain test
 * command leaves it out, as its name is no test's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.l_v_home);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(list.getAdapter().getItemId(i) + ". " + list.getAdapter().getItem(i));
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the decor view that setup
        // has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative and resolves against the working directory; a missing target folder
        // makes this throw FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
