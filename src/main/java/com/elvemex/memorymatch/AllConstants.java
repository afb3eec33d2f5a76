/*
 * Holds the game's shared configuration and session state in static fields only, with no methods.
 * Final fields are fixed tables: layout and view ids, drawables, three-language text, timings,
 * deck sizes, monster and equipment tables, and the mission list. Many tables are parallel arrays,
 * where the same index picks matching entries in each, such as the deck size, grid label and
 * layout for one board. Non-final fields act as process-wide mutable state: any class can reassign
 * them, and they return to the values given here whenever the class is loaded in a new process.
 */
package com.elvemex.memorymatch;

public class AllConstants {

    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final String interstitial_ad_unit_id = "ca-app-pub-0000000000000000/1111111111";

    public static final String default_user_id_server = "000000";
    /**
     * A static final String set from a literal is a compile-time constant, so default_game_option
     * below gets "2" even though it is declared later in the class.
     */
    public static final String default_gme_option = "2";
    public static final String default_mission_no = "999";

    public static final String TAG_FRAGMENT = "TAG_FRAGMENT";

    public static final int initial_user_rate = 0;
    public static final int initial_next_rate_level = 5;

    public static final int default_current_player_level = 0;
    public static final double default_current_player_level_progress = 0.0;
    public static final int default_current_player_coh = 500;

    /**
     * Non-final copy of default_gme_option, so code can change the current option while the
     * constant keeps the starting value.
     */
    public static String default_game_option = default_gme_option;

    public static final int Card_animation_time = 1000;

    /**
     * Non-final, so one assignment changes the language index seen by all code that reads it; it
     * starts at 3.
     */
    public static int detected_lang = 3;

    /**
     * Shared outcome flag that starts as true and stays so until some code assigns it.
     */
    public static boolean is_win = true;

    /**
     * from_where and phone_id both start empty and hold nothing until assigned.
     */
    public static String from_where = "";
    public static String phone_id = "";
    public static final String Internet_path = "https://www.studio.example/apps/memorymatch/";

    /**
     * All three entries are the same word, so the language index has no effect on this table.
     */
    public static final String[] lang_loading_name = {"loading", "loading", "loading"};
    /**
     * Rows of the language tables here and in dialog_main_exit are ordered simplified Chinese,
     * traditional Chinese, then English, so valid indexes are 0 to 2.
     */
    public static final String[] loading_msg = {"载入中...", "載入中...", "Loading..."};
    /**
     * Package names of apps; appName_memorymatch equals this class's own package.
     */
    public static final String appName_chekung = "com.elvemex.chekung";
    public static final String appName_bj21 = "com.elvemex.mobilab2";
    public static final String appName_ninepersonality = "com.elvemex.ninepersonalty";
    public static final String appName_wongtaisin = "com.elvemex.wongtaisin321";
    public static final String appName_guanyin2014_100 = "com.elvemex.guanyin2014_100";
    public static final String appName_memorymatch = "com.elvemex.memorymatch";

    /* game data */

    public static final int player_total = 3;

    /**
     * Equals the length of flag_R_id, 13, so it counts only the flags that have a drawable, not
     * the 44 names in flag_name.
     */
    public static final int flag_total = 13;
    /**
     * The flip takes 300 and the delay is 500, so the delay outlasts one flip by 200.
     */
    public static final int card_flip_time = 300;
    public static final int card_flip_delay = 500;  //about 500 millis

    /**
     * Mutable bonus total that starts at 0.
     */
    public static int acc_bonus = 0;
    /**
     * Free play's timer length in seconds, 16,099,000; MainFragment turns it into milliseconds as a
     * long.
     */
    public static final int time_for_general_game = 16099 * 1000;

    /**
     * 91 * 1000 gives 91,000.
     */
    public static final int time_for_bonus = 91 * 1000; //91 secs for bonus

