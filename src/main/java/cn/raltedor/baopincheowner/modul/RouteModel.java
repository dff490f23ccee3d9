/*
 * Parses one route JSON object into typed fields for start and end places, times, price and flags,
 * and exposes some of them through getters. Each key is read only when present. A key that is
 * present but cannot be converted resets id and accountid to empty after logging, resets type,
 * cycle and ispush to 0, resets workingdays to empty, and otherwise leaves the field at its Java
 * default. A missing key also leaves the default, so string getters such as getStartAddress can
 * return null.
 */
package cn.raltedor.baopincheowner.modul;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteModel implements Serializable {
	private String des;
	private String distance;
	private double insurance;
	private double price;

	private double startLon;
	private double startLat;
	private String saddress;
	private double endLon;
	private double endLat;
	private String eaddress;
	private long startTime;
	private int ispush;
	private String weekday;
	
	private String routeId;
	private String accountId;
	private int sprovinceId;
	private int scityId;
	private int scountryId;
	private int eprovinceId;
	private int ecityId;
	private int ecountryId;
	
	private long putTime;
	private long wayTime;
	
	private int state;
	private int type;
	private int isWorkday;
	

	/**
	 * 是否已被抢或被预约
	 */
	private int lineIsBeGrabedOrAppointed = 0;
	
	/**
	 * getString turns non-string values such as numbers into text, while getInt, getLong and
	 * getDouble also accept numeric strings and throw JSONException for anything else.
	 */
	public RouteModel(JSONObject object) {
		
		if(object.has("id")){
			try{
				// The catch runs only for a present key that getString cannot return. The id and
				// accountid blocks alone log the key name before falling back to the empty string.
				routeId = object.getString("id");
			}catch(JSONException e){
				Log.d("routemodel_error", "id");
				routeId = "";
			}
		}
		if(object.has("accountid")){
			try{
				accountId = object.getString("accountid");
			}catch(JSONException e){
				Log.d("routemodel_error", "accountid");
				accountId = "";
			}
		}
		// A failed numeric conversion in these blocks is swallowed and leaves the field at 0.
		if(object.has("sprovinceid")){
			try{
				sprovinceId = object.getInt("sprovinceid");
			}catch(JSONException e){				
			}			
		}
		if(object.has("scityid")){
			try{
				scityId = object.getInt("scityid");
			}catch(JSONException e){				
			}			
		}
		if(object.has("scountyid")){
			try{
				scountryId = object.getInt("scountyid");
			}catch(JSONException e){				
			}			
		}
		if(object.has("saddress")){
			try{
				saddress = object.getString("saddress");
			}catch(JSONException e){				
			}			
		}

		
		if(object.has("eprovinceid")){
			try{
				eprovinceId = object.getInt("eprovinceid");
			}catch(JSONException e){				
			}			
		}
		if(object.has("ecityid")){
			try{
				ecityId = object.getInt("ecityid");
			}catch(JSONException e){				
			}			
		}
		if(object.has("ecountyid")){
			try{
				ecountryId = object.getInt("ecountyid");
			}catch(JSONException e){				
			}			
		}
		if(object.has("eaddress")){
			try{
				eaddress = object.getString("eaddress");
			}catch(JSONException e){				
			}			
		}
		
		if(object.has("starttime")){
			try{
				startTime = object.getLong("starttime");
				Log.d("json_time", Long.toString(startTime));
			}catch(JSONException e){				
			}			
		}
		
		if(object.has("des")){
			try{
				des = object.getString("des");
			}catch(JSONException e){								
			}			
		}
		
		
		if(object.has("puttime")){
			try{
				putTime = object.getLong("puttime");
			}catch(JSONException e){				
			}			
		}
		
		if(object.has("state")){
			try{
				state = object.getInt("state");
			}catch(JSONException e){				
			}			
		}
		
		
		if(object.has("startlon")){
			try{
				startLon = object.getDouble("startlon");
			}catch(JSONException e){				
			}			
		}
		if(object.has("startlat")){
			try{
				startLat = object.getDouble("startlat");
			}catch(JSONException e){				
			}			
		}
		if(object.has("endlon")){
			try{
				endLon = object.getDouble("endlon");
			}catch(JSONException e){				
			}			
		}
		if(object.has("endlat")){
			try{
				endLat = object.getDouble("endlat");
			}catch(JSONException e){				
			}			
		}
		if(object.has("distance")){
			try{
				distance = object.getString("distance");
			}catch(JSONException e){				
			}			
		}
		
		if(object.has("waytime")){
			try{
				wayTime = object.getLong("waytime");
			}catch(JSONException e){				
			}			
		}
		if(object.has("insurance")){
			try{
				insurance = object.getDouble("insurance");
			}catch(JSONException e){				
			}			
		}
		if(object.has("type")){
			try{
				type = object.getInt("type");
			}catch(JSONException e){				
				type = 0;
			}			
		}

		
		if(object.has("price")){
			try{
				price = object.getDouble("price");
			}catch(JSONException e){				
			}			
		}
		
		
		// The cycle key fills isWorkday, which getRouteWorkType returns.
		if(object.has("cycle")){
			try{
				isWorkday = object.getInt("cycle");
			}catch(JSONException e){				
				isWorkday = 0;
			}			
		}
		
		if(object.has("ispush")){
			try{
				ispush = object.getInt("ispush");
			}catch(JSONException e){				
				ispush = 0;
			}			
		}
		
		
		// The workingdays key fills weekday, which getWeekday returns, and the field stays null
		// when the key is absent.
		if(object.has("workingdays")){
			try{
				weekday = object.getString("workingdays");
				// getString returns a JSON null as the text "null", so that text is mapped to the
				// empty string here.
				if(weekday.equals("null")){
					weekday = "";
				}
			}catch(JSONException e){				
				weekday = "";
			}			
		}

		
	}
	
	/**
	 * The field is private and is not read from JSON, so only this setter changes it from its
	 * default of 0.
	 */
	public void setBetweenDistance(double d){
		betweenDistance = d;
	}
	private double betweenDistance;
	
	public double getBetweenDistance(){
		return betweenDistance;
	}
	
	public String getStartAddress(){
		return saddress;
	}
	public String getEndAddress(){
		return eaddress;
	}
	public int getRouteType(){
		return type;
	}
	public int getRouteWorkType(){
		return isWorkday;
	}
	/**
	 * Returned exactly as parsed from starttime, with no unit conversion in this class.
	 */
	public long getStartTime(){
		return startTime;
	}
	public String getRouteId(){
		return routeId;
	}
	public int getState(){
		return state;
	}
	public String getWeekday(){
		return weekday;
	}
	/**
	 * The raw parsed price. OrderAdapter rounds it to one decimal only for display.
	 */
	public double getPrice(){
		return price;
	}
	public int getIspush(){
		return ispush;
	}
	public void setIspush(int value){
		ispush = value;
	}
	
	public void setRouteButtonStatus(int status){
		lineIsBeGrabedOrAppointed = 1;
	}
	/**
	 * Returns 0 until setRouteButtonStatus has been called, and 1 from then on.
	 */
	public int getLineIsBeGrabedOrAppointed(){
		return lineIsBeGrabedOrAppointed;
	}
}
