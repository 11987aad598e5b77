package com.ixvavel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvavel.revenue.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does (MainActivity, then whatever it opens) and writes a picture
 * of the screen to target/screen.png. Run by name: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Android stops an activity's start-up once onCreate has called finish(), as MainActivity
        // does with no signed-in user; Robolectric's setup() would go on, so create comes first.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        android.app.Activity activity = main.get();
        // Read before deciding, because a finishing MainActivity may already have started another
        // screen.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (!activity.isFinishing()) {
            // The rest of the lifecycle runs only when MainActivity stays.
            main.start().postCreate(null).resume().visible();
        } else if (next != null) {
            // Builds whichever activity was started, by its class name, with the same intent.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), next).setup().get();
        }
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // target/ has to exist; FileOutputStream does not create directories.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png of " + activity.getClass().getName());
    }
}