    /**
     * Three rows of six values, read as three pairs per row; in each pair the first value is 1, 2
     * or 3 times the row's first value, and the second falls. Row 1, for example: 45 with 900, 90
     * with 600, 135 with 300.
     */
    public static final int[][] general_game_bonus = {
            {30,            600,            60,         300,        90,         100},
            {45,            900,            90,         600,        135,        300},
            {60,            1500,           120,        1000,       180,        500}
    };

    /**
     * Each row holds the title, the question, the positive button label and the negative button
     * label, in that order.
     */
    public static final String[][] dialog_main_exit = {
            {"Super memory match", "是否决定离开 'Super memory match' 程式？", "是", "否"},
            {"Super memory match", "是否決定離開 'Super memory match' 程式？", "是", "否"},
            {"Super memory match", "Wanna exit 'Super memory match'?", "Yes", "No"}
    };

    public static final int map_animation_time = 1000;

    /**
     * Twenty ids: the six grid buttons 3x3 to 8x8 first, then the world, mission and settings
     * buttons, then the option buttons; index order matters to any code that maps a position back
     * to a button.
     */
    public static final int[] ib_mm_btn_id = {  //main menu button array
            R.id.ib_3x3, R.id.ib_4x4, R.id.ib_5x5, R.id.ib_6x6, R.id.ib_7x7,
            R.id.ib_8x8, R.id.ib_world1, R.id.ib_mission, R.id.ib_settings,
            R.id.ib_mm_op_go, R.id.ib_mm_op1, R.id.ib_mm_op2, R.id.ib_mm_op3,
            R.id.ib_mm_op4, R.id.ib_mm_op5, R.id.ib_mm_op6, R.id.ib_mm_op7,
            R.id.ib_mm_op5_q, R.id.ib_mm_op6_q, R.id.ib_mm_op7_q
    };

    /**
     * Eight ids: five shop items, then close, weapon and shield.
     */
    public static final int[] ib_shop_id = {  //shop button array
            R.id.ib_shop_item1, R.id.ib_shop_item2, R.id.ib_shop_item3, R.id.ib_shop_item4, R.id.ib_shop_item5,
            R.id.ib_shop_close, R.id.ib_shop_weapon, R.id.ib_shop_shield
    };

    /**
     * Seven backgrounds bg_c1 to bg_c7 in order.
     */
    public static final int[] bg_adv_drawable_id = {  //background array
             R.drawable.bg_c1, R.drawable.bg_c2, R.drawable.bg_c3, R.drawable.bg_c4, R.drawable.bg_c5, R.drawable.bg_c6, R.drawable.bg_c7
    };

    /**
     * Six backgrounds; the last four reuse bg_c1, bg_c3, bg_c4 and bg_c5 from the set above.
     */
    public static final int[] bg_normal_drawable_id = {
            R.drawable.bg_c8, R.drawable.bg_c9, R.drawable.bg_c1, R.drawable.bg_c3, R.drawable.bg_c4, R.drawable.bg_c5
    };

    /**
     * Only three entries, for the 3x3, 4x4 and 5x5 boards, matching the three ids in
     * current_monster_id.
     */
    public static final int[] iv_bg = {
            R.id.iv_3x3_bg, R.id.iv_4x4_bg, R.id.iv_5x5_bg
    };

    /**
     * Cards per board, parallel to current_deck_matrix and current_fragment_id. Each value is rows
     * times columns rounded down to an even count so cards can pair: 3x3 gives 9 and so 8, 5x5
     * gives 25 and so 24, 7x7 gives 49 and so 48. Index 6 repeats the 3x3 size of 8.
     */
    public static final int[] current_deck_cards = {8, 16, 24, 36, 48, 64, 8};
    /**
     * Grid labels for the same seven indexes as current_deck_cards.
     */
    public static final String[] current_deck_matrix = {"3x3", "4x4", "5x5", "6x6", "7x7", "8x8", "3x3"};
    /**
     * Three monster image ids, one for each of the 3x3, 4x4 and 5x5 layouts.
     */
    public static final int[] current_monster_id = {R.id.iv_monster_face_hp_3x3, R.id.iv_monster_face_hp_4x4, R.id.iv_monster_face_hp_5x5};

