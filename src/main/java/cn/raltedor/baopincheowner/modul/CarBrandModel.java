/*
 * Holds one car brand read from a JSON object and offers only its id and name. Each key is read in
 * its own try block, so a bad value for one key does not stop the others from being read.
 */
package cn.raltedor.baopincheowner.modul;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CarBrandModel implements Serializable{

    private String id;
    private String usable;
    private String brandPic;
    private String brandName;

	public CarBrandModel(JSONObject json) {
	
		try{
   			// An absent key leaves the field null; only a failed read sets it to an empty string.
   			if(json.has("id")){
   				this.id = json.getString("id");
   			}
   		}catch(JSONException e){
   			this.id ="";
   		}
	
		
		try{
   			if(json.has("usable")){
   				this.usable = json.getString("usable");
   			}
   		}catch(JSONException e){
   			this.usable ="";
   		}
		
		
		try{
   			if(json.has("brandPic")){
   				this.brandPic = json.getString("brandPic");
   			}
   		}catch(JSONException e){
   			this.brandPic ="";
   		}
				
		try{
   			if(json.has("brandName")){
   				this.brandName = json.getString("brandName");
   			}
   		}catch(JSONException e){
   			this.brandName ="";
   		}
		
	}
	
	
   /**
    * The id is returned as text, the same form CarSeriesModel uses for its brandId.
    */
   public String getCarBrandId(){
	   return this.id;
   }
   
   public String getCarBrandName(){
	   return this.brandName;
   }
	
	
}
