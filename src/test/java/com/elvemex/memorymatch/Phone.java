package com.elvemex.memorymatch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import gameserver.GameServer;

/** What a phone gives the app before it starts, and waiting as a player waits. */
final class Phone {
    static final String ANDROID_ID = "9774d56d682e549c";

    private Phone() {
    }

    /** Sets the device id a phone always has and points the app at the game-server stand-in. */
    static void boot(GameServer server) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        System.setProperty(JSONParser.SERVER_PROPERTY, server.address());
    }

    /** Runs the main looper until the app's network task has finished and its loading layer is gone. */
    static void settle(MainActivity main) throws InterruptedException {
        View loading = main.findViewById(R.id.rl_loading);
        for (int i = 0; i < 200 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
