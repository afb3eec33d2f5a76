/*
 * Runs the app's start outside the test suite: main runs the single test through JUnitCore and
 * exits with its result. The test starts a GameServer and hands it to Phone.boot. It then restores
 * the database kept in target/phone into the app's database path and starts LogoActivity. Next it
 * advances the main looper five seconds so the splash starts its next activity, builds
 * MainActivity from that intent, and screenshots both screens. The database is copied back
 * afterwards, and the server is stopped in finally even when a step throws.
 */
package com.elvemex.memorymatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import gameserver.GameServer;

/**
 * The app's start, as a phone would run it (not part of the test run): README names the command.
 * It keeps the phone's database in target/phone between runs, so a second run finds the player.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves worker threads behind, which would keep Maven waiting.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start(0);
        File kept = new File("target/phone/ninepersonalty.db");
        File db = RuntimeEnvironment.getApplication().getDatabasePath("ninepersonalty.db");
        try {
            Phone.boot(server);
            // On a first run there is no kept file, so the app starts on the database it creates
            // itself.
            if (kept.exists()) {
                db.getParentFile().mkdirs();
                Files.copy(kept.toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
            screenshot(logo, "target/splash.png");
            // idleFor advances the looper's clock five seconds and runs what was posted for that
            // span; getNextStartedActivity then returns the intent the splash started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(logo).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            Phone.settle(main);
            screenshot(main, "target/main_menu.png");
            System.out.println("Main menu: player \"" + ((TextView) main.findViewById(R.id.tv_player_name)).getText()
                    + "\", coins " + ((TextView) main.findViewById(R.id.tv_top_menu_coins)).getText()
                    + "; screenshots in target/splash.png and target/main_menu.png");
            // Reached only when every earlier step passed, so a failed run leaves the previous
            // copy in place.
            kept.getParentFile().mkdirs();
            Files.copy(db.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            server.stop();
        }
    }

    /**
     * Draws the decor view into an ARGB_8888 bitmap of its laid-out size and writes it as PNG; the
     * class's NATIVE graphics mode is what gives real pixels.
     */
    private static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
