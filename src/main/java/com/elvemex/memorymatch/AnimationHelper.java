/*
 * Static helpers that schedule Android view animations for game cards, sliding bars, a flag, a
 * world map, a magnifying glass and score counters. Most methods post a Runnable on a new Handler
 * after a given delay in milliseconds. The Runnable builds a tweened Animation (scale, alpha or
 * translate), usually wrapped in an AnimationSet, and starts it on the view, often setting
 * visibility just before or after. The card flips pair two delayed posts on one timeline, with the
 * image swapped between them. The counter methods drive a ValueAnimator through an integer
 * evaluator, and Spacer formats the text ones; no fields keep state between calls.
 */
package com.elvemex.memorymatch;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Holds only static methods. Each Handler created here binds to the calling thread's Looper, so
 * calls must come from a thread that has one, normally the main thread, which is also where the
 * posted code then touches the views.
 */
public class AnimationHelper {

    /**
     * Flips a face-up card back. It shrinks the card horizontally to nothing, swaps in card_back
     * at the halfway point, then grows it back. Each half lasts CardAnimTime/3 by integer
     * division; with TimeDelay 200 and CardAnimTime 900 the shrink runs from 200 to 500 ms, and
     * the swap and grow start at 500 and end at 800.
     */
    public static void AnimateReverseFlipCard(final int TimeDelay, final ImageButton view, final int CardAnimTime, final int card_back){

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                flipAnimation(view, 1, 0,CardAnimTime);

            }
        }, TimeDelay);

        // Posted at exactly the end of the shrink, so the image changes while the card is edge-on
        // and the swap is not seen. Both posts go to the same Handler, and the larger delay keeps
        // them in order.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Foreground and background are set to the same drawable so no part of the old
                // face stays visible.
                view.setImageResource(card_back);
                view.setBackgroundResource(card_back);

                flipAnimation(view, 0, 1,CardAnimTime);

            }
        }, TimeDelay + (CardAnimTime/3));

    }

    /**
     * Turns a card face up on the same timeline as the reverse flip. It first forces card_back, so
     * the shrinking half always shows the back, then swaps to ResId at TimeDelay + CardAnimTime/3
     * and grows the card back.
     */
    public static void AnimateFlipCard(final int TimeDelay, final ImageButton view, final int CardAnimTime, final int ResId, final int card_back){

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                view.setImageResource(card_back);
                view.setBackgroundResource(card_back);
                flipAnimation(view, 1, 0,CardAnimTime);

            }
        }, TimeDelay);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setImageResource(ResId);
                view.setBackgroundResource(ResId);

                flipAnimation(view, 0, 1,CardAnimTime);

            }
        }, TimeDelay + (CardAnimTime/3));

    }

    /**
     * Scales only the X axis (Y stays 1) about the view's centre, so the card narrows or widens in
     * place like a turn. The duration is a third of the flip time, matching the post spacing in
     * the flip methods; 900 gives 300 ms. Runs at once, with no delay of its own.
     */
    public static void flipAnimation(ImageButton view,float from , float to, int duration) {
        Animation anim = new ScaleAnimation(from, to, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration/3);
        view.startAnimation(anim);
    }

    /**
     * After TimeDelay, fades the card from opaque to transparent over CardAnimTime and leaves it
     * INVISIBLE.
     */
    public static void FadeOutCardAnimation ( final ImageButton view,final int CardAnimTime, final int TimeDelay){

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                AnimationSet s = new AnimationSet(true);
                s.addAnimation(fadeOut);
                s.setDuration(CardAnimTime);
                view.startAnimation(s);
                // Hidden straight after the start. The parent still draws a child that has a
                // running animation, so the fade plays out, and the card stays gone afterwards
                // instead of snapping back to opaque.
                view.setVisibility(View.INVISIBLE);

            }
        }, TimeDelay);

    }

    /**
     * Plays four back-to-back centred scale steps that overshoot and undershoot before settling:
     * 1→1.5, 1.5→0.6, 0.6→1.3, 1.3→1. Each step takes a quarter of CardAnimTime; with 800 and
     * TimeDelay 100, the steps start at 100, 300, 500 and 700 ms, and the last ends at 900.
     */
    public static void CardBouncyAnimation ( final ImageButton view, final int CardAnimTime, final int TimeDelay){


        int CardDuration = 1*CardAnimTime/4;
        // Equals TimeDelay. Each later step is offset by a whole number of step durations, so one
        // starts as the previous one ends.
        int SubDelay = 0*CardAnimTime + TimeDelay;

        CardScaleAnimation(view,CardDuration,SubDelay,1f,1.5f,1f,1.5f);
        CardScaleAnimation(view,CardDuration,SubDelay+CardDuration,1.5f,.6f,1.5f,.6f);
        CardScaleAnimation(view,CardDuration,SubDelay+2*CardDuration,.6f,1.3f,.6f,1.3f);
        CardScaleAnimation(view,CardDuration,SubDelay+3*CardDuration,1.3f,1f,1.3f,1f);

    }

    /**
     * Scales from (x1,y1) to (x2,y2) about the centre after TimeDelay. Starting a new animation
     * replaces any still running on the view, which is what lets the bouncy steps hand over to
     * each other.
     */
    public static void CardScaleAnimation (final ImageButton view,final int CardDuration, final int TimeDelay, final float x1,final  float x2,final  float y1,final float y2){

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Animation anim = new ScaleAnimation(x1, x2, y1, y2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(CardDuration);
                anim.setInterpolator(new BounceInterpolator());

                AnimationSet s = new AnimationSet(true);
                s.addAnimation(anim);
                view.startAnimation(s);
            }
        }, TimeDelay);

    }

    // ANIMATION IN AND OUT TOP MENU
    public static void AnimateTopBarInOutRL ( final int TimeDelay,final RelativeLayout view, final Boolean IsIn, final int AnimDuration, final int dy){

        // A zero delay is an instant switch: visibility changes with no slide at all.
        if (TimeDelay == 0) {
            if (IsIn) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
        else{
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (IsIn) {
                        view.setVisibility(View.VISIBLE);
                        // Starts dy pixels away from its rest place and slides home, slowing
                        // towards the end through the set's shared decelerate interpolator.
                        Animation ShowTopBar = new TranslateAnimation(0, 0, dy, 0);
                        ShowTopBar.setDuration(AnimDuration);
                        AnimationSet as = new AnimationSet(true);
                        as.addAnimation(ShowTopBar);
                        as.setInterpolator(new DecelerateInterpolator());
                        view.startAnimation(as);

                    } else {

                        // Made visible first, so the outgoing slide is drawn even if the bar was
                        // hidden.
                        view.setVisibility(View.VISIBLE);
                        // Slides from rest to dy, then stays hidden, as the side slide does.
                        Animation ShowTopBar = new TranslateAnimation(0, 0, 0, dy);
                        ShowTopBar.setDuration(AnimDuration);
                        AnimationSet as = new AnimationSet(true);
                        as.addAnimation(ShowTopBar);
                        as.setInterpolator(new DecelerateInterpolator());
                        view.startAnimation(as);
                        // Hidden after starting; the running animation keeps the bar drawn until
                        // the slide ends.
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }, TimeDelay);

        }

    }

    // ANIMATION IN AND OUT FROM THE SIDE
    public static void AnimateSideInOutRL ( final int TimeDelay,final RelativeLayout view, final Boolean IsIn, final int AnimDuration, final int dx){

            // Same scheme as the top bar, but along X. In slides from dx to rest, and out slides
            // from rest to dx and then hides; a zero delay only sets visibility.
            if (TimeDelay == 0) {
                if (IsIn) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
            else{
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (IsIn) {
                            view.setVisibility(View.VISIBLE);
                            Animation ShowTopBar = new TranslateAnimation(dx, 0, 0, 0);
                            ShowTopBar.setDuration(AnimDuration);
                            AnimationSet as = new AnimationSet(true);
                            as.addAnimation(ShowTopBar);
                            as.setInterpolator(new DecelerateInterpolator());
                            view.startAnimation(as);

                        } else {

                            view.setVisibility(View.VISIBLE);
                            Animation ShowTopBar = new TranslateAnimation(0, dx, 0, 0);
                            ShowTopBar.setDuration(AnimDuration);
                            AnimationSet as = new AnimationSet(true);
                            as.addAnimation(ShowTopBar);
                            as.setInterpolator(new DecelerateInterpolator());
                            view.startAnimation(as);
                            view.setVisibility(View.INVISIBLE);

                        }
                    }
                }, TimeDelay);

            }

    }

    /**
     * After TimeDelay, fades the button from transparent to opaque over CardAnimTime. It is hidden
     * and then shown within the same run, so only the alpha animation decides what appears during
     * the fade.
     */
    public static void FadeInIBAnimation(final ImageButton view, final int CardAnimTime, final int TimeDelay){

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);

                AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                AnimationSet s = new AnimationSet(true);
                s.addAnimation(fadeIn);
                s.setDuration(CardAnimTime);
                view.startAnimation(s);
                view.setVisibility(View.VISIBLE);

            }
        }, TimeDelay);

    }

    /**
     * The LinearLayout, ImageView and CircleProgress versions repeat the card fade-out. Each first
     * forces VISIBLE, so an already hidden view still shows the fade before it ends INVISIBLE.
     */
    public static void FadeOutLLAnimation(final LinearLayout view, final int CardAnimTime, final int TimeDelay){

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                view.setVisibility(View.VISIBLE);

                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                AnimationSet s = new AnimationSet(true);
                s.addAnimation(fadeOut);
                s.setDuration(CardAnimTime);
                view.startAnimation(s);
                view.setVisibility(View.INVISIBLE);

            }
        }, TimeDelay);

    }

    public static void FadeOutIVAnimation(final ImageView view, final int CardAnimTime, final int TimeDelay){

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                view.setVisibility(View.VISIBLE);

                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                AnimationSet s = new AnimationSet(true);
                s.addAnimation(fadeOut);
                s.setDuration(CardAnimTime);
                view.startAnimation(s);
                view.setVisibility(View.INVISIBLE);

            }
        }, TimeDelay);

    }

    /**
     * Same fade-out steps, applied to a CircleProgress widget.
     */
    public static void FadeOutDPAnimation(final CircleProgress view, final int CardAnimTime, final int TimeDelay){

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                view.setVisibility(View.VISIBLE);

                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                AnimationSet s = new AnimationSet(true);
                s.addAnimation(fadeOut);
                s.setDuration(CardAnimTime);
                view.startAnimation(s);
                view.setVisibility(View.INVISIBLE);

            }
        }, TimeDelay);

    }

    // ANIMATION IN AND OUT FLAG
    public static void AnimateWorldMapFlag ( final int TimeDelay,final ImageView view, final Boolean IsIn, final int AnimDuration, final int dx){

        // Slides the flag image along X like the side panel. In runs from dx to rest; out runs
        // from rest to dx and then hides; a zero delay only toggles visibility.
        if (TimeDelay == 0) {
            if (IsIn) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
        else{
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (IsIn) {
                        view.setVisibility(View.VISIBLE);
                        Animation ShowTopBar = new TranslateAnimation(dx, 0, 0, 0);
                        ShowTopBar.setDuration(AnimDuration);
                        AnimationSet as = new AnimationSet(true);
                        as.addAnimation(ShowTopBar);
                        as.setInterpolator(new DecelerateInterpolator());
                        view.startAnimation(as);

                    } else {

                        view.setVisibility(View.VISIBLE);
                        Animation ShowTopBar = new TranslateAnimation(0, dx, 0, 0);
                        ShowTopBar.setDuration(AnimDuration);
                        AnimationSet as = new AnimationSet(true);
                        as.addAnimation(ShowTopBar);
                        as.setInterpolator(new DecelerateInterpolator());
                        view.startAnimation(as);
                        view.setVisibility(View.INVISIBLE);

                    }
                }
            }, TimeDelay);

        }

    }

    /**
     * After TimeDelay, shakes the layout between -dx and +dx, reversing direction on each repeat,
     * while iv is shown for the duration of the shake.
     */
    public static void ShakeAnimation( final int TimeDelay, final RelativeLayout view,final ImageView iv, final int AnimDuration, final int dx){

       Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
        @Override
        public void run() {

            Animation ShowTopBar = new TranslateAnimation(-dx, dx, 0, 0);
            ShowTopBar.setDuration(AnimDuration);
            ShowTopBar.setRepeatCount(5);
            ShowTopBar.setRepeatMode(Animation.REVERSE);

            AnimationSet as = new AnimationSet(true);
            as.addAnimation(ShowTopBar);
            view.startAnimation(as);

            iv.setVisibility(View.VISIBLE);
            // Alpha stays at 1.0 throughout, so this changes no opacity. It only keeps iv drawn
            // while it runs, once plus five repeats (six times AnimDuration), despite the
            // INVISIBLE set just after; iv appears during the shake and disappears when it ends.
            Animation animation = new AlphaAnimation(1.0f, 1.0f);
            animation.setDuration(AnimDuration);
            animation.setRepeatCount(5);
            animation.setRepeatMode(Animation.REVERSE);
            iv.startAnimation(animation);

            iv.setVisibility(View.INVISIBLE);
        }
        }, TimeDelay);
    }

    /**
     * Combines a horizontal shake between -dx and +dx with a 10% centred pulse in one set. Both
     * parts ask for five reversed repeats of AnimDuration, and the view's visibility is left as it
     * is.
     */
    public static void ShakeIVAnimation( final int TimeDelay, final ImageView view, final int AnimDuration, final int dx){

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
             @Override
                public void run() {

                    Animation shake_anim = new TranslateAnimation(-dx, dx, 0, 0);
                    shake_anim.setDuration(AnimDuration);
                    shake_anim.setRepeatCount(5);

                    Animation anim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(AnimDuration);
                    anim.setRepeatCount(5);
                    anim.setRepeatMode(Animation.REVERSE);

                    // Set apart from the other shake settings; it only has to be in place before
                    // the set starts.
                    shake_anim.setRepeatMode(Animation.REVERSE);

                    AnimationSet s = new AnimationSet(true);
                    s.addAnimation(shake_anim);
                    s.addAnimation(anim);

                    view.startAnimation(s);

                }
            }, TimeDelay);

    }

    /**
     * Moves the image from dx pixels away to its rest place, speeding up along the way, and leaves
     * it INVISIBLE so it vanishes on arrival.
     */
    public static void FireballAnimation( final int TimeDelay, final ImageView view, final int AnimDuration, final int dx){

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                view.setVisibility(View.VISIBLE);
                Animation shake_anim = new TranslateAnimation(dx, 0, 0, 0);
                shake_anim.setDuration(AnimDuration);
                shake_anim.setInterpolator(new AccelerateInterpolator());
                AnimationSet s = new AnimationSet(true);
                s.addAnimation(shake_anim);
                view.startAnimation(s);
                view.setVisibility(View.INVISIBLE);

            }
        }, TimeDelay);

    }

    /**
     * Pans the map from rest to dx1 and then, through one reversed repeat, back again, so a full
     * sway takes 2×AnimDuration. A zero delay only makes the map visible.
     */
    public static void AnimateWorldMap ( final int TimeDelay,final ImageView view, final int AnimDuration, final int dx1){

        if (TimeDelay == 0) {
            view.setVisibility(View.VISIBLE);
        }
        else{
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {


                        view.setVisibility(View.VISIBLE);
                        Animation ShowTopBar = new TranslateAnimation(0, dx1, 0, 0);
                        ShowTopBar.setDuration(AnimDuration);
                        ShowTopBar.setRepeatCount(1);
                        ShowTopBar.setFillEnabled(true);
                        ShowTopBar.setRepeatMode(Animation.REVERSE);
                        ShowTopBar.setInterpolator(new DecelerateInterpolator());
                        ShowTopBar.setFillEnabled(true);
                        AnimationSet as = new AnimationSet(true);
                        as.addAnimation(ShowTopBar);
                        view.startAnimation(as);

                }
            }, TimeDelay);

        }

    }

    /**
     * Moves the glass through three out-and-back legs, each started from the previous leg's
     * onAnimationEnd: to (dx1, dy1), to (-dx1, dy1), then to (0, -dy1). Each leg returns to rest
     * through one reversed repeat; with AnimDuration 500 a leg takes 1000 ms, 3000 ms in all.
     * TimeDelay only picks the branch, and any non-zero value starts the chain immediately.
     */
    public static void AnimateWorldMapMagnifyingGlass ( final int TimeDelay,final ImageView view, final int AnimDuration, final int dx1, final int dy1){

        if (TimeDelay == 0) {
            view.setVisibility(View.VISIBLE);
        }
        else{

            view.setVisibility(View.VISIBLE);

                    Animation ShowTopBar1 = new TranslateAnimation(0, 0 + (dx1), 0, 0 + (dy1));
                    ShowTopBar1.setDuration(AnimDuration);
                    ShowTopBar1.setRepeatCount(1);
                    ShowTopBar1.setRepeatMode(Animation.REVERSE);
                    ShowTopBar1.setInterpolator(new DecelerateInterpolator());

                    // onAnimationEnd fires after the repeat, so the next leg starts only once the
                    // glass is back at rest.
                    ShowTopBar1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            Animation ShowTopBar2 = new TranslateAnimation(0, 0 - (dx1), 0, 0 + (dy1));
                            ShowTopBar2.setDuration(AnimDuration);
                            ShowTopBar2.setRepeatCount(1);
                            ShowTopBar2.setRepeatMode(Animation.REVERSE);
                            ShowTopBar2.setInterpolator(new DecelerateInterpolator());

                            ShowTopBar2.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                    Animation ShowTopBar3 = new TranslateAnimation(0, 0, 0, 0 - (dy1));
                                    ShowTopBar3.setDuration(AnimDuration);
                                    ShowTopBar3.setRepeatCount(1);
                                    ShowTopBar3.setRepeatMode(Animation.REVERSE);
                                    ShowTopBar3.setInterpolator(new DecelerateInterpolator());

                                    // Last leg. Nothing follows it, and the glass stays visible.
                                    view.startAnimation(ShowTopBar3);

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            view.startAnimation(ShowTopBar2);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

            view.startAnimation(ShowTopBar1);


        }

    }

    /**
     * Counts a DonutProgress from 'from' to 'to' over a fixed 1000 ms, starting at once and
     * setting integer progress on each frame.
     */
    public static void NumberAnimation(final DonutProgress tv,int from,int to){
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(from,to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                tv.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // A linear blend rounded to the nearest int. From 0 to 50 at fraction 0.33 the sum
                // is the float 16.5, and rounding gives 17. An explicit evaluator is supplied
                // because the ends are set as objects.
                return Math.round(startValue +(endValue - startValue) * fraction);
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    /**
     * Same count for a CircleProgress, but the animator is built and started only after 'delay' ms
     * on the Handler.
     */
    public static void NumberAnimation1(final CircleProgress tv,final int from ,final int to, final int delay){

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ValueAnimator valueAnimator = new ValueAnimator();
                valueAnimator.setObjectValues(from, to);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        tv.setProgress((Integer) animation.getAnimatedValue());
                    }
                });
                valueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
                    @Override
                    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                        return Math.round(startValue + (endValue - startValue) * fraction);
                    }
                });
                valueAnimator.setDuration(1000);
                valueAnimator.start();
            }
        }, delay);


    }

    /**
     * Counts a TextView's number from 'from' to 'to' over 1000 ms and shows each frame's integer
     * through Spacer.
     */
    public static void NumberAnimationCoins(final TextView tv, int from,int to){
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(from,to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated Integer goes to text and back to a double only because Spacer takes
                // a double. 12345 becomes "12345", then 12345.0, then "12,345" in a locale that
                // groups with commas.
                tv.setText(Spacer(Double.parseDouble(String.valueOf(animation.getAnimatedValue()))));
            }
        });
        valueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue +(endValue - startValue) * fraction);
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    /**
     * Works like the coin counter, but 'delay' sets the run length of the count rather than a
     * start delay; the count begins at once.
     */
    public static void NumberAnimationRank(final TextView tv, int from, int to, int delay){

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(from,to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv.setText(Spacer(Double.parseDouble(String.valueOf(animation.getAnimatedValue()))));
            }
        });
        valueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue +(endValue - startValue) * fraction);
            }
        });
        valueAnimator.setDuration(delay);
        valueAnimator.start();

    }

    /**
     * Formats a number with the default locale's grouping separator every three digits and no
     * fraction part. Under an English locale 1234567 gives "1,234,567". Fractions are rounded by
     * DecimalFormat's default half-even mode, so 2.5 gives "2".
     */
    public static String Spacer(double coins){

        DecimalFormat formatter = (DecimalFormat)NumberFormat.getInstance();
        // The pattern drops fraction digits, while the grouping symbol still comes from the
        // locale.
        formatter.applyPattern("#,###");
        String output = formatter.format(coins);

        return output;

    }

}
