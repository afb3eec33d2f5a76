/*
 * Plays the World Cup mode on a started app. The entry screen shows three different opponents, the
 * go button unlocks after a wait, and two cleared 3x3 boards of 8 cards raise the player's count
 * to 2. When time has run on, the four-row scoreboard is sorted by score, includes the player's
 * face and pays the bonus for that place. A second test checks that destroying the activity
 * mid-round keeps the scoreboard from appearing.
 */
package com.elvemex.memorymatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WorldCupTest extends MainMenuTest {
    @Test
    public void worldCupRanksThePlayerAndPaysThePlaceBonus() {
        main.findViewById(R.id.ib_world1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Set<Integer> flags = new HashSet<>();
        Set<String> names = new HashSet<>();
        int[] rows = {R.id.iv_p1, R.id.iv_p2, R.id.iv_p3};
        int[] labels = {R.id.tv_flag_p1, R.id.tv_flag_p2, R.id.tv_flag_p3};
        // Sets drop duplicates, so sizes of 3 mean no opponent flag or name repeats.
        for (int i = 0; i < 3; i++) {
            flags.add(shadowOf(((ImageView) main.findViewById(rows[i])).getDrawable()).getCreatedFromResId());
            names.add(text(labels[i]));
        }
        assertEquals(3, flags.size());
        assertEquals(3, names.size());

        View go = main.findViewById(R.id.ib_wc_ready_set_go);
        assertFalse(go.isClickable());
        // The go button must stay unclickable until 10.5 s of looper time have passed.
        idle(10500);
        assertTrue(go.isClickable());
        go.performClick();
        // clearBoard pairs cards using the deal in CardHelper.RandomCard. 8 cards make 4 pairs,
        // and tv_p4 counts the boards cleared: 1, then 2.
        clearBoard(main, "3x3", 8, 0);
        idle(1000);
        assertEquals("1", text(R.id.tv_p4));
        clearBoard(main, "3x3", 8, 0);
        idle(1000);
        assertEquals("2", text(R.id.tv_p4));

        // Runs 90 s more; by then opponent 1's score must have left 0 and the scoreboard must be
        // visible.
        idle(90000);
        assertNotEquals("0", text(R.id.tv_p1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_score_board).getVisibility());
        int[] scores = {R.id.tv_sb_r1_score, R.id.tv_sb_r2_score, R.id.tv_sb_r3_score, R.id.tv_sb_r4_score};
        int[] faces = {R.id.iv_sb_r1, R.id.iv_sb_r2, R.id.iv_sb_r3, R.id.iv_sb_r4};
        int place = -1;
        for (int i = 0; i < 4; i++) {
            // Each row's score may not exceed the row above. The row showing face01, the new
            // player's default face, is the player's place.
            if (i > 0) assertTrue(Integer.parseInt(text(scores[i - 1])) >= Integer.parseInt(text(scores[i])));
            if (shadowOf(((ImageView) main.findViewById(faces[i])).getDrawable()).getCreatedFromResId() == R.drawable.face01) place = i;
        }
        assertTrue(place >= 0);
        // wc_bonus is read by that 0-based place; for example, first place reads wc_bonus[0].
        String bonus = String.valueOf(AllConstants.wc_bonus[place]);
        assertEquals(bonus, text(R.id.tv_sb_r5_bonus));

        main.findViewById(R.id.ib_sb_r5).performClick();
        idle(3000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_menu).getVisibility());
        // Closing the scoreboard returns to the menu within 3 s, and the stored chips become the
        // starting 500 plus that bonus.
        assertEquals(String.valueOf(500 + AllConstants.wc_bonus[place]), data.GetPlayer(1).get_user_chip_on_hand());
    }

    @Test
    public void closingTheAppMidRoundEndsTheRound() {
        main.findViewById(R.id.ib_world1).performClick();
        idle(10500);
        main.findViewById(R.id.ib_wc_ready_set_go).performClick();
        idle(10000);
        View scoreboard = main.findViewById(R.id.rl_score_board);
        // Keeps the scoreboard view and destroys the activity 10 s into the round. After 100 s
        // more it must still be INVISIBLE, so no pending timer shows it after destroy.
        running.pause().stop().destroy();
        idle(100000);
        assertEquals(View.INVISIBLE, scoreboard.getVisibility());
    }
}
