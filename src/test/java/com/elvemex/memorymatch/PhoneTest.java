package com.elvemex.memorymatch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import gameserver.GameServer;

/** A phone with the game-server stand-in running, the app's database at hand. */
abstract class PhoneTest {
    GameServer server;
    AppDataSource data;
    /** The activity that start() last opened, to end it as the system does. */
    static ActivityController<MainActivity> running;

    @Before
    public void boot() throws Exception {
        server = GameServer.start(0);
        Phone.boot(server);
        data = new AppDataSource(RuntimeEnvironment.getApplication());
        data.open();
    }

    @After
    public void shutDown() {
        server.stop();
    }

    /** Starts MainActivity as the splash does and waits for its start-up sync. */
    static MainActivity start() throws InterruptedException {
        running = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = running.get();
        Phone.settle(main);
        return main;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int idOf(View view, String name) {
        return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
    }

    /** Turns up every pair of the board in rl_fragment, waiting before the last pair. */
    static void clearBoard(MainActivity main, String matrix, int cards, long waitBeforeLastPair) {
        View board = main.findViewById(R.id.rl_fragment);
        int[] deal = CardHelper.RandomCard.clone();
        boolean[] done = new boolean[cards];
        for (int pair = 0; pair < cards / 2; pair++) {
            int i = 0;
            while (done[i]) i++;
            int j = i + 1;
            while (done[j] || deal[j] != deal[i]) j++;
            if (pair == cards / 2 - 1) idle(waitBeforeLastPair);
            board.findViewById(idOf(board, String.format("ib_%s_%02d", matrix, i + 1))).performClick();
            idle(100);
            board.findViewById(idOf(board, String.format("ib_%s_%02d", matrix, j + 1))).performClick();
            idle(1000);
            done[i] = done[j] = true;
        }
    }
}
