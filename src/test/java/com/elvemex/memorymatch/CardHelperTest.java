/*
 * Checks CardHelper's deal and pair rules on a board of plain ImageButtons made by cards(n).
 */
package com.elvemex.memorymatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CardHelperTest {

    private static ImageButton[] cards(int n) {
        ImageButton[] cards = new ImageButton[n];
        for (int i = 0; i < n; i++) cards[i] = new ImageButton(RuntimeEnvironment.getApplication());
        return cards;
    }

    @Test
    public void dealsEachFaceOfTheDeckTwice() {
        for (int deck = 0; deck < 4; deck++) {
            // Deck d uses the 24 FruitCards from index d*24, e.g. deck 2 uses indexes 48 to 71;
            // every dealt face must occur an even number of times and lie in that window.
            int[] deal = CardHelper.NewGame(cards(24), R.drawable.card_back1, 24, deck * 24);
            Map<Integer, Integer> counts = new HashMap<>();
            for (int i = 0; i < 24; i++) counts.merge(deal[i], 1, Integer::sum);
            for (Map.Entry<Integer, Integer> face : counts.entrySet()) {
                assertEquals(0, face.getValue() % 2);
                boolean inDeck = false;
                for (int k = deck * 24; k < deck * 24 + 24; k++) inDeck |= AllConstants.FruitCards[k] == face.getKey();
                assertTrue(inDeck);
            }
        }
    }

    @Test
    public void judgesMismatchMatchAndLastPair() {
        ImageButton[] board = cards(4);
        int apple = R.drawable.card_apple1;
        int pear = R.drawable.card_pear;
        // Different faces give 1 and a matching pair gives 0; the same kind of match on the last
        // two of four cards, with 2 passed instead of 0, gives 2.
        assertEquals(1, CardHelper.CheckPair(board[0], board[1], apple, pear, R.drawable.card_back1, 4, 0, board));
        assertEquals(0, CardHelper.CheckPair(board[0], board[1], apple, apple, R.drawable.card_back1, 4, 0, board));
        assertEquals(2, CardHelper.CheckPair(board[2], board[3], pear, pear, R.drawable.card_back1, 4, 2, board));
    }
}
