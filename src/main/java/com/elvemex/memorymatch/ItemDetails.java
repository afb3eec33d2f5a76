/*
 * Plain holder for one display entry: a text rank, a nickname, a text value and three int counts.
 * Each field has a getter and setter with no checks, so unset ints read 0 and unset strings read
 * null until a setter runs.
 */
package com.elvemex.memorymatch;

public class ItemDetails {
	private String rank;
	private int FaceNumber;
	private int CoinNumber;
	private int CrownNumber;
	private String NickName;
	private String Value;
	
	
	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
	
	public int getFaceNumber() {
		return FaceNumber;
	}	
	public void setFaceNumber(int FaceNumber_) {
		this.FaceNumber = FaceNumber_;
	}	
	
	public int getCoinNumber() {
		return CoinNumber;
	}	
	public void setCoinNumber(int CoinNumber_) {
		this.CoinNumber = CoinNumber_;
	}
	
	public int getCrownNumber() {
		return CrownNumber;
	}	
	public void setCrownNumber(int CrownNumber_) {
		this.CrownNumber = CrownNumber_;
	}	
	
	public String getNickName() {
		return NickName;
	}	
	public void setNickName(String NickName_) {
		this.NickName = NickName_;
	}
	
	public String getValue() {
		return Value;
	}	
	public void setValue(String Value_) {
		this.Value = Value_;
	}
	
}
