/*
 * Holds one order: its id, status, departure time and two ratings parsed from JSON. It also holds
 * route, user and owner objects that the caller attaches through setters. The JSON constructor
 * never fills those three objects, so they stay null until set. The no-argument constructor leaves
 * every field at its default.
 */
package cn.raltedor.baopincheowner.modul;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderModel implements Serializable {
	
	//路线数据 -- 另外封装
	private RouteModel routeModel;
	
	private String orderId;
	// 状态
	private int status;
	// 出发时间 
	private long goTime;
	//乘客评价
	private int passenerAppraise;
	//车主评价
	private int ownerAppraise;
	
	
	/**
	 * This field is public, unlike the others, so it can be read or replaced directly as well as
	 * through getmUserModel and setmUserModel.
	 */
	public UserModel mUserModel;
    private CarOwnerModel mOwnerModel;
	
    
    public OrderModel(){
    	
    }
	
	public OrderModel(JSONObject json) {
		  
		// A failed read of orderid, status, gotime or passenerappraise is ignored and leaves null
		// or 0. Only ownerappraise sets 0 in its catch, which is also the start value.
		try{
   			if(json.has("orderid")){
   				this.orderId = json.getString("orderid");
   			}
   		}catch(JSONException e){
   			
   		}
		
		try{
   			if(json.has("status")){
   				this.status = json.getInt("status");
   			}
   		}catch(JSONException e){
   			
   		}
		
		try{
   			if(json.has("gotime")){
   				this.goTime = json.getLong("gotime");
   			}
   		}catch(JSONException e){
   			
   		}
		
		
		
		try{
   			// The key is spelled passenerappraise and must match the JSON exactly.
   			if(json.has("passenerappraise")){
   				this.passenerAppraise = json.getInt("passenerappraise");
   			}
   		}catch(JSONException e){
   			
   		}
		
		try{
   			if(json.has("ownerappraise")){
   				this.ownerAppraise = json.getInt("ownerappraise");
   			}
   		}catch(JSONException e){
   			this.ownerAppraise =0;
   		}
		
	}
	
	
	public String getOrderId() {
		return orderId;
	}
	
	/**
	 * Returns goTime, the value read from gotime.
	 */
	public long getOrderTime() {
		return goTime;
	}
	
	public int getOwnerAppraise() {
		return ownerAppraise;
	}
	
	public CarOwnerModel getOwnerModel() {
		return mOwnerModel;
	}
	
	public int getPassenerAppraise() {
		return passenerAppraise;
	}
	
	public RouteModel getRoute() {
		return routeModel;
	}
	
	public int getStatus() {
		return status;
	}
	
	public UserModel getmUserModel() {
		return mUserModel;
	}
	
	public void setOwnerModel(CarOwnerModel mOwnerModel) {
		this.mOwnerModel = mOwnerModel;
	}
	
	public void setRoute(RouteModel routeModel) {
		this.routeModel = routeModel;
	}
	
	public void setmUserModel(UserModel mUserModel) {
		this.mUserModel = mUserModel;
	}
	
	
	


}
