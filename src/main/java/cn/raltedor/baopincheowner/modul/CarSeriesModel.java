/*
 * Holds one car series read from JSON: its id, its name, the id of its brand and a usable flag.
 * Each key is read separately; an absent key leaves the field null and a failed read sets an empty
 * string.
 */
package cn.raltedor.baopincheowner.modul;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CarSeriesModel implements Serializable{
	
	String id;
	String usable;
	String seriesName;
	String brandId;
	
	public CarSeriesModel(JSONObject json){
		
		try{
   			if(json.has("id")){
   				this.id = json.getString("id");
   			}
   		}catch(JSONException e){
   			this.id ="";
   		}
		
		try{
   			if(json.has("usable")){
   				this.usable =  json.getString("usable");
   			}
   		}catch(JSONException e){
   			this.usable = "";
   		}
		
		
		try{
   			if(json.has("seriesName")){
   				this.seriesName = json.getString("seriesName");
   			}
   		}catch(JSONException e){
   			this.seriesName ="";
   		}
		
		
		try{
   			if(json.has("brandId")){
   				// brandId holds a brand's id as text, the same form CarBrandModel keeps its id in.
   				this.brandId = json.getString("brandId");
   			}
   		}catch(JSONException e){
   			this.brandId ="";
   		}
		
		
	}
	
	
	public String getBrandId() {
		return brandId;
	}


	public String getSeriesId() {
		return id;
	}


	public String getSeriesName() {
		return seriesName;
	}
	
	
	/**
	 * The name is the only field here that has a setter.
	 */
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	

}