    /**
     * Seven layouts for the seven deck indexes; indexes 3 to 5 reuse the 3x3, 4x4 and 5x5 layouts,
     * so the 6x6 to 8x8 sizes above have no layout of their own, and index 6 uses the world
     * layout.
     */
    public static final int[] current_fragment_id = {
            R.layout.fragment_game_3x3, R.layout.fragment_game_4x4, R.layout.fragment_game_5x5,
            R.layout.fragment_game_3x3, R.layout.fragment_game_4x4, R.layout.fragment_game_5x5,
            R.layout.fragment_game_world_8
    };

    /**
     * Nine images; the first six follow the grid buttons 3x3 to 8x8, and entries 6 to 8 repeat the
     * 6x6, 7x7 and 8x8 images.
     */
    public static final int[] ib_mm_btn_img = {
            R.drawable.btn_3x3, R.drawable.btn_4x4, R.drawable.btn_5x5,
            R.drawable.btn_6x6, R.drawable.btn_7x7, R.drawable.btn_8x8,
            R.drawable.btn_6x6, R.drawable.btn_7x7, R.drawable.btn_8x8
    };

    /**
     * Five messages: three positive ones, then two identical "Sorry!" entries.
     */
    public static final String[] tv_sb_cong_msg = {"Congratulation!", "Well done!", "Good!", "Sorry!", "Sorry!"};

    /**
     * Timer views in order: container, background image, text.
     */
    public static final int[] wc_items_timer = {R.id.rl_wc_timer, R.id.iv_wc_timer_bg, R.id.tv_wc_timer};

    /**
     * Six rows of two values; both columns fall or stay level from each row to the next, from 15
     * and 7 down to 10 and 4.
     */
    public static final int[][] monster_attack_info = {
            {15, 7},
            {14, 6},
            {13, 6},
            {12, 5},
            {11, 4},
            {10, 4},
    };

    /**
     * Five rows of six values; the first five fall from left to right within each row, and the
     * sixth rises steeply from 5,000 to 1,000,000 down the rows.
     */
    public static final int[][] monster_vs_weapon = {
            {10, 8, 6, 4, 1, 5000},
            {15, 12, 9, 6, 3, 10000},
            {20, 15, 12, 9, 6, 100000},
            {25, 18, 15, 12, 9, 500000},
            {30, 25, 18, 15, 12, 1000000},
    };

    /**
     * Same shape as monster_vs_weapon and the same sixth column, but the first five values rise
     * from left to right; row 0 here equals column 0 there.
     */
    public static final int[][] monster_vs_shield = {
            {10, 15, 20, 25, 30, 5000},
            {8, 10, 15, 20, 25, 10000},
            {6, 8, 10, 15, 20, 100000},
            {4, 6, 8, 10, 15, 500000},
            {2, 4, 6, 8, 10, 1000000},
    };

    /**
     * Five names, the same count as the rows of monster_vs_weapon and monster_vs_shield and the
     * chapters in mission_list.
     */
    public static final String[] castle_name = {"Ludlow Castle", "Bodiam Castle", "Conwy Castle", "Dover Castle", "Carisbrooke Castle"};

    /**
     * One row per player slot, four in all, each holding the container, image, flag text, name
     * text and progress bar ids in that order.
     */
    public static final int[][] wc_items = {
            {R.id.rl_p1, R.id.iv_p1, R.id.tv_flag_p1, R.id.tv_p1, R.id.pb_p1},
            {R.id.rl_p2, R.id.iv_p2, R.id.tv_flag_p2, R.id.tv_p2, R.id.pb_p2},
            {R.id.rl_p3, R.id.iv_p3, R.id.tv_flag_p3, R.id.tv_p3, R.id.pb_p3},
            {R.id.rl_p4, R.id.iv_p4, R.id.tv_flag_p4, R.id.tv_p4, R.id.pb_p4}
    };

