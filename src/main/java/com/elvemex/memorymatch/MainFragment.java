/*
 * Runs one round of a card-matching game on a grid, either as free play or as a numbered mission
 * that can add a time limit, a flip limit, a pair quota and a monster fight. onCreateView reads
 * the deck, preview option, card set and mission from the arguments, inflates the deck's layout,
 * binds each view by a name suffixed with the deck's matrix string, shuffles, sets the background
 * and runs the preview, after which a CountDownTimer advances TimeTicked. Each card click goes
 * through onClick, PerformCardCheck and CheckGameRules3, which update counters, HP rings and
 * animations and call ShowScoreBoard on a win or loss. The scoreboard button, the ad dialog and
 * the rewarded-ad listener then switch to another fragment and hand the coins on through
 * AllConstants or the host activity.
 */
package com.elvemex.memorymatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Arrays;
import java.util.Random;

public class MainFragment extends Fragment implements View.OnClickListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Card buttons in grid order; slot i lines up with ib_NxN_card_id[i] and RandomCard[i], and
     * only the first current_total_cards slots are filled.
     */
    private ImageButton[] ib_NxN_card = new ImageButton[AllConstants.max_card];
    /**
     * Resource ids of the card buttons, kept so onClick can map a clicked view back to its slot
     * index.
     */
    private int[] ib_NxN_card_id = new int[AllConstants.max_card];
    /**
     * Number of cards on the grid for the chosen deck, taken from AllConstants.current_deck_cards;
     * every card loop runs up to this bound.
     */
    private int current_total_cards;
    /**
     * Matrix string of the deck; it is the suffix of every view id name looked up in init_objects
     * and onClick.
     */
    private String tmp_matrix;
    /**
     * Drawable id of the one card back picked at random in init_objects; it is shared by all
     * cards, the shuffle, the preview reset and the flip animation.
     */
    private int resID_card_back=0;

    private ImageButton ib_FirstCard, ib_SecondCard, ib_sb;
    private ImageView iv_sb_bg, iv_sb_bb,iv_sb_star1,iv_sb_star2,iv_sb_star3,iv_wm_times_up,iv_player_shield,iv_player_fireball,iv_player_face,iv_player_explode,
            iv_monster_face_hp,iv_monster_explode,iv_player_face_hp,iv_monster_fireball,iv_battle_red,iv_partial_preview;
    private RelativeLayout rl_sb, rl_timer, rl_whole_page, rl_bar1, rl_bar2;
    private LinearLayout ll_sb_3_stars;
    private TextView tv_sb_coin, tv_sb_cong, tv_card_flipped_no, tv_card_flipped_title, tv_pair_matched_no, tv_pair_matched_title, tv_wc_timer;
    /**
     * The two CircleProgress rings show monster and player HP in monster missions, while
     * donutProgress_player is the pair-progress ring.
     */
    private CircleProgress donut_Progress_monster_hp, donut_Progress_player_hp;
    private DonutProgress donutProgress_player;
    private String mParam1, mParam2;

    /**
     * Set from the host in onAttach and cleared in onDetach; onButtonPressed forwards only while
     * it is set.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Face drawable per grid slot, replaced by every shuffle from CardHelper.NewGame.
     */
    private int RandomCard[] = new int[AllConstants.max_card];
    private int RandomCardIndex;
    private Boolean FirstCard = false, SecondCard = false;
    /**
     * Face values of the two flipped cards and the last CardHelper.CheckPair result: 0 a match, 1
     * a mismatch, 2 the third outcome that PerformCardCheck also counts as a match. The result
     * persists until the next pair is judged, and CheckGameRules3 reads it.
     */
    private int FirstCard_value, SecondCard_value, CheckPairResult;
    /**
     * CardFlipped counts cleared cards, two per matched pair; OneOrTwoCardFlipped tells a first
     * card (odd) from a second card (even) and is reset to 0 after each pair.
     */
    private int CardFlipped = 0, OneOrTwoCardFlipped = 0;
    /**
     * TimeTicked counts timer seconds; both HP values start at 100 to match full rings; tmp_damage
     * and tmp_resist are set per mission in init_game; tmp_card_index picks the block of card
     * faces the shuffle uses.
     */
    private int TimeTicked = 0,tmp_player_hp=100,tmp_monster_hp=100,tmp_damage,tmp_resist,tmp_card_index=0;
    /**
     * Created only by StartBonusCountDownTimer after the preview delay, and cancelled by
     * ShowScoreBoard, UpdateTimeText and onDestroy.
     */
    private CountDownTimer BonusCountDownTimer;
    /**
     * Which_mission starts as the free-play marker, so code that runs before mission_no is read
     * sees free play.
     */
    private String deck_color, game_option, Which_mission=AllConstants.default_mission_no;
    /**
     * Counts single card clicks, not pairs; the step limit, the flip display and flip-driven
     * monster attacks all read it.
     */
    private int flip_step = 0;
    /**
     * Host activity callback, set in onAttach, that receives the coin text when the game exits to
     * the world map.
     */
    private OnDataPass dataPasser;
    /**
     * Package used by get_resid and the card-back lookup to resolve resource names.
     */
    private String tmp_package_name = "com.elvemex.memorymatch";
    private AnimationDrawable player_slideShowAnimation, monster_slideShowAnimation;
    /**
     * Loaded in onCreateView and then paused, resumed and destroyed along with the fragment.
     */
    private RewardedVideoAd mRewardedVideoAd;

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only param1 and param2; the keys that onCreateView needs (deck_color, game_option,
     * card_option, mission_no) must be added to the arguments by the caller.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds the game screen in a fixed order: arguments, layout, view binding, shuffle,
     * background, preview with timer start, back-key block, then the rewarded ad.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View view;
        // Fallback layout kept when deck_color matches no case, for example "6".
        int f_id = R.layout.fragment_game_3x3;

        // Without arguments, deck_color and game_option stay null, and the string switches on them
        // below and in check_preview_option throw NullPointerException.
        if (getArguments() != null) {
            deck_color = getArguments().getString("deck_color");
            Log.d("Kim check:", "received: deck color:" + deck_color);
            game_option = getArguments().getString("game_option");
            Log.d("Kim check:", "received: deck game_option:" + game_option);
            // mission_no has not been read yet, so Which_mission still holds its initial free-play
            // value and card_option is parsed on a fresh fragment; card_option must therefore be a
            // numeric string. For a mission, init_game later replaces tmp_card_index from the
            // mission row. Example: card_option "2" gives a card index of 48.
            if (Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) { //Free Play only allow card choose through card option
                tmp_card_index = Integer.parseInt(getArguments().getString("card_option")) * 24; //the interval is 24 between each deck
                Log.d("Kim check:", "received: deck card_option:" + String.valueOf(tmp_card_index));
            }
            Which_mission = getArguments().getString("mission_no");
            Log.d("Kim check:", "received: deck Which_mission:" + Which_mission);
            // deck_color must be a numeric string that indexes current_deck_matrix; the matrix
            // string found there suffixes all view ids.
            tmp_matrix = AllConstants.current_deck_matrix[Integer.parseInt(deck_color)];
        }
        Log.d("Kim check:", "game_option:" + game_option);

        // Picks the layout and card count per deck; for "6" the 3x3 fallback layout is kept while
        // current_total_cards stays 0, so no card buttons are bound.
        switch (deck_color) {
            case "0":
                        f_id = AllConstants.current_fragment_id[0];
                current_total_cards = AllConstants.current_deck_cards[0];
                break;
            case "1":
                        f_id = AllConstants.current_fragment_id[1];
                current_total_cards = AllConstants.current_deck_cards[1];
                break;
            case "2":
                        f_id = AllConstants.current_fragment_id[2];
                current_total_cards = AllConstants.current_deck_cards[2];
                break;
            case "3":
                        f_id = AllConstants.current_fragment_id[3];
                current_total_cards = AllConstants.current_deck_cards[3];
                break;
            case "4":
                        f_id = AllConstants.current_fragment_id[4];
                current_total_cards = AllConstants.current_deck_cards[4];
                break;
            case "5":
                        f_id = AllConstants.current_fragment_id[5];
                current_total_cards = AllConstants.current_deck_cards[5];
                break;
            case "6":
                break;
        }

        view = inflater.inflate(f_id, container, false);

        // init_objects must come first: init_game writes into the text views it binds, and the
        // shuffle needs the card buttons and resID_card_back it sets.
        init_objects(view); //init all component first
        init_game(); //init game content


        change_bg(deck_color, Which_mission, view); //change background


        // Runs after init_game because the preview shows the RandomCard faces from the shuffle; it
        // also schedules the timer start.
        check_preview_option(view);


        AddFragmentOnKeyListener(view); //add the back key event for the fragment.

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getActivity().getApplicationContext(), getString(R.string.admob_app_id));
        // The rewarded ad is requested now so it can be loaded by the time show_watch_ads_alert
        // offers it; the reward itself is handled by rewardedVideoAdListener.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity().getApplicationContext());
        mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        mRewardedVideoAd.loadAd(getString(R.string.reward_ad_unit_id), new AdRequest.Builder().build());

        return view; //return the view

    }

    /**
     * Chooses the drawable set on the deck's background view. Free play draws one of six normal
     * backgrounds; a mission without a monster draws one of seven adventure backgrounds; a monster
     * mission numbered 9, 19, 29, 39 or 49 gets a boss background, and any other monster mission
     * keeps the layout's own background.
     */
    public void change_bg(String deck, String which_mission, View view) {
        Random r = new Random();
        int i1;

        // The checks read the Which_mission field while the boss index uses the which_mission
        // parameter; onCreateView passes the field, so both agree.
        if (!Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) {
            if (AllConstants.mission_list[Integer.parseInt(Which_mission)][5].equalsIgnoreCase("0")) { //random adventure background
                    i1 = r.nextInt(7);
                    view.findViewById(AllConstants.iv_bg[Integer.parseInt(deck)]).setBackgroundResource(AllConstants.bg_adv_drawable_id[i1]);
                } else {
                    if (Arrays.asList(new String[]{"9", "19", "29", "39", "49"}).contains(Which_mission)){
                        // Maps missions 9, 19, 29, 39 and 49 to 0 through 4; for "29", (29 - 9) /
                        // 10 = 2, which builds the name monster03a_bg_resized.
                        int index_n = (Integer.parseInt(which_mission) - 9) / 10;

                        String str = "monster0" + String.valueOf(index_n + 1) + "a_bg_resized";
                        int id1 = get_resid(str, "drawable", view); //get the boss bg
                        view.findViewById(AllConstants.iv_bg[Integer.parseInt(deck)]).setBackgroundResource(id1);

                    }
                }

            } else {
            // nextInt(6) returns 0 to 5, an index into bg_normal_drawable_id.
            i1 = r.nextInt(6);
            view.findViewById(AllConstants.iv_bg[Integer.parseInt(deck)]).setBackgroundResource(AllConstants.bg_normal_drawable_id[i1]);
            }

    }

    /**
     * Turns game_option into a preview mode and schedules the round start. Option 0 shows every
     * face for one second and starts the timer at two seconds; option 1 shows every face under a
     * random overlay for two seconds and starts at three; option 2 has no preview and starts at
     * one second; any other value starts no timer.
     */
    public void check_preview_option(View view) {

        final Handler handler = new Handler();

        // Stays -1 for an unknown option, so no case of the second switch runs.
        int game_option_no = -1;
        switch (game_option) {
            case "0":
                game_option_no = 0;
                break;
            case "1":
                game_option_no = 1;
                break;
            case "2":
                game_option_no = 2;
                break;
        }

        switch (game_option_no) {
            case 0:
                //show all cards first
                for (int i = 0; i < current_total_cards; i++) {
                    ib_NxN_card[i].setImageResource(RandomCard[i]);
                }

                // Both tasks are posted at the same moment, so the faces turn back at 1 s and the
                // timer starts at 2 s, leaving one second with all backs showing.
                final Handler handler3 = new Handler();
                handler3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //reset all card
                        for (int i = 0; i < current_total_cards; i++) {
                            ib_NxN_card[i].setImageResource(resID_card_back);
                        }

                    }
                }, 1000L);   // Delay 1 second

                handler3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StartBonusCountDownTimer();
                    }
                }, 2000L);   // Delay 2 seconds


                break;
            case 1:

                for (int i = 0; i < current_total_cards; i++) {
                    ib_NxN_card[i].setImageResource(RandomCard[i]);
                }

                Random r = new Random();
                // nextInt(7) + 1 gives 1 to 7, selecting a drawable named partial_preview1 through
                // partial_preview7.
                int a = r.nextInt(7) + 1;
                iv_partial_preview.setImageResource(get_resid("partial_preview" + a, "drawable", view));
                iv_partial_preview.setVisibility(View.VISIBLE);

                final Handler handler_15 = new Handler();
                handler_15.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //reset all card
                        for (int i = 0; i < current_total_cards; i++) {
                            ib_NxN_card[i].setImageResource(resID_card_back);
                        }
                        // The overlay gets the grid drawable back and is hidden together with the
                        // faces.
                        iv_partial_preview.setImageResource(R.drawable.bg_dot_5x3); //reset the grid
                        iv_partial_preview.setVisibility(View.INVISIBLE);

                    }
                }, 2000L);   // Delay 2 seconds

                //if the display time changes, adjust here, too
                final int tmp_interval_display_time2 = 3000;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StartBonusCountDownTimer();
                    }
                }, tmp_interval_display_time2);   // Delay 3 seconds



                break;
            case 2:
                final int tmp_interval_display_time3 = 1000;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StartBonusCountDownTimer();
                    }
                }, tmp_interval_display_time3);   // Delay 1 second
                break;
        }

    }

    /**
     * Applies the mission's row in AllConstants.mission_list to the counters and timer display,
     * then shuffles. Column 9 selects the card set, column 5 is the monster code ("0" for none),
     * column 2 the time limit in seconds and column 4 the flip limit, each "0" meaning none.
     */
    public void init_game() {


        if (!Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) {

            // A mission's own card set replaces the card_option value read in onCreateView.
            tmp_card_index = Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][9]);


            if (AllConstants.mission_list[Integer.parseInt(Which_mission)][4].equalsIgnoreCase("0")) {
                tv_card_flipped_no.setText(String.valueOf(Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][4]) - flip_step) + "/" + AllConstants.mission_list[Integer.parseInt(Which_mission)][4]);
            }

            if (!AllConstants.mission_list[Integer.parseInt(Which_mission)][5].equalsIgnoreCase("0")) {
                // Monster codes count from 1, so code "3" reads column 2 of the weapon and shield
                // tables, with the rows picked by the player's current weapon and shield.
                tmp_damage = AllConstants.monster_vs_weapon[Integer.parseInt(AllConstants.player_current_weapon)][Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][5]) - 1];
                tmp_resist = AllConstants.monster_vs_shield[Integer.parseInt(AllConstants.player_current_shield)][Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][5]) - 1];
            }


            if (AllConstants.mission_list[Integer.parseInt(Which_mission)][2].equalsIgnoreCase("0")) { //no timer
                rl_timer.setVisibility(View.INVISIBLE);
                tv_wc_timer.setText(String.valueOf(TimeTicked));
            } else {
                rl_timer.setVisibility(View.VISIBLE);
                tv_wc_timer.setText(AllConstants.mission_list[Integer.parseInt(Which_mission)][2]);
            }

            if (AllConstants.mission_list[Integer.parseInt(Which_mission)][4].equalsIgnoreCase("0")) { //no flip limit
                tv_card_flipped_no.setText(String.valueOf(flip_step));
            } else {
                // With a limit of 20 and no flips yet this shows 20/20; the first number drops by
                // one per card click.
                tv_card_flipped_no.setText(String.valueOf(Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][4]) - flip_step) + "/" + AllConstants.mission_list[Integer.parseInt(Which_mission)][4]);
            }


        }
        // Free play and no-timer missions end up with the timer hidden and its text at 0.
        if (Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) { //free play, no timer
            rl_timer.setVisibility(View.INVISIBLE);
            tv_wc_timer.setText("0");
        } else if (AllConstants.mission_list[Integer.parseInt(Which_mission)][2].equalsIgnoreCase("0")) { //no timer
            rl_timer.setVisibility(View.INVISIBLE);
            tv_wc_timer.setText("0");
        }

        //start to shuffle the cards
        RandomCard = CardHelper.NewGame(ib_NxN_card, resID_card_back, current_total_cards,tmp_card_index); //assign random array and reset all cards back;

    }

    /**
     * Binds each view of the inflated layout by building its id name from a prefix and tmp_matrix,
     * so a deck's layout must define ids with that suffix; get_resid gives 0 for a name it cannot
     * find. It also picks the card back, loads the player face and, for monster missions, the
     * weapon, shield and monster images, and registers this fragment as click listener on the
     * scoreboard button and the cards.
     */
    public void init_objects(View view) {


        Random r = new Random();
        // nextInt gives 0 to card_back_total - 1, so adding 1 selects one of card_back1 through
        // card_back<card_back_total>.
        int i1 = r.nextInt(AllConstants.card_back_total) + 1;



            Log.d("Kim check deck: ", tmp_matrix);
            String rl_sb_x = "rl_sb_" + tmp_matrix;
            rl_sb = view.findViewById(get_resid(rl_sb_x, "id", view)); //scoreboard
            rl_sb.setVisibility(View.INVISIBLE);

            String rl_timer_x = "rl_timer_" + tmp_matrix;
            rl_timer = view.findViewById(get_resid(rl_timer_x, "id", view));
            rl_timer.setVisibility(View.INVISIBLE);
            Log.d("Kim check rl_sb: ", rl_sb_x);

            String iv_sb_bg_x = "iv_sb_bg_" + tmp_matrix;
            iv_sb_bg = view.findViewById(get_resid(iv_sb_bg_x, "id", view));
            String iv_sb_bb_x = "iv_sb_bb_" + tmp_matrix;

            iv_sb_bb = view.findViewById(get_resid(iv_sb_bb_x, "id", view));
            String ll_sb_3_stars_x = "ll_sb_3_stars_" + tmp_matrix;
            ll_sb_3_stars = view.findViewById(get_resid(ll_sb_3_stars_x, "id", view));
            String iv_sb_star1_x = "iv_sb_star1_" + tmp_matrix;
            iv_sb_star1 = view.findViewById(get_resid(iv_sb_star1_x, "id", view));
            String iv_sb_star2_x = "iv_sb_star2_" + tmp_matrix;
            iv_sb_star2 = view.findViewById(get_resid(iv_sb_star2_x, "id", view));
            String iv_sb_star3_x = "iv_sb_star3_" + tmp_matrix;
            iv_sb_star3 = view.findViewById(get_resid(iv_sb_star3_x, "id", view));
            String tv_sb_coin_x = "tv_sb_coin_" + tmp_matrix;
            tv_sb_coin = view.findViewById(get_resid(tv_sb_coin_x, "id", view));
            Log.d("Kim check tv_sb_coin:",tv_sb_coin_x);
            String ib_sb_x = "ib_sb_" + tmp_matrix;
            ib_sb = view.findViewById(get_resid(ib_sb_x, "id", view));
            ib_sb.setOnClickListener(this);
            // The scoreboard button stays unclickable until ShowScoreBoard enables it.
            ib_sb.setClickable(false);

            String iv_wm_times_up_x = "iv_wc_times_up_" + tmp_matrix;
            iv_wm_times_up = view.findViewById(get_resid(iv_wm_times_up_x, "id", view));
            iv_wm_times_up.setVisibility(View.INVISIBLE); //turn visibility off


            Log.d("Kim donut:","pass 1");

            Log.d("Kim donut:","pass 2");

            String tv_sb_cong_x = "tv_sb_cong_" + tmp_matrix;
            tv_sb_cong = view.findViewById(get_resid(tv_sb_cong_x, "id", view));
            String tv_card_flipped_no_x = "tv_card_flipped_no_" + tmp_matrix;
            tv_card_flipped_no = view.findViewById(get_resid(tv_card_flipped_no_x, "id", view));
            String tv_card_flipped_title_x = "tv_card_flipped_title_" + tmp_matrix;
            tv_card_flipped_title = view.findViewById(get_resid(tv_card_flipped_title_x, "id", view));
            String tv_pair_matched_no_x = "tv_pair_matched_no_" + tmp_matrix;
            tv_pair_matched_no = view.findViewById(get_resid(tv_pair_matched_no_x, "id", view));
            String tv_pair_matched_title_x = "tv_pair_matched_title_" + tmp_matrix;
            tv_pair_matched_title = view.findViewById(get_resid(tv_pair_matched_title_x, "id", view));
            String donut_progress_player_x = "donut_progress_player_" + tmp_matrix;

            donutProgress_player = view.findViewById(get_resid(donut_progress_player_x, "id", view));
            String iv_player_shield_x = "iv_player_shield_" + tmp_matrix;
            iv_player_shield = view.findViewById(get_resid(iv_player_shield_x, "id", view));
            String rl_bar1_x = "rl_bar1_" + tmp_matrix;
            rl_bar1 = view.findViewById(get_resid(rl_bar1_x, "id", view));
            String rl_bar2_x = "rl_bar2_" + tmp_matrix;
            rl_bar2 = view.findViewById(get_resid(rl_bar2_x, "id", view));
            String iv_partial_preview_x = "iv_partial_preview_" + tmp_matrix;
            iv_partial_preview = view.findViewById(get_resid(iv_partial_preview_x, "id", view));
            iv_partial_preview.setVisibility(View.INVISIBLE); //turn visibility off

            String donut_Progress_monstor_hp_x = "donut_Progress_monstor_hp_" + tmp_matrix;
            donut_Progress_monster_hp = view.findViewById(get_resid(donut_Progress_monstor_hp_x, "id", view));
            String rl_whole_page_x = "rl_whole_page_" + tmp_matrix;
            rl_whole_page = view.findViewById(get_resid(rl_whole_page_x, "id", view));
            String tv_curr_frag_timer_x = "tv_curr_frag_timer_" + tmp_matrix;
            tv_wc_timer = view.findViewById(get_resid(tv_curr_frag_timer_x, "id", view));

            // Pads the face number to two digits: icon "7" gives face07 and icon "12" gives
            // face12.
            String tmp_player_face = "face" + ((Integer.parseInt(AllConstants.player_face_icon)<10) ? "0" : "") + AllConstants.player_face_icon;
            String iv_player_face_hp_x = "iv_player_face_hp_" + tmp_matrix;
            iv_player_face_hp = view.findViewById(get_resid(iv_player_face_hp_x, "id", view));
            String iv_player_face_x = "iv_player_face_" + tmp_matrix;
            iv_player_face = view.findViewById(get_resid(iv_player_face_x, "id", view));
            String iv_player_explode_x = "iv_player_explode_" + tmp_matrix;
            iv_player_explode = view.findViewById(get_resid(iv_player_explode_x, "id", view));
            iv_player_explode.setImageResource(R.drawable.bg_dot_5x3);
            String iv_monster_explode_x = "iv_monster_explode_" + tmp_matrix;
            iv_monster_explode = view.findViewById(get_resid(iv_monster_explode_x, "id", view));
            iv_monster_explode.setImageResource(R.drawable.bg_dot_5x3);
            iv_player_face_hp.setImageResource(get_resid(tmp_player_face, "drawable", view));
            iv_player_face.setImageResource(get_resid(tmp_player_face, "drawable", view));

            // Bar 1 holds the pair-progress ring and bar 2 the HP rings; free play and missions
            // without a monster show only bar 1.
            if (Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) {

                rl_bar1.setVisibility(View.VISIBLE);
                rl_bar2.setVisibility(View.INVISIBLE);

                donutProgress_player = view.findViewById(get_resid(donut_progress_player_x, "id", view));
                donutProgress_player.setProgress(0);


            } else {
                if (AllConstants.mission_list[Integer.parseInt(Which_mission)][5].equalsIgnoreCase("0")) { //no monster
                    rl_bar1.setVisibility(View.VISIBLE);
                    rl_bar2.setVisibility(View.INVISIBLE);

                } else {


                    // The monster-only views below are bound only in this branch; UpdateMonsterHP,
                    // MonsterAttack and the monster paths of the rule checks use them only when
                    // the mission has a monster.
                    rl_bar1.setVisibility(View.INVISIBLE);
                    rl_bar2.setVisibility(View.VISIBLE);
                    //have monster
                    String tmp_monster_code = AllConstants.mission_list[Integer.parseInt(Which_mission)][5];


                    String iv_monster_face_hp_x = "iv_monster_face_hp_" + tmp_matrix;
                    iv_monster_face_hp = view.findViewById(get_resid(iv_monster_face_hp_x, "id", view));

                    String iv_player_fireball_x = "iv_player_fireball_" + tmp_matrix;
                    iv_player_fireball = view.findViewById(get_resid(iv_player_fireball_x, "id", view));
                    iv_player_fireball.setVisibility(View.INVISIBLE);

                    String iv_monster_fireball_x = "iv_monster_fireball_" + tmp_matrix;
                    iv_monster_fireball = view.findViewById(get_resid(iv_monster_fireball_x, "id", view));
                    iv_monster_fireball.setVisibility(View.INVISIBLE);
                    String iv_battle_red_x = "iv_battle_red_" + tmp_matrix;
                    iv_battle_red = view.findViewById(get_resid(iv_battle_red_x, "id", view));
                    iv_battle_red.setVisibility(View.INVISIBLE);

                    String donut_Progress_player_hp_x = "donut_Progress_player_hp_" + tmp_matrix;
                    donut_Progress_player_hp = view.findViewById(get_resid(donut_Progress_player_hp_x, "id", view));


                    // Both rings start full at the initial HP of 100.
                    donut_Progress_monster_hp.setProgress(tmp_monster_hp);
                    donut_Progress_player_hp.setProgress(tmp_player_hp);

                    // Weapon and shield indices count from 0 while the drawables count from 1, so
                    // weapon index 0 loads weapon1; monster code "3" loads monster03_150x150.
                    tmp_player_face = "weapon" + (Integer.parseInt(AllConstants.player_current_weapon) + 1);
                    iv_player_fireball.setImageResource(get_resid(tmp_player_face, "drawable", view));
                    tmp_player_face = "shield" + (Integer.parseInt(AllConstants.player_current_shield) + 1);
                    iv_player_shield.setImageResource(get_resid(tmp_player_face, "drawable", view));
                    tmp_player_face = "monster0" + tmp_monster_code + "_150x150";
                    iv_monster_face_hp.setImageResource(get_resid(tmp_player_face, "drawable", view));

                }
            }

            // Card ids are resolved against the activity's package name, while get_resid uses
            // tmp_package_name.
            String pkgName = getActivity().getPackageName();
            for (int i = 0; i < current_total_cards; i++) {
                String myResSting = "ib_" + tmp_matrix;
                // The first nine slots get a zero-padded number: i = 0 gives ib_<matrix>_01, i = 8
                // gives _09 and i = 9 gives _10.
                if ((i - 9) < 0) { //i=0 to 8
                    myResSting = myResSting + "_" + "0" + String.valueOf(i + 1);
                    Log.d("Kim: ", "Kim: i>9");
                } else {
                    myResSting = myResSting + "_" + String.valueOf(i + 1);
                    Log.d("Kim: ", "Kim: i<9");
                }
                String temp = myResSting;
                int retId = view.getResources().getIdentifier(myResSting, "id", pkgName);
                Log.d("Kim:", temp);
                // The id is stored so onClick can find the slot of a clicked view.
                ib_NxN_card_id[i] = retId;
                ib_NxN_card[i] = view.findViewById(retId);
                String card_back_x = "card_back" + String.valueOf(i1);
                // The same back drawable is looked up on each pass, since i1 is fixed for the
                // whole loop.
                resID_card_back = view.getResources().getIdentifier(card_back_x, "drawable", tmp_package_name);
                ib_NxN_card[i].setImageResource(resID_card_back);
                ib_NxN_card[i].setOnClickListener(this);
            }





    }

    /**
     * Ends the round: locks the cards, enables the scoreboard button and stops the timer at once,
     * then fills in and shows the scoreboard after one second. GameType is the mission string;
     * free play rates TimeTicked and ignores Which_result, while a mission chooses by
     * Which_result: 1 timeout, 2 and 3 wins, 4 out of steps, 5 player HP gone, 6 monster still
     * alive. Each branch also sets AllConstants.is_win.
     */
    public void ShowScoreBoard(final String GameType, final int Which_result) {
        SetAllCardClick(false);
        ib_sb.setClickable(true);
        BonusCountDownTimer.cancel(); //Stop the timer
        final Handler handler = new Handler();
        final int tmp_interval_display_time = 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //Show the scoreboard with coins and stars depending on the result
                if (GameType.equalsIgnoreCase(AllConstants.default_mission_no)) { //Free Game


                    // The deck's general_game_bonus row holds three rising time thresholds at
                    // indices 0, 2 and 4, and the coins for three, two and one star at 1, 3 and 5.
                    // With thresholds 30, 60 and 90, a 45-second round earns two stars and the
                    // coins at index 3, while 90 seconds or more earns nothing.
                    if (TimeTicked < AllConstants.general_game_bonus[Integer.parseInt(deck_color)][0]) {
                        //3 stars

                        tv_sb_coin.setText(String.valueOf(AllConstants.general_game_bonus[Integer.parseInt(deck_color)][1]));
                        iv_sb_star1.setAlpha(1f);
                        iv_sb_star2.setAlpha(1f);
                        iv_sb_star3.setAlpha(1f);
                        tv_sb_cong.setText(AllConstants.tv_sb_cong_msg[0]);
                        AllConstants.is_win = true;
                    } else if (TimeTicked >= AllConstants.general_game_bonus[Integer.parseInt(deck_color)][0] &&
                            TimeTicked < AllConstants.general_game_bonus[Integer.parseInt(deck_color)][2]) {
                        //2 stars

                        tv_sb_coin.setText(String.valueOf(AllConstants.general_game_bonus[Integer.parseInt(deck_color)][3]));
                        iv_sb_star1.setAlpha(1f);
                        iv_sb_star2.setAlpha(1f);
                        // Unearned stars are dimmed to 30 percent opacity rather than hidden.
                        iv_sb_star3.setAlpha(0.3f);
                        tv_sb_cong.setText(AllConstants.tv_sb_cong_msg[1]);
                        AllConstants.is_win = true;
                    } else if (TimeTicked >= AllConstants.general_game_bonus[Integer.parseInt(deck_color)][2] &&
                            TimeTicked < AllConstants.general_game_bonus[Integer.parseInt(deck_color)][4]) {
                        //1 star

                        tv_sb_coin.setText(String.valueOf(AllConstants.general_game_bonus[Integer.parseInt(deck_color)][5]));
                        iv_sb_star1.setAlpha(1f);
                        iv_sb_star2.setAlpha(0.3f);
                        iv_sb_star3.setAlpha(0.3f);
                        tv_sb_cong.setText(AllConstants.tv_sb_cong_msg[2]);
                        AllConstants.is_win = true;
                    } else if (TimeTicked >= AllConstants.general_game_bonus[Integer.parseInt(deck_color)][4]) {
                        //0 star, no bonus
                        tv_sb_coin.setText("0");
                        iv_sb_star1.setAlpha(0.3f);
                        iv_sb_star2.setAlpha(0.3f);
                        iv_sb_star3.setAlpha(0.3f);
                        tv_sb_cong.setText(AllConstants.tv_sb_cong_msg[3]);
                        AllConstants.is_win = false;
                    }
//                            Show sb here
                    AnimationHelper.AnimateTopBarInOutRL(500, rl_sb, true, 1000, -AllConstants.ScreenHeight);

                } else {
                    switch (Which_result) {
                        case 1: // mission fail: timeout
                            tv_sb_coin.setText("0");
                            iv_sb_star1.setAlpha(0.3f);
                            iv_sb_star2.setAlpha(0.3f);
                            iv_sb_star3.setAlpha(0.3f);

                            tv_sb_cong.setText(AllConstants.tv_sb_cong_msg[3]);
                            AllConstants.is_win = false;
                            // The times-up image is shown and then hidden, with first arguments of
                            // 500 and 2000, and the scoreboard call here uses 2000 instead of the
                            // 500 used for the other results.
                            AnimationHelper.AnimateWorldMapFlag(500, iv_wm_times_up, true, 500, AllConstants.ScreenWidth); //enable time out
                            AnimationHelper.AnimateWorldMapFlag(2000, iv_wm_times_up, false, 500, AllConstants.ScreenWidth); //disable time out

                            AnimationHelper.AnimateTopBarInOutRL(2000, rl_sb, true, 1000, -AllConstants.ScreenHeight);
                            break;
                        case 2://mission accomplished
                            // Column 6 of the mission row holds the coins for clearing it; results
                            // 2 and 3 produce the same scoreboard.
                            tv_sb_coin.setText(String.valueOf(AllConstants.mission_list[Integer.parseInt(Which_mission)][6])); //from mission_list
                            iv_sb_star1.setAlpha(1f);
                            iv_sb_star2.setAlpha(1f);
                            iv_sb_star3.setAlpha(1f);
                            tv_sb_cong.setText(AllConstants.tv_sb_cong_msg[0]);
                            AllConstants.is_win = true;
                            AnimationHelper.AnimateTopBarInOutRL(500, rl_sb, true, 1000, -AllConstants.ScreenHeight);
                            break;

                        case 3: // mission accomplished: enough cards matched
                            tv_sb_coin.setText(String.valueOf(AllConstants.mission_list[Integer.parseInt(Which_mission)][6])); //from mission_list
                            iv_sb_star1.setAlpha(1f);
                            iv_sb_star2.setAlpha(1f);
                            iv_sb_star3.setAlpha(1f);
                            tv_sb_cong.setText(AllConstants.tv_sb_cong_msg[0]);
                            AllConstants.is_win = true;
                            AnimationHelper.AnimateTopBarInOutRL(500, rl_sb, true, 1000, -AllConstants.ScreenHeight);
                            break;
                        case 4: // mission fail: step out
                            tv_sb_coin.setText("0");
                            iv_sb_star1.setAlpha(0.3f);
                            iv_sb_star2.setAlpha(0.3f);
                            iv_sb_star3.setAlpha(0.3f);
                            tv_sb_cong.setText(AllConstants.tv_sb_cong_msg[3]);
                            AllConstants.is_win = false;
                            AnimationHelper.AnimateTopBarInOutRL(500, rl_sb, true, 1000, -AllConstants.ScreenHeight);
                            break;
                        case 5: // mission fail: player hp is zero
                            tv_sb_coin.setText("0");
                            iv_sb_star1.setAlpha(0.3f);
                            iv_sb_star2.setAlpha(0.3f);
                            iv_sb_star3.setAlpha(0.3f);
                            tv_sb_cong.setText(AllConstants.tv_sb_cong_msg[3]);
                            AllConstants.is_win = false;
                            AnimationHelper.AnimateTopBarInOutRL(500, rl_sb, true, 1000, -AllConstants.ScreenHeight);
                            break;
                        case 6: // mission fail: monster hp > 0
                            tv_sb_coin.setText("0");
                            iv_sb_star1.setAlpha(0.3f);
                            iv_sb_star2.setAlpha(0.3f);
                            iv_sb_star3.setAlpha(0.3f);
                            // The monster-alive failure has its own message at index 4, while the
                            // other failures share index 3.
                            tv_sb_cong.setText(AllConstants.tv_sb_cong_msg[4]);
                            AllConstants.is_win = false;
                            AnimationHelper.AnimateTopBarInOutRL(500, rl_sb, true, 1000, -AllConstants.ScreenHeight);
                            break;
                    }
                }
            }
        }, tmp_interval_display_time);   // Delay 1 second


    }

    /**
     * Replaces the content of R.id.rl_fragment. Case 0 returns to the island screen and first
     * credits the scoreboard coins; case 1 shows BlankFragment without touching the coins, leaving
     * the caller to pass them to the activity.
     */
    public void Change_fragment(int i) {
        Bundle bundle = new Bundle();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // your currently opened fragment which you want to replace/hide
        switch (i) {
            case 0: //Jump to island page
                // The coin text must be an integer string, since it is parsed here.
                AllConstants.acc_bonus += Integer.parseInt(tv_sb_coin.getText().toString()); //old bonus + new bonus
                if (!tv_sb_coin.getText().toString().equalsIgnoreCase("0")) { //only update player chapter if player won
                    // Unlocks the next level only when the mission just played is the highest
                    // unlocked one: with mission "5" and unlocked "5" the value becomes "6", while
                    // replaying mission 3 leaves it at "5".
                    if ((Integer.parseInt(AllConstants.player_current_mission) - Integer.parseInt(AllConstants.player_level_unlocked)) == 0) {
                        //Unlock next level for the player
                        AllConstants.player_level_unlocked = String.valueOf(Integer.parseInt(AllConstants.player_level_unlocked) + 1);
                    }
                }
                AllConstants.from_where = "IslandFragment";
                bundle.putString("castle", "0"); //Transfer castle number
                IslandFragment fr_IslandFragment = new IslandFragment();
                fr_IslandFragment.setArguments(bundle);
                ft.replace(R.id.rl_fragment, fr_IslandFragment);
                break;
            case 1: //Jump to blankfragment

                BlankFragment frg_BlankFragment = new BlankFragment();
                ft.replace(R.id.rl_fragment, frg_BlankFragment);
                break;
        }
        // The replacement is added to the back stack. A reward can come while the ad covers the
        // app and its state is saved.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Forwards to the host only while it is attached, since mListener is null after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Handles both the scoreboard button and the card buttons, telling them apart by id.
     */
    @Override
    public void onClick(View v) {

        // The scoreboard button id is resolved by name on each click rather than cached.
        if (v.getId() == get_resid("ib_sb_" + tmp_matrix, "id", v)) {

            // The island path credits coins inside Change_fragment; the world-map path hides the
            // scoreboard and hands the coin text to the activity through passData.
            if (AllConstants.from_where == "IslandFragment") {
                Change_fragment(0);

            } else { //cycle world map
                Change_fragment(1);
                rl_sb.setVisibility(View.INVISIBLE);
                passData(tv_sb_coin.getText().toString());

            }

        } else {
            // flip_step counts each card click before the pair is judged, so one pair costs two
            // steps.
            flip_step++; //1
            //flip the current card
            for (int i = 0; i < current_total_cards; i++) {
                // A linear scan maps the clicked id to its slot; the ids are distinct, so at most
                // one slot matches.
                if (v.getId() == ib_NxN_card_id[i]) {
                    PerformCardCheck(ib_NxN_card[i], i);
                }
            }

        }
    }

    /**
     * Flips card i face up and judges a pair on every second flip. The first card is only locked;
     * on the second the whole board is locked, the flip counter reset and CardHelper.CheckPair
     * asked for the result, which then drives progress, monster damage and monster counterattacks.
     * CheckGameRules3 runs after each flip, first or second.
     */
    public void PerformCardCheck(ImageButton ib, int i) {
        RandomCardIndex = i;
        OneOrTwoCardFlipped += 1;
        //animate card flip
        AnimationHelper.AnimateFlipCard(0, ib, 500, RandomCard[i], resID_card_back);
        // t_total is the number of cards that fills the progress ring: the whole deck, or twice
        // the pair quota in column 3. It must not be 0, because it is a divisor below.
        int t_total = current_total_cards;
        if (!Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) {
            if (AllConstants.mission_list[Integer.parseInt(Which_mission)][3].equalsIgnoreCase("0")) {
                t_total = current_total_cards; //cards to match no limit
            } else {
                t_total = (Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][3])) * 2; //cards to match
            }
        }

