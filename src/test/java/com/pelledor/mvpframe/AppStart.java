package com.pelledor.mvpframe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the server replacement, launches the app's launcher
 * activity, runs past the splash and prints the screen that shows, with a PNG of it in
 * target/start.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void start() throws Exception {
        Activity screen = AppServer.launch();
        System.out.println("started " + screen.getClass().getName() + " with the server replacement at " + app.server.url());
        AppServer.idleFor(5000);
        for (Activity next = AppServer.next(); next != null; next = AppServer.next()) {
            screen = next;
            AppServer.idleFor(1000);
        }
        View root = screen.getWindow().getDecorView().getRootView();
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("texts: " + AppServer.texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