    /**
     * Eleven ids for the world map screen; their positions, not their names, are what indexed
     * access relies on.
     */
    public static final int[] wc_world_map_items = {R.id.rl_world_map, R.id.iv_world_map, R.id.iv_magnifying_glass, R.id.tv_world_map,
                                                    R.id.hsv_wc, R.id.ll_wm_text, R.id.ib_wc_ready_set_go, R.id.iv_wm_flag1, R.id.iv_wm_flag2,
                                                    R.id.iv_wm_flag3, R.id.iv_wc_times_up};

    /* image, name, score
    * */

    public static final int[][] wc_sb_items = {
            {R.id.iv_sb_r1, R.id.tv_sb_r1_name, R.id.tv_sb_r1_score}, {R.id.iv_sb_r2, R.id.tv_sb_r2_name, R.id.tv_sb_r2_score},
            {R.id.iv_sb_r3, R.id.tv_sb_r3_name, R.id.tv_sb_r3_score}, {R.id.iv_sb_r4, R.id.tv_sb_r4_name, R.id.tv_sb_r4_score}
    };

    /**
     * Four falling values, one for each of the four rows of wc_sb_items.
     */
    public static final int[] wc_bonus = {1500, 1000, 500, 50};

    /**
     * Sixteen values, which rise overall from 9 to 48 but not in strict order (19 comes before
     * 13).
     */
    public static final int[] wc_p_skill = {9, 10, 10, 11, 11, 12, 14, 15, 19, 13, 17, 21, 25, 30, 36, 48};

    /**
     * Forty-four names; only indexes 0 to 12 have a drawable in flag_R_id, so a name past index 12
     * has no image to pair with.
     */
    public static final String[] flag_name = {
            "Japan", "Germany", "Hong Kong", "USA", "UK", "Russia", "Singapore", "Canada", "Brazil", "Australia",
            "Austria", "Belgium", "Argentina", "Antarctica", "Armenia", "Aruba", "Andorra", "The Bahamas", "Bahrain",
            "Bangladesh", "Barbados", "Belarus", "Angola", "Belize", "Benin", "Bhutan", "Bolivia", "Albania", "Bulgaria",
            "Burkina Faso", "Burundi", "Cambodia", "Cameroon", "Afghanistan", "Cape Verde", "Catalonia", "Algeria",
            "Central African Republic", "Chad", "Chile", "Colombia", "Comobros", "Republic of The Congo", "Costa Rica"
    };

    /**
     * Thirteen drawables flag_001 to flag_013, paired by index with the first thirteen names in
     * flag_name.
     */
    public static final int[] flag_R_id = {
                                            R.drawable.flag_001, R.drawable.flag_002, R.drawable.flag_003, R.drawable.flag_004,
                                            R.drawable.flag_005, R.drawable.flag_006, R.drawable.flag_007, R.drawable.flag_008,
                                            R.drawable.flag_009, R.drawable.flag_010, R.drawable.flag_011, R.drawable.flag_012,
                                            R.drawable.flag_013
                                        };

    /**
     * Six frames whose array order (1, 4, 2, 3, 5, m) differs from their numeric names; the index
     * order is the one that counts.
     */
    public static final int[] slide_show_explode_drawable = {R.drawable.slide_show_explode1, R.drawable.slide_show_explode4,
                                                                R.drawable.slide_show_explode2, R.drawable.slide_show_explode3,
                                                                R.drawable.slide_show_explode5, R.drawable.slide_show_explodem};