//        if card no. is 1 or 3 or 5..., means its first card
        if ((OneOrTwoCardFlipped % 2) != 0) { //odd numer, it's first card
            ib_FirstCard = ib;
            // Locking the first card keeps a second tap on it from counting as the pair's second
            // card.
            ib_FirstCard.setClickable(false);
            FirstCard_value = RandomCard[RandomCardIndex];
        } else { //even number, it's second card, and always do the checking
            // The board stays locked while the result is handled; CheckPair receives the full
            // button array and the card count.
            SetAllCardClick(false);
            OneOrTwoCardFlipped = 0;
            ib_SecondCard = ib;
            ib_SecondCard.setClickable(false);
            SecondCard_value = RandomCard[RandomCardIndex];
            CheckPairResult = CardHelper.CheckPair(ib_FirstCard, ib_SecondCard, FirstCard_value, SecondCard_value, resID_card_back, current_total_cards, CardFlipped,ib_NxN_card);
            switch (CheckPairResult) { // 0 - correct pair; 1 - wrong pair
                case 0: //correct check
                    CardFlipped += 2; //2

                    // Integer percent of the target: with 12 cards and 4 cleared, 400 / 12 gives
                    // 33.
                    int final_progress = (CardFlipped * 100) / t_total;
                     AnimationHelper.NumberAnimation(donutProgress_player, donutProgress_player.getProgress(), final_progress);
                    UpdateMonsterHP();
                    // On a match the monster takes damage and may still counterattack if the flip
                    // count lands on its interval.
                    MonsterAttack(false);

                    break;
                case 1: //wrong pair

                    MonsterAttack(false);

                    break;
                case 2: //both are same, monster short hp
                    // This outcome counts as a match for progress and monster damage but calls no
                    // MonsterAttack.
                    CardFlipped += 2; //2

                    int final_progress1 = (CardFlipped * 100) / t_total;
                     AnimationHelper.NumberAnimation(donutProgress_player, donutProgress_player.getProgress(), final_progress1);

                    UpdateMonsterHP();

                    final Handler handler1 = new Handler();
                    final int tmp_interval_display_time1 = 500;
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, tmp_interval_display_time1);


            }
        }
        CheckGameRules3();
    }

    /**
     * Damages the monster by tmp_damage in monster missions and plays the hit effects. HP can go
     * below 0: from 100 with damage 30 it falls to 70, 40, 10 and -20, and CheckMonsterHPZero
     * treats any value up to 0 as defeated.
     */
    public void UpdateMonsterHP() {
        if (!Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) {
            if (!AllConstants.mission_list[Integer.parseInt(Which_mission)][5].equalsIgnoreCase("0")) { //have monster

                //reduce monster HP
                tmp_monster_hp -= tmp_damage;

                // The ring animates from the HP before the hit to the HP after it.
                AnimationHelper.NumberAnimation1(donut_Progress_monster_hp, tmp_monster_hp + tmp_damage, tmp_monster_hp, 500);
                AnimationHelper.FireballAnimation(0, iv_player_fireball, 500, (-AllConstants.ScreenWidth + 100));

                AnimationHelper.ShakeIVAnimation(500, iv_monster_face_hp, 125, 10);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // weapon image animation goes here (based on player weapon index)
                        // Load a background for the current selection
                        iv_monster_explode.setBackgroundResource(AllConstants.slide_show_explode_drawable[Integer.parseInt(AllConstants.player_current_weapon)]);
                        // The explosion is the AnimationDrawable set as the background, chosen by
                        // the player's weapon index.
                        monster_slideShowAnimation = (AnimationDrawable) iv_monster_explode.getBackground();
                        // Start the animation
                        monster_slideShowAnimation.stop();
                        monster_slideShowAnimation.start();

                    }
                }, 500);



            }
        }
    }

    /**
     * Lets the monster hit the player. infiniteLoop is true from the timer, which attacks when
     * TimeTicked is a multiple of column 0 of monster_attack_info, with the row taken from column
     * 0 of the mission row; it is false after a judged pair, which attacks when flip_step is above
     * 1 and a multiple of column 1, with the row from the monster code minus 1. Each hit lowers
     * player HP by tmp_resist.
     */
    public void MonsterAttack(boolean infiniteLoop) {

        if (!Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) {
            if (AllConstants.mission_list[Integer.parseInt(Which_mission)][5].equalsIgnoreCase("0")) {
                //no monster
            } else { //have monster
                //timer ticks and flip steps can both trigger an attack
                boolean is_trigger = false;

                if (infiniteLoop) {

                    if ((TimeTicked % AllConstants.monster_attack_info[Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][0])][0]) == 0) {
                        is_trigger = true;
                    } else {
                        is_trigger = false;
                    }
                } else {
                    // flip_step is even whenever a pair closes: with an interval of 4, pairs
                    // closing at flip_step 2, 4, 6 and 8 bring attacks at 4 and 8.
                    if ((flip_step % AllConstants.monster_attack_info[Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][5]) - 1][1]) == 0 && flip_step > 1) {
                        is_trigger = true;
                    } else {
                        is_trigger = false;
                    }
                }

                if (is_trigger) {

                    tmp_player_hp -= tmp_resist;

                    // At HP 0 or below the losing scoreboard is requested, and the hit animations
                    // below still play.
                    if (CheckPlayerHPZero(tmp_player_hp) == true) {
                        //Call: Show Score Board: Fail mission
                        ShowScoreBoard(Which_mission, 5); //player hp too low

                    }

                    AnimationHelper.NumberAnimation1(donut_Progress_player_hp, tmp_player_hp + tmp_resist, tmp_player_hp, 500);
                    AnimationHelper.FireballAnimation(0, iv_monster_fireball, 500, (AllConstants.ScreenWidth - 100));

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_player_explode.setBackgroundResource(R.drawable.slide_show_explodem);

                            player_slideShowAnimation = (AnimationDrawable) iv_player_explode.getBackground();

                            // Start the animation
                            player_slideShowAnimation.stop();
                            player_slideShowAnimation.start();
                        }
                    }, 500);

                    // Shakes the whole page together with the battle-red view for the hit.
                    AnimationHelper.ShakeAnimation(500, rl_whole_page, iv_battle_red, 125, 10);
                }
            }
        }
    }

    /**
     * Rule check with two modes. From the timer it shows the seconds left or, once TimeTicked
     * passes the limit, fails with result 1; otherwise it advances flip_step itself, updates the
     * flip text and checks for the end of the round, handing mission goals to CheckGameRules2. A
     * flip limit ends the round with result 4 when one step remains.
     */
    public void CheckGameRules(Boolean fromTimer) {
        if (fromTimer) {

            if (!Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) {
                if (!AllConstants.mission_list[Integer.parseInt(Which_mission)][2].equalsIgnoreCase("0")) {//have timer
                    // With a limit of 60, TimeTicked 58 shows 2, 60 shows 0 and 61 fails.
                    if (Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][2]) - TimeTicked >= 0) {
                        tv_wc_timer.setText(String.valueOf(Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][2]) - TimeTicked));
                    } else {
                        //Call: Show Score Board: Fail mission
                        ShowScoreBoard(Which_mission, 1); //to low time
                    }
                } else {
                    tv_wc_timer.setText(String.valueOf(TimeTicked)); //if "0" then show current time ticked

                }
            } else {
                tv_wc_timer.setText(String.valueOf(TimeTicked)); //if "999" then show current time ticked

            }

        } else { //from regular check instead of timer

            if (Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) {
                //free play (999), unlimited steps
                tv_card_flipped_no.setText(String.valueOf(++flip_step));
                if ((CardFlipped - current_total_cards) == 0) {
                    //Call: Show Score Board
                    ShowScoreBoard(Which_mission, 2); //FreePlay
                }
            } else {

                if (!AllConstants.mission_list[Integer.parseInt(Which_mission)][4].equalsIgnoreCase("0")) { //if step value is not 0, it has step limitation

                    int tmp_steps = Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][4]);


                    // With a limit of 20, flip_step 19 leaves a difference of 1, the round ends,
                    // and after the pre-increment the text shows 20 - 20 = 0.
                    if ((tmp_steps - flip_step) == 1) { //equal to 1 means last step
                        ShowScoreBoard(Which_mission, 4); //to steps out
                        tv_card_flipped_no.setText(String.valueOf((tmp_steps - ++flip_step)));
                    } else {
                        tv_card_flipped_no.setText(String.valueOf(tmp_steps - ++flip_step));
                        CheckGameRules2();
                    }
                } else {
                    tv_card_flipped_no.setText(String.valueOf(++flip_step));
                    //check condition
                    CheckGameRules2();
                }

            }
        }
    }

    //this function checks the cards and monster conditions of a mission.
    public void CheckGameRules2() {

        // Column 3 of the mission row is the pair quota, "0" meaning every card must be cleared. A
        // full clear then ends the round after one second with result 2, or 6 if a monster still
        // has HP; with a quota, reaching exactly that many pairs ends it with result 3.
        if (AllConstants.mission_list[Integer.parseInt(Which_mission)][3].equalsIgnoreCase("0")) {
            if ((CardFlipped - current_total_cards)==0){

                if (!AllConstants.mission_list[Integer.parseInt(Which_mission)][5].equalsIgnoreCase("0")) { //if have monster
                    //have monster
                    if (tmp_monster_hp<=0){
                        //monster HP low enough, fade out effect on the monsters
                        AnimationHelper.FadeOutIVAnimation(iv_monster_face_hp,500,500);
                        donut_Progress_monster_hp.setVisibility(View.INVISIBLE);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ShowScoreBoard(Which_mission, 2); //mission complete
                            }
                        }, 1000);

                    }else{

                        //monster HP still high, can't complete the misison
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ShowScoreBoard(Which_mission, 6); //monster hp is too high
                            }
                        }, 1000);
                    }

                } else {
                    //no monster

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShowScoreBoard(Which_mission, 2); //mission complete
                        }
                    }, 1000);
                }


            }


        }else{ //there is a limit of cards to match

            int cards_limit = Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][3]); //have card value
            // CardFlipped counts cards, so halving gives pairs: with a quota of 3, six cleared
            // cards end the round.
            if ((CardFlipped/2) - cards_limit ==0){
                //Call: Show Score Board
                ShowScoreBoard(Which_mission, 3); //cards are enough
            }


        }

        // Apart from the quota, a monster at 0 HP or below fades out and the round ends with
        // result 2 after one second; when the full-clear branch above also fired, both requests
        // are posted.
        if (!AllConstants.mission_list[Integer.parseInt(Which_mission)][5].equalsIgnoreCase("0")) { //if have monster
                    //have monster
            if (tmp_monster_hp<=0){
                //monster HP low enough
                AnimationHelper.FadeOutIVAnimation(iv_monster_face_hp,500,500); //animation
                donut_Progress_monster_hp.setVisibility(View.INVISIBLE);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowScoreBoard(Which_mission, 2); //mission complete
                    }
                }, 1000);

            }
        }

    }

    /**
     * Rule check run after each card flip. Free play updates the counters and ends with result 2
     * once the deck is cleared. A monster mission ends with result 2 once the monster's HP reaches
     * 0, and otherwise deals a fresh deck one second after each full clear, so the fight goes on
     * until the monster, the player or the time runs out. A mission without a monster tests steps,
     * pair quota and time, ending with 2 when all pass, 1 on time and 4 on steps.
     */
    public void CheckGameRules3(){
        //check conditions for all circumstances except the timer ticks
        Boolean is_step_passed=false,is_cards_passed=false,is_time_passed=false;
        if (Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) { //free play unlimited steps
            tv_card_flipped_no.setText(String.valueOf(flip_step));

            //Card Matched
            if ((CheckPairResult==0)||(CheckPairResult==2)){
                // Shows pairs found over total pairs, for example 3/6 on a 12-card deck.
                tv_pair_matched_no.setText(String.valueOf(CardFlipped/2) + "/" + String.valueOf(current_total_cards/2));
            }
            if (CheckCards(current_total_cards,CardFlipped)) { //unlimited steps
                ShowScoreBoard(Which_mission, 2);
            }


        } else {
            if (!AllConstants.mission_list[Integer.parseInt(Which_mission)][5].equalsIgnoreCase("0")) { //have monster
                if (CheckMonsterHPZero(tmp_monster_hp)){
                    // All cards lock at once so no more flips are taken during the fade and the
                    // scoreboard delay.
                    GameOver_DisableAllCard();
                        Log.d("Kim sb:","1");
                        //fade out heart and hp bar
                        AnimationHelper.FadeOutIVAnimation(iv_monster_face_hp,1000,100);
                        AnimationHelper.FadeOutDPAnimation(donut_Progress_monster_hp,1000,100);
                        ShowScoreBoard(Which_mission, 2); //monster has no hp anymore
                }else{ //check card limitation


                    //when monster hp > 0, the game goes like free play, but unlimited steps.

                    if (CheckCards(current_total_cards,CardFlipped)){ //unlimited steps

                        // The reshuffle resets CardFlipped and flip_step, while TimeTicked and
                        // both HP values carry over into the new deck.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //Start a new game
                                RandomCard = CardHelper.NewGame(ib_NxN_card, resID_card_back, current_total_cards,tmp_card_index);
                                CardFlipped=0;
                                flip_step=0;
                                SetAllCardClick(true);
                            }
                        }, 1000);

                    }
                }

            }else{ //no monster

                if (AllConstants.mission_list[Integer.parseInt(Which_mission)][4].equalsIgnoreCase("0")) {
                    tv_card_flipped_no.setText(String.valueOf(flip_step));
                } else { //limited attempts to flip
                    tv_card_flipped_no.setText(String.valueOf(Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][4]) - flip_step) + "/" + AllConstants.mission_list[Integer.parseInt(Which_mission)][4]);
                }

                //Card Matched
                if ((CheckPairResult==0)||(CheckPairResult==2)){
                    //Prepare total pairs
                    int t_total1;
                    if (AllConstants.mission_list[Integer.parseInt(Which_mission)][3].equalsIgnoreCase("0")){ //unlimited cards
                        // Without a quota the target is every pair on the grid, for example 6 on
                        // 12 cards.
                        t_total1 =  (current_total_cards / 2);
                    }else{
                        t_total1 = Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][3]);
                    }
                    Log.d("Kim check", "t_total=" + String.valueOf(t_total1));
                    tv_pair_matched_no.setText(String.valueOf(CardFlipped/2) + "/" + String.valueOf(t_total1));
                }

                // A column value of 0 counts as passed for steps and time and as the whole deck
                // for cards.
                is_step_passed = CheckSteps(Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][4]),flip_step);

                // The quota is doubled into cards: a quota of 3 needs CardFlipped to equal 6, or
                // the whole deck when the quota is 0.
                is_cards_passed = CheckCards(Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][3])*2,CardFlipped);

                is_time_passed = CheckTime(Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][2]),TimeTicked);

                // On failure, time is reported before steps; when both pass but the quota is not
                // yet met, nothing happens and play continues.
                if ((is_step_passed)&&(is_cards_passed)&&(is_time_passed)){
                    Log.d("Kim sb:","3");
                    ShowScoreBoard(Which_mission, 2); //complete step, cards, time all good
                } else{
                    if (is_time_passed==false){
                        Log.d("Kim sb:","4");
                        ShowScoreBoard(Which_mission, 1); //to low time
                    }else if(is_step_passed==false){
                        Log.d("Kim sb:","5");
                        ShowScoreBoard(Which_mission, 4); //to low steps
                    }
                }
            }


        }

    }

    /**
     * True only when exactly the required number of cards is cleared, a requirement of 0 meaning
     * the whole deck. With 12 cards, (0, 12) and (6, 6) return true while (6, 8) returns false,
     * because equality is tested rather than a minimum.
     */
    public boolean CheckCards(int CardRequired,int CurrentCardFlipped) {

        Log.d("Kim check:", "CardRequired:" + String.valueOf(CardRequired) +  " CurrentCardFlipped:"+ String.valueOf(CurrentCardFlipped));
        if (CardRequired == 0) {
            if (current_total_cards - CurrentCardFlipped != 0) {
                return false;
            } else {
                return true;
            }
        }
        if (CardRequired - CurrentCardFlipped != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The host must implement OnFragmentInteractionListener or attaching throws; an Activity host
     * is also cast to OnDataPass, which throws ClassCastException if it does not implement that
     * interface.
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
        if (context instanceof Activity) {
            dataPasser = (OnDataPass) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only mListener is cleared; dataPasser keeps its reference.
        mListener = null;
    }

    /**
     * Enables or disables card clicks, but INVISIBLE cards are always made unclickable, so
     * enabling the board does not wake hidden cards.
     */
    public void SetAllCardClick(final boolean button_status) {
        for (int i = 0; i < current_total_cards; i++) {
            if (ib_NxN_card[i].getVisibility() == View.INVISIBLE) {
                ib_NxN_card[i].setClickable(false);
            } else {
                ib_NxN_card[i].setClickable(button_status); //can flip

            }
        }

    }

    /**
     * Locks every card whatever its visibility, unlike SetAllCardClick.
     */
    public void GameOver_DisableAllCard() {
        for (int i = 0; i < current_total_cards; i++) {
            ib_NxN_card[i].setClickable(false);
        }
    }

    /**
     * Zero and negative HP both count as defeated, since damage can overshoot.
     */
    public boolean CheckMonsterHPZero(int TmpMonsterHP) {
        if (TmpMonsterHP <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean CheckPlayerHPZero(int TmpPlayerHP) {
        if (TmpPlayerHP <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A limit of 0 means no step limit.
     */
    public boolean CheckSteps(int StepRequired,int CurrentStep) {
        if (StepRequired == 0) {
            return true;
        }
        // Steps pass while CurrentStep is at most the limit. With a limit of 20, flip_step 20
        // passes and flip_step 21 fails.
        if (StepRequired - CurrentStep < 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A limit of 0 means no time limit; otherwise TimeTicked may equal the limit, so a limit of 60
     * passes at 60 and fails at 61.
     */
    public boolean CheckTime(int TimeRequired,int CurrentTime) {
        if (TimeRequired == 0) {
            return true;
        }
        if (TimeRequired - CurrentTime < 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hands a coin amount, as text, to the host activity; dataPasser is set only when the host
     * given to onAttach is an Activity.
     */
    public void passData(String data) {
        dataPasser.onDataPass(data);
    }

    /**
     * Implemented by the host activity to receive coin text on the world-map exit, including any
     * reward added by rewardedVideoAdListener.
     */
    public interface OnDataPass {
        public void onDataPass(String data);
    }

    /**
     * Starts the round clock. Free play runs for time_for_general_game seconds and a mission for
     * its column-2 limit; each tick, and the finish, adds one to TimeTicked, checks for a timed
     * monster attack and refreshes the timer text, which can end the round.
     */
    public void StartBonusCountDownTimer() {
        int total_seconds;
        if (Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) {
            total_seconds = AllConstants.time_for_general_game;
        } else {
            total_seconds = Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][2]); //mission based seconds
        }

        // The duration is in milliseconds with a tick each second; the long literal keeps the
        // product in long arithmetic.
        BonusCountDownTimer = new CountDownTimer(total_seconds * 1000L, 1000) {
            private static final String FORMAT = "%02d";

            @Override
            public void onTick(long millisUntilFinished) {
                //Performs some action at every tick.
                TimeTicked++;
                Log.d("Kim check:","TimeTicked=" + String.valueOf(TimeTicked));
                MonsterAttack(true); //update monster attack
                UpdateTimeText();
            }

            @Override
            public void onFinish() { //Occurs when the main timer has finished.
                // The finish also advances TimeTicked and runs the same two checks as a tick.
                TimeTicked++;
                MonsterAttack(true); //update monster attack
                UpdateTimeText();
            }
        };
        BonusCountDownTimer.start();
    }

    /**
     * Shows elapsed seconds in free play and no-timer missions; otherwise shows the seconds left
     * and ends the round with result 1 when none remain.
     */
    public void UpdateTimeText() { //update wc_timer based on the mode

        if (Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)) {//free play, no timer
            tv_wc_timer.setText(String.valueOf(TimeTicked)); //show forward time, never times up
        } else {
            if (AllConstants.mission_list[Integer.parseInt(Which_mission)][2].equalsIgnoreCase("0")) { // 0 is no timer
                tv_wc_timer.setText(String.valueOf(TimeTicked)); //show forward time, never times up
            } else { //for those with timer
                // With a limit of 60, TimeTicked 59 shows 1; at 60 the text becomes 0, the timer
                // stops and the timeout scoreboard is requested.
                if ((Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][2]) - TimeTicked) <= 0) {
                    //Set timer text
                    tv_wc_timer.setText("0");
                    BonusCountDownTimer.cancel(); //Stop the timer
                    ShowScoreBoard(Which_mission, 1); //to low time
                } else {
                    tv_wc_timer.setText(String.valueOf(Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][2]) - TimeTicked));
                }
            }
        }
    }

    /**
     * Resolves a resource name of the given type, such as "id" or "drawable", in tmp_package_name
     * and returns 0 when no resource has that name; the lookup runs twice, once for the log and
     * once for the result.
     */
    public int get_resid(String var_name, String var_type, View view) {
        // *** Using getIdentifier() to get drawable resource id values
        // *** The first parameter is the resource name
        // *** The second parameter is the resource type
        // *** The third parameter is the name of the package
        Log.d("Kim check:", var_type + ";" + var_name + ";" + String.valueOf(view.getResources().getIdentifier(var_name, var_type, tmp_package_name)));
        return view.getResources().getIdentifier(var_name, var_type, tmp_package_name);
    }

    /**
     * Gives the root view focus so it receives key events, then consumes the back key's down event
     * so back does not leave the game; other keys pass through.
     */
    public void AddFragmentOnKeyListener(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //consume the back key
                        return true;
                    }

                }
                return false;
            }
        });
    }

    /**
     * Offers a rewarded ad at the end of a round. Yes shows the loaded ad, whose reward
     * rewardedVideoAdListener credits before switching screens; when no ad is loaded, and also on
     * No, the game exits the same way as the scoreboard button, with no reward.
     */
    public void show_watch_ads_alert(String msg_title, String msg_msg, int iconid) { //alert


        new MaterialDialog.Builder(getContext())
                .title(msg_title)
                .content(msg_msg)
                .positiveText("Yes, watch now!")
                .negativeText("No, thanks!")
                .iconRes(iconid)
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
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                        } else {
                            // Without a loaded ad the player sees a message and is sent on with
                            // the plain coin amount.
                            Toast.makeText(getActivity().getBaseContext(), "Ad failed to load.", Toast.LENGTH_LONG).show();
                            if (AllConstants.from_where == "IslandFragment") {
                                Change_fragment(0);

                            } else { //cycle world map
                                Change_fragment(1);
                                rl_sb.setVisibility(View.INVISIBLE);
                                passData(tv_sb_coin.getText().toString());
                            }


                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //cycle the island
                        if (AllConstants.from_where == "IslandFragment") {
                            Change_fragment(0);


                        } else { //cycle world map
                           Change_fragment(1);
                            rl_sb.setVisibility(View.INVISIBLE);
                            passData(tv_sb_coin.getText().toString());

                        }
                    }
                })
                .show();

    }


    @Override
    public void onResume() {
        // The ad object follows the fragment's lifecycle through resume, pause and destroy.
        mRewardedVideoAd.resume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(getActivity());
        // The timer exists only after StartBonusCountDownTimer has run, hence the null check.
        if (BonusCountDownTimer != null) BonusCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Rewarded-ad callbacks; only onRewarded acts, the others have empty bodies.
     */
    RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewarded(RewardItem reward) {

            //check where is it back to
            if (AllConstants.from_where == "IslandFragment") {
                // The reward is added to acc_bonus, and Change_fragment(0) then adds the
                // scoreboard coins. For example, a bonus of 100, a reward of 10 and a coin text
                // of 50 leave acc_bonus at 160.
                AllConstants.acc_bonus += reward.getAmount();
                            Change_fragment(0);


            } else { //cycle world map
                // The world-map path adds the reward to the coin text before passing it on: coins
                // "50" and a reward of 10 send "60".
                Change_fragment(1);
                rl_sb.setVisibility(View.INVISIBLE);
                String my_string = String.valueOf(Integer.parseInt(tv_sb_coin.getText().toString()) + reward.getAmount());

                passData(my_string);

            }

        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
        }

        @Override
        public void onRewardedVideoAdLoaded() {
        }

        @Override
        public void onRewardedVideoAdOpened() {
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoCompleted() {
        }
    };

        /**
         * This interface must be implemented by activities that contain this
         * fragment to allow an interaction in this fragment to be communicated
         * to the activity.
         */
        public interface OnFragmentInteractionListener {
            void onFragmentInteraction(Uri uri);
        }


}
