package com.weltario.bianpao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static com.weltario.bianpao.TestSupport.waitFor;

/**
 * The app's start in its host, Robolectric (README: `mvn test -Dtest=AppLauncher`): launches
 * SplashActivity, agrees to the privacy dialog as a first-time user would, reaches MainActivity,
 * and writes a screenshot of each screen under target/screens/. It uses the stub server named by
 * -Dhttp.proxyPort, or starts one in-process when none is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws IOException, InterruptedException {
        if (System.getProperty("http.proxyPort") == null) {
            TestSupport.useStubServer();
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("privacy dialog", () -> splash.findViewById(R.id.layout_tips_permission_dialog_commit) != null);
        screenshot(splash, "1-splash-privacy");

        splash.findViewById(R.id.layout_tips_permission_dialog_commit).performClick();
        MainActivity main = launch(MainActivity.class, nextStarted(MainActivity.class));
        for (int i = 0; i < 200; i++) { // lets Glide bring the pictures
            Thread.sleep(10);
            TestSupport.idle();
        }
        screenshot(main, "2-main");
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
