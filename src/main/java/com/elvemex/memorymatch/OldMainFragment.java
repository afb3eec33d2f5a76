package com.elvemex.memorymatch;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Random;

/**
 * Memory-match board. The card arrays hold 64 slots, the largest deck; only the first
 * current_total_cards slots are filled and used.
 */
public class OldMainFragment extends Fragment implements View.OnClickListener{

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/*-----for the MxM game----------*/
	private ImageButton [] ib_NxN_card = new ImageButton[AllConstants.max_card];   //the biggest deck, only initial on card_view
	private int[] ib_NxN_card_id = new int[AllConstants.max_card]; //the biggest deck, only initial on card_view
	private int resID_card_back = 0;
	private int RandomCardIndex;            //the randomCard index
	private int [] RandomCard = new int[AllConstants.max_card];    //the biggest random card
	private ImageButton ib_FirstCard;
	private ImageButton ib_SecondCard;
	private Boolean   FirstCard = false;      //页面的第一张卡刚翻开
	private Boolean   SecondCard = false;     //页面的第二张卡刚翻开
	private int FirstCard_value;
	private int SecondCard_value;
	private int CardFlipped = 0;
	private int OneOrTwoCardFlipped = 0;

	private int current_total_cards;
	private String deck_color;
	private String mParam1;
	private String mParam2;

	private OnFragmentInteractionListener mListener;

	public OldMainFragment() {
		// Required empty public constructor
	}

