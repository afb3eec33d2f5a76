/*
 * Starts MainActivity on a fresh database through PhoneTest.start and checks what launch does to
 * player 1. The first launch writes the device id, 500 chips, nickname and face and shows them; a
 * later launch reads the stored row back. The counters kept in remark01 are kept, extended or
 * reset, and an ad dialog is shown and then hidden again.
 */
package com.elvemex.memorymatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest extends PhoneTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartCreatesDefaultPlayerAndSecondStartLoadsIt() throws Exception {
        MainActivity first = start();
        Player created = data.GetPlayer(1);
        assertEquals(Phone.ANDROID_ID, created.get_device_id());
        assertEquals("500", created.get_user_chip_on_hand());
        assertEquals("player", created.get_nick_name());
        assertEquals("1", created.get_face_icon());
        assertEquals("player", text(first, R.id.tv_player_name));
        assertEquals("500", text(first, R.id.tv_top_menu_coins));
        ImageView face = first.findViewById(R.id.iv_top_menu_player_face);
        assertEquals(R.drawable.face01, shadowOf(face.getDrawable()).getCreatedFromResId());

        // Changes only the stored chips between launches, so a shown 777 can come only from
        // reading the row, and no second player row may appear.
        data.updatePlayerChipOnHand(1, "777", created.get_remark01());
        MainActivity second = start();
        assertEquals("777", text(second, R.id.tv_top_menu_coins));
        assertFalse(data.CheckPlayer(2));
    }

    @Test
    public void clickCountsOfOlderRecordsArePaddedAndOthersReset() throws Exception {
        start();
        // A new player stores 13 counters; the row written next also has 13 values (5 then twelve
        // zeros).
        assertEquals(13, data.GetPlayer(1).get_remark01().split(";").length);
        data.updatePlayerChipOnHand(1, "500", "5;0;0;0;0;0;0;0;0;0;0;0;0;");
        MainActivity main = start();
        // The test expects that 13-value record to be kept and padded with zeros to 20, with
        // ib_4x4 then raising counter 1 from 0 to 1.
        main.findViewById(R.id.ib_4x4).performClick();
        assertEquals("5;1;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0", data.GetPlayer(1).get_remark01());

        // A 5-value record is not 13 long, so after launch the test expects all 20 counters to be
        // zero.
        data.updatePlayerChipOnHand(1, "500", "4;4;4;4;4;");
        start();
        assertEquals("0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0", data.GetPlayer(1).get_remark01());
    }

    @Test
    public void adDialogClosesWhenTheInterstitialStandInAnswers() throws Exception {
        // Robolectric's paused looper advances uptimeMillis as it runs delayed tasks, so this
        // marks launch time on that clock.
        long launched = SystemClock.uptimeMillis();
        start();
        Dialog adDialog = ShadowDialog.getLatestDialog();
        assertFalse(adDialog.isShowing());

        // At 7 s the launch unit is swapped for the regular one and loaded again.
        while (!adDialog.isShowing() && SystemClock.uptimeMillis() < launched + 8000) {
            // Stepping one task at a time lets the loop stop as soon as the dialog shows, before
            // the task that hides it runs. The 8000 ms bound stops the loop if the dialog never
            // appears.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(adDialog.isShowing());
        // Running the tasks now due is what the test expects to close the dialog again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adDialog.isShowing());
    }
}
