/*
 * Drives the main menu's panels with clicks and back-key events on an app started by MainMenuTest,
 * checking both the screen and player 1's row. Settings saves the nickname and face, while closing
 * the panel drops a face that was only picked. The shop takes the price and records the buy, or
 * refuses with a dialog. The rating prompt stores the rating and opens the store, and a twentieth
 * counted click raises that prompt. Back closes panels one by one before asking whether to quit.
 */
package com.elvemex.memorymatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuPanelsTest extends MainMenuTest {
    /**
     * Resource id the background was inflated from; tells the picked face (yellow dot) from the
     * others.
     */
    private static int backgroundOf(android.view.View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsSaveNicknameAndFaceAndCloseKeepsThem() throws Exception {
        main.findViewById(R.id.ib_settings).performClick();
        main.findViewById(R.id.ib_mm_face07).performClick();
        // Picking face 7 marks it before anything is saved, while face 1, the stored default,
        // keeps its plain background.
        assertEquals(R.drawable.bg_dot_yellow, backgroundOf(main.findViewById(R.id.ib_mm_face07)));
        assertEquals(R.drawable.bg_dot_5x3, backgroundOf(main.findViewById(R.id.ib_mm_face01)));
        ((EditText) main.findViewById(R.id.et_mm_name)).setText("Alice");
        main.findViewById(R.id.ib_mm_settings_save).performClick();
        // The save goes through the server round trip, so the test waits for it before reading the
        // row back.
        Phone.settle(main);
        assertEquals("Alice", data.GetPlayer(1).get_nick_name());
        assertEquals("7", data.GetPlayer(1).get_face_icon());
        assertEquals("Alice", text(R.id.tv_player_name));
        assertEquals("Alice", text(R.id.tv_shop_player_name));
        assertEquals(R.drawable.face07, image(R.id.iv_top_menu_player_face));
        assertEquals(R.drawable.face07, image(R.id.iv_shop_player));

        main.findViewById(R.id.ib_settings).performClick();
        main.findViewById(R.id.ib_mm_face03).performClick();
        // Face 3 was only picked and the panel closed without saving, so the stored face and the
        // top-menu image stay 7.
        main.findViewById(R.id.ib_mm_settings_close).performClick();
        assertEquals("7", data.GetPlayer(1).get_face_icon());
        assertEquals(R.drawable.face07, image(R.id.iv_top_menu_player_face));
    }

    @Test
    public void shopBuysWhatThePlayerCanPayAndRefusesTheRest() throws Exception {
        // Sets 10000 chips and restarts so they are loaded; item 2 costs exactly that, leaving 0
        // after the buy.
        data.updatePlayerChipOnHand(1, "10000", data.GetPlayer(1).get_remark01());
        main = start();
        main.findViewById(R.id.ib_7x7).performClick();
        assertEquals("10000", text(R.id.tv_shop_price2));
        main.findViewById(R.id.ib_shop_item2).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Phone.settle(main);
        assertEquals("0", data.GetPlayer(1).get_user_chip_on_hand());
        // remark02 is expected to read "1;0;" after buying item 2.
        assertEquals("1;0;", data.GetPlayer(1).get_remark02());
        assertEquals(R.drawable.weapon2, image(R.id.iv_shop_weapon));

        main.findViewById(R.id.ib_shop_shield).performClick();
        // The shield tab shows 1000000 as price 5; tapping item 1 with 0 chips gives the refusal
        // text instead of a purchase.
        assertEquals("1000000", text(R.id.tv_shop_price5));
        main.findViewById(R.id.ib_shop_item1).performClick();
        assertEquals("Sorry! You don't have sufficient fund to buy this item.", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the refusal changes neither the chips nor remark02.
        assertEquals("0", data.GetPlayer(1).get_user_chip_on_hand());
        assertEquals("1;0;", data.GetPlayer(1).get_remark02());
    }

    @Test
    public void ratingPromptStoresTheRatingAndOpensTheStore() {
        // On a new player, ib_6x6 brings up the rating prompt; its positive button stores
        // user_rate "1" and fires ACTION_VIEW at this package's market URI.
        main.findViewById(R.id.ib_6x6).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("1", data.GetPlayer(1).get_user_rate());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.elvemex.memorymatch", store.getDataString());
    }

    @Test
    public void everyTwentiethClickAsksForARatingAndNoThanksReplaysTheClick() throws Exception {
        // Counter 8 of the 20 is preset to 19 and loaded by a restart. Settings must not raise a
        // showing MaterialDialog, and back then closes that panel.
        data.updatePlayerChipOnHand(1, "500", "0;0;0;0;0;0;0;0;19;0;0;0;0;0;0;0;0;0;0;0");
        main = start();
        main.findViewById(R.id.ib_settings).performClick();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // ib_7x7 takes counter 8 from 19 to 20, which raises the "Rate this app" prompt before the
        // shop opens.
        main.findViewById(R.id.ib_7x7).performClick();
        assertTrue(dialog().isShowing());
        assertEquals("Rate this app", dialog().getTitleView().getText().toString());
        assertEquals("0;0;0;0;0;0;0;0;20;0;0;0;0;0;0;0;0;0;0;0", data.GetPlayer(1).get_remark01());
        // After No thanks, counter 4 reads 1 and the shop panel is open, as if the click had gone
        // through.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("0;0;0;0;1;0;0;0;20;0;0;0;0;0;0;0;0;0;0;0", data.GetPlayer(1).get_remark01());
        assertTrue(main.findViewById(R.id.ib_shop_close).isClickable());
    }

    @Test
    public void backClosesEachPanelAndAsksBeforeQuitting() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A key other than back is not consumed: dispatchKeyEvent returns false for volume up.
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        main.findViewById(R.id.ib_7x7).performClick();
        assertTrue(main.findViewById(R.id.ib_shop_close).isClickable());
        // Back on the open shop closes it, seen as ib_shop_close no longer being clickable.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.findViewById(R.id.ib_shop_close).isClickable());

        // ib_3x3 opens rl_option; back then hides it as INVISIBLE rather than GONE.
        main.findViewById(R.id.ib_3x3).performClick();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(android.view.View.INVISIBLE, main.findViewById(R.id.rl_option).getVisibility());

        // With no panel open, back asks before quitting rather than finishing at once.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Wanna exit 'Super memory match'?", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(main.isFinishing());
        // Destroys the activity through the controller start() kept, then runs 8 s of looper time,
        // past the 7 s ad reload. No dialog may be shown after destroy, so the count of shown
        // dialogs must not change.
        running.pause().stop().destroy();
        int shown = ShadowDialog.getShownDialogs().size();
        idle(8000);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
