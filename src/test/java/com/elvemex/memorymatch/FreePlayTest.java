package com.elvemex.memorymatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class FreePlayTest {
    private GameServer server;
    private MainActivity main;

    @Before
    public void boot() throws Exception {
        server = GameServer.start(0);
        Phone.boot(server);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.settle(main);
    }

    @After
    public void shutDown() {
        server.stop();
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

    private static Player storedPlayer() {
        AppDataSource data = new AppDataSource(RuntimeEnvironment.getApplication());
        data.open();
        return data.GetPlayer(1);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void clearingTheBoardPaysTheScoreboardCoins() {
        main.findViewById(R.id.ib_4x4).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_option).getVisibility());
        main.findViewById(R.id.ib_mm_op_go).performClick();
        idle(1500);
        clearBoard(main, "4x4", 16, 0);
        assertEquals("8/8", text(R.id.tv_pair_matched_no_4x4));
        idle(3000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_sb_4x4).getVisibility());
        assertEquals("900", text(R.id.tv_sb_coin_4x4));
        main.findViewById(R.id.ib_sb_4x4).performClick();
        idle(3000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_menu).getVisibility());
        assertEquals("1400", storedPlayer().get_user_chip_on_hand());
        assertEquals("1,400", text(R.id.tv_top_menu_coins));
    }

    @Test
    public void slowerGamesEarnFewerStars() {
        main.findViewById(R.id.ib_3x3).performClick();
        main.findViewById(R.id.ib_mm_op_go).performClick();
        idle(1500);
        clearBoard(main, "3x3", 8, 45000);
        idle(3000);
        assertEquals("300", text(R.id.tv_sb_coin_3x3));
        assertEquals("Well done!", text(R.id.tv_sb_cong_3x3));
        assertEquals(0.3f, main.findViewById(R.id.iv_sb_star3_3x3).getAlpha(), 0.01f);
        main.findViewById(R.id.ib_sb_3x3).performClick();
        idle(3000);

        main.findViewById(R.id.ib_3x3).performClick();
        main.findViewById(R.id.ib_mm_op_go).performClick();
        idle(1500);
        clearBoard(main, "3x3", 8, 95000);
        idle(3000);
        assertEquals("0", text(R.id.tv_sb_coin_3x3));
        assertEquals("Sorry!", text(R.id.tv_sb_cong_3x3));
    }

    @Test
    public void previewOptionShowsTheFacesForOneSecond() {
        main.findViewById(R.id.ib_5x5).performClick();
        main.findViewById(R.id.tv_mm_op1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        main.findViewById(R.id.ib_mm_op_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton first = main.findViewById(R.id.ib_5x5_01);
        assertEquals(CardHelper.RandomCard[0], shadowOf(first.getDrawable()).getCreatedFromResId());
        idle(1100);
        assertTrue(shadowOf(first.getDrawable()).getCreatedFromResId() != CardHelper.RandomCard[0]);
    }

    @Test
    public void decksStayLockedBelowTheirLevel() throws Exception {
        View go = main.findViewById(R.id.ib_mm_op_go);
        View message = main.findViewById(R.id.iv_unlock_message);
        main.findViewById(R.id.ib_3x3).performClick();
        main.findViewById(R.id.ib_mm_op5).performClick();
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.INVISIBLE, go.getVisibility());
        message.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.INVISIBLE, message.getVisibility());
        assertEquals(View.VISIBLE, go.getVisibility());

        AppDataSource data = new AppDataSource(RuntimeEnvironment.getApplication());
        data.open();
        data.updatePlayerLevel(1, "10");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.settle(main);
        main.findViewById(R.id.ib_3x3).performClick();
        main.findViewById(R.id.ib_mm_op5).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_mm_op_go).getVisibility());
        main.findViewById(R.id.ib_mm_op_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 8; i++) {
            int face = CardHelper.RandomCard[i];
            assertTrue(Arrays.asList(Arrays.stream(AllConstants.FruitCards, 24, 32).boxed().toArray()).contains(face));
        }
    }
}
