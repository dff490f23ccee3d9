/*
 * Holds one car record parsed from JSON: ids, image URLs, an auth flag, plate number, colour and
 * seats. The constructor fills each field from its own key and leaves it at its start value when
 * the key is absent. The brand and series objects are not read from the JSON. They start null, and
 * only the setters fill them, so a caller must attach them before getCarBrand or getCarSeries
 * returns anything.
 */
package cn.raltedor.baopincheowner.modul;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoModel implements Serializable{
	/**
	 * Number fields start at 0 here. String fields stay null unless their key is present, and a
	 * failed read sets them to an empty string.
	 */
	long id=0;
	String userId;
	String carSeriesId;
	String carImgUrl;
	String dlImgUrl;
	int carAuth=0;
	
	String plateNumber;
	String carColor;
	String carSeats;
	
	CarSeriesModel carSeries;
	CarBrandModel carBrand;
	
	
	public  CarInfoModel(JSONObject json){
		
		try{
   			if(json.has("id")){
   				// If the value can't be read as a number, getLong throws and the catch sets id
   				// back to 0.
   				this.id = json.getLong("id");
   				Log.d("carid", this.id+"");
   			}
   		}catch(JSONException e){
   			this.id = 0;
   		}
		
		try{
   			if(json.has("carSeriesId")){
   				this.carSeriesId = json.getString("carSeriesId");
   			}
   		}catch(JSONException e){
   			this.carSeriesId ="";
   		}
		
		
		try{
   			if(json.has("carAuth")){
   				// carAuth stays 0 when the key is absent or its value can't be read, the same
   				// value the field starts with.
   				this.carAuth = json.getInt("carAuth");
   			}
   		}catch(JSONException e){
   			this.carAuth =0;
   		}
		
		
		try{
   			if(json.has("userId")){
   				this.userId = json.getString("userId");
   			}
   		}catch(JSONException e){
   			this.userId ="";
   		}
		
		
		try{
   			if(json.has("dlImgUrl")){
   				this.dlImgUrl = json.getString("dlImgUrl");
   			}
   		}catch(JSONException e){
   			this.dlImgUrl ="";
   		}
		
		
		try{
   			if(json.has("carImgUrl")){
   				this.carImgUrl = json.getString("carImgUrl");
   			}
   		}catch(JSONException e){
   			this.carImgUrl ="";
   		}
		
		
		try{
   			if(json.has("carSeats")){
   				this.carSeats = json.getString("carSeats");
   			}
   		}catch(JSONException e){
   			this.carSeats ="";
   		}
		
		
		try{
   			if(json.has("plateNumber")){
   				this.plateNumber = json.getString("plateNumber");
   			}
   		}catch(JSONException e){
   			this.plateNumber ="";
   		}
		
		
		try{
   			if(json.has("carColor")){
   				this.carColor = json.getString("carColor");
   			}
   		}catch(JSONException e){
   			this.carColor ="";
   		}
		
	}

	public int getCarAuth() {
		return carAuth;
	}

	public CarBrandModel getCarBrand() {
		return carBrand;
	}

	public String getCarColor() {
		return carColor;
	}

	public String getCarImgUrl() {
		return carImgUrl;
	}

	public long getCarInfoId() {
		return id;
	}

	public String getCarPlateNumber() {
		return plateNumber;
	}

	public String getCarSeats() {
		return carSeats;
	}

	public CarSeriesModel getCarSeries() {
		return carSeries;
	}

	public String getDlImgUrl() {
		return dlImgUrl;
	}
	
	/**
	 * The setters change fields in place; there is no setter for the ids, the URLs or carAuth.
	 */
	public void setCarBrand(CarBrandModel carBrand) {
		this.carBrand = carBrand;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public void setCarPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public void setCarSeats(String carSeats) {
		this.carSeats = carSeats;
	}

	public void setCarSeries(CarSeriesModel carSeries) {
		this.carSeries = carSeries;
	}
	
}
