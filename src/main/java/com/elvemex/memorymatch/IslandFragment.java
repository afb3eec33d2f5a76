/*
 * Shows an island map of five castles, each holding ten missions, and lets the player pick an open
 * mission to play. onCreateView inflates the layout, wires the buttons through init_objects, loads
 * or creates the local player record and folds the pending bonus into it; the shared static fields
 * player_level_unlocked, acc_bonus and mission_list decide which castles and missions are open. A
 * tap moves Which_view from the map (1) to a castle's mission list (2), then through optional
 * rating and rewarded-ad dialogs to a mission briefing, after which StartGame swaps in a game
 * fragment. Closing or pressing back swaps in a blank fragment and reports acc_bonus to the host
 * activity.
 */
package com.elvemex.memorymatch;

import static com.elvemex.memorymatch.AllConstants.acc_bonus;
import static com.elvemex.memorymatch.AllConstants.castle_name;
import static com.elvemex.memorymatch.AllConstants.mission_list;
import static com.elvemex.memorymatch.AllConstants.player_current_mission;
import static com.elvemex.memorymatch.AllConstants.player_level_unlocked;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The host activity must implement both OnFragmentInteractionListener and OnDataPass: onAttach
 * throws for the first and casts to the second.
 */
public class IslandFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Local player record in row id 1, loaded or created by initSQLiteDB; its numeric fields are
     * held as strings and parsed with Integer.parseInt where they are used.
     */
    private Player oldplayer;

    /**
     * Created and loaded in init_objects, so the lifecycle methods that forward to it assume
     * onCreateView has already run.
     */
    private RewardedVideoAd mRewardedVideoAd;

    private OnFragmentInteractionListener mListener;
    private RelativeLayout rl_island_map;
    private ImageButton ib_island_close, ib_congrats, ib_advice, ib_mission_list_close;
    private RelativeLayout rl_mission_list;
    private ImageView iv_castle_title;
    /**
     * Ten mission slots per castle, indexed 0 to 9; slot l of castle c shows mission_list row 10*c
     * + l.
     */
    private RelativeLayout rl_mission[] = new RelativeLayout[10];
    private ImageButton ib_mission[] = new ImageButton[10];
    /**
     * Resource ids of the mission buttons, kept so RunMission can map a clicked view back to its
     * slot index.
     */
    private int ib_mission_id[] = new int[10];
    private ImageView iv_m_lock[] = new ImageView[10];
    private TextView tv_castle_title, tv_mission_desc[] = new TextView[10], tv_mission_bonus[] = new TextView[10];
    private ScrollView sv_mission;
    /**
     * Five castles; castle i covers mission_list rows 10*i to 10*i+9.
     */
    private ImageButton ib_castle[] = new ImageButton[5];
    private int ib_castle_id[] = new int[5];

    private OnDataPass dataPasser;
    private AppDataSource datasource;

    /**
     * Screen state: 1 for the map, 2 for an open mission list, 0 after the island close button;
     * onClick and the back key both branch on it.
     */
    private int Which_view = 1;
    /**
     * Zero-based index of the castle whose mission list is open, set in onClick before RunMission
     * uses it.
     */
    private int Which_castle = 0;
    private String castle;
    /**
     * One-based mission number last chosen in RunMission; the reward callback reopens that
     * mission's briefing after an ad.
     */
    private int Which_castle_mission = 0;

    public IslandFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only param1 and param2; onCreateView also reads a "castle" string from the same
     * arguments, so callers need to add it.
     */
    public static IslandFragment newInstance(String param1, String param2) {
        IslandFragment fragment = new IslandFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    //Interface to pass data back to the activity
    public interface OnDataPass {
        /**
         * Receives acc_bonus as a decimal string when the island is left by the back key or the
         * close button.
         */
        void onDataPass(String data);
    }

    /**
     * Required of the host by onAttach; only onButtonPressed calls it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    // You can use this method to inflate the layout and obtain any references to UI elements within the layout (such as ListView items, CheckBoxes, and TextViews)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a "castle" string, since a switch on a null String throws
        // NullPointerException.
        castle = getArguments().getString("castle");
        switch (castle) {
            case "1":
                break;
            case "2":
                break;
            case "3":
                break;
            case "4":
                break;
            case "5":
                break;
            default:
                break;
        }

        // Inflated before init_objects, which looks up every button in this view by id.
        View view = inflater.inflate(R.layout.fragment_game_island, container, false);

        init_objects(view);

        //Add the onkeylistener to this fragment
        AddFragmentOnKeyListener(view);

        // Must run before the oldplayer accesses below, because it is what loads or creates the
        // player.
        initSQLiteDB();

        //Update player level in sqlite db
        oldplayer.set_user_level(AllConstants.player_level_unlocked);
        // Copies the shared unlocked level onto the player and writes it to row 1, so the stored
        // level follows AllConstants.player_level_unlocked.
        datasource.updatePlayerLevel(1, oldplayer.get_user_level());
        // Adds the pending bonus to the coin count, parsed from and stored back as a string;
        // "1500" with acc_bonus 2000 becomes "3500". acc_bonus is zeroed further down so the same
        // bonus is not added twice.
        oldplayer.set_user_chip_on_hand(String.valueOf(Integer.parseInt(oldplayer.get_user_chip_on_hand()) + acc_bonus));
        datasource.updatePlayerChipOnHand(1, oldplayer.get_user_chip_on_hand(), oldplayer.get_remark01());

        //Update player next_rate_level
        if (Integer.parseInt(oldplayer.get_next_rate_level()) < 5) {
            // Raises next_rate_level to at least 5 on the in-memory player only; no datasource
            // call here writes it.
            oldplayer.set_next_rate_level("5");
        }

        //Check Advice from professor
        Log.d("Alex check","Island current mission: "+player_current_mission+" is monitor?"+mission_list[Integer.parseInt(player_current_mission)][5]);
        // The advice button appears only after a mission that was not won, and only when column 5
        // of that mission's row is anything but "0"; player_current_mission is the zero-based row
        // index set by StartGame.
        if (  ! AllConstants.is_win && ! mission_list[Integer.parseInt(player_current_mission)][5].equalsIgnoreCase("0")) {
            int id = view.getContext().getResources().getIdentifier("advice1", "drawable", view.getContext().getPackageName());

            ib_advice.setImageResource(id);
            ib_advice.setVisibility(view.VISIBLE);
            ib_advice.setClickable(true);
        }
        // Reset after the coin update, so rewards earned later on this screen start from zero and
        // are exactly what passData reports.
        AllConstants.acc_bonus = 0;


        //Check For player level 50
        if (oldplayer.get_user_level().equalsIgnoreCase("50")) {

            // Level "50" shows the congratulations image as a clickable overlay that onClick
            // dismisses.
            int id = view.getContext().getResources().getIdentifier("bg_congrats_resized", "drawable", view.getContext().getPackageName());

            ib_congrats.setImageResource(id);
            ib_congrats.setVisibility(view.VISIBLE);
            ib_congrats.setClickable(true);

            // Move the player past the last level
            oldplayer.set_user_level("101");
            // Set after the database write above, so the stored level stays at "50" until a later
            // update; with 101, the open checks in onClick and RunMission pass for every castle
            // and mission.
            AllConstants.player_level_unlocked = "101";
        }

        return view;
    }

    /**
     * Makes the root view focusable and focused so it receives key events: back on the map leaves
     * the island, back on the mission list returns to the map.
     */
    public void AddFragmentOnKeyListener(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // This is the filter
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    // Only key-down events act, so one press is not handled again on its key-up.
                    return false;
                } else {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (Which_view == 1) {
                                // Swaps in a blank fragment and reports acc_bonus to the activity.
                                Change_fragment(1,999);
                                passData(String.valueOf(AllConstants.acc_bonus));
                            } else if (Which_view == 2) {
                                SetMissionList(false);
                                Which_view = 1;
                            }
                            // Back is consumed in every view state, including 0, so the system
                            // never handles it while this view has focus.
                            return true;
                        default:
                            // Let the system handle other keys
                            return false;
                    }
                }
            }
        });
    }

    /**
     * Mission buttons and the list close button become clickable exactly when castle buttons do
     * not; the loop runs over ten missions and touches castles only for i below five.
     */
    public void SetMissionList(Boolean showhide) {
        rl_mission_list.setVisibility(showhide ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < ib_mission.length; i++) {
            ib_mission[i].setClickable(showhide);
            if (i < ib_castle.length) {
                ib_castle[i].setClickable(!showhide);
            }
        }
        ib_mission_list_close.setClickable(showhide);
        ib_mission_list_close.setVisibility(showhide ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Views are found by generated names such as "ib_m3", "iv_m3_lock" or "castle2_unlocked"
     * through getIdentifier, so layout ids and drawables must follow those patterns.
     */
    public void init_objects(View view) {

        ib_congrats = view.findViewById(R.id.ib_congrats);

        ib_congrats.setOnClickListener(this);
        // setOnClickListener makes a view clickable, which is why clickability is turned off after
        // it.
        ib_congrats.setClickable(false);
        ib_congrats.setVisibility(view.INVISIBLE);

        ib_advice = view.findViewById(R.id.ib_advice);

        ib_advice.setOnClickListener(this);
        ib_advice.setClickable(false);
        ib_advice.setVisibility(view.INVISIBLE);

        ib_island_close = view.findViewById(R.id.ib_island_close);
        ib_island_close.setOnClickListener(this);
        ib_mission_list_close = view.findViewById(R.id.ib_mission_list_close);
        ib_mission_list_close.setOnClickListener(this);
        tv_castle_title = view.findViewById(R.id.tv_castle_title);
        iv_castle_title = view.findViewById(R.id.iv_castle_title);
        sv_mission = view.findViewById(R.id.sv_mission);
        rl_island_map = view.findViewById(R.id.rl_island_map);
        rl_mission_list = view.findViewById(R.id.rl_mission_list);
        String package_name =  getActivity().getPackageName();

        // The loop covers all ten mission slots and sets up castle views inside it for the first
        // five indices.
        for (int i = 0; i < ib_mission.length; i++) {
            rl_mission[i] = view.findViewById(getResources().getIdentifier("rl_mission" + (i + 1), "id", package_name));
            ib_mission_id[i] = getResources().getIdentifier("ib_m" + (i + 1), "id", package_name);
            ib_mission[i] = view.findViewById(ib_mission_id[i]);
            ib_mission[i].setOnClickListener(this);

            iv_m_lock[i] = view.findViewById(getResources().getIdentifier("iv_m" + (i + 1) + "_lock", "id", package_name));
            tv_mission_bonus[i] = view.findViewById(getResources().getIdentifier("tv_m" + (i + 1), "id", package_name));
            tv_mission_desc[i] = view.findViewById(getResources().getIdentifier("tv_mission" + (i + 1), "id", package_name));

            if (i < ib_castle.length) {
                ib_castle_id[i] = getResources().getIdentifier("ib_castle" + (i + 1), "id", package_name);
                ib_castle[i] = view.findViewById(ib_castle_id[i]);
                ib_castle[i].setOnClickListener(this);
                // Castle i is open once level+1 exceeds i*10 and completed once it exceeds
                // i*10+10. With player_level_unlocked "15": castle 0 has 16 > 10, completed;
                // castle 1 has 16 > 10 but not 16 > 20, unlocked; castle 2 fails 16 > 20 and is
                // locked.
                if ( Integer.parseInt(player_level_unlocked) + 1 > (i*10)) {
                    int id =0;
                    if (Integer.parseInt(player_level_unlocked) + 1 > (i*10)+10) {
                        id = view.getContext().getResources().getIdentifier("castle" + (i + 1) + "_completed", "drawable", view.getContext().getPackageName());
                    } else {
                        id = view.getContext().getResources().getIdentifier("castle" + (i + 1) + "_unlocked", "drawable", view.getContext().getPackageName());
                    }
                    ib_castle[i].setImageResource(id);
                    ib_castle[i].setVisibility(view.VISIBLE);
                    ib_castle[i].setClickable(true);
                } else {
                    int id = view.getContext().getResources().getIdentifier("castle" + (i+1)+ "_locked", "drawable", view.getContext().getPackageName());
                    ib_castle[i].setImageResource(id);
                    ib_castle[i].setVisibility(view.VISIBLE);
                    // SetMissionList(false) at the end of init_objects makes every castle
                    // clickable again, so taps on locked castles still reach the alert branch in
                    // onClick.
                    ib_castle[i].setClickable(false);
                }
            }
        }

        // Initialize the Admob Mobile Ads SDK.
        MobileAds.initialize(getActivity().getApplicationContext(), getString(R.string.admob_app_id));
        // The rewarded ad is requested as soon as the view is built, so it may be ready by the
        // time the ad dialog offers it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity().getApplicationContext());

        //Set Admob callbacks
        mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        // Load results and rewards arrive in rewardedVideoAdListener.
        mRewardedVideoAd.loadAd(getString(R.string.reward_ad_unit_id), new AdRequest.Builder().build());

        // Set mission_list Invisible
        SetMissionList(false);
    }

    /**
     * Builds the arguments bundle and replaces the contents of rl_fragment: 0 for the main game, 1
     * for a blank fragment, 2 for the world variant; the transaction goes on the back stack.
     */
    public void Change_fragment(int which_fragment, int mission_no) {
        Bundle bundle = new Bundle();
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        // Real missions copy deck and card settings from their mission_list row; a row whose
        // column 1 is "3" gives deck_color "2", and column 9 becomes card_option.
        if ( mission_no != Integer.parseInt(AllConstants.default_mission_no) ) {
            Log.d("Alex check deckcolor:", "mission_no=" + String.valueOf(mission_no) + ";Which_castle=" + String.valueOf(Which_castle) + ";" + String.valueOf((Integer.parseInt(AllConstants.mission_list[mission_no][1]) - 1)));
            bundle.putString("deck_color", String.valueOf(Integer.parseInt(mission_list[mission_no][1]) - 1));
            Log.d("Alex check mission_no:", "mission_no=" + String.valueOf(mission_no));
            bundle.putString("mission_no", String.valueOf(mission_no));
            bundle.putString("card_option", AllConstants.mission_list[mission_no][9]);
        } else {
            Log.d("Alex check mission_no:", "mission_no=" + String.valueOf(mission_no));
            bundle.putString("mission_no", String.valueOf(mission_no));
            bundle.putString("card_option", "0");
        }
        bundle.putString("game_option", AllConstants.default_game_option);

        switch (which_fragment) {
            case 0:
                MainFragment mainFragment = new MainFragment();
                mainFragment.setArguments(bundle);
                ft.replace( R.id.rl_fragment, mainFragment);
                break;
            case 1:
                // The blank fragment gets no arguments.
                ft.replace( R.id.rl_fragment, new BlankFragment() );
                break;
            case 2:
                MainFragmentWorld1 mainFragmentWorld1 = new MainFragmentWorld1();
                // deck_color is forced to "6" whatever the row says; StartGame sends rows whose
                // column 1 is "4" here.
                bundle.putString("deck_color", "6");
                mainFragmentWorld1.setArguments(bundle);
                ft.replace( R.id.rl_fragment, mainFragmentWorld1);
                break;
        }

        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * The fixed buttons are matched first by id difference; any other click is routed by
     * Which_view, so castle buttons act only on the map and mission buttons only while a list is
     * open.
     */
    @Override
    public void onClick(View view) {

        if ( R.id.ib_congrats - view.getId() == 0 ) {
            ib_congrats.setVisibility(View.INVISIBLE);
            ib_congrats.setClickable(false);
            int id = getView().getContext().getResources().getIdentifier("bg_congrats", "drawable", getView().getContext().getPackageName());
            ib_congrats.setImageResource(id);
        } else if ( R.id.ib_advice - view.getId() == 0 ) {
            ib_advice.setVisibility(View.INVISIBLE);
            ib_advice.setClickable(false);
            int id = getView().getContext().getResources().getIdentifier("bg_dot_5x3", "drawable", getView().getContext().getPackageName());
            ib_advice.setImageResource(id);
        } else if ( R.id.ib_mission_list_close - view.getId() == 0 ) {
            SetMissionList(false);
            Which_view = 1;
        } else if ( R.id.ib_island_close - view.getId() == 0 ) {
            // Setting Which_view to 0 before leaving keeps later clicks and the back key out of
            // the map and list branches.
            Which_view = 0;
            Change_fragment(1,999);
            datasource.close();
            passData(String.valueOf(AllConstants.acc_bonus));
        } else if (Which_view == 1) {
            for (int i = 0; i < ib_castle_id.length; i++) {
                if (ib_castle_id[i] - view.getId() == 0) {
                    // This is the same open test as in init_objects: with level "9", castle 1
                    // needs 10 > 10 and fails. A failed test shows the castle holding the next
                    // mission, level/10, so level "15" names castle_name[1].
                    if ( Integer.parseInt(player_level_unlocked) + 1 > i*10 ) {
                        Which_castle = i;
                        Which_view = 2;
                        showMissionList(i);
                        SetMissionList(true);
                        return;
                    }
                    // Show Alert for if you need to clear the current mission, in the castle that holds it
                    show_castle_alert(Integer.parseInt(player_level_unlocked) / 10);
                    return;
                }
            }
        } else if (Which_view == 2) { // 2 is mission list
            // Any other click in list mode is treated as a possible mission button.
            RunMission(view);
        }
    }

    /**
     * Finds the clicked slot i and the one-based mission number Which_castle*10+i+1; the mission
     * may start when that number is at most one above player_level_unlocked.
     */
    public void RunMission(View view) {
        boolean b_found = false;
        int i;
        for (i = 0; i < ib_mission_id.length; i++) {
            if (ib_mission_id[i] - view.getId() == 0) {
                b_found = true;
                break;
            }
        }
        if (b_found) {
            Log.d("Alex check:", "ib_mission_id i=" + String.valueOf(i));
            // With level "12", castle 1 slot 2 is mission 13 and 13-12 = 1, allowed; slot 3 is
            // mission 14, where neither 14-12 = 1 nor 12-14 >= 0 holds, so show_mission_alert asks
            // for mission 13.
            if (Which_castle * 10 + i + 1 - Integer.parseInt(player_level_unlocked) == 1 || Integer.parseInt(player_level_unlocked) - (Which_castle * 10 + i + 1) >= 0) {
                Log.d("Alex check:", "Correct place");
                //Show rating dialog
                if (oldplayer.get_user_rate().equalsIgnoreCase("0") && (Integer.parseInt(player_level_unlocked) % 10 == 0)) {
                    Log.d("Alex check:", "show_rating_alert1(i);");
                    // The rating prompt replaces the ad offer only while user_rate is "0" and the
                    // level is a multiple of ten; it gets the zero-based row index, which is what
                    // StartGame expects.
                    show_rating_alert1(Which_castle * 10 + i);
                } else {
                    //Start game
                    Log.d("Alex check:", "Start game");
                    Log.d("Alex check", "StartGame b4 after i:" + String.valueOf(i));
                    // The ad offer gets the one-based mission number, also stored in
                    // Which_castle_mission for the reward callback.
                    show_watch_ads_alert("Super Memory Match","Wanna extra 2000 coins to BUY WEAPONS by watching 30 seconds ad? ",
                            getResources().getIdentifier("gold_coins", "drawable", getContext().getPackageName()),Which_castle_mission=(Which_castle * 10 + i + 1));
                }
            } else {
                show_mission_alert(Integer.parseInt(player_level_unlocked) + 1);
            }
        }
    }

    /**
     * Takes a zero-based mission_list row index, records it as player_current_mission for the
     * advice check in onCreateView, and launches the world variant for rows whose column 1 is "4",
     * the main game otherwise.
     */
    public void StartGame(int i) {
        Log.d("Alex check:", "in StartGame i=" + String.valueOf(i) + " mission_list:"+mission_list[i][1]);
        player_current_mission = String.valueOf(i);
        //i=mission_no.
        if ( mission_list[i][1].equalsIgnoreCase("4") ) {
            Change_fragment(2, i);
        } else {
            Change_fragment(0, i);
        }
    }


    /**
     * Fills the ten list rows for castle i from mission_list rows 10*i to 10*i+9, column 6 as
     * bonus text and column 8 as description, scrolled back to the top.
     */
    public void showMissionList(int i) {
        sv_mission.scrollTo(0, 0);
        rl_mission_list.setVisibility(i == 1 ? View.VISIBLE : View.INVISIBLE);
        tv_castle_title.setText(castle_name[i]);
        int id = getView().getContext().getResources().getIdentifier("castle" + (i + 1), "drawable", getView().getContext().getPackageName());
        iv_castle_title.setImageResource(id);
        for (int l = 0; l < 10; l++) {
            tv_mission_bonus[l].setText(mission_list[l + (10 * i)][6]);
            tv_mission_desc[l].setText("Mission " + String.valueOf(l + (10 * i) + 1) + "\n" + mission_list[l + (10 * i)][8]);
            // A crown marks rows whose index is at most level-1, the missions already reached;
            // with level "12" and castle 1, rows 10 and 11 get crowns and row 12 onward a lock.
            if ((l + (10 * i)) <= Integer.parseInt(player_level_unlocked)-1 ) {
                iv_m_lock[l].setImageResource(R.drawable.gold_crown);
            } else {
                iv_m_lock[l].setImageResource(R.drawable.lock_2_127x180);
            }
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Any Activity host is also cast to OnDataPass here, and passData relies on that reference.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof Activity){
            dataPasser = (OnDataPass) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    //Pass data back to the activity
    public void passData(String data) {
        dataPasser.onDataPass(data);
    }

    /**
     * Opens a new AppDataSource on each call and keeps it in datasource; the player always lives
     * in row 1 and is created from AllConstants defaults when absent.
     */
    public void initSQLiteDB() {
        datasource = new AppDataSource(getActivity());
        datasource.open();

        //Check Player locally
        if ( datasource.CheckPlayer(1) ) {
            //Player found
            oldplayer = datasource.GetPlayer(1);
        } else {

            // No player for this user phone in local phone
            oldplayer = datasource.createPlayer(
                    AllConstants.phone_id, String.valueOf(AllConstants.default_current_player_level), String.valueOf(AllConstants.default_current_player_level_progress),
                    String.valueOf(AllConstants.default_current_player_coh), AllConstants.default_user_id_server, String.valueOf(AllConstants.initial_user_rate),
                    String.valueOf(AllConstants.initial_next_rate_level), "1", "0",
                    "1", "player", "1",
                    "0","0;0;0;0;0;0;0;0;0;0;0;0;0;",
                    "0","0","0","0","0",
                    "0","0","0","0");
        }
    }

    /**
     * Platform AlertDialog form of the rating prompt: it only sets the static rate flag, writes
     * nothing to the database, and its negative button starts row i-1, so it takes a one-based
     * mission number.
     */
    public void show_rating_alert(int i) {
        new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("Rate this app")
                .setMessage("If you enjoy playing this game, would you mind taking a moment to rate it? Thanks for your support!")
                .setPositiveButton("Rate it now", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            AllConstants.player_rate="1";
                            // The store is opened through the market scheme first; when no app
                            // handles it, ActivityNotFoundException falls back to the web page.
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.elvemex.memorymatch")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.elvemex.memorymatch")));
                        }
                    }

                })
                .setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StartGame(i-1);
                    }
                })
                .show();
    }

    /**
     * Positive stores the rating in AllConstants and in row 1 of the database and opens the store
     * without starting the mission; negative starts row i directly, as the conditional leaves i
     * unchanged.
     */
    public void show_rating_alert1(final int i) {
        MaterialDialog d = new MaterialDialog.Builder(getActivity())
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
                        AllConstants.player_rate="1";
                        oldplayer.set_user_rate("1");
                        datasource.updatePlayerRateStatus(1,oldplayer.get_user_rate());

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.elvemex.memorymatch")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.elvemex.memorymatch")));
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        StartGame(  (i==0?0:i) );
                    }
                })
                .show();
    }

    /**
     * Informational only: both callbacks are empty, so the mission list stays as it was. i is the
     * mission to play next, one above the unlocked level.
     */
    public void show_mission_alert(int i) {
        MaterialDialog d = new MaterialDialog.Builder(getActivity())
                .title("Mission")
                .content("You need to complete mission one by one.\nPlease kindly complete mission "+String.valueOf(i)+".")
                .positiveText("OK")
                .iconRes(R.drawable.btn_mission_s)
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
     * Takes a one-based mission number, shows column 8 of row i-1 and on confirm starts that row;
     * the negative button just closes the dialog over the still-open mission list.
     */
    public void show_mission_info_alert(final int i) {
        new MaterialDialog.Builder(getActivity())
                .title("Mission "+String.valueOf(i))
                .content("In this mission, you are required to:\n"+mission_list[i-1][8])
                .positiveText("Ready & Go!")
                .iconRes(R.drawable.btn_mission_s)
                .negativeText("Return to mission list")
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
                        Log.d("Alex check","StartGame i:"+String.valueOf(i));
                        StartGame( (i==0?0:i-1) );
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
     * Takes a castle index, computed by the caller as level/10.
     */
    public void show_castle_alert(final int i) {
        new MaterialDialog.Builder(getActivity())
                .title("Mission")
                .content("You need to clear the mission in "+ castle_name[i] +" before you can unlock other castle.")
                .positiveText("OK")
                .iconRes(R.drawable.btn_mission_s)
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
     * Parameter is the one-based mission number. With no loaded ad the briefing follows at once;
     * when the ad is shown, onRewarded reopens the briefing from Which_castle_mission instead.
     */
    public void show_watch_ads_alert(String Title, String Comment, int Image,int Parameter) {

        new MaterialDialog.Builder(getContext())
                .title(Title)
                .content(Comment)
                .positiveText("Yes, watch now!")
                .negativeText("No, thanks!")
                .iconRes(Image)
                //Set the color of the title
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
                        // check if ad is loaded
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show(); // show ad
                        }
                        else {
                            Toast.makeText(getActivity().getBaseContext(), String.format("Ad failed to load."), Toast.LENGTH_LONG).show();
                            show_mission_info_alert(Parameter);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        show_mission_info_alert(Parameter);
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        // mRewardedVideoAd is created in init_objects, so these ad forwards need onCreateView to
        // have run first.
        mRewardedVideoAd.resume(getActivity());

        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Each view opens its own database source in initSQLiteDB; it is closed with the view.
        datasource.close();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(getActivity());
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Rewards accumulate in the shared acc_bonus; they reach the player's coins the next time
     * onCreateView runs, and the activity through passData when the island is left.
     */
    RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        public void onRewarded(RewardItem reward) {
            // Reward the user.
            acc_bonus += reward.getAmount();
            show_mission_info_alert(Which_castle_mission);
        }
        public void onRewardedVideoAdLeftApplication() {}

        public void onRewardedVideoAdClosed() {}

        public void onRewardedVideoAdFailedToLoad(int errorCode) {}

        public void onRewardedVideoAdLoaded() {}

        public void onRewardedVideoAdOpened() {}

        public void onRewardedVideoStarted() {}

        @Override
        public void onRewardedVideoCompleted() {

        }
    };

}
