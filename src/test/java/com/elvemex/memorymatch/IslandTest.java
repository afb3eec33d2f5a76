/*
 * Mission-mode tests on the island map, built on the main menu of MainMenuTest. atLevel stores a
 * level and rating flag and restarts the app; tap clicks a view and drains the main looper; answer
 * clicks a button of the latest dialog. startMission and replayMission open a castle's mission
 * slot by view name. matchUntilScoreboard clears a board from the faces in CardHelper.RandomCard,
 * and missFlips spends steps on mismatches. The tests then read the scoreboard and the stored
 * player.
 */
package com.elvemex.memorymatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IslandTest extends MainMenuTest {
    /** Restarts the app with the stored level set, as a player who reached it. */
    private void atLevel(String level, String rated) throws InterruptedException {
        data.updatePlayerLevel(1, level);
        data.updatePlayerRateStatus(1, rated);
        main = start();
    }

    private static void answer(DialogAction action) {
        dialog().getActionButton(action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstMissionIsPlayedAndPaidAndUnlocksTheNext() throws Exception {
        tap(R.id.ib_mission);
        assertEquals(R.drawable.castle1_unlocked, image(R.id.ib_castle1));
        assertEquals(R.drawable.castle2_locked, image(R.id.ib_castle2));
        tap(R.id.ib_castle1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mission_list).getVisibility());
        assertEquals("1000", text(R.id.tv_m1));
        assertEquals("Mission 1\nMatch all cards", text(R.id.tv_mission1));
        assertEquals(R.drawable.lock_2_127x180, image(R.id.iv_m1_lock));

        // The rate dialog comes first; declining it still starts the 3x3 board. Its 1000 reward
        // lifts the stored coins to 1500 and the level to 1.
        tap(R.id.ib_m1);
        assertEquals("Rate this app", dialog().getTitleView().getText().toString());
        answer(DialogAction.NEGATIVE);
        idle(1500);
        clearBoard(main, "3x3", 8, 0);
        idle(3000);
        assertEquals("1000", text(R.id.tv_sb_coin_3x3));
        tap(R.id.ib_sb_3x3);
        assertEquals("1500", data.GetPlayer(1).get_user_chip_on_hand());
        assertEquals("1", data.GetPlayer(1).get_user_level());

        tap(R.id.ib_castle1);
        assertEquals(R.drawable.gold_crown, image(R.id.iv_m1_lock));
        tap(R.id.ib_m2);
        // The positive answer to mission 2's first dialog ends in the "Ad failed to load." toast,
        // after which the Mission 2 dialog still comes and is declined.
        answer(DialogAction.POSITIVE);
        assertEquals("Ad failed to load.", ShadowToast.getTextOfLatestToast());
        assertEquals("Mission 2", dialog().getTitleView().getText().toString());
        answer(DialogAction.NEGATIVE);
        // Out-of-order plays are refused: mission 3 names mission 2 as the next one, and castle 2
        // asks for castle 1's missions first.
        tap(R.id.ib_m3);
        assertEquals("You need to complete mission one by one.\nPlease kindly complete mission 2.",
                dialog().getContentView().getText().toString());
        answer(DialogAction.POSITIVE);
        tap(R.id.ib_mission_list_close);
        tap(R.id.ib_castle2);
        assertTrue(dialog().getContentView().getText().toString().startsWith("You need to clear the mission in"));
        answer(DialogAction.POSITIVE);

        tap(R.id.ib_island_close);
        idle(3000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_menu).getVisibility());
        assertEquals("1,500", text(R.id.tv_top_menu_coins));
    }

    /** Opens the island, then a castle's mission, and starts it as a player does. */
    private void startMission(int castle, int slot) {
        tap(R.id.ib_mission);
        replayMission(castle, slot);
    }

    /** From the island map, starts a castle's mission, declining the offers. */
    private void replayMission(int castle, int slot) {
        // Views are found by name under rl_fragment, e.g. castle 2, slot 4 gives ib_castle2 and
        // ib_m4. The two dialogs are answered negative then positive, and 1500 ms lets the deal
        // finish.
        tap(idOf(main.findViewById(R.id.rl_fragment), "ib_castle" + castle));
        tap(idOf(main.findViewById(R.id.rl_fragment), "ib_m" + slot));
        answer(DialogAction.NEGATIVE);
        answer(DialogAction.POSITIVE);
        idle(1500);
    }

    /** Matches pairs on the board until the scoreboard comes. */
    private void matchUntilScoreboard(String matrix, int cards) {
        // Each pass copies the deal and walks the still-visible cards by number (ib_4x4_01 for
        // index 0). Each one is clicked with the next visible card of the same face, with 100 ms
        // between and 2000 ms after. Cards no longer visible are skipped. Passes repeat 1500 ms
        // apart until the scoreboard shows, and the inner loop stops as soon as it does.
        View board = main.findViewById(R.id.rl_fragment);
        View scoreboard = board.findViewById(idOf(board, "rl_sb_" + matrix));
        while (scoreboard.getVisibility() != View.VISIBLE) {
            int[] deal = CardHelper.RandomCard.clone();
            for (int i = 0; i < cards && scoreboard.getVisibility() != View.VISIBLE; i++) {
                View first = board.findViewById(idOf(board, String.format("ib_%s_%02d", matrix, i + 1)));
                if (first.getVisibility() != View.VISIBLE) continue;
                for (int j = i + 1; j < cards; j++) {
                    View second = board.findViewById(idOf(board, String.format("ib_%s_%02d", matrix, j + 1)));
                    if (deal[j] == deal[i] && second.getVisibility() == View.VISIBLE) {
                        first.performClick();
                        idle(100);
                        second.performClick();
                        idle(2000);
                        break;
                    }
                }
            }
            idle(1500);
        }
    }

    @Test
    public void declinedRatingAtLevelTenStartsTheNextCastlesFirstMission() throws Exception {
        // Unrated at level 10, declining the rate dialog on castle 2's first mission starts a 4x4
        // board at once, with its timer at 15.
        atLevel("10", "0");
        tap(R.id.ib_mission);
        tap(R.id.ib_castle2);
        tap(R.id.ib_m1);
        assertEquals("Rate this app", dialog().getTitleView().getText().toString());
        answer(DialogAction.NEGATIVE);
        assertNotNull(main.findViewById(R.id.rl_whole_page_4x4));
        assertEquals("15", text(R.id.tv_curr_frag_timer_4x4));
    }

    @Test
    public void castlesAndMissionsOpenByLevelInOrder() throws Exception {
        // At level 12, castle 1 is completed and castle 2 open, while castle 3 refuses until
        // Bodiam Castle's missions are done. In castle 2, slot 2 has a crown and slot 3 is locked.
        // Slot 4 is refused with the order message, while slot 3 opens its start dialog.
        atLevel("12", "1");
        tap(R.id.ib_mission);
        assertEquals(R.drawable.castle1_completed, image(R.id.ib_castle1));
        assertEquals(R.drawable.castle2_unlocked, image(R.id.ib_castle2));
        assertEquals(R.drawable.castle3_locked, image(R.id.ib_castle3));
        tap(R.id.ib_castle3);
        assertEquals("You need to clear the mission in Bodiam Castle before you can unlock other castle.",
                dialog().getContentView().getText().toString());
        answer(DialogAction.POSITIVE);
        tap(R.id.ib_castle2);
        assertEquals(R.drawable.gold_crown, image(R.id.iv_m2_lock));
        assertEquals(R.drawable.lock_2_127x180, image(R.id.iv_m3_lock));
        tap(R.id.ib_m4);
        assertEquals("You need to complete mission one by one.\nPlease kindly complete mission 13.",
                dialog().getContentView().getText().toString());
        answer(DialogAction.POSITIVE);
        tap(R.id.ib_m3);
        assertEquals("Super Memory Match", dialog().getTitleView().getText().toString());
    }

    @Test
    public void failedMissionsEndWithTimeoutOrStepsOut() throws Exception {
        // Castle 1 slot 2 runs out of time within 62 s: the scoreboard pays 0, and the stored
        // level 1 and 500 coins stay.
        atLevel("1", "1");
        startMission(1, 2);
        idle(62000);
        assertEquals("0", text(R.id.tv_sb_coin_3x3));
        assertEquals("Sorry!", text(R.id.tv_sb_cong_3x3));
        tap(R.id.ib_sb_3x3);
        assertEquals("1", data.GetPlayer(1).get_user_level());
        assertEquals("500", data.GetPlayer(1).get_user_chip_on_hand());
        tap(R.id.ib_island_close);

        atLevel("3", "1");
        startMission(1, 4);
        // Castle 1 slot 4 at level 3: after 20 missed flips the counter reads 0/20 and play goes
        // on; one more flip ends the game with "Sorry!".
        missFlips("3x3", 20);
        assertEquals("0/20", text(R.id.tv_card_flipped_no_3x3));
        missFlips("3x3", 1);
        idle(3000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_sb_3x3).getVisibility());
        assertEquals("Sorry!", text(R.id.tv_sb_cong_3x3));
    }

    /** Flips the first card and then one of another face, over and over, as many times as given. */
    private void missFlips(String matrix, int flips) {
        View board = main.findViewById(R.id.rl_fragment);
        int[] deal = CardHelper.RandomCard.clone();
        // other is the first index whose face differs from card 0, so the deal needs such a card.
        // Even flips click card 1 and odd flips click that card, so each pair mismatches. For a
        // deal 5,5,7 other is 2, and the clicks alternate ib_3x3_01 and ib_3x3_03, with waits of
        // 100 ms and 1000 ms.
        int other = 1;
        while (deal[other] == deal[0]) other++;
        for (int flip = 0; flip < flips; flip++) {
            board.findViewById(idOf(board, String.format("ib_%s_%02d", matrix, flip % 2 == 0 ? 1 : other + 1))).performClick();
            idle(flip % 2 == 0 ? 100 : 1000);
        }
    }

    @Test
    public void stepLimitedMissionClearedOnItsLastStepWins() throws Exception {
        // Castle 2 slot 2 takes ten missed flips, then a clear that leaves the counter at 0/16.
        // Finishing on the last step still wins 1500, raising the level to 12 and coins to 2000.
        atLevel("11", "1");
        startMission(2, 2);
        missFlips("4x4", 10);
        matchUntilScoreboard("4x4", 16);
        assertEquals("0/16", text(R.id.tv_card_flipped_no_4x4));
        assertEquals("1500", text(R.id.tv_sb_coin_4x4));
        tap(R.id.ib_sb_4x4);
        assertEquals("12", data.GetPlayer(1).get_user_level());
        assertEquals("2000", data.GetPlayer(1).get_user_chip_on_hand());
    }

    @Test
    public void monsterBattleIsLostAtZeroHpWithAdviceAndWonByDefeatingTheBoss() throws Exception {
        // Castle 1 slot 10 is a monster battle: with no play for 150 s it is lost, and the advice
        // image shows until tapped. A replay cleared by matching pays 1000, giving level 10 and
        // 1500 coins.
        atLevel("9", "1");
        startMission(1, 10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_bar2_3x3).getVisibility());
        assertEquals(R.drawable.monster01_150x150, image(R.id.iv_monster_face_hp_3x3));
        assertEquals(R.drawable.weapon1, image(R.id.iv_player_fireball_3x3));
        idle(150000);
        assertEquals("Sorry!", text(R.id.tv_sb_cong_3x3));
        tap(R.id.ib_sb_3x3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_advice).getVisibility());
        assertEquals(R.drawable.advice1, image(R.id.ib_advice));
        tap(R.id.ib_advice);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ib_advice).getVisibility());

        replayMission(1, 10);
        matchUntilScoreboard("3x3", 8);
        assertEquals("1000", text(R.id.tv_sb_coin_3x3));
        tap(R.id.ib_sb_3x3);
        assertEquals("10", data.GetPlayer(1).get_user_level());
        assertEquals("1500", data.GetPlayer(1).get_user_chip_on_hand());
    }

    @Test
    public void worldCupMissionPaysItsRewardByPlace() throws Exception {
        atLevel("5", "1");
        startMission(1, 6);
        idle(9500);
        tap(R.id.ib_wc_ready_set_go);
        // Robolectric's SystemClock moves only as the looper is idled, so this loop clears boards
        // for 80 s of that clock, not of real time.
        long end = android.os.SystemClock.uptimeMillis() + 80000;
        while (android.os.SystemClock.uptimeMillis() < end) {
            clearBoard(main, "3x3", 8, 0);
            idle(1000);
        }
        idle(20000);
        // Clearing boards throughout pays the 1000 place bonus. Tapping returns to the island map
        // at level 6 with 1500 coins, and a replay with 100 s of no play pays 0.
        assertEquals("1000", text(R.id.tv_sb_r5_bonus));
        tap(R.id.ib_sb_r5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_fragment).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_island_map).getVisibility());
        assertEquals("6", data.GetPlayer(1).get_user_level());
        assertEquals("1500", data.GetPlayer(1).get_user_chip_on_hand());

        replayMission(1, 6);
        idle(9500);
        tap(R.id.ib_wc_ready_set_go);
        idle(100000);
        assertEquals("0", text(R.id.tv_sb_r5_bonus));
    }

    @Test
    public void levelFiftyIsCongratulated() throws Exception {
        atLevel("50", "1");
        tap(R.id.ib_mission);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_congrats).getVisibility());
        assertEquals(R.drawable.bg_congrats_resized, image(R.id.ib_congrats));
    }
}
