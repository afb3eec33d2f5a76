/*
 * Runs one timed memory-match round against three computer rivals and then shows a four-way
 * ranking with a bonus. onCreateView reads the "deck_color" and "mission_no" arguments and
 * inflates the layout. init_objects wires the card buttons, and init_wc_objects gives each rival a
 * random flag and a distinct skill. The world-map intro ends with the go button, which deals a
 * deck through CardHelper and starts the countdown. Each tick lets rivals score by their skill
 * while player clicks go through PerformCardCheck. At the end ShowRanking sorts the four rows, and
 * the score-board button leaves through Change_fragment, which updates shared totals in
 * AllConstants.
 */
package com.elvemex.memorymatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MainFragmentWorld1.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MainFragmentWorld1#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragmentWorld1 extends Fragment implements View.OnClickListener{
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Assigned only in the "6" branch of onCreateView; for any other deck_color it keeps its
     * default 0, so every loop bounded by it runs zero times.
     */
    private int current_total_cards;
    private String deck_color;
    private String Which_mission;
    /**
     * Parallel to ib_NxN_card_id: onClick finds a card's index by matching the clicked view id
     * against ib_NxN_card_id, then uses the same index here and in RandomCard.
     */
    private ImageButton[] ib_NxN_card = new ImageButton[AllConstants.max_card];
    private int[] ib_NxN_card_id = new int[AllConstants.max_card];
    /**
     * The face-down drawable picked in init_objects; it is handed to the flip animation,
     * CardHelper.NewGame and CardHelper.CheckPair so they all share one back image.
     */
    private int resID_card_back = 0;

    private String mParam1;
    private String mParam2;

    /**
     * Seconds between points for each rival: rival i scores whenever the elapsed second count is a
     * non-zero multiple of p_skill[i] (see CheckPlayerProgress).
     */
    private int[] p_skill = new int[3];
    /**
     * Slots 0 to 2 get the rivals' flag ids in init_wc_objects; slot 3 keeps 999 and marks the
     * human player's row after ShowRanking reorders the arrays.
     */
    private int[] p_flag_id = new int[]{999,999,999,999};//0~39 other is dummy
    /**
     * These three arrays and p_flag_id are parallel: slots 0 to 2 are the rivals, slot 3 the
     * player, and ShowRanking swaps all four together so a row never mixes players.
     */
    private String[] p_flag_name = new String[4];
    private String[] p_flag_drawable = new String[4];
    private int[] p_score = new int[4];

    private OnFragmentInteractionListener mListener;
    private OnDataPass dataPasser;

    /**
     * Kept in a field so onDestroy can cancel it and no tick touches the views afterwards.
     */
    private CountDownTimer BonusCountDownTimer;

    private TextView tv_wc_timer;
    private TextView tv_sb_r5_bonus;
    private RelativeLayout rl_score_board;
    private ImageButton ib_sb_r5;

    private TextView[] wc_player_flag_name = new TextView[4];
    private ImageView[] wc_player_flag = new ImageView[4];
    private TextView[] wc_player_score = new TextView[4];

    private TextView[] wc_sb_player_flag_name = new TextView[4];
    private ImageView[] wc_sb_player_flag = new ImageView[4];
    private TextView[] wc_sb_player_score = new TextView[4];

    private ProgressBar[] wc_player_progress = new ProgressBar[3];
    private ProgressBar pb_player_progress;

    private ImageView iv_player;
    private LinearLayout ll_wm_text;
    private ImageButton ib_wm_read_set_go;
    private ImageView iv_wm_times_up;
    private TextView tv_player_name;
    private TextView tv_player_score;

    private ImageView[] iv_wm_flag = new ImageView[3];

    /**
     * Card value per button index, as returned by CardHelper.NewGame; the first and second picked
     * values are passed to CheckPair for comparison.
     */
    private int[] RandomCard = new int[AllConstants.max_card];
    private int RandomCardIndex;
    private ImageButton ib_FirstCard;
    private ImageButton ib_SecondCard;
    private int FirstCard_value;
    private int SecondCard_value;
    private Boolean FirstCard = false;
    private Boolean SecondCard = false;
    /**
     * Number of cards matched in the current deal: it grows by 2 per matched pair and returns to 0
     * when CheckPair reports the board cleared.
     */
    private int CardFlipped = 0;
    /**
     * Counts clicks within one turn: an odd value means a first card is waiting, and
     * PerformCardCheck resets it to 0 on the second click.
     */
    private int OneOrTwoCardFlipped = 0;

    ImageView iv_world_map;
    ImageView iv_magnifying_glass;
    RelativeLayout rl_world_map;



    public MainFragmentWorld1() {
        // Required empty public constructor
    }

    /**
     * onCreateView reads "deck_color" and "mission_no" from the arguments, which this factory does
     * not put in the bundle, so callers must add those keys themselves.
     */
    public static MainFragmentWorld1 newInstance(String param1, String param2) {
        MainFragmentWorld1 fragment = new MainFragmentWorld1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stays null if setup throws; the catch block then opens LogoActivity and finishes the
        // host activity instead of showing a partial screen.
        View result = null;
        try {            // Get the arguments back from the bundle.
            // Both keys must be present: a null deck_color makes the switch below throw, and
            // Which_mission is dereferenced later in init_wc_objects and ShowRanking.
            deck_color = getArguments().getString("deck_color");
            Which_mission = getArguments().getString("mission_no");
            int fragment_id = 0;

            // Only "6" takes its card count and layout from the AllConstants tables at index 6.
            // Any other value inflates fragment_game_world_8 and leaves current_total_cards at 0.
            switch (deck_color) {
                case "6":
                    current_total_cards = AllConstants.current_deck_cards[Integer.parseInt(deck_color)];
                    fragment_id = AllConstants.current_fragment_id[Integer.parseInt(deck_color)];
                    break;
                default:
                    fragment_id = R.layout.fragment_game_world_8;
                    break;
            }

            // Inflate the layout for this fragment
            result = inflater.inflate(fragment_id, container, false);

            // Both init methods need the inflated views, and the animations below need
            // iv_world_map, iv_magnifying_glass and iv_wm_flag, which init_wc_objects assigns, so
            // this order must hold.
            init_objects(result);
            init_wc_objects(result);

            //Start the world map animation
            AnimationHelper.AnimateWorldMap(1000,iv_world_map,3000,-1800);
            AnimationHelper.AnimateWorldMapMagnifyingGlass(1000,iv_magnifying_glass,1000,-300,-300);
            //Add 3 flags animation
            Handler h_wm = new Handler();
            // After 10 seconds this brings in the three rival flags with staggered durations,
            // swaps the intro text for the go button and makes it clickable; until then
            // init_wc_objects keeps the button invisible and unclickable, so a round cannot start
            // during the intro.
            h_wm.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationHelper.AnimateWorldMapFlag(250,iv_wm_flag[2],true,1000,500);
                    AnimationHelper.AnimateWorldMapFlag(333,iv_wm_flag[1],true,1000,500);
                    AnimationHelper.AnimateWorldMapFlag(500,iv_wm_flag[0],true,1000,500);
                    AnimationHelper.FadeInIBAnimation(ib_wm_read_set_go,1000,333);
                    AnimationHelper.FadeOutLLAnimation(ll_wm_text,1000,333);
                    ib_wm_read_set_go.setClickable(true);

                }
            }, 10000);


            // Called after inflation so the root view can take focus and receive the back key.
            AddFragmentOnKeyListener(result);

            // The rewarded ad is requested here so it can already be loaded when
            // show_watch_ads_alert asks for it; the listener is set before loadAd so no callback
            // is missed.
            MobileAds.initialize(getActivity().getApplicationContext(),getString(R.string.admob_app_id));
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity().getApplicationContext());
            mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
            mRewardedVideoAd.loadAd(getString(R.string.reward_ad_unit_id), new AdRequest.Builder().build());

        } catch (Exception ex) {
            ex.printStackTrace();
            startActivity(new Intent(this.getActivity(), LogoActivity.class));
            this.getActivity().finish();
        }

        return result;
    }

    /**
     * The root must be focusable in touch mode and hold focus to get key events. Returning true
     * for the BACK key-down consumes it, so back does nothing on this screen; every other key
     * returns false and passes on.
     */
    public void AddFragmentOnKeyListener(View result){
        result.setFocusableInTouchMode(true);
        result.requestFocus();
        result.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Sets up the timer, score and intro views, the player row (slot 3) and the three rival rows.
     * It draws distinct random skills and flags for the rivals, then applies a mission's fixed
     * skills when a non-default mission is chosen.
     */
    public void init_wc_objects(View result){
        // clone copies only the outer array; the rows are still AllConstants' own and are only
        // read here.
        int[][] wc_items = AllConstants.wc_items.clone();
        // Scores start at zero for all four slots, including the player's slot 3.
        Arrays.fill(p_score,0);
        tv_wc_timer = result.findViewById(AllConstants.wc_items_timer[2]);
        tv_sb_r5_bonus = result.findViewById(R.id.tv_sb_r5_bonus);
        ib_wm_read_set_go = result.findViewById(AllConstants.wc_world_map_items[6]);
        ib_wm_read_set_go.setOnClickListener(this);
        ib_wm_read_set_go.setClickable(false);
        ib_wm_read_set_go.setVisibility(View.INVISIBLE);
        ll_wm_text = result.findViewById(AllConstants.wc_world_map_items[5]);

        iv_wm_times_up = result.findViewById(AllConstants.wc_world_map_items[10]);
        iv_wm_times_up.setVisibility(View.INVISIBLE);

        tv_player_score = result.findViewById(wc_items[3][3]);
        tv_player_score.setText("0");
        pb_player_progress = result.findViewById(wc_items[3][4]);
        pb_player_progress.setProgress(0);
        iv_player = result.findViewById(wc_items[3][1]);
        // Pads a one-digit icon number with a zero, so "7" gives "face07" and "12" gives "face12";
        // a non-numeric value throws and ends in onCreateView's catch.
        String tmp_img = "face" + (Integer.parseInt(AllConstants.player_face_icon) <10 ? "0" : "") + AllConstants.player_face_icon;
        Log.d("Alex check:","wc tmp_img:"+tmp_img);
        int resourceIdFlag = result.getContext().getResources().getIdentifier(tmp_img, "drawable",
                result.getContext().getPackageName());
        iv_player.setImageResource(resourceIdFlag);
        tv_player_name = result.findViewById(wc_items[3][2]);
        tv_player_name.setText(AllConstants.player_name);

        for(int i=0;i<4;i++)
        {
            // The four score-board rows are only looked up here; ShowRanking fills them once the
            // ranking is known.
            wc_sb_player_flag[i] = result.findViewById(AllConstants.wc_sb_items[i][0]);
            wc_sb_player_flag_name[i] = result.findViewById(AllConstants.wc_sb_items[i][1]);
            wc_sb_player_score[i] = result.findViewById(AllConstants.wc_sb_items[i][2]);

        }

        rl_world_map = result.findViewById(AllConstants.wc_world_map_items[0]);
        rl_world_map.setVisibility(View.VISIBLE);
        iv_world_map =result.findViewById(AllConstants.wc_world_map_items[1]);
        iv_magnifying_glass = result.findViewById(AllConstants.wc_world_map_items[2]);


        //init skill randomly
        int negative = 0;
        // With this range the draw below covers every index of wc_p_skill, for example nextInt(5)
        // + 0 gives 0 to 4 for a five-entry table.
        int positive = AllConstants.wc_p_skill.length - 1;
        int random_skill = 0;
        int random_flag =0;
        for(int i=0;i<3;i++)
        {
            boolean random_skill_flag = true;
            // Each try clears the flag, and a match with a skill already held in p_skill[0..i]
            // sets it again, so the loop repeats until an unused value turns up; wc_p_skill needs
            // at least three distinct values or this never ends.
            while (random_skill_flag == true) {
                random_skill_flag ^=true;                                                                           //switch
                random_skill = new Random().nextInt(positive - negative + 1) + negative;
                for (int j = 0; j <= i; j++) {
                    if (p_skill[j] == AllConstants.wc_p_skill[random_skill]) {
                        random_skill_flag ^=true;                                                                   //switch
                        break;
                    }
                }
            }
            if(random_skill_flag == false) p_skill[i]=AllConstants.wc_p_skill[random_skill];

            Log.d("Alex check p_skill:","["+String.valueOf(i)+"]["+String.valueOf(p_skill[i])+"]");
            //init flag randomly
            boolean random_flag_flag = true;
            // Same retry scheme as for skills: a drawn flag id is rejected while it equals an id
            // already in p_flag_id[0..i], whose unfilled slots still hold 999.
            while (random_flag_flag == true) {
                random_flag_flag ^=true;                                                                            //switch
                // nextInt(flag_total) gives ids 0..12, so the three rivals get three distinct flags
                // from the first 13 entries of flag_name.
                random_flag = new Random().nextInt(AllConstants.flag_total);
                for (int j = 0; j <= i; j++) {
                    if (p_flag_id[j] == random_flag) {
                        random_flag_flag ^=true;                                                                    //switch
                        break;
                    }
                }
            }
            if(random_flag_flag == false) p_flag_id[i]=random_flag;

            String tmp1 = "";
            // Builds a three-digit, 1-based drawable name: id 0 gives "flag_001", id 8 gives
            // "flag_009" and id 12 gives "flag_013".
            if(p_flag_id[i]<9){
                tmp1 = "flag_00"+String.valueOf(p_flag_id[i]+1);
            }else if(p_flag_id[i]>=9 && p_flag_id[i]<20){
                tmp1 = "flag_0"+String.valueOf(p_flag_id[i]+1);
            }else if(p_flag_id[i]>=20 && p_flag_id[i]<30){
                tmp1 = "flag_0"+String.valueOf(p_flag_id[i]+1);
            }else if(p_flag_id[i]>=30 && p_flag_id[i]<40){
                tmp1 = "flag_0"+String.valueOf(p_flag_id[i]+1);
            }
            // getIdentifier resolves the drawable by name at run time and returns 0 when no
            // drawable has that name.
            int resourceIdFlag1 = result.getContext().getResources().getIdentifier(tmp1, "drawable",
                    result.getContext().getPackageName());
            wc_player_flag[i] = result.findViewById(wc_items[i][1]);
            wc_player_flag[i].setImageResource(resourceIdFlag1);
            // The world-map flag views sit at indices 7, 8 and 9 of wc_world_map_items, one per
            // rival.
            iv_wm_flag[i] = result.findViewById(AllConstants.wc_world_map_items[i+7]);
            iv_wm_flag[i].setImageResource(resourceIdFlag1);
            iv_wm_flag[i].setVisibility(View.INVISIBLE);

            wc_player_flag_name[i] = result.findViewById(wc_items[i][2]);
            wc_player_flag_name[i].setText(AllConstants.flag_name[p_flag_id[i]]);
            // The name and drawable name are stored in the parallel arrays so ShowRanking can sort
            // them alongside the scores.
            p_flag_name[i] = AllConstants.flag_name[p_flag_id[i]];
            p_flag_drawable[i]=tmp1;
            wc_player_score[i] = result.findViewById(wc_items[i][3]);
            wc_player_score[i].setText("0");
            wc_player_progress[i] = result.findViewById(wc_items[i][4]);
            wc_player_progress[i].setProgress(0);
            Log.d("Alex check player:","["+String.valueOf(i)+"]["+wc_player_flag_name[i].getText().toString()+"]");
        }
        // For a non-default mission, column 7 of that mission's row holds comma-separated skills
        // that replace the random ones, for example "5,7,9" gives p_skill {5, 7, 9}; the rivals'
        // flags stay random. The column needs at least three numeric entries.
        if(!Which_mission.equalsIgnoreCase(AllConstants.default_mission_no)){
            String[] mission_p_skill = AllConstants.mission_list[Integer.parseInt(Which_mission)][7].split(",");
            for(int i=0;i<3;i++){
                p_skill[i] = Integer.parseInt(mission_p_skill[i]);
            }
        }
    }


    /**
     * Leaves this round: 0 returns to IslandFragment after banking the shown bonus, and 1 shows
     * BlankFragment; both replace the content of rl_fragment.
     */
    public void Change_fragment(int next_location) {
        Fragment mFragment;
        Bundle args = new Bundle();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (next_location) {
            case 0: //back to island
                // Parses the bonus text set by ShowRanking, so this must run only after the
                // ranking has been shown.
                AllConstants.acc_bonus += Integer.parseInt(tv_sb_r5_bonus.getText().toString());
                if(!tv_sb_r5_bonus.getText().toString().equalsIgnoreCase("0")){
                    // A non-zero bonus unlocks one more level only when the current mission is the
                    // highest unlocked one, for example current "3" and unlocked "3" give unlocked
                    // "4".
                    if (Integer.parseInt(AllConstants.player_current_mission)-Integer.parseInt(AllConstants.player_level_unlocked) ==0){
                        AllConstants.player_level_unlocked = String.valueOf(Integer.parseInt(AllConstants.player_level_unlocked)+1);}
                }
                // from_where is what onClick, the ad dialog and onRewarded test to choose between
                // case 0 and case 1.
                AllConstants.from_where = "IslandFragment";
                args.putString("castle", "0");
                mFragment = new IslandFragment();
                mFragment.setArguments(args);
                ft.replace(R.id.rl_fragment, mFragment);
                break;
            // This path does not touch acc_bonus; the callers hand the bonus to the host through
            // passData instead.
            case 1: //back to other levels
                Fragment dummy = new BlankFragment();
                ft.replace(R.id.rl_fragment, dummy);
                break;

            default:
                break;
        }

        // Runs for every case, including default, where the transaction holds no operations. A
        // reward can come while the ad covers the app and its state is saved.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides the score board and keeps its button unclickable until ShowRanking, then binds each
     * card button by its resource name and sets the shared back image.
     */
    public void init_objects(View result) {
        rl_score_board = result.findViewById(R.id.rl_score_board);
        rl_score_board.setVisibility(View.INVISIBLE);
        ib_sb_r5 = result.findViewById(R.id.ib_sb_r5);
        ib_sb_r5.setOnClickListener(this);
        ib_sb_r5.setClickable(false);

        // Returning true keeps the scroll view's own onTouchEvent from running, so the card row
        // cannot be scrolled by dragging.
        HorizontalScrollView hsv = result.findViewById(R.id.hsv_wc);
        hsv.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

        // One back, card_back1 to card_back4, is chosen per screen and used for every card.
        int random = new Random().nextInt(4) + 1;
        String mPkg = getActivity().getPackageName();

        for (int i=0;i<current_total_cards;i++){
            String tmp_img = "";
            // Ids are 1-based and padded to two digits: i = 0 gives suffix "_01", i = 8 gives
            // "_09" and i = 9 gives "_10".
            if(i-9<0){    tmp_img = "ib_"+AllConstants.current_deck_matrix[Integer.parseInt(deck_color)]+"_0" + String.valueOf(i+1);
                        Log.d("Alex card i<9: ",tmp_img);}
            else    {   tmp_img = "ib_"+AllConstants.current_deck_matrix[Integer.parseInt(deck_color)]+"_" + String.valueOf(i+1);
                        Log.d("Alex card i>9: ",tmp_img);}
            int resourceIdCards = result.getContext().getResources().getIdentifier(tmp_img, "id",
                    mPkg);
            ib_NxN_card_id[i]=resourceIdCards;
            ib_NxN_card[i] = result.findViewById(resourceIdCards);
            resID_card_back = result.getContext().getResources().getIdentifier("card_back"+String.valueOf(random), "drawable",
                    result.getContext().getPackageName());
            ib_NxN_card[i].setImageResource(resID_card_back);
            ib_NxN_card[i].setOnClickListener(this);
            ib_NxN_card[i].setClickable(true);
        }
    }

    /**
     * Sorts clicks three ways: the score-board button leaves the round, the go button starts it,
     * and anything else is matched against the card ids.
     */
    @Override
    public void onClick(View view) {
        Log.d("Alex check:","on click");
        if (view.getId() == R.id.ib_sb_r5)
        {
            Log.d("Alex check:","option 1");
            if(AllConstants.from_where == "IslandFragment"){
                Change_fragment(0);
            } else {
                Change_fragment(1);
                // The fragment is switched first, and then the shown bonus text goes to the host
                // activity through OnDataPass.
                passData(tv_sb_r5_bonus.getText().toString());
            }

        }
        else if (view.getId() == AllConstants.wc_world_map_items[6])
        {
            Log.d("Alex check:","option 2");
            rl_world_map.setVisibility(View.INVISIBLE);
            // The deck offset is drawn from 0 to FruitCards.length - 20 inclusive, for example 0
            // to 30 when the table has 50 entries.
            int max_deck = AllConstants.FruitCards.length-20;
            int min_deck = 0;
            int random_deck = new Random().nextInt(max_deck - min_deck + 1) + min_deck;

            RandomCard = CardHelper.NewGame(ib_NxN_card,resID_card_back,current_total_cards,random_deck);
            SetAllCardClick(true);
            // The countdown starts only on this click, so the rivals cannot score during the
            // intro.
            StartBonusCountDownTimer();
        }
        else
        {
            Log.d("Alex check:","option 3");
            Log.d("Alex check total:",String.valueOf(current_total_cards));
            for(int i=0;i<current_total_cards;i++)
            {
                if (view.getId() == ib_NxN_card_id[i])
                {
                    Log.d("Alex check:","button "+String.valueOf(i));
                    PerformCardCheck(ib_NxN_card[i],i);
                }
            }
        }
    }

    /**
     * A card click alternates between two roles. The odd click records the first card and locks
     * it, so tapping it again cannot count as the second. The even click locks every card and
     * records the second card, then lets CardHelper.CheckPair decide from the two values and the
     * current match count.
     */
    public void PerformCardCheck (ImageButton ib,int Index){
        RandomCardIndex = Index;
        // Grows to 1 on a first card and to 2 on a second, where it is reset to 0, so the parity
        // test below tells the two roles apart.
        OneOrTwoCardFlipped+=1;

        //Start flip card animation
        int mode = 0;
        AnimationHelper.AnimateFlipCard(mode,ib,500,RandomCard[Index],resID_card_back);

        // Even count means this is the second card of the turn.
        if (OneOrTwoCardFlipped%2 == 0)
        {
            //flipped over 2 card, set all card unclickable
            SetAllCardClick(false);
            OneOrTwoCardFlipped=0;

            //get the 2nd card image button and its value
            ib_SecondCard = ib;
            // The second card is locked too, since SetAllCardClick above can be re-run by the
            // end-of-deal code.
            ib_SecondCard.setClickable(false)       ;                                   //prevent select the same card to test automation
            SecondCard_value = RandomCard[RandomCardIndex];

            //Call CheckPair() function to compare these two pairs
            int checkpair_result = CardHelper.CheckPair(ib_FirstCard,ib_SecondCard,FirstCard_value,SecondCard_value,resID_card_back,current_total_cards,CardFlipped,ib_NxN_card);

            // CheckPair receives CardFlipped before this switch updates it.
            switch (checkpair_result){
                case 0:         //success - pairs flip
                    // One more matched pair.
                    CardFlipped+=2;
                break;
                case 1:         //wrong - pairs flip after 1 second
                break;
                case 2:         //game ended
                    // The board is cleared: after one second the player gains a point and 3
                    // progress, a new deck is dealt with a fresh random offset and the cards
                    // become clickable again.
                    CardFlipped=0;
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //player win one point
                            p_score[3]++;
                            tv_player_score.setText(String.valueOf(p_score[3]));
                            pb_player_progress.setProgress(pb_player_progress.getProgress() + 3);

                            //Start new game+        ==================
                            int max_deck = AllConstants.FruitCards.length-20;
                            int min_deck = 0;
                            int random_deck = new Random().nextInt(max_deck - min_deck + 1) + min_deck;

                            RandomCard = CardHelper.NewGame(ib_NxN_card,resID_card_back,current_total_cards,random_deck);
                            SetAllCardClick(true);
                            //==========================
                        }
                    }, 1000);
                break;
            }

        } else{
            //set first card promote
            ib_FirstCard = ib;
            // Locking the first card stops a second tap on it from completing the pair by itself.
            ib_FirstCard.setClickable(false);
            FirstCard_value = RandomCard[RandomCardIndex];
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or attaching throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // Any Activity host is cast to OnDataPass, so the host activity must also implement that
        // interface for passData to work.
        if(context instanceof Activity){
            //This is a must for the communication to take place
            dataPasser = (OnDataPass) context;
        }
    }

    @Override
    public void onDetach() {
        // Only mListener is cleared; dataPasser keeps its reference.
        super.onDetach();
        mListener = null;
    }

    /**
     * Sets the clickable state of every card. When all cards are matched the flag applies to every
     * card; otherwise cards that are INVISIBLE stay unclickable whatever the flag.
     */
    public void SetAllCardClick(boolean action_flag){
        for(int i=0;i<current_total_cards;i++)
        {
            if (CardFlipped==current_total_cards){
                ib_NxN_card[i].setClickable(action_flag);
            }
            else{
                if(ib_NxN_card[i].getVisibility() == View.INVISIBLE)
                    ib_NxN_card[i].setClickable(false);
                else ib_NxN_card[i].setClickable(action_flag);

            }

        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    //Hub callback
    public interface OnDataPass {
        public void onDataPass(String data);
    }

    //Hub pass data
    public void passData(String data) {
        // Hands the bonus text to the host activity; onAttach must have set dataPasser first.
        dataPasser.onDataPass(data);
    }

    /**
     * Counts down AllConstants.time_for_bonus milliseconds in one-second ticks; each tick updates
     * the timer text and rival scores, and the finish locks the cards and shows the ranking 3
     * seconds later.
     */
    public void StartBonusCountDownTimer(){
        BonusCountDownTimer = new CountDownTimer(AllConstants.time_for_bonus, 1000) {
            private static final String FORMAT = "%02d";
            public void onTick(long millisUntilFinished) {
                // "%02d" pads the seconds left, so 5 seconds shows as "05".
                tv_wc_timer.setText(String.format(FORMAT,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                        // Derived from the displayed text: 85 seconds left shows "85", and 90 - 85
                        // gives 5.
                        int time_min = 90 - Integer.valueOf(tv_wc_timer.getText().toString());
                // elapsed seconds since the timer started
                CheckPlayerProgress(time_min);
            }

            // The timer text is forced to "00" because the last tick may come before the final
            // second.
            public void onFinish() {
                tv_wc_timer.setText("00");
                AnimationHelper.AnimateWorldMapFlag(500,iv_wm_times_up,true,500,AllConstants.ScreenWidth);
                // Cards are locked so no pair can score while the times-up image and ranking
                // appear.
                SetAllCardClick(false);

                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      //Start Score Board animation
                        ShowRanking();
                    }
                }, 3000);
            }
        }.start();
    }

    /**
     * A rival scores when the elapsed second count is a non-zero multiple of its skill; with skill
     * 4 that is at 4, 8, 12 and so on, each point adding 3 to its progress bar. Skills must be
     * non-zero or the modulo throws.
     */
    public void CheckPlayerProgress(int time_m){
        Log.d("Alex check timer a:",String.valueOf(time_m));
        for(int i=0;i<3;i++){
            if(time_m%p_skill[i] == 0 && time_m!=0){
                p_score[i]++;
                wc_player_score[i].setText(String.valueOf(p_score[i]));
                // Progress grows by 3 per point, the same step the player gets for a cleared
                // board.
                int level_update = wc_player_progress[i].getProgress() + 3;
                wc_player_progress[i].setProgress(level_update);
            }
        }
    }

    /**
     * Puts the player's name in slot 3, orders the four parallel arrays by score, fills the
     * score-board rows and sets the bonus from the player's rank, then makes the board's button
     * clickable and animates it in.
     */
    public void ShowRanking(){
        String tmp_img = "face" + (Integer.parseInt(AllConstants.player_face_icon) <10 ? "0" : "") + AllConstants.player_face_icon;
        Log.d("Alex check:","tmp_img:"+tmp_img);
        // Slot 3 had no name until now; the player's name comes from the label set in
        // init_wc_objects.
        p_flag_name[3]= tv_player_name.getText().toString();
        for(int i=0;i<4;i++){
            Log.d("Alex sort before:",String.valueOf(i)+" "+p_flag_name[i]+" "+p_flag_drawable[i]+" "+String.valueOf(p_score[i]));
        }
        // Swapping whenever p_score[i] > p_score[j] over every (i, j) pair leaves the rows in
        // descending score order: scores {1, 3, 2} become {3, 2, 1}. Equal scores are never
        // swapped.
        for(int i=0;i<4;i++){
            for(int j=0;j<4;j++){
                if (p_score[i] > p_score[j]){
                    int tmp_id;
                    String tmp_drawable;
                    String tmp_name;
                    int tmp_score;
                    tmp_id=p_flag_id[i];
                    p_flag_id[i]=p_flag_id[j];
                    p_flag_id[j]=tmp_id;
                    tmp_score = p_score[i];
                    p_score[i]=p_score[j];
                    p_score[j]=tmp_score;
                    tmp_drawable=p_flag_drawable[i];
                    p_flag_drawable[i]=p_flag_drawable[j];
                    p_flag_drawable[j]=tmp_drawable;
                    tmp_name=p_flag_name[i];
                    p_flag_name[i]=p_flag_name[j];
                    p_flag_name[j]=tmp_name;
                }
            }
        }
        for(int i=0;i<4;i++)
        {
            Log.d("Alex sort after:",String.valueOf(i)+" "+p_flag_name[i]+" "+p_flag_drawable[i]+" "+String.valueOf(p_score[i]));
            wc_sb_player_score[i].setText(String.valueOf(p_score[i]));
            wc_sb_player_flag_name[i].setText(p_flag_name[i]);


            // Only the player's row keeps the 999 id after sorting, so this branch finds the
            // player's rank i.
            if (p_flag_id[i]==999)
            {   //define bonus by ranking
                // A default mission pays wc_bonus by rank index. Otherwise column 3 of the mission
                // row gives the lowest rank that earns the column-6 reward, for example "2" pays
                // ranks 1 and 2 and shows "0" for ranks 3 and 4.
                if(Which_mission.equalsIgnoreCase(AllConstants.default_mission_no))  {
                    tv_sb_r5_bonus.setText(String.valueOf(AllConstants.wc_bonus[i]));
                }
                //setup mission complete reward
                else if(Integer.parseInt(AllConstants.mission_list[Integer.parseInt(Which_mission)][3])>=(i+1)){
                    tv_sb_r5_bonus.setText(AllConstants.mission_list[Integer.parseInt(Which_mission)][6]);
                }
                else tv_sb_r5_bonus.setText("0");
                //==================
                String tmp_img_wc = "face" + (Integer.parseInt(AllConstants.player_face_icon) <10 ? "0" : "") + AllConstants.player_face_icon;
                Log.d("Alex check:","wc tmp_img:"+tmp_img_wc);
                int resourceIdFlag = this.getView().getContext().getResources().getIdentifier(tmp_img_wc, "drawable",
                        this.getView().getContext().getPackageName());
                wc_sb_player_flag[i].setImageResource(resourceIdFlag);
            }
            else
            {
                // Rival rows show their flag through the flag_R_id table, indexed by the same flag
                // id.
                wc_sb_player_flag[i].setImageResource(AllConstants.flag_R_id[p_flag_id[i]]);
            }
        }
        //Start Score Board animation
        ib_sb_r5.setClickable(true);
        // The board slides in while the times-up image slides out.
        AnimationHelper.AnimateTopBarInOutRL(500,rl_score_board,true,600,-1200);
        AnimationHelper.AnimateWorldMapFlag(500,iv_wm_times_up,false,500,AllConstants.ScreenWidth);
    }

    /**
     * Offers a rewarded video before leaving. Yes shows the ad when loaded, and the reward then
     * arrives through onRewarded; if the ad is not loaded, and on No, the round is left with only
     * the shown bonus, using the same from_where choice as the score-board button.
     */
    public void show_watch_ads_alert(String title, String content,int iconid){
        new MaterialDialog.Builder(this.getContext())
                .title(title)
                .content(content)
                .positiveText("Yes, watch now!")
                .negativeText("No, thanks!")
                .iconRes(iconid)
                .titleColorRes(R.color.red)
                .contentColor(0xFFFFFFFF)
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
                        // Showing the ad does not leave the round; onRewarded switches fragments
                        // once the reward is granted.
                        if(mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                        }
                        else{
                            Toast.makeText(getActivity().getBaseContext(),
                                    "Ad failed to load.", Toast.LENGTH_LONG).show();
                            if(AllConstants.from_where == "IslandFragment"){
                                Change_fragment(0);
                            } else {
                                Change_fragment(1);
                                passData(tv_sb_r5_bonus.getText().toString());
                            }
                        }
                    }
                } )
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Declining leaves with the shown bonus and no reward.
                        if(AllConstants.from_where == "IslandFragment"){
                            Change_fragment(0);
                        } else {
                            Change_fragment(1);
                            passData(tv_sb_r5_bonus.getText().toString());
                        }
                    }
                })
                .show();
    }

    /**
     * Created and loaded in onCreateView; the lifecycle methods below forward to it.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Only onRewarded acts; closing the ad without a reward leaves the score board on screen.
     */
    RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewarded(RewardItem reward) {
            // On the island path the reward is added to acc_bonus, and Change_fragment(0) then
            // adds the shown bonus to it. The other path passes the shown bonus plus the reward.
            if(AllConstants.from_where == "IslandFragment"){
                AllConstants.acc_bonus += reward.getAmount();
                Change_fragment(0);
            } else {
                Change_fragment(1);
                // For example, a shown bonus of "20" and a reward of 10 passes "30".
                int total_bonus = Integer.parseInt(tv_sb_r5_bonus.getText().toString()) +reward.getAmount();
                String bonus = String.valueOf(total_bonus);
                passData(bonus);
            }
        }

        // Loading is checked on demand with isLoaded in the dialog instead of tracked here.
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
        public void onRewardedVideoAdClosed() {
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
        }

        @Override
        public void onRewardedVideoCompleted() {
        }
    };

    @Override
    public void onResume() {
        // Forwards the fragment's resume to the ad object.
        mRewardedVideoAd.resume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        // Forwards the fragment's pause to the ad object.
        mRewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(getActivity());
        // The timer is null if the round never started, hence the check before cancel.
        if (BonusCountDownTimer != null) BonusCountDownTimer.cancel();
        super.onDestroy();
    }
}