    /**
     * Ninety-six drawables in four groups of 24: fruit, toys, animals and vehicles. Each group
     * lists its distinct images first and then repeats some of them to reach 24, so one drawable
     * can occur twice within a group; toys, for example, has 14 distinct cards plus 10 repeats.
     */
    public static final int[] FruitCards = {R.drawable.card_apple1, R.drawable.card_orange1,
                                            R.drawable.card_banana1, R.drawable.card_grapes1,
                                            R.drawable.card_strawberry1, R.drawable.card_watermelon1,
                                            R.drawable.card_avocado, R.drawable.card_cherry,
                                            R.drawable.card_coconut, R.drawable.card_kiwi,
                                            R.drawable.card_lemon, R.drawable.card_mango,
                                            R.drawable.card_pear, R.drawable.card_pineapple,
                                            R.drawable.card_apple1, R.drawable.card_orange1,
                                            R.drawable.card_banana1, R.drawable.card_grapes1,
                                            R.drawable.card_strawberry1, R.drawable.card_watermelon1,
                                            R.drawable.card_avocado, R.drawable.card_cherry,
                                            R.drawable.card_coconut, R.drawable.card_kiwi,

                                            R.drawable.card_toy_ball1, R.drawable.card_toy_ball2,
                                            R.drawable.card_toy_bike, R.drawable.card_toy_block,
                                            R.drawable.card_toy_car, R.drawable.card_toy_car1,
                                            R.drawable.card_toy_doll, R.drawable.card_toy_helicopter,
                                            R.drawable.card_toy_lego, R.drawable.card_toy_piano,
                                            R.drawable.card_toy_pokemon, R.drawable.card_toy_chess,
                                            R.drawable.card_toy_remote_car, R.drawable.card_toy_train,
                                            R.drawable.card_toy_pokemon, R.drawable.card_toy_chess,
                                            R.drawable.card_toy_remote_car, R.drawable.card_toy_train,
                                            R.drawable.card_toy_car, R.drawable.card_toy_car1,
                                            R.drawable.card_toy_doll, R.drawable.card_toy_helicopter,
                                            R.drawable.card_toy_lego, R.drawable.card_toy_piano,

                                            R.drawable.card_animal_lion, R.drawable.card_animal_chim,
                                            R.drawable.card_animal_deer, R.drawable.card_animal_dog,
                                            R.drawable.card_animal_giraffe, R.drawable.card_animal_monkey,
                                            R.drawable.card_animal_elephant, R.drawable.card_animal_hamster,
                                            R.drawable.card_animal_snake, R.drawable.card_animal_horse,
                                            R.drawable.card_animal_penguin, R.drawable.card_animal_dolphin,
                                            R.drawable.card_animal_panda, R.drawable.card_animal_sheep,
                                            R.drawable.card_animal_lep, R.drawable.card_animal_polar_bear,
                                            R.drawable.card_animal_lion, R.drawable.card_animal_chim,
                                            R.drawable.card_animal_deer, R.drawable.card_animal_dog,
                                            R.drawable.card_animal_giraffe, R.drawable.card_animal_monkey,
                                            R.drawable.card_animal_elephant, R.drawable.card_animal_hamster,

                                            R.drawable.card_vehicle_ambulance, R.drawable.card_vehicle_cablecar,
                                            R.drawable.card_vehicle_car, R.drawable.card_vehicle_cargo,
                                            R.drawable.card_vehicle_fire_engine, R.drawable.card_vehicle_jet,
                                            R.drawable.card_vehicle_jetboat, R.drawable.card_vehicle_motor_bike,
                                            R.drawable.card_vehicle_plane, R.drawable.card_vehicle_ship,
                                            R.drawable.card_vehicle_spaceship,
                                            R.drawable.card_vehicle_submarine, R.drawable.card_vehicle_train,
                                            R.drawable.card_vehicle_yellow_bus,
                                            R.drawable.card_vehicle_ambulance, R.drawable.card_vehicle_cablecar,
                                            R.drawable.card_vehicle_car, R.drawable.card_vehicle_cargo,
                                            R.drawable.card_vehicle_fire_engine, R.drawable.card_vehicle_jet,
                                            R.drawable.card_vehicle_jetboat, R.drawable.card_vehicle_motor_bike,
                                            R.drawable.card_vehicle_plane, R.drawable.card_vehicle_ship
    };

