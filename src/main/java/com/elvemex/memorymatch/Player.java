/*
 * Holds one player's profile as a plain mutable bean: identity, login and device data, level and
 * progress, chips, rating, display and deck preferences, and nine remark slots. Each private field
 * has one getter and one setter that read or store it directly, with no checks, conversion or side
 * effects. No call order is needed, and any field not yet set reads as null, or as 0 for the id.
 */
package com.elvemex.memorymatch;

public class Player {
    /**
     * The only numeric field. Every other field is a String, so values that look numeric, such as
     * level, progress, chips or rate, are held as text and callers must parse and format them
     * themselves.
     */
    private long user_id;
    private String user_last_login;
    private String device_id;
    private String user_level;
    private String user_level_progress;
    private String user_chip_on_hand;
    private String user_rate;
    private String next_rate_level;
    private String user_id_server;
    /**
     * Kept as text rather than a boolean, so whatever string a caller stores here is returned
     * unchanged and must be compared as a string.
     */
    private String new_player;
    /**
     * The nine remark fields are declared from 09 down to 01, and their accessors below follow the
     * same order.
     */
    private String remark09;
    private String remark08;
    private String remark07;
    private String remark06;
    private String remark05;
    private String remark04;
    private String remark03;
    private String remark02;
    private String remark01;

    /**
     * Returns 0 until set_user_id is called, because a long field defaults to zero.
     */
    public long get_user_id() {
        return user_id;
    }

    /**
     * Accepts any long, including zero or negative values; nothing here checks uniqueness or
     * range.
     */
    public void set_user_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * Like every String getter here, returns the reference that was last stored, or null if its
     * setter was never called.
     */
    public String get_user_last_login() {
        return user_last_login;
    }

    /**
     * Stores the argument as given; null or empty strings are accepted and replace any earlier
     * value.
     */
    public void set_user_last_login(String user_last_login) {
        this.user_last_login = user_last_login;
    }

    public String get_device_id() {
        return device_id;
    }

    public void set_device_id(String device_id) {
        this.device_id = device_id;
    }

    public String get_user_level() {
        return user_level;
    }

    public void set_user_level(String user_level) {
        this.user_level = user_level;
    }

    public String get_user_level_progress() {
        return user_level_progress;
    }

    public void set_user_level_progress(String user_level_progress) {
        this.user_level_progress = user_level_progress;
    }

    public String get_user_chip_on_hand() {
        return user_chip_on_hand;
    }

    public void set_user_chip_on_hand(String user_chip_on_hand) {
        this.user_chip_on_hand = user_chip_on_hand;
    }

    public String get_user_rate() {
        return user_rate;
    }

    public void set_user_rate(String user_rate) {
        this.user_rate = user_rate;
    }

    public String get_next_rate_level() {
        return next_rate_level;
    }

    public void set_next_rate_level(String next_rate_level) {
        this.next_rate_level = next_rate_level;
    }

    public String get_user_id_server() {
        return user_id_server;
    }

    public void set_user_id_server(String user_id_server) {
        this.user_id_server = user_id_server;
    }

    public String get_new_player() {
        return new_player;
    }

    public void set_new_player(String new_player) {
        this.new_player = new_player;
    }

    public String get_remark09() {
        return remark09;
    }

    public void set_remark09(String remark09) {
        this.remark09 = remark09;
    }

    public String get_remark08() {
        return remark08;
    }

    public void set_remark08(String remark08) {
        this.remark08 = remark08;
    }

    public String get_remark07() {
        return remark07;
    }

    public void set_remark07(String remark07) {
        this.remark07 = remark07;
    }

    public String get_remark06() {
        return remark06;
    }

    public void set_remark06(String remark06) {
        this.remark06 = remark06;
    }

    public String get_remark05() {
        return remark05;
    }

    public void set_remark05(String remark05) {
        this.remark05 = remark05;
    }

    public String get_remark04() {
        return remark04;
    }

    public void set_remark04(String remark04) {
        this.remark04 = remark04;
    }

    public String get_remark03() {
        return remark03;
    }

    public void set_remark03(String remark03) {
        this.remark03 = remark03;
    }

    public String get_remark02() {
        return remark02;
    }

    public void set_remark02(String remark02) {
        this.remark02 = remark02;
    }

    public String get_remark01() {
        return remark01;
    }

    public void set_remark01(String remark01) {
        this.remark01 = remark01;
    }

    /**
     * A second group of preference fields, declared after the first group's accessors but handled
     * the same way.
     */
    private String nick_name;
    private String card_back;
    /**
     * A plain string with no checks on its format or allowed values.
     */
    private String deck_color;
    private String sound_state;
    private String face_icon;
    private String level_unlocked;

    public String get_card_back() {
        return card_back;
    }

    public void set_card_back(String card_back) {
        this.card_back = card_back;
    }

    public String get_deck_color() {
        return deck_color;
    }

    public void set_deck_color(String deck_color) {
        this.deck_color = deck_color;
    }

    public String get_sound_state() {
        return sound_state;
    }

    public void set_sound_state(String sound_state) {
        this.sound_state = sound_state;
    }

    public String get_nick_name() {
        return nick_name;
    }

    public void set_nick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String get_face_icon() {
        return face_icon;
    }

    public void set_face_icon(String face_icon) {
        this.face_icon = face_icon;
    }

    public String get_level_unlocked() {
        return level_unlocked;
    }

    /**
     * Overwrites the stored value outright; it does not merge with or compare against what was
     * stored before.
     */
    public void set_level_unlocked(String level_unlocked) {
        this.level_unlocked = level_unlocked;
    }


}
