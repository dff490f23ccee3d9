/*
 * Builds a serializable user record from a JSON object, reading each known key in its own try
 * block so one bad value does not stop the rest. A missing key leaves the field at its Java
 * default, null for strings and 0 for numbers. A present key that cannot be converted resets the
 * field to the empty string or 0. Only mobile, id, nickname, username and name have getters here,
 * and the other fields are stored without accessors in this class.
 */
package cn.raltedor.baopincheowner.modul;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel implements Serializable {
	
	private String channel;
	private String mobile;
	private String name;
	private String weixin;
	private String qq;
	private String mail;
	private String idcard;
	private String idUrl;
	private int sex;
	private String birthday;
	private String maritialStatus;
	private String nickName;
	private String faviconUrl;
	private int isauth;
	private String id;
	private long regtime;
	private String userName;
	private String password;
	private String paypassword;
	private double balance;
	
	/**
	 * The has check sits inside each try, so the catch runs only for a present key whose value
	 * fails conversion. For example, "sex": "abc" makes getInt throw and sets sex to 0, and a
	 * missing "sex" also leaves 0.
	 */
	public UserModel(JSONObject jObject){
		try{
			if(jObject.has("mail")){
				mail = jObject.getString("mail");
			}
		}catch(JSONException e){
			mail = "";
		}
		try{
			if(jObject.has("birthday")){
				birthday = jObject.getString("birthday");
			}
		}catch(JSONException e){
			birthday = "";
		}
		try{
			if(jObject.has("sex")){
				sex = jObject.getInt("sex");
			}
		}catch(JSONException e){
			sex = 0;
		}
		try{
			if(jObject.has("nickname")){
				nickName = jObject.getString("nickname");
			}
		}catch(JSONException e){
			nickName = "";
		}
		try{
			if(jObject.has("idcard")){
				idcard = jObject.getString("idcard");
			}
		}catch(JSONException e){
			idcard = "";
		}
		try{
			if(jObject.has("faviconUrl")){
				faviconUrl = jObject.getString("faviconUrl");
			}
		}catch(JSONException e){
			faviconUrl = "";
		}
		try{
			if(jObject.has("maritialStatus")){
				maritialStatus = jObject.getString("maritialStatus");
			}
		}catch(JSONException e){
			maritialStatus = "";
		}
		try{
			if(jObject.has("password")){
				password = jObject.getString("password");
			}
		}catch(JSONException e){
			password = "";
		}
		try{
			if(jObject.has("idurl")){
				idUrl = jObject.getString("idurl");
			}
		}catch(JSONException e){
			idUrl = "";
		}
		try{
			if(jObject.has("id")){
				id = jObject.getString("id");
			}
		}catch(JSONException e){
			id = "";
		}
		try{
			// A numeric string such as "3.5" is accepted by getDouble, and a non-numeric one falls
			// back to 0.
			if(jObject.has("balance")){
				balance = jObject.getDouble("balance");
			}
		}catch(JSONException e){
			balance = 0;
		}
		try{
			if(jObject.has("regtime")){
				regtime = jObject.getLong("regtime");
			}
		}catch(JSONException e){
			regtime = 0;
		}
		try{
			if(jObject.has("username")){
				userName = jObject.getString("username");
			}
		}catch(JSONException e){
			userName = "";
		}
		try{
			if(jObject.has("weixin")){
				weixin = jObject.getString("weixin");
			}
		}catch(JSONException e){
			weixin = "";
		}
		try{
			if(jObject.has("paypassword")){
				paypassword = jObject.getString("paypassword");
			}
		}catch(JSONException e){
			paypassword = "";
		}
		try{
			if(jObject.has("name")){
				name = jObject.getString("name");
			}
		}catch(JSONException e){
			name = "";
		}
		try{
			if(jObject.has("channel")){
				channel = jObject.getString("channel");
			}
		}catch(JSONException e){
			channel = "";
		}
		try{
			if(jObject.has("qq")){
				qq = jObject.getString("qq");
			}
		}catch(JSONException e){
			qq = "";
		}
		try{
			if(jObject.has("isauth")){
				isauth = jObject.getInt("isauth");
			}
		}catch(JSONException e){
			isauth = 0;
		}
		
		try{
			if(jObject.has("mobile")){
				mobile = jObject.getString("mobile");
			}
		}catch(JSONException e){
			mobile = "";
		}
		
		
	}
	
	/**
	 * Returns null when the source object had no mobile key.
	 */
	public String getMobile(){
		return mobile;
	}
	/**
	 * Backed by the id key, not by username.
	 */
	public String getUserId(){
		return id;
	}
	/**
	 * Returns null if nickname was absent, and the empty string if it was present but getString
	 * failed.
	 */
	public String getNickName(){
		return nickName;
	}
	public String getUserName(){
		return userName;
	}
	public String getName(){
		return name;
	}

	
	
}