	public static OldMainFragment newInstance(String param1, String param2) {
		OldMainFragment fragment = new OldMainFragment();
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

		// deck_color must be in the arguments, because a switch on a null String throws. "0" to
		// "5" index the AllConstants tables; "6" or any other value keeps the 3x3 layout and
		// leaves current_total_cards at 0.
		deck_color = getArguments().getString("deck_color");
		int id_of_current_fragment = R.layout.fragment_game_3x3;
		switch (deck_color)
		{
			case "0":case "1":case "2":
			case "3":case "4":case "5":
				current_total_cards = AllConstants.current_deck_cards[Integer.parseInt(deck_color)];
				id_of_current_fragment = AllConstants.current_fragment_id[Integer.parseInt(deck_color)];
				break;
			case "6":

				break;

		}
		// Inflate the layout for this fragment
		View view = inflater.inflate(id_of_current_fragment, container, false);
		init_objects(view);
		// call the new game init
		NewGame();
		return view;
	}
	/*-----for the MxM game----------*/
	public void init_objects(View view){//由onCreatView调用;

		// This gives 1 to card_back_total (4), so one of card_back1 to card_back4 is used for every
		// card on this board.
		int i_path = new Random().nextInt(AllConstants.card_back_total)+1;        //the card back randomly choice

		String this_package_name = getActivity().getPackageName();
		for (int i=0; i<current_total_cards; i++)
		{
			String ib_card = "";
			// The first nine ids are zero-padded: i=0 gives ib_<matrix>_01 and i=9 gives
			// ib_<matrix>_10.
			if ( (i-9) < 0)//这个0-9指的是ib_1_9
			{
				ib_card = "ib_" + AllConstants.current_deck_matrix[Integer.parseInt(deck_color)]
						+"_0"
						+String.valueOf(i+1);                   //retr the button id
				Log.d("Robin: ","Robin: i>9");
			}else{
				ib_card = "ib_" + AllConstants.current_deck_matrix[Integer.parseInt(deck_color)]
						+"_"
						+String.valueOf(i+1);
				Log.d("Robin: ","Robin: i<9");
			}
			// The button id is looked up by name at runtime, so layout ids must follow the
			// ib_<matrix>_NN pattern. getIdentifier returns 0 when no such name exists.
			int resid_card= getResources().getIdentifier(ib_card,"id",this_package_name);  //编译期是int不支持了,用findViewById找
			Log.d("Robin:", ib_card);
			ib_NxN_card_id[i]=resid_card;
			ib_NxN_card[i] = view.findViewById(resid_card);
			resID_card_back = view.getContext().getResources().getIdentifier("card_back"+
					String.valueOf(i_path),"drawable",view.getContext().getPackageName());
			ib_NxN_card[i].setImageResource(resID_card_back);         //set card back
			ib_NxN_card[i].setOnClickListener(this);
		}

	}
	@Override
	public void onClick(View v) {
		/*-----for the MxM game----------*/
		for (int i=0; i<current_total_cards; i++)
		{
			if (v.getId()==ib_NxN_card_id[i])
			{
				// CheckPair reads RandomCard[RandomCardIndex], so this must be set before it is
				// called.
				RandomCardIndex = i;
				OneOrTwoCardFlipped = OneOrTwoCardFlipped+1;
				// The click counter runs 1, 2, back to 0. On every second card all buttons are
				// disabled, and CheckPair enables them again.
				if((OneOrTwoCardFlipped%2)==0)  // lock the board after every second card
				{
					SetAllCardClick(false);
					OneOrTwoCardFlipped =0;
				}

				AnimationHelper.AnimateFlipCard(0,
						ib_NxN_card[i],500,
						RandomCard[RandomCardIndex], resID_card_back);
				CheckPair(ib_NxN_card[i]);

			}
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
	/*-----for the MxM game;-----passData from XXXXXFragment to MainActivity----------*/
	private OnDataPass dataPasser;
	public interface OnDataPass {
		public void onDataPass(String data);
	}
	public void passData(String data)
	{
		dataPasser.onDataPass(data);
	}
	/*-----for the MxM game----------*/
	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 */
	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

	/**
	 * Invisible cards stay unclickable whatever isClickable is.
	 */
	public void SetAllCardClick(boolean isClickable)
	{
		for (int i = 0; i < current_total_cards; i++) {
			if(ib_NxN_card[i].getVisibility()==View.INVISIBLE)
			{
				ib_NxN_card[i].setClickable(false);
			}else{
				ib_NxN_card[i].setClickable(isClickable);
			}
		}
	}

	/**
	 * Check whether the flipped cards form a pair.
	 */
	public void CheckPair(ImageButton Clicked_ib_Card)
	{
		// FirstCard flips on every call, so calls alternate between first and second pick. Each
		// pick is made unclickable so the same card cannot be chosen twice.
		if (FirstCard) { // the first card is already open
			ib_SecondCard = Clicked_ib_Card; //the second card
			ib_SecondCard.setClickable(false);
			SecondCard_value = RandomCard[RandomCardIndex];
			final Handler handler = new Handler();
			// On a match the board reopens at once and CardFlipped grows by 2. On a mismatch both
			// cards turn back after 500 ms and the board reopens after 1000 ms.
			if (FirstCard_value == SecondCard_value)//如果是成对的卡
			{
				SetAllCardClick(true);
				AnimationHelper.FadeOutCardAnimation(ib_SecondCard,300,500);
				AnimationHelper.FadeOutCardAnimation(ib_FirstCard,300,500);
				handler.postDelayed(new Runnable() {
					public void run() {
					}
				}, 2500);
				CardFlipped=CardFlipped+2;
			}
			else     //如果是不成对的卡
			{
				AnimationHelper.AnimateReverseFlipCard(500,ib_SecondCard,
						500,resID_card_back);
				AnimationHelper.AnimateReverseFlipCard(500,ib_FirstCard,
						500,resID_card_back);

				handler.postDelayed(new Runnable() {
					public void run() {
						SetAllCardClick(true);
					}
				}, 1000);

			}
			FirstCard=!FirstCard;
		} else {          //小魔法：这里有个else，因此最多只有两张卡会翻开
			ib_FirstCard = Clicked_ib_Card;
			ib_FirstCard.setClickable(false);
			FirstCard_value = RandomCard[RandomCardIndex];
			FirstCard=!FirstCard;
		}
		//        checkWin
		if (CardFlipped==current_total_cards)
		{
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {        //when win
				public void run() {
					passData("You win!");
				}
			}, 2500);
		}

	}
	/**
	 * Deals pairs into random free slots. The card count must be even and at most 32, because each
	 * of the 16 fruit indexes is drawn only once.
	 */
	public void NewGame()
	{
		// 复原
		for (int i=0; i<current_total_cards; i++)
		{
			ib_NxN_card[i].setVisibility(View.VISIBLE);//把牌放到场上
		}

		//the hided flag:
		boolean[] RandomCardHided = new boolean[current_total_cards];// make a hided copy;
		Arrays.fill(RandomCardHided,false);

		//the flipped flag:
		boolean[] FruitFlipped = new boolean[16];
		Arrays.fill(FruitFlipped,false);

		Random randomCardGenerate = new Random();
		// nextInt(upper+1) gives a slot from 0 to current_total_cards-1.
		int upper = current_total_cards-1;
		int continuous_tile=0;

		Random randomPositionA = new Random();//随机数声明
		int locationA = 0 ; int locationB = 0 ;//两个位置的变量
		int this_Fruit = 0;
		while (continuous_tile<current_total_cards)
		{
			locationA = randomPositionA.nextInt(+(upper+1));//随机到的位置A
			if (!RandomCardHided[locationA])                //只在空位置上认A
			{
				Boolean assinged = false;

				while(!assinged){                 //只在没用过的水果箱里抽新卡
					// Gives 0 to 15, the size of FruitFlipped, so AllConstants.FruitCards needs at
					// least 16 entries.
					int fruit_index = randomCardGenerate.nextInt(+(15+1));
					if(!FruitFlipped[fruit_index])
					{
						this_Fruit = AllConstants.FruitCards[fruit_index];
						RandomCard[locationA] = this_Fruit;
						FruitFlipped[fruit_index]^=true;
						assinged=!assinged;
					}
				}

				RandomCardHided[locationA]^=true;
				continuous_tile++;
				// place the matching card on a free location B
				while (continuous_tile<current_total_cards)
				{
					// Picks are redrawn until a free slot comes up, so later pairs take more
					// tries.
					locationB = randomPositionA.nextInt(+(upper+1));//随机到的位置B
					if (!RandomCardHided[locationB])
					{
						RandomCard[locationB] = this_Fruit;
						RandomCardHided[locationB]^=true;
						continuous_tile++;
						break;
					}
				}
			}
		}
	}
}
