package com.EvleRa.cdApp.dataholder;

/**
 * One caller tune of a song: the carrier and the number to call.
 */
public class CallerTuensData {

	private String carrier;
	private String number;

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}

}
