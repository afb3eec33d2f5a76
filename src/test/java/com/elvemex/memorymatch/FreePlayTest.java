/*
 * Free-play tests driven from the main menu the superclass starts. Tapping a board size opens the
 * option panel and Go deals; 1500 ms lets the deal finish, and clearBoard matches every pair.
 * About 3000 ms later the scoreboard shows, and tapping it returns to the menu and pays the coins.
 * Results are read from views, CardHelper.RandomCard and the player stored in data.
 */
package com.elvemex.memorymatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FreePlayTest extends MainMenuTest {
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
        // Collecting pays the 900 shown: stored coins reach 1400, and the top bar shows them
        // grouped as "1,400".
        assertEquals("900", text(R.id.tv_sb_coin_4x4));
        main.findViewById(R.id.ib_sb_4x4).performClick();
        idle(3000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_menu).getVisibility());
        assertEquals("1400", data.GetPlayer(1).get_user_chip_on_hand());
        assertEquals("1,400", text(R.id.tv_top_menu_coins));
    }

    @Test
    public void closingTheAppMidGameStopsTheClock() {
        main.findViewById(R.id.ib_3x3).performClick();
        main.findViewById(R.id.ib_mm_op_go).performClick();
        idle(5000);
        TextView clock = main.findViewById(R.id.tv_curr_frag_timer_3x3);
        // Pausing, stopping and destroying the activity mid-game must freeze the timer: its text,
        // read right after, must be unchanged five seconds later.
        running.pause().stop().destroy();
        String shown = clock.getText().toString();
        idle(5000);
        assertEquals(shown, clock.getText().toString());
    }

    /** Plays a 3x3 board from the main menu, waiting before the last pair, up to its scoreboard. */
    private void playThreeByThree(long waitBeforeLastPair) {
        main.findViewById(R.id.ib_3x3).performClick();
        main.findViewById(R.id.ib_mm_op_go).performClick();
        idle(1500);
        clearBoard(main, "3x3", 8, waitBeforeLastPair);
        idle(3000);
    }

    @Test
    public void slowerGamesEarnFewerStars() {
        // The wait before the last pair sets the grade. After 45 s the board pays 300, says "Well
        // done!" and dims the third star to 0.3 alpha; after 95 s it pays 0 and says "Sorry!".
        // Collecting and 3000 ms in between bring the menu back for the second game.
        playThreeByThree(45000);
        assertEquals("300", text(R.id.tv_sb_coin_3x3));
        assertEquals("Well done!", text(R.id.tv_sb_cong_3x3));
        assertEquals(0.3f, main.findViewById(R.id.iv_sb_star3_3x3).getAlpha(), 0.01f);
        main.findViewById(R.id.ib_sb_3x3).performClick();
        idle(3000);

        playThreeByThree(95000);
        assertEquals("0", text(R.id.tv_sb_coin_3x3));
        assertEquals("Sorry!", text(R.id.tv_sb_cong_3x3));
    }

    @Test
    public void previewOptionShowsTheFacesForOneSecond() {
        main.findViewById(R.id.ib_5x5).performClick();
        // A down touch on the first option label turns preview on. idle() then runs only what is
        // due now, so the first card still shows its dealt face; 1100 ms later it shows another
        // drawable.
        main.findViewById(R.id.tv_mm_op1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        main.findViewById(R.id.ib_mm_op_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton first = main.findViewById(R.id.ib_5x5_01);
        assertEquals(CardHelper.RandomCard[0], shadowOf(first.getDrawable()).getCreatedFromResId());
        idle(1100);
        assertTrue(shadowOf(first.getDrawable()).getCreatedFromResId() != CardHelper.RandomCard[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void decksStayLockedBelowTheirLevel() throws Exception {
        // Below the needed level, the fifth deck option shows the unlock message and hides Go. A
        // touch on the message swaps them back, and a tap on the sixth label shows the message
        // again. The window is then drawn with the message up, so a drawing error fails the test.
        View go = main.findViewById(R.id.ib_mm_op_go);
        View message = main.findViewById(R.id.iv_unlock_message);
        main.findViewById(R.id.ib_3x3).performClick();
        main.findViewById(R.id.ib_mm_op5).performClick();
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.INVISIBLE, go.getVisibility());
        message.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.INVISIBLE, message.getVisibility());
        assertEquals(View.VISIBLE, go.getVisibility());
        View label = main.findViewById(R.id.tv_mm_op6);
        label.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        label.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.INVISIBLE, go.getVisibility());
        View window = main.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));

        // At stored level 10, after a restart, the same option keeps Go visible, and all 8 dealt
        // faces come from FruitCards indexes 24 to 31 (the stream's end, 32, is exclusive).
        data.updatePlayerLevel(1, "10");
        main = start();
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
