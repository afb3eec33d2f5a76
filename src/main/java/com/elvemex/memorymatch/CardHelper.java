/*
 * Deals and judges the cards of a board made of ImageButtons. NewGame resets the first
 * current_total_cards buttons to the card back, then fills the shared static RandomCard array with
 * pairs of values from AllConstants.FruitCards, placing each pair at random free positions.
 * CheckPair compares the values of two turned cards and blocks clicks while AnimationHelper
 * animates them. After 800 ms it restores clicks through SetAllCardClick, but it returns 0, 1 or 2
 * at once.
 */
package com.elvemex.memorymatch;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import java.util.Arrays;
import java.util.Random;

public class CardHelper {

    /**
     * Every call shares this one array. NewGame overwrites its first current_total_cards entries
     * and returns this same reference, so an earlier result held by a caller changes too, and
     * entries past the current count keep values from earlier games.
     */
    public static int[] RandomCard = new int[AllConstants.max_card];

    /**
     * tmp_ib and RandomCard need at least current_total_cards entries. AllConstants.FruitCards
     * needs at least current_total_cards + CardFlipped entries, since value indices run from
     * CardFlipped to CardFlipped + current_total_cards - 1.
     */
    public static final int[] NewGame(final ImageButton[] tmp_ib, final int resID_card_back,final int current_total_cards, final int CardFlipped)
    {
        int first_card_val = 0;

        for (int i = 0; i < current_total_cards; i++) tmp_ib[i].setImageResource(resID_card_back);
        for (int i = 0; i < current_total_cards; i++) tmp_ib[i].setVisibility(View.VISIBLE);
        for (int i = 0; i < current_total_cards; i++) tmp_ib[i].setClickable(true);

        // TaRFirst marks board positions already dealt, and TaRSecond marks value indices already
        // used, so no two pairs draw the same FruitCards index.
        boolean[]  TaRFirst  = new boolean[current_total_cards];
        Arrays.fill( TaRFirst, false);

        boolean[]  TaRSecond  = new boolean[current_total_cards];
        Arrays.fill( TaRSecond, false);

        int lower = 0;
        int higher = current_total_cards-1;

        Random random1 = new Random();
        Random random2 = new Random();

        int exitLoopCase0,exitLoopCase1;

        int i=0;
        // Free positions and values are found by retrying random draws until an unused one comes
        // up, so each pass places a pair but needs more draws as the board fills. For example,
        // with 4 cards the first pass may put value index 2 at positions 3 and 0, and the second
        // pass another unused index at positions 1 and 2. Only half of the 4 value indices get
        // used.
        while (i<current_total_cards)
        {
            int random_first_value = random2.nextInt((higher-lower)+1)+lower;
            exitLoopCase0 = 0;
            if ( TaRFirst[random_first_value]==false)
            {
                while (exitLoopCase0 != 1)
                {
                    int random_second_value = random1.nextInt((higher-lower)+1)+lower;
                    if ( TaRSecond[random_second_value]==false)
                    {
                        RandomCard[random_first_value] = AllConstants.FruitCards[random_second_value+CardFlipped];
                        first_card_val = AllConstants.FruitCards[random_second_value+CardFlipped];
                        // ^= true turns the false just tested into true.
                        TaRSecond[random_second_value] ^= true;
                        exitLoopCase0 = exitLoopCase0 ^1;
                    }
                }
                TaRFirst[random_first_value] ^= true;
                i++;

                // place the matching card, unless every slot is already filled
                exitLoopCase1 = 0;
                while (exitLoopCase1 != 1 && i<current_total_cards)
                {
                    int random_third_value = random2.nextInt((higher-lower)+1)+lower;
                    if (TaRFirst[random_third_value]==false)
                    {
                        RandomCard[random_third_value] = first_card_val;
                        TaRFirst[random_third_value] ^= true;
                        i++;
                        exitLoopCase1 = exitLoopCase1 ^1;
                    }
                }
            }

        }

        return RandomCard;
    }


    /**
     * Returns 0 for a match that leaves cards on the board and 1 for a mismatch. It returns 2 when
     * the match makes CardFlipped + 2 equal the total, e.g. CardFlipped 10 with 12 cards. The
     * result is set before the 800 ms callbacks run.
     */
    public static int CheckPair(ImageButton ib_FirstCard, ImageButton ib_SecondCard,int CurrentFirstCardVal, int CurrentSecondCardVal, int resID_card_back,final int current_total_cards,final int CardFlipped, final ImageButton[] tmp_ib)
    {
        int result = 0;
        //disable click for all card
        SetAllCardClick(false,tmp_ib,current_total_cards,CardFlipped);
        ib_SecondCard.setClickable(false);
        // new Handler() binds to the calling thread's Looper, so CheckPair must run on a thread
        // that has one, such as the UI thread.
        Handler f_here = new Handler();
        if (CurrentFirstCardVal == CurrentSecondCardVal)
        {
            //TwoCardMatched
            AnimationHelper.FadeOutCardAnimation(ib_SecondCard, AllConstants.card_flip_time, AllConstants.card_flip_delay);
            AnimationHelper.FadeOutCardAnimation(ib_FirstCard,  AllConstants.card_flip_time, AllConstants.card_flip_delay);
            f_here.postDelayed(new Runnable() {
                public void run() {
                    ib_FirstCard.setImageResource(resID_card_back);
                    ib_SecondCard.setImageResource(resID_card_back);
                    SetAllCardClick(true,tmp_ib,current_total_cards,CardFlipped);
                }
            }, 800);

            if ((CardFlipped + 2) == current_total_cards) {
                SetAllCardClick(false,tmp_ib,current_total_cards,CardFlipped);
                result = 2;
            }

        } else
            {
            //TwoCardDidNotMatch
            AnimationHelper.AnimateReverseFlipCard( AllConstants.card_flip_delay, ib_SecondCard, AllConstants.card_flip_time, resID_card_back);
            AnimationHelper.AnimateReverseFlipCard( AllConstants.card_flip_delay, ib_FirstCard,  AllConstants.card_flip_time, resID_card_back);
                f_here.postDelayed(new Runnable() {
                public void run() {
                    ib_FirstCard.setClickable(true);
                    ib_SecondCard.setClickable(true);
                    SetAllCardClick(true,tmp_ib,current_total_cards,CardFlipped);
                }
            }, 800);
            result = 1;
        }
        return result;
    }

    public static void SetAllCardClick(boolean status, ImageButton[] ib,final int current_total_cards,final int CardFlipped)
    {
        for (int i=0;i<current_total_cards;i++)
        {
            // When CardFlipped + 2 equals the total, every button gets status whether visible or
            // not. Otherwise INVISIBLE buttons are forced unclickable, while GONE buttons, not
            // being INVISIBLE, still follow status.
            if ((CardFlipped + 2) == current_total_cards)
            {
                ib[i].setClickable((boolean) status);
            }
            else
                {
                if (ib[i].getVisibility()==View.INVISIBLE)
                {
                    ib[i].setClickable(false);
                }
                else
                    {
                    ib[i].setClickable((boolean) status);
                }
            }
        }
    }
}
