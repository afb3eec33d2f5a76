/*
 * Tests how the phone's stored player keeps in step with the GameServer from PhoneTest. send talks
 * to the server directly through JSONParser with GET. Its fixed URL only names the page: when
 * SERVER_PROPERTY is set, JSONParser swaps in that scheme, host and port and keeps the path.
 */
package com.elvemex.memorymatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameServerSyncTest extends PhoneTest {

    private JSONObject send(String page, String... pairs) {
        List<BasicNameValuePair> params = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        // Pairs alternate name and value, so an odd count throws; the raw List cast is needed
        // because a list of BasicNameValuePair is not a List<NameValuePair>.
        return new JSONParser().makeHttpRequest("https://www.mobilab.example/apps/memorymatch/" + page, "GET", (List) params);
    }

    @Test
    public void startRegistersThePlayerAndLaterChangesUpdateIt() throws Exception {
        MainActivity main = start();
        Player player = data.GetPlayer(1);
        assertEquals("000001", player.get_user_id_server());
        assertEquals(1, server.playerCount());
        assertNotNull(player.get_user_last_login());

        main.findViewById(R.id.ib_settings).performClick();
        ((EditText) main.findViewById(R.id.et_mm_name)).setText("Bob");
        main.findViewById(R.id.ib_mm_settings_save).performClick();
        Phone.settle(main);
        // Saving the new name must update the record made at start rather than add another, so the
        // count stays 1.
        assertEquals(1, server.playerCount());
        send("add_player.php", "user_coh", "400", "nick_name", "Eve");
        // Bob's 500 coins rank above Eve's 400 only if the update reached the server.
        assertEquals("1", send("check_rank.php", "server_id", "000001").getString("user_rank_coh"));
    }

    @Test
    public void aRefusedOrUnreachableServerLeavesTheLocalPlayerAsItWas() throws Exception {
        // Port 1 on loopback refuses the connection, so start keeps the unset id 000000. The
        // second half presets 000042 and asserts that start keeps it and registers nothing on the
        // server.
        System.setProperty(JSONParser.SERVER_PROPERTY, "http://127.0.0.1:1");
        start();
        assertEquals("000000", data.GetPlayer(1).get_user_id_server());

        Phone.boot(server);
        data.updatePlayerServerID(1, "000042");
        start();
        assertEquals("000042", data.GetPlayer(1).get_user_id_server());
        assertEquals(0, server.playerCount());
    }

    @Test
    public void worldRankCountsDownToThePlaceByCoins() throws Exception {
        // Two players with 10000 and 100 coins surround the local player, who must come out
        // second.
        send("add_player.php", "user_coh", "10000");
        send("add_player.php", "user_coh", "100");
        MainActivity main = start();
        main.findViewById(R.id.ib_8x8).performClick();
        View panel = main.findViewById(R.id.rl_world_rank_coh);
        // The rank reply arrives in real time, so the loop sleeps 25 ms and drains the main looper
        // until the panel shows, for up to 400 rounds, or 10 s.
        for (int i = 0; i < 400 && panel.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ib_world_rank_continue).getVisibility());
        // The continue button stays hidden while the count runs; after 5500 ms the rank reads 2 in
        // a non-default typeface, and the button shows 600 ms later.
        idle(5500);
        TextView rank = main.findViewById(R.id.tv_world_rank_coh);
        assertEquals("2", rank.getText().toString());
        assertNotEquals(Typeface.DEFAULT, rank.getTypeface());
        idle(600);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_world_rank_continue).getVisibility());
    }

    @Test
    public void worldRankWithoutNetworkSaysSo() throws Exception {
        MainActivity main = start();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the rank button opens a dialog instead of sending a request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.ib_8x8).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sorry! Internet connection is unavailable for checking.", dialog.getContentView().getText().toString());
    }
}
