/*
 * It asserts nothing and does not extend AppTestBase, so it calls AppTestBase.startMain statically
 * and starts the server itself.
 */
package com.velreza.nxveturks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velreza.nxveturks.activity.MainActivity;
import com.velreza.nxveturks.stubs.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The start command (README): Robolectric is the app's host. Starts the stub server and
 * MainActivity, lets the loading finish, prints the texts the screen shows and, where Robolectric's
 * native graphics run (x86), saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // start returns quietly when the port is already bound, so a server started earlier is
        // reused.
        StubServer.start(StubServer.PORT);
        MainActivity main = AppTestBase.startMain();
        View root = main.getWindow().getDecorView();
        System.out.println("Screen texts:");
        print(root);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            // The bitmap takes the size of the laid-out decor view, so the picture covers the
            // whole window.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/start.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        }
    }

    /**
     * Walks the tree depth-first. An invisible view is skipped together with its whole subtree,
     * and any TextView with text, buttons included, is printed indented by two spaces.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
