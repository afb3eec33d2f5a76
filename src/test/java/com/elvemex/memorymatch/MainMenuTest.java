package com.elvemex.memorymatch;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** The app started to its main menu before each test, and what reads its screen. */
abstract class MainMenuTest extends PhoneTest {
    MainActivity main;

    @Before
    public void startApp() throws Exception {
        main = start();
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The drawable resource that an ImageView or ImageButton shows. */
    int image(int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