    public static final int card_back_total = 4;

    /**
     * Player profile fields, all held as strings even where they carry numbers, and all mutable
     * shared state with these starting values.
     */
    public static String player_face_icon = "1";
    public static String player_rate = "0";
    public static String player_name = "player";

    public static String player_level_unlocked = "0";
    public static String player_current_mission = "0";

    public static String player_current_weapon = "0";
    public static String player_current_shield = "0";

    /**
     * Both start at 0 and hold no real screen size until assigned.
     */
    public static int ScreenHeight = 0;
    public static int ScreenWidth = 0;
    /**
     * Reference size of 2560 by 1600, a 16:10 portrait shape.
     */
    public static final int default_height = 2560;
    public static final int default_width = 1600;

    /**
     * Equals the largest deck in current_deck_cards, the 64 cards of the 8x8 board.
     */
    public static final int max_card = 64;
    public static final String default_user_drawable = "face01";

    /**
     * Fifty missions of ten strings each, ten per chapter, with the chapter from 1 to 5 in column
     * 0. Row 1 shows how columns 2 to 4 line up with the text: 60 with "in 60 secs"; row 2 has 45
     * and 3 with "Match 3 pairs only in 45 secs". "Defeat" rows hold 1000 in column 2 and a
     * nonzero column 5. Column 6 rises by 500 per chapter, from 1000 to 3000. Only rows with "4"
     * in column 1 have a three-number list in column 7 and "WC rank" text, and their column 3
     * gives the lowest accepted rank: 3 for "1st - 3rd", 1 for "1st". In chapters 1 to 4 the last
     * column is only 0, 24, 48 or 72, multiples of the 24-entry groups in FruitCards.
     */
    public static final String[][] mission_list = {
            {"1", "1", "0", "0", "0", "0", "1000", "0", "Match all cards", "0"},
            {"1", "1", "60", "0", "0", "0", "1000", "0", "Match all cards in 60 secs", "0"},
            {"1", "1", "45", "3", "0", "0", "1000", "0", "Match 3 pairs only in 45 secs", "0"},
            {"1", "1", "45", "0", "20", "0", "1000", "0", "Clear all cards within 20 steps in 45 secs", "0"},
            {"1", "1", "45", "0", "0", "0", "1000", "0", "Match all cards in 45 secs", "0"},
            {"1", "4", "90", "3", "0", "0", "1000", "40,25,30", "WC rank 1st - 3rd", "0"},
            {"1", "1", "30", "0", "0", "0", "1000", "0", "Match all cards in 30 secs", "0"},
            {"1", "1", "30", "0", "15", "0", "1000", "0", "Clear all cards within 15 steps in 30 secs", "0"},
            {"1", "1", "20", "3", "0", "0", "1000", "0", "Match 3 pairs in 20 secs", "0"},
            {"1", "1", "1000", "0", "0", "1", "1000", "0", "Defeat the BOSS", "24"},

            {"2", "2", "15", "3", "0", "0", "1500", "0", "Match 3 pairs in 15 secs", "24"},
            {"2", "2", "20", "3", "16", "0", "1500", "0", "Match 3 pairs within 16 steps in 20 secs", "24"},
            {"2", "2", "1000", "0", "0", "1", "1500", "0", "Defeat the monster", "24"},
            {"2", "2", "0", "0", "0", "0", "1500", "0", "Match all cards", "24"},
            {"2", "2", "90", "0", "0", "0", "1500", "0", "Match all cards in 90 secs", "24"},
            {"2", "2", "60", "4", "0", "0", "1500", "0", "Match 4 pairs in 60 secs", "24"},
            {"2", "2", "90", "0", "60", "0", "1500", "0", "Clear all cards within 60 steps in 90 secs", "24"},
            {"2", "2", "45", "4", "0", "0", "1500", "0", "Match 4 pairs in 45 secs", "24"},
            {"2", "4", "90", "2", "0", "0", "1500", "21,25,30", "WC rank 1st - 2nd", "24"},
            {"2", "2", "1000", "0", "0", "2", "1500", "0", "Defeat the BOSS", "48"},

            {"3", "2", "45", "4", "30", "0", "2000", "0", "Match 4 pairs within 30 steps in 45 secs", "48"},
            {"3", "2", "1000", "0", "0", "2", "2000", "0", "Defeat the monster", "48"},
            {"3", "2", "30", "3", "20", "0", "2000", "0", "Match 3 pairs within 20 steps in 30 secs", "48"},
            {"3", "4", "90", "2", "0", "0", "2000", "22,25,28", "WC rank 1st - 2nd", "48"},
            {"3", "2", "1000", "0", "0", "1", "2000", "0", "Defeat the monster", "48"},
            {"3", "3", "30", "4", "0", "0", "2000", "0", "Match 4 pairs in 30 secs", "48"},
            {"3", "3", "60", "0", "0", "0", "2000", "0", "Match all cards  in 60 secs", "48"},
            {"3", "3", "1000", "0", "0", "2", "2000", "0", "Defeat the monster", "48"},
            {"3", "3", "45", "5", "0", "0", "2000", "0", "Match 5 pairs in 45 secs", "48"},
            {"3", "3", "1000", "0", "0", "3", "2000", "0", "Defeat the BOSS", "72"},

            {"4", "3", "0", "0", "0", "0", "2500", "0", "Clear all cards", "72"},
            {"4", "3", "1000", "0", "0", "3", "2500", "0", "Defeat the monster", "72"},
            {"4", "3", "40", "5", "40", "0", "2500", "0", "Match 5 pairs within 30 steps in 35 secs", "72"},
            {"4", "3", "90", "0", "0", "0", "2500", "0", "Clear all cards in 90 secs", "72"},
            {"4", "3", "90", "0", "60", "0", "2500", "0", "Clear all cards within 60 steps in 90 secs", "72"},
            {"4", "4", "90", "3", "0", "0", "2500", "18,16,25", "WC rank 1st - 3rd", "72"},
            {"4", "3", "60", "5", "0", "0", "2500", "0", "Match 5 pairs in 60 secs", "72"},
            {"4", "3", "1000", "0", "0", "3", "2500", "0", "Defeat the monster", "72"},
            {"4", "3", "45", "6", "30", "0", "2500", "0", "Match 6 pairs within 30 steps in 45 secs", "72"},
            {"4", "3", "1000", "0", "0", "4", "2500", "0", "Defeat the BOSS", "72"},

            {"5", "3", "0", "0", "0", "0", "3000", "0", "Clear all cards", "16"},
            {"5", "3", "1000", "0", "0", "3", "3000", "0", "Defeat the monster", "32"},
            {"5", "3", "35", "6", "30", "0", "3000", "0", "Match 6 pairs within 30 steps in 35 secs", "48"},
            {"5", "3", "60", "0", "0", "0", "3000", "0", "Clear all cards in 60 secs", "62"},
            {"5", "3", "90", "0", "50", "0", "3000", "0", "Clear all cards within 50 steps in 90 secs", "34"},
            {"5", "4", "90", "1", "0", "0", "3000", "12,10,11", "WC rank 1st", "16"},
            {"5", "3", "30", "5", "0", "0", "3000", "0", "Match 5 pairs in 30 secs", "32"},
            {"5", "3", "1000", "0", "0", "4", "3000", "0", "Defeat the monster", "71"},
            {"5", "3", "40", "7", "40", "0", "3000", "0", "Match 7 pairs within 40 steps in 40 secs", "29"},
            {"5", "3", "1000", "0", "0", "5", "3000", "0", "Defeat the Final BOSS", "55"}
    };
}
