/*
 * Runs the game's home screen. It loads or creates the single local player record in row 1 and
 * builds the main menu, shop, settings panel and options panel from it. It then shows and hides
 * these panels by visibility, while WhichFragment tracks which one is open so the Back key can
 * close it. Each button press goes through onClick, which may first insert a rating prompt, and
 * then through CheckClick, which counts the press and dispatches on the view id. Game screens run
 * as fragments in rl_fragment and report their winnings through onDataPass, which updates the
 * local record and restores the menus. Coin, name, face and item changes are saved locally and
 * then sent to a web service by an AsyncTask, and a second task fetches the player's world coin
 * rank while banner and interstitial ads load alongside.
 */
package com.elvemex.memorymatch;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for every fragment interface it implements. The three OnDataPass interfaces
 * all land in the single onDataPass method, so each game screen hands back its result the same
 * way. It also receives the clicks of all main menu, shop and settings buttons.
 */
public class MainActivity extends AppCompatActivity implements MainFragment.OnFragmentInteractionListener,
            MainFragmentWorld1.OnFragmentInteractionListener, IslandFragment.OnFragmentInteractionListener,
            BlankFragment.OnFragmentInteractionListener, View.OnClickListener, IslandFragment.OnDataPass
            ,MainFragment.OnDataPass, MainFragmentWorld1.OnDataPass  {


    private ImageView iv_unlock_message;
    private ImageView iv_unlock_msg_bg;
    private RelativeLayout rl_option;
    private RelativeLayout rl_settings;
    private RelativeLayout rl_fragment;
    private RelativeLayout rl_shop;
    private RelativeLayout rl_top_menu;
    private RelativeLayout rl_loading;
    /**
     * Main menu buttons, indexed as in AllConstants.ib_mm_btn_id, as CheckClick handles them. 0 to
     * 7 are the home actions, 8 is settings and 9 is play. 10 to 12 are the game option check
     * boxes, 13 to 16 the card option check boxes, and 17 to 19 sit over the locked card options.
     */
    private ImageButton ib_btn[] = new ImageButton[AllConstants.ib_mm_btn_id.length];
    /**
     * Holds 25 face buttons at indices 0 to 24, where the face number is the index plus 1, then
     * the save button at 25 and the close button at 26. init_objects looks up their ids by name.
     */
    private ImageButton ib_mm_settings[] = new ImageButton[27];
    /**
     * Five item slots (0 to 4), the close button (5) and the weapon and shield tab buttons (6 and
     * 7), in the order CheckClick reads them.
     */
    private ImageButton ib_shop[] = new ImageButton[8];
    private ImageView iv_shop_weapon;
    private ImageView iv_shop_shield;
    private ImageView iv_shop_player;
    private ImageView iv_shop_message;
    /**
     * Both arrays are filled from the same views, iv_shop_item1 to iv_shop_item5, so they hold the
     * same five images. update_shop_cat decides what those images show for the current tab.
     */
    private ImageView[] iv_weapon=new ImageView[5];
    private ImageView[] iv_shield=new ImageView[5];
    /**
     * Price labels for the five slots, looked up again on each update_shop_cat call.
     */
    private TextView[] tv_shop_price=new TextView[5];
    /**
     * Face number picked in the settings panel but not yet saved. ToggleSettingsMenu sets it to
     * the saved face, and CheckClick uses it minus one as an index into ib_mm_settings.
     */
    private int tmp_face_icon = 0;
    /**
     * Resource ids in the same order as ib_mm_settings. CheckClick matches the clicked view's id
     * against this array.
     */
    private int[] ib_mm_settings_id = new int[ib_mm_settings.length];
    private TextView tv_shop_player_name;
    private TextView tv_shop_player_coin;
    private TextView tv_player_name;
    private EditText et_mm_name;
    /**
     * Keys read from the server's JSON replies.
     */
    private static final String TAG_WHAT_SQL = "what_sql";
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";
    private static final String TAG_USER_ID_SERVER = "user_id_server";
    private static final String TAG_USER_LAST_LOGIN = "user_last_login";
    private static final String TAG_REMARK09 = "remark09";
    /**
     * Static, so they keep the values from the last reply across task instances.
     */
    private static String what_sql_msg="";
    private static final String TAG_WHAT_RANK = "user_rank_coh";
    private static String user_rank_coh_msg="";
    private InterstitialAd mInterstitialAd;
    /**
     * Screen state used by onKeyDown. 0 is the main menu, 1 the game fragment started by play, 2
     * and 3 the world and island fragments. 10 is the options panel, 11 settings, 12 the shop and
     * 13 the world rank panel. CheckClick sets it, and it goes back to 0 when a screen closes.
     */
    private int WhichFragment = 0;
    /**
     * Shop tab: 0 for weapons, 1 for shields. CheckClick uses it to choose both the price table
     * and the drawable prefix for a slot.
     */
    private int WhichCat = 0;
    /**
     * Starts at 2. Buttons 10 to 12 and the labels tv_mm_op1 to tv_mm_op3 set it to 0, 1 or 2, and
     * it reaches the game fragment as the game_option argument.
     */
    private int game_option = 2;
    /**
     * Card option 0 to 3, set by buttons 13 to 16 or labels tv_mm_op4 to tv_mm_op7. Options 1, 2
     * and 3 need player levels of 10, 20 and 30. ToggleOptionMenu(true) resets it to 0.
     */
    private int card_option = 0;
    private TextView tv_world_rank_coh;
    private RelativeLayout rl_world_rank_coh;
    private ImageButton ib_world_rank_continue;
    /**
     * Shared between the UI thread and the AsyncTasks. initRemoteAccess sets WhatTask (1 to add, 2
     * to update) before starting AddUpdatePlayer. Both tasks write the result fields, and their
     * onPostExecute logs them.
     */
    private static int WhatTask;
    private static int AddUpdatePlayerSuccess;
    private static String AddUpdatePlayerErrorMsg = "";
    private RelativeLayout rl_main_menu;

    private TextView tv_loading;
    private TextView tv_mm_op1;
    private TextView tv_mm_op2;
    private TextView tv_mm_op3;
    private TextView tv_mm_op4;
    private TextView tv_mm_op5;
    private TextView tv_mm_op6;
    private TextView tv_mm_op7;
    private TextView tv_top_menu_coins;

    private AppDataSource datasource;
    private Player oldplayer;

    private int IsShow_interstitial_ad =1;
    private int ScreenWidth;
    private int ScreenHeight;
    private double ScreenRatio;
    private ImageView iv_top_menu_player_face;
    private float density;

    private ProgressDialog pDialog;


    /**
     * Ad unit id that newInterstitialAd uses. The ad listener reads it again at load time to
     * decide whether to show the ad.
     */
    private String current_interstitialad_id;

    /**
     * Loading dialog shown while an interstitial loads. The ad listener dismisses it on both
     * success and failure.
     */
    private ProgressDialog ad_dialog;
    /**
     * Posts the delayed switch to the regular ad unit. onDestroy clears its pending messages.
     */
    private Handler handler_ad;
    /**
     * Set by CheckClick and used by start_fragment. The play button reuses the fragment and bundle
     * prepared on the earlier options click.
     */
    private Fragment fragment=null;
    private Bundle bundle;
    /**
     * Click count per main menu button, stored as decimal strings and mirrored in the player's
     * remark01 as a semicolon list. Splitting this literal yields 20 entries, since split drops
     * the trailing empty string. onCreate replaces this default with the stored counts when their
     * length fits.
     */
    private String[] btn_freq = "0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;".split(";");
    /**
     * Shared by both AsyncTasks for their HTTP requests.
     */
    JSONParser jParser = new JSONParser();


    @SuppressLint("ClickableViewAccessibility") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            // The order matters. check_display fills AllConstants.ScreenWidth, which the panel
            // animations use. initSQLiteDB loads oldplayer, which init_objects reads. init_objects
            // creates ad_dialog, which loadInterstitial shows.
            check_display();
            initSQLiteDB();
            init_objects();
            init_AdView();

            resize_img(0);


            // The launch unit is requested first. Its listener shows the ad as soon as it loads,
            // but only while current_interstitialad_id still holds the launch id.
            current_interstitialad_id = getString(R.string.interstitial_ad_unit_id_2019_wts_launch);
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();

            // Switch to the regular interstitial unit after the launch ad
            handler_ad = new Handler();
            // After 7000 ms the id and the ad object are both replaced, so a launch ad that has
            // not loaded by then is never shown. The regular ad is only loaded here and is shown
            // later through ShowInterstitialAgain.
            handler_ad.postDelayed(new Runnable() {
                @Override
                public void run() {
                    current_interstitialad_id = getString(R.string.interstitial_ad_unit_id_2019_wts);
                    mInterstitialAd = newInterstitialAd();
                    loadInterstitial();
                }
            }, 7000);


            // Start on the main menu, with the top bar shown and the fragment area hidden.
            ToggleMainMenu(1);
            ToggleFragment(0);
            ToggleTopMenu(1);

            // When online, pushes the player to the server at launch, registering it first if it
            // has no server id yet.
            initRemoteAccess();


            // remark01 holds the button click counts; older records lack the last 7 buttons
            Log.d("Alex check:",String.valueOf(oldplayer.get_remark01().split(";").length)+":"+String.valueOf(AllConstants.ib_mm_btn_id.length));
            // There are three cases. Counts that match the button table are used as they are. A
            // list exactly seven entries short gets seven zeros appended, and this padded string
            // stays in memory until a later updatePlayerChipOnHand call writes remark01. Any other
            // length is replaced with the all-zero default and written back at once.
            if (oldplayer.get_remark01().split(";").length==AllConstants.ib_mm_btn_id.length) {
                btn_freq=oldplayer.get_remark01().split(";");
            } else if((AllConstants.ib_mm_btn_id.length-oldplayer.get_remark01().split(";").length)==7) {
                oldplayer.set_remark01(oldplayer.get_remark01()+"0;0;0;0;0;0;0;");
                btn_freq=oldplayer.get_remark01().split(";");
            } else {
                // Arrays.asList prints as "[0, 0, 0]". The regex drops the first and last
                // characters, and each ", " becomes ";", giving "0;0;0" with no trailing
                // semicolon.
                String tmp_btn_freq = (""+String.valueOf(Arrays.asList(btn_freq))).replaceAll("(^.|.$)", "").replace(", ", ";");
                oldplayer.set_remark01(tmp_btn_freq);
                // Coins and remark01 are written together for row 1, with the coin balance passed
                // through unchanged.
                datasource.updatePlayerChipOnHand(1,oldplayer.get_user_chip_on_hand(),oldplayer.get_remark01());
            }

            Log.d("Alex check:","id at server:"+oldplayer.get_user_id_server());

        } catch (IllegalStateException ex ) {
            // Any failure during setup is only logged. The activity stays open with whatever was
            // set up before the failure.
            Log.d("IllegalStateException:", String.valueOf(ex));
        } catch (Throwable e) {
            Log.d("throwable:", "false");
        }

    }
    /**
     * Binds every view and fills the labels from oldplayer. It copies name, level, face, weapon
     * and shield into static AllConstants fields. It requires initSQLiteDB to have run, and every
     * view id it looks up must exist in activity_main.
     */
    @SuppressWarnings("Convert2Lambda")
    public void init_objects() {

        ad_dialog = new ProgressDialog(this);
        // ProgressDialog.show displays the dialog at once. Calling setContentView after showing
        // swaps in the custom progress layout, on a transparent window background.
        ad_dialog = ProgressDialog.show(this, null, null);
        ad_dialog.setContentView(R.layout.progress_bar_ad);
        ad_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ad_dialog.setIndeterminate(false);
        // Not cancelable, so Back cannot close it while an ad is loading.
        ad_dialog.setCancelable(false);


        rl_loading = findViewById(R.id.rl_loading);
        // Visible from launch. Only the onPostExecute of AddUpdatePlayer or CheckWorldRankNow
        // hides it again.
        rl_loading.setVisibility(View.VISIBLE);

        // One listener instance serves the seven option labels and the unlock message.
        MyTouchListener myTouchListener = new MyTouchListener();


        tv_world_rank_coh=findViewById(R.id.tv_world_rank_coh);

        tv_loading=findViewById(R.id.tv_loading);
        tv_mm_op1 = findViewById(R.id.tv_mm_op1);
        tv_mm_op1.setOnTouchListener(myTouchListener);
        tv_mm_op2 = findViewById(R.id.tv_mm_op2);
        tv_mm_op2.setOnTouchListener(myTouchListener);
        tv_mm_op3 = findViewById(R.id.tv_mm_op3);
        tv_mm_op3.setOnTouchListener(myTouchListener);
        tv_mm_op4=findViewById(R.id.tv_mm_op4);
        tv_mm_op4.setOnTouchListener(myTouchListener);
        tv_mm_op5=findViewById(R.id.tv_mm_op5);
        tv_mm_op5.setOnTouchListener(myTouchListener);
        tv_mm_op6=findViewById(R.id.tv_mm_op6);
        tv_mm_op6.setOnTouchListener(myTouchListener);
        tv_mm_op7=findViewById(R.id.tv_mm_op7);
        tv_mm_op7.setOnTouchListener(myTouchListener);


        rl_world_rank_coh = findViewById(R.id.rl_world_rank_coh);
        rl_world_rank_coh.setVisibility(View.INVISIBLE);
        rl_main_menu = findViewById(R.id.rl_main_menu);


        rl_fragment = findViewById(R.id.rl_fragment);
        rl_top_menu = findViewById(R.id.rl_top_menu);


        rl_option = findViewById(R.id.rl_option);
        rl_option.setVisibility(View.INVISIBLE);

        rl_settings = findViewById(R.id.rl_settings);
        rl_settings.setVisibility(View.INVISIBLE);

        rl_shop = findViewById(R.id.rl_shop);
        rl_shop.setVisibility(View.INVISIBLE);

        RelativeLayout rl_shop_r1 = findViewById(R.id.rl_shop_r1);
        rl_shop_r1.setVisibility(View.GONE);

        ib_world_rank_continue = findViewById(R.id.ib_world_rank_continue);
        ib_world_rank_continue.setOnClickListener(this);
        ib_world_rank_continue.setVisibility(View.INVISIBLE);


        iv_unlock_message = findViewById(R.id.iv_unlock_message);
        iv_unlock_message.setOnTouchListener(myTouchListener);
        iv_unlock_message.setVisibility(View.INVISIBLE);

        iv_unlock_msg_bg = findViewById(R.id.iv_unlock_msg_bg);
        iv_unlock_msg_bg.setVisibility(View.INVISIBLE);

        iv_top_menu_player_face=findViewById(R.id.iv_top_menu_player_face);
        iv_shop_message = findViewById(R.id.iv_shop_message);
        iv_shop_message.setVisibility(View.INVISIBLE);

        iv_shop_player=findViewById(R.id.iv_shop_player);
        iv_shop_weapon=findViewById(R.id.iv_shop_weapon);
        iv_shop_shield=findViewById(R.id.iv_shop_shield);


        tv_shop_player_coin = findViewById(R.id.tv_shop_player_coin);
        // get_user_chip_on_hand returns a String, so setText shows it as text rather than treating
        // it as a resource id.
        tv_shop_player_coin.setText(oldplayer.get_user_chip_on_hand());
        tv_player_name=findViewById(R.id.tv_player_name);
        tv_player_name.setText(oldplayer.get_nick_name());

        // onDataPass later reads player_level_unlocked back from AllConstants to set the player's
        // level.
        AllConstants.player_name=oldplayer.get_nick_name();
        AllConstants.player_level_unlocked=oldplayer.get_user_level();

        tv_top_menu_coins = findViewById(R.id.tv_top_menu_coins);
        tv_top_menu_coins.setText(oldplayer.get_user_chip_on_hand());
        // Counts the top-bar coins up from 0 to the stored balance, which must parse as an int.
        AnimationHelper.NumberAnimationCoins(tv_top_menu_coins,0,Integer.parseInt(oldplayer.get_user_chip_on_hand()));

        tv_shop_player_name = findViewById(R.id.tv_shop_player_name);
        tv_shop_player_name.setText(oldplayer.get_nick_name());
        tv_shop_player_name.setText(oldplayer.get_nick_name());

        et_mm_name = findViewById(R.id.et_mm_name);
        et_mm_name.setText(oldplayer.get_nick_name());
        add_edit_text_listener();

        // Shop buttons start unclickable. ToggleShop enables them only while the shop is open.
        for (int i = 0; i < ib_shop.length; i++) {
            ib_shop[i] = findViewById(AllConstants.ib_shop_id[i]);
            ib_shop[i].setOnClickListener(this);
            ib_shop[i].setClickable(false);
        }

        // Slot views are found by name through getIdentifier, so the layout must define
        // iv_shop_item1 to iv_shop_item5.
        for (int i = 0; i < iv_weapon.length; i++) {
            iv_shield[i] = findViewById(getResources().getIdentifier("iv_shop_item"+ (i+1), "id", getPackageName()));
            iv_weapon[i] = findViewById(getResources().getIdentifier("iv_shop_item"+ (i+1), "id", getPackageName()));
        }
        // Opens on the weapons tab, matching WhichCat's starting value of 0.
        update_shop_cat(0);

        // After both checks, each button ends up clickable only for indices 0 to 8. Play, the
        // option boxes and the lock markers stay off until ToggleOptionMenu(true).
        for (int i = 0; i < ib_btn.length; i++) {
            ib_btn[i] = findViewById(AllConstants.ib_mm_btn_id[i]);
            ib_btn[i].setOnClickListener(this);
            if((i<9)||(i>16)) {
                ib_btn[i].setClickable(true);
            } else {
                ib_btn[i].setClickable(false);
            }

            if((i>=0)&&i<=8) {
                ib_btn[i].setClickable(true);
            } else {
                ib_btn[i].setClickable(false);
            }
        }

        String tmp = "";
        // Builds each settings id name. Indices 0 to 8 give ib_mm_face01 to ib_mm_face09, 9 to 24
        // give ib_mm_face10 to ib_mm_face25, then come the save and close buttons.
        for (int i = 0; i < ib_mm_settings.length; i++) {

            if((i-9)<0) {
                tmp = "ib_mm_face0" + String.valueOf(i+1);
            } else if((i>=9)&&(i<=24)) {
                tmp = "ib_mm_face" + String.valueOf(i+1);
            } else if(i==25){
                tmp = "ib_mm_settings_save";
            }else if(i==26){
                tmp = "ib_mm_settings_close";
            }

            Log.d("Alex check", "i:" + String.valueOf(i) + ": tmp:" + tmp);
            ib_mm_settings_id[i] = getResources().getIdentifier(tmp, "id", getPackageName());
            ib_mm_settings[i] = findViewById(ib_mm_settings_id[i]);
            ib_mm_settings[i].setOnClickListener(this);

            // The face whose number equals the stored face_icon string is shown in the top bar and
            // the shop, and only then is AllConstants.player_face_icon set. Drawable names are
            // zero-padded, so face 7 loads face07 and face 12 loads face12.
            if ((oldplayer.get_face_icon()).equalsIgnoreCase(String.valueOf(i + 1))) {
                AllConstants.player_face_icon = oldplayer.get_face_icon();
                tmp = "face";
                if ((i + 1) < 10) {
                    tmp += "0" + String.valueOf((i + 1));
                } else {
                    tmp += String.valueOf((i + 1));
                }

                int resourceId = getResources().getIdentifier(tmp, "drawable", getPackageName());
                iv_top_menu_player_face.setImageResource(resourceId);
                iv_shop_player.setImageResource(resourceId);
            }
        }

        // remark02 stores "weapon;shield;", which splits into two fields. Anything else is reset
        // to "0;0;" in memory only, with weapon and shield both 0.
        if(oldplayer.get_remark02().split(";").length!=2) {
            oldplayer.set_remark02("0;0;");
            AllConstants.player_current_shield = "0";
            AllConstants.player_current_weapon = "0";
        } else {
            AllConstants.player_current_weapon = oldplayer.get_remark02().split(";")[0];
            AllConstants.player_current_shield = oldplayer.get_remark02().split(";")[1];
        }
    }
    /**
     * Slides the settings panel in (true) or out (false). It flips clickability so that only the
     * panel's buttons or only the main menu buttons respond.
     */
    public void ToggleSettingsMenu(Boolean tmp) {

        AnimationHelper.AnimateSideInOutRL(100, rl_settings, tmp, 100,AllConstants.ScreenWidth);


        for (int i = 0; i < ib_mm_settings.length; i++) {
            ib_mm_settings[i].setClickable(tmp);
        }
        for (int i = 0; i < ib_btn.length; i++) {
            ib_btn[i].setClickable(!tmp);
        }


        // A face picked and not saved loses its highlight first.
        if (tmp_face_icon > 0) ib_mm_settings[tmp_face_icon - 1].setBackgroundResource(getResources().getIdentifier("bg_dot_5x3", "drawable", getPackageName()));
        // The saved face is then highlighted and becomes the pending choice again, so the panel
        // always opens on the saved face. face_icon must parse to 1 to 25 to index a face button.
        int tmp_id = getResources().getIdentifier("yellow_point", "drawable", getPackageName());
        ib_mm_settings[Integer.parseInt(oldplayer.get_face_icon())-1].setBackgroundResource(tmp_id);

        tmp_face_icon = Integer.parseInt(oldplayer.get_face_icon());

    }

    /**
     * Opening resets the card choice to 0 and checks box 13. Boxes 14 to 16 show unchecked once
     * the player level reaches 10, 20 or 30, and a lock image below that. Markers 17 to 19 hide at
     * those same levels. The unlock message and its background always get the opposite visibility
     * to the panel.
     */
    public void ToggleOptionMenu(Boolean tmp) {
        if (tmp==true) {
            card_option = 0;
        };
        int tmp_id;

        rl_option.setVisibility(tmp?View.VISIBLE:View.INVISIBLE);
        iv_unlock_message.setVisibility(tmp?View.INVISIBLE:View.VISIBLE);
        iv_unlock_msg_bg.setVisibility(tmp?View.INVISIBLE:View.VISIBLE);
        // The player level as an int. For example, level 25 unlocks card options 1 and 2, while
        // option 3 keeps its lock image.
        int eliminate_seq = Integer.parseInt(oldplayer.get_user_level());
        tmp_id = getResources().getIdentifier("check_box_unchecked_150x150", "drawable", getPackageName());
        int tmp_id2 = getResources().getIdentifier("check_box_checked_150x150", "drawable", getPackageName());
        Boolean tmp1;


        // The second setClickable in each pass decides the result. When opening, buttons 0 to 8
        // are disabled and all others enabled. When closing, every button is enabled.
        for (int i = 0; i < ib_btn.length; i++) {
            tmp1=(i>=9)&&(i<=19)&&tmp;
            ib_btn[i].setClickable(tmp1);

            ib_btn[13].setImageResource(tmp_id2);
            ib_btn[14].setImageResource(eliminate_seq>=10?tmp_id:R.drawable.lock_2_127x180);
            ib_btn[15].setImageResource(eliminate_seq>=20?tmp_id:R.drawable.lock_2_127x180);
            ib_btn[16].setImageResource(eliminate_seq>=30?tmp_id:R.drawable.lock_2_127x180);
            ib_btn[17].setVisibility(eliminate_seq>=10?View.INVISIBLE:View.VISIBLE);
            ib_btn[18].setVisibility(eliminate_seq>=20?View.INVISIBLE:View.VISIBLE);
            ib_btn[19].setVisibility(eliminate_seq>=30?View.INVISIBLE:View.VISIBLE);


            tmp1=(i>=0)&&(i<=8)&&tmp;
            ib_btn[i].setClickable(!tmp1);

        }
    }

    public void ToggleMainMenu(int tmp) {

        if(tmp==0) {
            rl_main_menu.setVisibility(View.INVISIBLE);
        } else {
            rl_main_menu.setVisibility(View.VISIBLE);
        }

    }
    public void ToggleTopMenu(int tmp) {

        if(tmp==0) {
            rl_top_menu.setVisibility(View.INVISIBLE);
        } else {
            rl_top_menu.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Hiding also disables the continue button and brings back the main menu. Showing only reveals
     * the panel, and CheckWorldRankNow enables the button later.
     */
    public void ToggleWorldRank(Boolean tmp) {

        if(tmp==false) {
            rl_world_rank_coh.setVisibility(View.INVISIBLE);
            ib_world_rank_continue.setVisibility(View.INVISIBLE);
            ib_world_rank_continue.setClickable(false);
            ToggleMainMenu(1);

        } else {
            rl_world_rank_coh.setVisibility(View.VISIBLE);
        }
    }
    public void ToggleFragment(int tmp) {
        if(tmp==0) {
            rl_fragment.setVisibility(View.INVISIBLE);
        } else {
            rl_fragment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the shop in from the side opposite to settings, using a negative screen width. While
     * it is open, the shop buttons are enabled and the main menu buttons disabled.
     */
    public void ToggleShop(Boolean tmp) {

        AnimationHelper.AnimateSideInOutRL(100, rl_shop, tmp, 100,-AllConstants.ScreenWidth);
        if(tmp) {
            tv_shop_player_coin.setText(oldplayer.get_user_chip_on_hand());
            // Recounts the shop balance from 0 up to the current coins.
            AnimationHelper.NumberAnimationCoins(tv_shop_player_coin,0,Integer.parseInt(oldplayer.get_user_chip_on_hand()));


            for (int i = 0; i < iv_weapon.length; i++) {
                AnimationHelper.NumberAnimationCoins(tv_shop_player_coin,0,Integer.parseInt(oldplayer.get_user_chip_on_hand()));
            }
        }


        int tmp_id;
        // Stored item indices start at 0 and drawable names at 1, so weapon index "2" loads
        // weapon3. This runs on both opening and closing.
        tmp_id = getResources().getIdentifier("weapon" + String.valueOf(Integer.parseInt(AllConstants.player_current_weapon)+1), "drawable", getPackageName());
        iv_shop_weapon.setImageResource(tmp_id);
        tmp_id = getResources().getIdentifier("shield" + String.valueOf(Integer.parseInt(AllConstants.player_current_shield)+1), "drawable", getPackageName());
        iv_shop_shield.setImageResource(tmp_id);


        for (int i = 0; i < ib_shop.length; i++) {
           ib_shop[i].setClickable(tmp);
        }

        for (int i = 0; i < ib_btn.length; i++) {
            ib_btn[i].setClickable(!tmp);
        }
    }

    /**
     * Sums all recorded clicks before this one is counted. CheckClick adds this click afterwards.
     */
    @Override
    public void onClick(View v) {
        int sum=0;
        for(int i=0;i<btn_freq.length;i++) {
            sum=sum+Integer.parseInt(btn_freq[i]);
        }

        // Every 20th click, ask players who haven't rated yet to rate the app
        Log.d("Alex check:","sum:"+String.valueOf(sum));
        // sum > 1 skips the untouched start. With 40 clicks recorded the prompt appears, but with
        // 41 it does not. While the prompt is open the click is held back: declining passes it on
        // to CheckClick, and rating drops it.
        if((sum%20==0)&&(sum>1)) {
            if (oldplayer.get_user_rate().equalsIgnoreCase("0")) {
                show_rating_alert1(v);
            } else {
                CheckClick(v);

            }
        } else {
            CheckClick(v);
        }

    }
    /**
     * Dispatches on the clicked view's id through four separate checks: the rank continue button,
     * the shop buttons, the settings buttons and the main menu buttons.
     */
    public void CheckClick(View v) {
        String tmpStr = getString(R.string.app_name);
        Resources resources = getResources();
        int tmp_id;
        if (v.getId() == R.id.ib_world_rank_continue) {
            rl_world_rank_coh.setVisibility(View.INVISIBLE);
            ib_world_rank_continue.setVisibility(View.INVISIBLE);
            ib_world_rank_continue.setClickable(false);
            ToggleMainMenu(1);
        }
        for (int i = 0; i < ib_shop.length; i++) {

            if (v.getId() == AllConstants.ib_shop_id[i]) {
                // Slots 0 to 4 compare the balance with column 5 of the weapon or shield table for
                // the current tab. For example, 300 coins against a price of 450 opens the
                // insufficient funds dialog, and otherwise the buy confirmation opens. Both
                // dialogs show the item's image.
                if (i <= 4) {
                    if (WhichCat == 0) {
                        if (Integer.parseInt(oldplayer.get_user_chip_on_hand()) < AllConstants.monster_vs_weapon[i][5]) {
                            tmp_id = getResources().getIdentifier("weapon" + String.valueOf(i + 1), "drawable", getPackageName());
                            show_insufficent_fund_alert(WhichCat,i,tmp_id);
                        } else {
                            tmp_id = getResources().getIdentifier("weapon" + String.valueOf(i + 1), "drawable", getPackageName());
                            show_buy_alert1(WhichCat,i,tmp_id);
                        }
                    } else {
                        if (Integer.parseInt(oldplayer.get_user_chip_on_hand()) < AllConstants.monster_vs_shield[i][5]) {
                            tmp_id = getResources().getIdentifier("shield" + String.valueOf(i + 1), "drawable", getPackageName());
                            show_insufficent_fund_alert(WhichCat,i,tmp_id);
                        } else {
                            tmp_id = getResources().getIdentifier("shield" + String.valueOf(i + 1), "drawable", getPackageName());
                            show_buy_alert1(WhichCat,i,tmp_id);
                        }
                    }
                } else if (i==5) {
                    // Slot 5 closes the shop. Slots 6 and 7 refill the slots for the other tab and
                    // then set WhichCat to match.
                    ToggleShop(false);
                } else if (i==6) {
                        update_shop_cat(0);
                    WhichCat = 0;
                } else if (i==7) {
                        update_shop_cat(1);
                    WhichCat = 1;
                }
            }
        }


        for (int i = 0; i < ib_mm_settings.length; i++) {
            if (v.getId() == ib_mm_settings_id[i]) {
                // Face buttons move the highlight from the pending face to the clicked one.
                // tmp_face_icon is set by ToggleSettingsMenu(true) when the panel opens.
                if((i<=24)) {
                    tmp_id = getResources().getIdentifier("bg_dot_5x3", "drawable", getPackageName());
                    ib_mm_settings[tmp_face_icon - 1].setBackgroundResource(tmp_id);
                    tmp_face_icon = i+1;
                    tmp_id = getResources().getIdentifier("bg_dot_yellow", "drawable", getPackageName());
                    ib_mm_settings[tmp_face_icon - 1].setBackgroundResource(tmp_id);
                } else if(i==25) {
                    // Save hides the keyboard and stores the typed nick name and the pending face
                    // locally. It then refreshes both name labels, both face images and
                    // AllConstants, syncs with the server and closes the panel.
                    InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(ib_btn[0].getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    oldplayer.set_nick_name(et_mm_name.getText().toString());
                    datasource.updatePlayerNickName(1, oldplayer.get_nick_name());
                    tv_player_name.setText(oldplayer.get_nick_name());
                    tv_shop_player_name.setText(oldplayer.get_nick_name());
                    AllConstants.player_name=oldplayer.get_nick_name();
                    oldplayer.set_face_icon(String.valueOf(tmp_face_icon));
                    AllConstants.player_face_icon=oldplayer.get_face_icon();
                    AllConstants.player_rate=oldplayer.get_user_rate();

                    datasource.updatePlayerFace(1, oldplayer.get_face_icon());
                    tmpStr = "face";
                    // Zero-pads to two digits, so face 3 loads face03.
                    if((tmp_face_icon)<10) {tmpStr+="0"+String.valueOf((tmp_face_icon));} else {tmpStr+=String.valueOf((tmp_face_icon));};
                    tmp_id = resources.getIdentifier(tmpStr, "drawable",getPackageName());
                    iv_shop_player.setImageResource(tmp_id);
                    iv_top_menu_player_face.setImageResource(tmp_id);

                    // When online, the server copy is updated before the panel closes. Offline,
                    // only the local record changes.
                    initRemoteAccess();
                    ToggleSettingsMenu(false);
                } else if(i==26) {
                    ToggleSettingsMenu(false);
                }
            }
        }

        for (int i = 0; i < ib_btn.length; i++) {

            if (v.getId() == AllConstants.ib_mm_btn_id[i]) {

                // Count this button click and persist the counts
                btn_freq[i]=String.valueOf(Integer.parseInt(btn_freq[i])+1);
                String tmp_btn_freq = (""+String.valueOf(Arrays.asList(btn_freq))).replaceAll("(^.|.$)", "").replace(", ", ";");
                oldplayer.set_remark01(tmp_btn_freq);
                // remark01 is written through the coin update call, so the current coin balance is
                // written again along with it.
                datasource.updatePlayerChipOnHand(1,oldplayer.get_user_chip_on_hand(),oldplayer.get_remark01());
                Log.d("Alex check:","remark01:"+oldplayer.get_remark01());

                // Each of buttons 0 to 7 stores its own index as the deck colour and starts a
                // fresh argument bundle, whether or not it opens a game.
                if (i <= 7) {

                    oldplayer.set_deck_color(String.valueOf(i));
                    datasource.updatePlayerDeckColor(oldplayer.get_user_id(),oldplayer.get_deck_color());

                    bundle = new Bundle();
                    bundle.putString("deck_color", oldplayer.get_deck_color());
                    bundle.putString("mission_no",AllConstants.default_mission_no);

                    // Buttons 0 to 2 open the options panel and prepare MainFragment without
                    // starting it; the play button starts it later. 3 opens the rating prompt with
                    // no held click, 4 opens the shop and 5 the world rank check. 6 and 7 start
                    // their fragments at once, and the island fragment also receives the deck
                    // colour as castle.
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                            WhichFragment = 10;
                            ToggleOptionMenu(true);
                            fragment = new MainFragment();
                            AllConstants.from_where = "MainActivity";
                            break;
                        case 3:
                            show_rating_alert1(null);
                            break;
                        case 4:
                            WhichFragment = 12;
                            ToggleShop(true);
                            break;
                        case 5:
                            WhichFragment = 13;
                            init_checkWorldRank();
                            break;
                        case 6:
                            fragment = new MainFragmentWorld1();
                            WhichFragment = 2;
                            AllConstants.from_where = "MainFragmentWorld1";
                            start_fragment();
                            break;
                        case 7:
                            bundle.putString("castle",oldplayer.get_deck_color());
                            WhichFragment = 3;
                            fragment = new IslandFragment();
                            AllConstants.from_where = "IslandFragment";
                            start_fragment();
                            break;

                    };

                } else if (i > 7 && i < 10) {

                    // 8 opens settings. 9 adds the current game and card options to the bundle
                    // from the last click on buttons 0 to 7 and starts the fragment prepared then.
                    // It sets WhichFragment to 1, so Back returns to the main menu.
                    switch (i) {
                        case 8:
                            WhichFragment = 11;
                            ToggleSettingsMenu(true);

                            break;
                        case 9:
                            WhichFragment = 1;
                            Log.d("Alex check: ", "game_option before:" + String.valueOf(game_option));
                            bundle.putString("game_option", String.valueOf(game_option));

                            Log.d("Alex check: ", "card_option before:" + String.valueOf(card_option));
                            bundle.putString("card_option", String.valueOf(card_option));

                            start_fragment();
                            break;
                    };

                } else {
                    // 10 to 19 are the options panel controls. Locked boxes show lock_2_127x180
                    // instead of the unchecked image.
                    tmp_id = getResources().getIdentifier("check_box_unchecked_150x150", "drawable", getPackageName());
                    int tmp_id2 = getResources().getIdentifier("check_box_checked_150x150", "drawable", getPackageName());
                    int eliminate_seq = Integer.parseInt(oldplayer.get_user_level());
                    switch (i) {
                        // 10 to 12 act as radio buttons: game_option becomes 0, 1 or 2, and only
                        // the clicked box is checked.
                        case 10:
                            game_option = i-10;
                            ib_btn[i-0].setImageResource(tmp_id2);
                            ib_btn[i+1].setImageResource(tmp_id);
                            ib_btn[i+2].setImageResource(tmp_id);
                            break;
                        case 11:
                            game_option = i-10;
                            ib_btn[i-0].setImageResource(tmp_id2);
                            ib_btn[i-1].setImageResource(tmp_id);
                            ib_btn[i+1].setImageResource(tmp_id);
                            break;
                        case 12:
                            game_option = i-10;
                            ib_btn[i-0].setImageResource(tmp_id2);
                            ib_btn[i-1].setImageResource(tmp_id);
                            ib_btn[i-2].setImageResource(tmp_id);
                            break;
                        // 13 to 16 set card_option to 0 to 3. Boxes 14 to 16 take effect only at
                        // levels 10, 20 and 30. Below that level, the matching locked message is
                        // shown and the play button is hidden and disabled until the message is
                        // touched.
                        case 13:
                            card_option = i-13;

                            ib_btn[i-0].setImageResource(tmp_id2);
                            ib_btn[i+1].setImageResource(eliminate_seq>=10?tmp_id:R.drawable.lock_2_127x180);
                            ib_btn[i+2].setImageResource(eliminate_seq>=20?tmp_id:R.drawable.lock_2_127x180);
                            ib_btn[i+3].setImageResource(eliminate_seq>=30?tmp_id:R.drawable.lock_2_127x180);
                            break;
                        case 14:
                            if(eliminate_seq>=10) {
                                card_option = i-13;
                                ib_btn[i-1].setImageResource(tmp_id);
                                ib_btn[i-0].setImageResource(tmp_id2);
                                ib_btn[i+1].setImageResource(eliminate_seq>=20?tmp_id:R.drawable.lock_2_127x180);
                                ib_btn[i+2].setImageResource(eliminate_seq>=30?tmp_id:R.drawable.lock_2_127x180);
                            } else {
                                tmp_id = getResources().getIdentifier("btn_toy_locked", "drawable", getPackageName());
                                iv_unlock_message.setImageResource(tmp_id);
                                iv_unlock_message.setVisibility(View.VISIBLE);
                                iv_unlock_msg_bg.setVisibility(View.VISIBLE);
                                ib_btn[9].setVisibility(View.INVISIBLE);
                                ib_btn[9].setClickable(false);
                            }

                            break;
                        case 15:
                            if(eliminate_seq>=20) {
                                card_option = i-13;
                                ib_btn[i-2].setImageResource(tmp_id);
                                ib_btn[i-1].setImageResource(tmp_id);
                                ib_btn[i-0].setImageResource(tmp_id2);
                                ib_btn[i+1].setImageResource(eliminate_seq>=30?tmp_id:R.drawable.lock_2_127x180);
                            } else {
                                tmp_id = getResources().getIdentifier("btn_animal_locked", "drawable", getPackageName());
                                iv_unlock_message.setImageResource(tmp_id);
                                iv_unlock_message.setVisibility(View.VISIBLE);
                                iv_unlock_msg_bg.setVisibility(View.VISIBLE);
                                ib_btn[9].setVisibility(View.INVISIBLE);
                                ib_btn[9].setClickable(false);

                            }

                            break;
                        case 16:

                            if(eliminate_seq>=30) {
                                card_option = i-13;
                                ib_btn[i-3].setImageResource(tmp_id);
                                ib_btn[i-2].setImageResource(tmp_id);
                                ib_btn[i-1].setImageResource(tmp_id);
                                ib_btn[i-0].setImageResource(tmp_id2);

                            } else {
                                tmp_id = getResources().getIdentifier("btn_vehicle_locked", "drawable", getPackageName());
                                iv_unlock_message.setImageResource(tmp_id);
                                iv_unlock_message.setVisibility(View.VISIBLE);
                                iv_unlock_msg_bg.setVisibility(View.VISIBLE);
                                ib_btn[9].setVisibility(View.INVISIBLE);
                                ib_btn[9].setClickable(false);
                            }
                            break;

                        // 17 to 19 show the same locked messages while their level is not reached.
                        // Once it is, they only hide any message that is still open.
                        case 17:
                            if(eliminate_seq>=10) {
                                iv_unlock_message.setVisibility( View.INVISIBLE);
                                iv_unlock_msg_bg.setVisibility( View.INVISIBLE);
                            } else {
                                tmp_id = getResources().getIdentifier("btn_toy_locked", "drawable", getPackageName());
                                iv_unlock_message.setImageResource(tmp_id);
                                iv_unlock_message.setVisibility(View.VISIBLE);
                                iv_unlock_msg_bg.setVisibility(View.VISIBLE);
                                ib_btn[9].setVisibility(View.INVISIBLE);
                                ib_btn[9].setClickable(false);
                            }
                            break;
                        case 18:

                            if(eliminate_seq>=20) {
                                iv_unlock_message.setVisibility( View.INVISIBLE);
                                iv_unlock_msg_bg.setVisibility( View.INVISIBLE);
                            } else {
                                tmp_id = getResources().getIdentifier("btn_animal_locked", "drawable", getPackageName());
                                iv_unlock_message.setImageResource(tmp_id);
                                iv_unlock_message.setVisibility(View.VISIBLE);
                                iv_unlock_msg_bg.setVisibility(View.VISIBLE);
                                ib_btn[9].setVisibility(View.INVISIBLE);
                                ib_btn[9].setClickable(false);
                            }

                            break;
                        case 19:

                            if(eliminate_seq>=30) {
                                iv_unlock_message.setVisibility( View.INVISIBLE);
                                iv_unlock_msg_bg.setVisibility( View.INVISIBLE);
                            } else {
                                tmp_id = getResources().getIdentifier("btn_vehicle_locked", "drawable", getPackageName());
                                iv_unlock_message.setImageResource(tmp_id);
                                iv_unlock_message.setVisibility(View.VISIBLE);
                                iv_unlock_msg_bg.setVisibility(View.VISIBLE);
                                ib_btn[9].setVisibility(View.INVISIBLE);
                                ib_btn[9].setClickable(false);
                            }
                            break;

                    };
                }
            }
        }
    }

    /**
     * Fills the five slots for a tab. 0 shows weapon1 to weapon5 with column 5 of
     * monster_vs_weapon as the price; any other value shows the shield images and prices.
     */
    public void update_shop_cat(int tmp) {

        for (int i = 0; i < iv_weapon.length; i++) {
            if(tmp==0) {
                tv_shop_price[i] = findViewById(getResources().getIdentifier("tv_shop_price" + String.valueOf(i + 1), "id", getPackageName()));


                tv_shop_price[i].setText(String.valueOf(AllConstants.monster_vs_weapon[i][5]));
                iv_weapon[i].setImageResource(getResources().getIdentifier("weapon" + String.valueOf(i + 1), "drawable", getPackageName()));
            } else {
                tv_shop_price[i] = findViewById(getResources().getIdentifier("tv_shop_price" + String.valueOf(i + 1), "id", getPackageName()));
                tv_shop_price[i].setText(String.valueOf(AllConstants.monster_vs_shield[i][5]));
                iv_shield[i].setImageResource(getResources().getIdentifier("shield" + String.valueOf(i + 1), "drawable", getPackageName()));
            }

        }
    }

    /**
     * Deducts the price for category 0 (weapon) or any other category (shield), equips the item,
     * and saves coins and remark02 locally before a server sync. The coin animations run first
     * because they read the balance before it changes. For example, 500 coins and a price of 120
     * animate from 500 to 380 and store "380".
     */
    public void Buy_item(int cat,int item_id, int img_id) {

        if (cat==0) {
            AnimationHelper.NumberAnimationCoins(tv_shop_player_coin,Integer.parseInt(oldplayer.get_user_chip_on_hand()),Integer.parseInt(oldplayer.get_user_chip_on_hand())-AllConstants.monster_vs_weapon[item_id][5]);
            AnimationHelper.NumberAnimationCoins(tv_top_menu_coins,Integer.parseInt(oldplayer.get_user_chip_on_hand()),Integer.parseInt(oldplayer.get_user_chip_on_hand())-AllConstants.monster_vs_weapon[item_id][5]);

            oldplayer.set_user_chip_on_hand(String.valueOf(Integer.parseInt(oldplayer.get_user_chip_on_hand())-AllConstants.monster_vs_weapon[item_id][5]));
            datasource.updatePlayerChipOnHand(1,oldplayer.get_user_chip_on_hand(),oldplayer.get_remark01());
            iv_shop_weapon.setImageResource(img_id);
            AllConstants.player_current_weapon=String.valueOf(item_id);
        } else {
            AnimationHelper.NumberAnimationCoins(tv_shop_player_coin,Integer.parseInt(oldplayer.get_user_chip_on_hand()),Integer.parseInt(oldplayer.get_user_chip_on_hand())-AllConstants.monster_vs_shield[item_id][5]);
            AnimationHelper.NumberAnimationCoins(tv_top_menu_coins,Integer.parseInt(oldplayer.get_user_chip_on_hand()),Integer.parseInt(oldplayer.get_user_chip_on_hand())-AllConstants.monster_vs_shield[item_id][5]);

            oldplayer.set_user_chip_on_hand(String.valueOf(Integer.parseInt(oldplayer.get_user_chip_on_hand())-AllConstants.monster_vs_shield[item_id][5]));
            datasource.updatePlayerChipOnHand(1,oldplayer.get_user_chip_on_hand(),oldplayer.get_remark01());

            iv_shop_shield.setImageResource(img_id);
            AllConstants.player_current_shield=String.valueOf(item_id);
        }
        // Rebuilds remark02 as "weapon;shield;", for example "3;1;", which init_objects later
        // splits back into two fields.
        String tmp = AllConstants.player_current_weapon+";"+AllConstants.player_current_shield+";";
        oldplayer.set_remark02(tmp);
        datasource.updatePlayerChipAndLevel(1,oldplayer.get_user_level(), "0", oldplayer.get_user_chip_on_hand(), oldplayer.get_level_unlocked(),oldplayer.get_remark02());

        initRemoteAccess();

    }

    /**
     * Platform AlertDialog version of the buy confirmation. Its buttons exist only after show(),
     * so they are fetched and recoloured afterwards.
     */
    public void show_buy_alert(final int cat, final int item_id, final int img_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("Buy this item")
                .setMessage("Confirm?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        Buy_item(cat,item_id,img_id);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Do nothing

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

        Button nbuttons = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button pbuttons = alert.getButton(DialogInterface.BUTTON_POSITIVE);

        pbuttons.setTextColor(getResources().getColor(R.color.ColorWhite));
        nbuttons.setTextColor(getResources().getColor(R.color.ColorYellow));
    }
    /**
     * Material dialog used by CheckClick. Confirming calls Buy_item with the same category, slot
     * and image, and declining does nothing.
     */
    @SuppressWarnings("Convert2Lambda")
    public void show_buy_alert1(final int cat, final int item_id, final int img_id) {
        new MaterialDialog.Builder(this)
                .title("Shop")
                .content("Wanna buy this item?")
                .positiveText("Yes, buy now!")
                .iconRes(img_id)
                .negativeText("No, Thanks")
                .titleColorRes(R.color.red)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.material_blue_grey_800)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Buy_item(cat,item_id,img_id);
                    }
                })

                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * Platform AlertDialog version of the rating prompt, with the same held-click handling as
     * show_rating_alert1.
     */
    public void show_rating_alert(final View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("Rate this app")
                .setMessage("If you enjoy playing this game, would you mind taking a moment to rate it? Thanks for your support!")
                .setPositiveButton("Rate it now", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                {
                    // If no app handles the market URI, startActivity throws
                    // ActivityNotFoundException and the store's web page opens instead.
                    try {
                        oldplayer.set_user_rate("1");
                        datasource.updatePlayerRateStatus(1, oldplayer.get_user_rate());
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elvemex.memorymatch")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.elvemex.memorymatch")));
                    }

                }
            })
                .setNegativeButton("No, Thanks", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // v is the click that onClick held back. Declining runs it, and a null v
                        // means the prompt was opened by its own button and there is nothing to
                        // resume.
                        if(v!=null) {
                            CheckClick(v);
                        }

                    }
                });


        AlertDialog alert = builder.create();

        // Showing Alert Message
        alert.show();


        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);

        pbutton.setTextColor(getResources().getColor(R.color.ColorWhite));
        nbutton.setTextColor(getResources().getColor(R.color.ColorYellow));

    }
    /**
     * Rating is marked done and saved before the store opens, so onClick never prompts this player
     * again.
     */
    @SuppressWarnings("Convert2Lambda")
    public void show_rating_alert1(final View v) {

        new MaterialDialog.Builder(this)
                .title("Rate this app")
                .content("If you enjoy playing this game, would you mind taking a moment to rate it? Thanks for your support!")
                .positiveText("Rate it now")
                .iconRes(R.drawable.gold_star_resized)
                .negativeText("No, Thanks")
                .titleColorRes(R.color.red)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.material_blue_grey_800)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        oldplayer.set_user_rate("1");
                        datasource.updatePlayerRateStatus(1, oldplayer.get_user_rate());
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elvemex.memorymatch")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.elvemex.memorymatch")));
                        }

                    }
                })

                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if(v!=null) {
                            CheckClick(v);
                        }
                    }
                })
                .show();
    }

    /**
     * Enter only hides the keyboard and is consumed. The name itself is saved only by the settings
     * save button.
     */
    public void add_edit_text_listener() {

        et_mm_name.setOnKeyListener(new EditText.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    //hide keyboard
                    InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Hides the menus, closes the options panel and shows the container, then replaces its content
     * with the prepared fragment. fragment must already be set, because setArguments is called on
     * it first. Each call adds a back stack entry.
     */
    public void start_fragment() {
        ToggleTopMenu(0);
        ToggleMainMenu(0);
        ToggleFragment(1);
        ToggleOptionMenu(false);

        fragment.setArguments(bundle);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.rl_fragment, fragment, "TAG_FRAGMENT");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Only x == 0 does anything: it recomputes ScreenRatio the same way check_display does.
     */
    public void resize_img(int x) {
        if (x==0) {
            ScreenRatio = ScreenHeight/(double)AllConstants.default_height;
        }


    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }


    // Receives the coins won in a fragment and returns to the main menu
    public void onDataPass(String chips) {
        int tmp_i0 = 0;
        int tmp_i = 0;

        // Reloads row 1 so the sum starts from the stored balance. For example, 300 stored plus
        // "50" gives 350, and a negative string lowers the balance. chips must parse as an int.
        oldplayer = datasource.GetPlayer(1);
        tmp_i0 = Integer.parseInt(oldplayer.get_user_chip_on_hand());
        tmp_i = Integer.parseInt(oldplayer.get_user_chip_on_hand())+Integer.parseInt(chips);

        oldplayer.set_user_chip_on_hand(String.valueOf(tmp_i));
        datasource.updatePlayerChipOnHand(1,oldplayer.get_user_chip_on_hand(),oldplayer.get_remark01());
        // The level comes from whatever AllConstants.player_level_unlocked holds now, and it is
        // saved together with the rating status.
        oldplayer.set_user_level(AllConstants.player_level_unlocked);


        datasource.updatePlayerLevel(1, AllConstants.player_level_unlocked);
        datasource.updatePlayerRateStatus(1, oldplayer.get_user_rate());
        AnimationHelper.NumberAnimationCoins(tv_top_menu_coins,tmp_i0,tmp_i);
        ToggleMainMenu(1);
        ToggleFragment(0);
        ToggleTopMenu(1);
        ToggleOptionMenu(false);
        // When online, pushes the new totals to the server, then resets the shared bonus and the
        // screen state to the main menu.
        initRemoteAccess();
        AllConstants.acc_bonus = 0;
        WhichFragment = 0;


    }


    /**
     * Runs only with a network. It shows the loaded ad if there is one, then creates and loads a
     * fresh ad so the next call has one ready.
     */
    public void ShowInterstitialAgain() {

        if(isNetworkAvailable()) {
            showInterstitial();
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }
    }

    /**
     * Stores pixel sizes both here and in AllConstants. The int height is divided as a double, so
     * a 1920-pixel height over a default_height of 1280 gives 1.5 rather than 1.
     */
    public void check_display() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        ScreenHeight = metrics.heightPixels;
        ScreenWidth = metrics.widthPixels;
        AllConstants.ScreenHeight = metrics.heightPixels;
        AllConstants.ScreenWidth = metrics.widthPixels;
        ScreenRatio = ScreenHeight/(double)AllConstants.default_height;

        density = getApplicationContext().getResources().getDisplayMetrics().density;

    }
    /**
     * Rounds dp times density; for example, 48 dp at density 2.75 gives 132 px.
     */
    private int dpToPx(int dp) {
        density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
    /**
     * Reads the secure Android id and also keeps it in AllConstants.phone_id. initSQLiteDB uses it
     * as the device id of a new player.
     */
    public String get_phone_android_id() {
        AllConstants.phone_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return AllConstants.phone_id;
    }

    /**
     * The app keeps one player, in row 1. If that row does not exist, one is created with default
     * level, coins, server id and rating values, 13 zero click counts in remark01, and "0;0;" as
     * the starting weapon and shield.
     */
    public void initSQLiteDB() {
        datasource = new AppDataSource(this);
        datasource.open();
        Boolean IsOldPlayer = datasource.CheckPlayer(1);
        if(IsOldPlayer) {
            oldplayer = datasource.GetPlayer(1);
        } else {
            oldplayer = datasource.createPlayer(get_phone_android_id(),String.valueOf(AllConstants.default_current_player_level),String.valueOf(AllConstants.default_current_player_level_progress),String.valueOf(AllConstants.default_current_player_coh),AllConstants.default_user_id_server,String.valueOf(AllConstants.initial_user_rate),String.valueOf(AllConstants.initial_next_rate_level),"1","0","1","player","1","0","0;0;0;0;0;0;0;0;0;0;0;0;0;","0;0;","0","0","0","0","0","0","0","0");
        }
    }

    @Override
    protected void onDestroy() {
        // The pending switch to the regular ad unit and the database go with the activity.
        handler_ad.removeCallbacksAndMessages(null);
        datasource.close();
        super.onDestroy();
    }

    /**
     * Initializes the Mobile Ads SDK with the app id from resources and loads the banner in adView
     * once.
     */
    public void init_AdView() {

        MobileAds.initialize(this,
                getResources().getString(R.string.app_id_wts));

        AdView ad_view = this.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        ad_view.loadAd(request);


    }


    public void CheckInternetConnection() {
        isNetworkAvailable();
    }
    /**
     * True when an active network is connected or connecting. With no active network it returns
     * false.
     */
    private Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Returns true for Back, so the activity's default Back handling never runs. Each screen
     * state named by WhichFragment is closed here by hand. Other keys, such as volume, go on.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            // For codes 1, 2 and 3 this only switches visibility back to the main menu. The
            // fragment stays in the container, and its back stack entry is not popped.
            switch (WhichFragment) {
                case 0:
                    Wanna_quit_alert1();
                    break;
                case 1:
                    ToggleMainMenu(1);
                    ToggleFragment(0);
                    ToggleTopMenu(1);
                    WhichFragment=0;
                    break;
                case 10:
                    ToggleOptionMenu(false);
                    WhichFragment=0;
                    break;
                case 11:
                    ToggleSettingsMenu(false);
                    WhichFragment=0;
                    break;
                case 12:
                    ToggleShop(false);
                    WhichFragment=0;
                    break;
                case 13:
                    ToggleWorldRank(false);
                    WhichFragment=0;
                    break;
                case 2:
                case 3:
                    ToggleMainMenu(1);
                    ToggleFragment(0);
                    ToggleTopMenu(1);
                    WhichFragment=0;
                    break;

                default:
                    break;
            }

        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Row 2 of dialog_main_exit supplies the title, the message and the two button labels.
     * Confirming finishes the activity, and the null negative listener just closes the dialog.
     */
    public void Wanna_quit_alert() {
        new AlertDialog.Builder(this,R.style.MyDialogTheme)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(AllConstants.dialog_main_exit[2][0])
                .setMessage(AllConstants.dialog_main_exit[2][1])
                .setPositiveButton(AllConstants.dialog_main_exit[2][2], new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                })
                .setNegativeButton(AllConstants.dialog_main_exit[2][3], null)
                .show();
    }
    /**
     * Material version of the quit dialog, opened by Back on the main menu. Only the positive
     * button finishes the activity.
     */
    @SuppressWarnings("Convert2Lambda")
    public void Wanna_quit_alert1() {
        new MaterialDialog.Builder(this)
                .title(AllConstants.dialog_main_exit[2][0])
                .content(AllConstants.dialog_main_exit[2][1])
                .positiveText(AllConstants.dialog_main_exit[2][2])
                .iconRes(android.R.drawable.ic_dialog_alert)
                .negativeText(AllConstants.dialog_main_exit[2][3])
                .titleColorRes(R.color.red)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.material_blue_grey_800)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })

                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * Runs the rank check only when online. Otherwise it shows a warning and WhichFragment stays
     * 13, so Back still calls ToggleWorldRank(false).
     */
    public void init_checkWorldRank() {
        if(isNetworkAvailable()) {
            Perform_checkWorldRank();
        } else {

            show_network_unavailable_alert("World rank by coins on-hand","Sorry! Internet connection is unavailable for checking.",getResources().getIdentifier("warning_triangle_30x30", "drawable", getPackageName()));
        }


    }
    public void Perform_checkWorldRank() {

        try {
            new CheckWorldRankNow().execute();
        } catch (Throwable te) {
        }

    }
    /**
     * Chooses add or update through the static WhatTask and starts AddUpdatePlayer. Without a
     * network nothing is sent, and the server copy stays behind until a later call.
     */
    public void initRemoteAccess() {
        if(isNetworkAvailable()) {
            // A server id of "000000" means the player isn't registered on the server yet
            if(oldplayer.get_user_id_server().equalsIgnoreCase(AllConstants.default_user_id_server)) {
                WhatTask = 1;
            } else {
                WhatTask = 2;
            }
            PerformRemoteAccess();

        }


    }
    /**
     * Exceptions from starting the task are ignored. Each call creates a new task, so execute is
     * never called twice on one instance.
     */
    public void PerformRemoteAccess() {

        try {
            new AddUpdatePlayer().execute();
        } catch (Throwable ste) {
        }

    }

    /**
     * Sends the full player record to the server as GET parameters. doInBackground runs off the UI
     * thread and reads oldplayer there, and onPostExecute runs on the UI thread and restores the
     * menu.
     */
    class AddUpdatePlayer extends AsyncTask<String, String, String> {
        protected Context applicationContext;
        MCrypt mc = new MCrypt();
        int TIMEOUT_MILLISEC = 10000;
        String responseBody = null;
        String url = null;
        int WhichURL;
        String j = null;
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The main menu is hidden and the loading overlay shown for the whole request, so the
            // menu buttons cannot be used meanwhile.
            ToggleMainMenu(0);
            rl_loading.setVisibility(View.VISIBLE);
            tv_loading.setText("Updating ... \nPlease wait");
        }

        protected String doInBackground(String... args) {
            try {
                List params = new ArrayList();
                params.add(new BasicNameValuePair("device_id", MainActivity.this.oldplayer.get_device_id().toString()));
                params.add(new BasicNameValuePair("user_level", MainActivity.this.oldplayer.get_user_level().toString()));
                params.add(new BasicNameValuePair("user_level_progress", MainActivity.this.oldplayer.get_user_level_progress().toString()));
                params.add(new BasicNameValuePair("user_coh", MainActivity.this.oldplayer.get_user_chip_on_hand().toString()));
                params.add(new BasicNameValuePair("user_last_login", MainActivity.this.oldplayer.get_user_last_login().toString()));
                params.add(new BasicNameValuePair("user_rate", MainActivity.this.oldplayer.get_user_rate().toString()));
                params.add(new BasicNameValuePair("user_rate_level", MainActivity.this.oldplayer.get_next_rate_level().toString()));
                params.add(new BasicNameValuePair("card_back", MainActivity.this.oldplayer.get_card_back().toString()));
                params.add(new BasicNameValuePair("deck_color", MainActivity.this.oldplayer.get_deck_color().toString()));
                params.add(new BasicNameValuePair("sound_state", MainActivity.this.oldplayer.get_sound_state().toString()));
                params.add(new BasicNameValuePair("nick_name", MainActivity.this.oldplayer.get_nick_name()));
                params.add(new BasicNameValuePair("face_icon", MainActivity.this.oldplayer.get_face_icon().toString()));
                params.add(new BasicNameValuePair("level_unlocked", MainActivity.this.oldplayer.get_level_unlocked().toString()));
                params.add(new BasicNameValuePair("remark01", MainActivity.this.oldplayer.get_remark01().toString()));
                params.add(new BasicNameValuePair("remark02", MainActivity.this.oldplayer.get_remark02().toString()));
                params.add(new BasicNameValuePair("remark03", MainActivity.this.oldplayer.get_remark03().toString()));
                params.add(new BasicNameValuePair("remark04", MainActivity.this.oldplayer.get_remark04().toString()));
                params.add(new BasicNameValuePair("remark05", MainActivity.this.oldplayer.get_remark05().toString()));
                params.add(new BasicNameValuePair("remark06", MainActivity.this.oldplayer.get_remark06().toString()));
                params.add(new BasicNameValuePair("remark07", MainActivity.this.oldplayer.get_remark07().toString()));
                params.add(new BasicNameValuePair("remark08", MainActivity.this.oldplayer.get_remark08().toString()));
                params.add(new BasicNameValuePair("remark09", MainActivity.this.oldplayer.get_remark09().toString()));
                params.add(new BasicNameValuePair("new_player", MainActivity.this.oldplayer.get_new_player().toString()));
                params.add(new BasicNameValuePair("server_id", MainActivity.this.oldplayer.get_user_id_server().toString()));

                // WhatTask picks the endpoint: 1 registers a new player and 2 updates an existing
                // one.
                if (WhatTask==1){
                    url = "https://www.mobilab.example/apps/memorymatch/add_player.php";
                } else if(WhatTask==2) {
                    url = "https://www.mobilab.example/apps/memorymatch/update_player.php";
                }
                // execute() runs AsyncTasks one at a time on a shared background thread, so an
                // update and a rank check do not send their requests at the same moment.
                JSONObject json = jParser.makeHttpRequest(url, "GET", params);

                // success 1 means the server accepted the request; any other value only records
                // the reply's message. A missing key throws JSONException, which is caught, and
                // the previous result fields stay as they were.
                AddUpdatePlayerSuccess = json.getInt(TAG_SUCCESS);
                if (AddUpdatePlayerSuccess == 1) {

                    // A newly added player gets its server id and login data stored locally
                    if (WhatTask==1){
                        // The returned id replaces the default server id, so the next
                        // initRemoteAccess chooses update instead of add.
                        MainActivity.this.oldplayer.set_user_id_server(json.getString(TAG_USER_ID_SERVER));
                        MainActivity.this.oldplayer.set_user_last_login(json.getString(TAG_USER_LAST_LOGIN));
                        MainActivity.this.oldplayer.set_remark09(json.getString(TAG_REMARK09));
                        datasource.updatePlayerServerID(1,MainActivity.this.oldplayer.get_user_id_server());
                        datasource.updatePlayerLastLogin(1,MainActivity.this.oldplayer.get_user_last_login(),MainActivity.this.oldplayer.get_remark09());
                        what_sql_msg = json.getString(TAG_WHAT_SQL);
                        AddUpdatePlayerErrorMsg= json.getString(TAG_MESSAGE);
                    }
                } else {
                    AddUpdatePlayerErrorMsg= json.getString(TAG_MESSAGE);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
            e.printStackTrace();
        }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            Log.d("Alex chk1", "what_sql_msg="+String.valueOf(what_sql_msg));
            Log.d("Alex chk1", "what_sql_msg=AddUpdatePlayerSuccess="+String.valueOf(AddUpdatePlayerSuccess));
            Log.d("Alex chk1", "what_sql_msg=AddUpdatePlayerErrorMsg="+AddUpdatePlayerErrorMsg);
            Log.d("Alex chk1", "what_sql_msg="+MainActivity.this.oldplayer.get_user_id_server().toString());

            // Runs whatever the outcome, because doInBackground catches every Exception and always
            // returns null.
            rl_loading.setVisibility(View.INVISIBLE);
            ToggleMainMenu(1);

        }

    }

    /**
     * Asks the server for the player's rank by coins, sending only the device and server ids. It
     * keeps the rank in remark07 on success and then shows it in the world rank panel.
     */
    class CheckWorldRankNow extends AsyncTask<String, String, String> {
        protected Context applicationContext;
        MCrypt mc = new MCrypt();
        int TIMEOUT_MILLISEC = 10000;
        String responseBody = null;
        String url = null;
        int WhichURL;
        String j = null;
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ToggleMainMenu(0);
            rl_loading.setVisibility(View.VISIBLE);
            tv_loading.setText("Checking ... \nPlease wait");
        }

        protected String doInBackground(String... args) {
            try {
                List params = new ArrayList();
                params.add(new BasicNameValuePair("device_id", MainActivity.this.oldplayer.get_device_id().toString()));
                params.add(new BasicNameValuePair("server_id", MainActivity.this.oldplayer.get_user_id_server().toString()));

                url = "https://www.mobilab.example/apps/memorymatch/check_rank.php";
                JSONObject json = jParser.makeHttpRequest(url, "GET", params);

                // All four fields are read before success is checked, so a reply missing any of
                // them throws before remark07 is set.
                AddUpdatePlayerSuccess = json.getInt(TAG_SUCCESS);
                what_sql_msg = json.getString(TAG_WHAT_SQL);
                AddUpdatePlayerErrorMsg = json.getString(TAG_MESSAGE);
                user_rank_coh_msg = json.getString(TAG_WHAT_RANK);

                if (AddUpdatePlayerSuccess == 1) {
                    // The rank is kept in the in-memory record only; nothing is written to the
                    // local database here.
                    MainActivity.this.oldplayer.set_remark07(json.getString(TAG_WHAT_RANK));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @SuppressWarnings("Convert2Lambda")
        @Override
        protected void onPostExecute(String file_url) {

            Log.d("Alex check:", "what_sql_msg="+String.valueOf(what_sql_msg));
            Log.d("Alex check:", "AddUpdatePlayerSuccess="+String.valueOf(AddUpdatePlayerSuccess));
            Log.d("Alex check:", "AddUpdatePlayerErrorMsg="+AddUpdatePlayerErrorMsg);
            Log.d("Alex check:", MainActivity.this.oldplayer.get_user_id_server().toString());
            Log.d("Alex check:", MainActivity.this.oldplayer.get_device_id().toString());
            // The panel opens with the continue button hidden and disabled.
            rl_loading.setVisibility(View.INVISIBLE);
            ib_world_rank_continue.setVisibility(View.INVISIBLE);
            ib_world_rank_continue.setClickable(false);
            rl_world_rank_coh.setVisibility(View.VISIBLE);

            Typeface face;
            // Loads the panel font from the assets folder each time a check finishes.
            face= Typeface.createFromAsset(MainActivity.this.getAssets(),"fonts/WarWound.ttf");
            tv_world_rank_coh.setTypeface(face);
            tv_world_rank_coh.setTextSize(60);
            // remark07 must parse as an int, and after a failed request it still holds its
            // previous value. NumberAnimationRank receives 1000000, that rank and 5000.
            AnimationHelper.NumberAnimationRank(tv_world_rank_coh,1000000,Integer.parseInt(oldplayer.get_remark07()),5000);



            // Show the continue button once the rank animation has finished
            Handler handler_ad = new Handler();
            // A local handler, separate from the field of the same name, so onDestroy does not
            // cancel this post.
            handler_ad.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ib_world_rank_continue.setVisibility(View.VISIBLE);
                    ib_world_rank_continue.setClickable(true);
                }
            }, 6000);


        }

    }


    /**
     * Creates an ad for the unit held in current_interstitialad_id at call time. The listener
     * shows the ad itself only when it loads under the launch unit.
     */
    private InterstitialAd newInterstitialAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(current_interstitialad_id);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The loading dialog is closed on both load and failure, so it never outlives a
                // finished request. The launch ad is shown as soon as it has loaded.
                if (ad_dialog.isShowing()) {
                    ad_dialog.dismiss();
                }
                // Compares the field's value when the load finishes, not when the ad was created.
                if (current_interstitialad_id.equals(getString(R.string.interstitial_ad_unit_id_2019_wts_launch))) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (ad_dialog.isShowing()) {
                    ad_dialog.dismiss();
                }
            }

            @Override
            public void onAdClosed() {

            }
        });
        return interstitialAd;
    }
    private void showInterstitial() {
        // Show the ad if it's loaded, otherwise request a new one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }
    }
    private void loadInterstitial() {
        // Show the loading dialog and request the ad.
        ad_dialog.show();
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        // loadAd uses the current mInterstitialAd field, so callers replace that field before
        // calling this.
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Shows the item's image with a single OK button that only closes the dialog.
     */
    public void show_insufficent_fund_alert(final int cat, final int item_id, final int img_id) {

        new MaterialDialog.Builder(this)
                .title("Shop")
                .content("Sorry! You don't have sufficient fund to buy this item.")
                .positiveText("OK")
                .iconRes(img_id)
                .titleColorRes(R.color.red)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.material_blue_grey_800)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })

                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * One-button notice with a title, text and icon from the caller. init_checkWorldRank uses it
     * when there is no network.
     */
    public void show_network_unavailable_alert(final String tmp_title, final String tmp_msg, final int img_id) {

        new MaterialDialog.Builder(this)
                .title(tmp_title)
                .content(tmp_msg)
                .positiveText("OK")
                .iconRes(img_id)
                .titleColorRes(R.color.red)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.material_blue_grey_800)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })

                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }


    /**
     * Touch handler for the option labels and the unlock message. Labels tv_mm_op1 to tv_mm_op7
     * repeat the effect of check boxes 10 to 16, with the same level gates for the last three card
     * options.
     */
    public class MyTouchListener implements View.OnTouchListener {
        /**
         * There is no action filter, so the switch runs for every motion event of a touch,
         * including down, move and up. Returning true consumes all of them.
         */
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int tmp_id;
            int eliminate_seq;

            tmp_id = getResources().getIdentifier("check_box_unchecked_150x150", "drawable", getPackageName());
            int tmp_id2 = getResources().getIdentifier("check_box_checked_150x150", "drawable", getPackageName());
            eliminate_seq = Integer.parseInt(oldplayer.get_user_level());

            switch (view.getId()) {
                // Touching the unlock message hides it and its background, and gives the play
                // button back.
                case R.id.iv_unlock_message:
                    iv_unlock_message.setVisibility(View.INVISIBLE);
                    iv_unlock_msg_bg.setVisibility(View.INVISIBLE);
                    ib_btn[9].setVisibility(View.VISIBLE);
                    ib_btn[9].setClickable(true);
                    break;
                case R.id.tv_mm_op1:
                        game_option = 0;
                        ib_btn[10].setImageResource(tmp_id2);
                        ib_btn[11].setImageResource(tmp_id);
                        ib_btn[12].setImageResource(tmp_id);
                    break;
                case R.id.tv_mm_op2:
                        game_option = 1;
                        ib_btn[10].setImageResource(tmp_id);
                        ib_btn[11].setImageResource(tmp_id2);
                        ib_btn[12].setImageResource(tmp_id);
                    break;
                case R.id.tv_mm_op3:
                    game_option = 2;
                    ib_btn[10].setImageResource(tmp_id);
                    ib_btn[11].setImageResource(tmp_id);
                    ib_btn[12].setImageResource(tmp_id2);
                    break;
                case R.id.tv_mm_op4:
                    card_option = 0;
                    ib_btn[13].setImageResource(tmp_id2);
                    ib_btn[14].setImageResource(eliminate_seq>=10?tmp_id:R.drawable.lock_2_127x180);
                    ib_btn[15].setImageResource(eliminate_seq>=20?tmp_id:R.drawable.lock_2_127x180);
                    ib_btn[16].setImageResource(eliminate_seq>=30?tmp_id:R.drawable.lock_2_127x180);
                    break;
                case R.id.tv_mm_op5:
                    if(eliminate_seq>=10) {
                        card_option = 1;
                        ib_btn[13].setImageResource(tmp_id);
                        ib_btn[14].setImageResource(tmp_id2);
                        ib_btn[15].setImageResource(eliminate_seq>=20?tmp_id:R.drawable.lock_2_127x180);
                        ib_btn[16].setImageResource(eliminate_seq>=30?tmp_id:R.drawable.lock_2_127x180);
                    } else {
                        tmp_id = getResources().getIdentifier("btn_toy_locked", "drawable", getPackageName());
                        iv_unlock_message.setImageResource(tmp_id);
                        iv_unlock_message.setVisibility(View.VISIBLE);
                        iv_unlock_msg_bg.setVisibility(View.VISIBLE);
                        ib_btn[9].setVisibility(View.INVISIBLE);
                        ib_btn[9].setClickable(false);
                    }
                    break;
                case R.id.tv_mm_op6:
                    if(eliminate_seq>=20) {
                        card_option = 2;
                        ib_btn[13].setImageResource(tmp_id);
                        ib_btn[14].setImageResource(tmp_id);
                        ib_btn[15].setImageResource(tmp_id2);
                        ib_btn[16].setImageResource(eliminate_seq>=30?tmp_id:R.drawable.lock_2_127x180);
                    } else {
                        tmp_id = getResources().getIdentifier("btn_animal_locked", "drawable", getPackageName());
                        iv_unlock_message.setImageResource(tmp_id);
                        iv_unlock_message.setVisibility(View.VISIBLE);
                        iv_unlock_msg_bg.setVisibility(View.VISIBLE);
                        ib_btn[9].setVisibility(View.INVISIBLE);
                        ib_btn[9].setClickable(false);

                    }
                    break;
                case R.id.tv_mm_op7:
                    if(eliminate_seq>=30) {
                        card_option = 3;
                        ib_btn[13].setImageResource(tmp_id);
                        ib_btn[14].setImageResource(tmp_id);
                        ib_btn[15].setImageResource(tmp_id);
                        ib_btn[16].setImageResource(tmp_id2);
                    } else {
                        tmp_id = getResources().getIdentifier("btn_vehicle_locked", "drawable", getPackageName());
                        iv_unlock_message.setImageResource(tmp_id);
                        iv_unlock_message.setVisibility(View.VISIBLE);
                        iv_unlock_msg_bg.setVisibility(View.VISIBLE);
                        ib_btn[9].setVisibility(View.INVISIBLE);
                        ib_btn[9].setClickable(false);
                    }
                    break;

            }
            return true;
        }
    }
}
