/*
 * Holds a car owner's profile parsed from JSON, plus a few values that are set later. The
 * constructor reads each key in its own try block, so a bad value affects only its own field. Most
 * string fields fall back to an empty string when a read fails and stay null when their key is
 * absent. lineNum, orderNum and pwd are not read from the JSON and get values only through their
 * setters.
 */
package cn.raltedor.baopincheowner.modul;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CarOwnerModel implements Serializable{

	
	    private String mail;
	    /**
	     * birthday and regtime are kept as the raw longs the JSON gives; nothing here converts
	     * them or checks their units.
	     */
	    private long birthday;
	    private String idUrl;
	    private String id;
	    private int sex =0;
	    private String idCard;
	    private String maritialStatus;
	    private int countSuccess = 0;
	    private int lineNum = 0;//车主路线总数    
		private int orderNum = 0;//订单总数
		/**
		 * balance is the one field read without a has() check, see the constructor.
		 */
		double balance =0;
	    private String mobile;
	    private String nickName;
	    private String userName;
	    private String name;
	    private String faviconUrl;//车主照片地址
	    private long regtime;
		private String weixin;//微信
	    private String qq;
	    private String channel;
	    private int isauth;		// 车主身份认证
	    private String pwd;
	    
	    
	    /**
	     * Several keys are matched in lowercase and differ from the field names (idurl, idcard,
	     * nickname, username, isauth), so renaming a field does not change which key is read.
	     */
	    public CarOwnerModel(JSONObject json){
	    	
	    
			try{
	   			if(json.has("mail")){
	   				this.mail = json.getString("mail");
	   			}
	   		}catch(JSONException e){
	   			this.mail = "";
	   		}
			
			try{
	   			if(json.has("birthday")){
	   				this.birthday = json.getLong("birthday");
	   			}
	   		}catch(JSONException e){
	   			this.birthday = 0;
	   		}
			
			try{
	   			if(json.has("idurl")){
	   				this.idUrl = json.getString("idurl");
	   			}
	   		}catch(JSONException e){
	   			this.idUrl = "";
	   		}
			
			try{
	   			if(json.has("id")){
	   				this.id = json.getString("id");
	   			}
	   		}catch(JSONException e){
	   			this.id = "";
	   		}
			
			try{
	   			if(json.has("sex")){
	   				this.sex = json.getInt("sex");
	   			}
	   		}catch(JSONException e){
	   			this.sex = 0;
	   		}
			
			try{
	   			if(json.has("idcard")){
	   				this.idCard = json.getString("idcard");
	   			}
	   		}catch(JSONException e){
	   			this.idCard = "";
	   		}
			
			try{
	   			if(json.has("maritialStatus")){
	   				this.maritialStatus = json.getString("maritialStatus");
	   			}
	   		}catch(JSONException e){
	   			this.maritialStatus= "";
	   		}
			
			try{
	   				// With no has() guard, an absent balance key throws JSONException, and the
	   				// catch sets 0, which is also the start value.
	   				this.balance = json.getDouble("balance");
	   		}catch(JSONException e){
	   			this.balance = 0;
	   		}
			
			
			try{
	   			if(json.has("mobile")){
	   				this.mobile = json.getString("mobile");
	   			}
	   		}catch(JSONException e){
	   			this.mobile = "";
	   		}
			
			try{
	   			if(json.has("nickname")){
	   				this.nickName = json.getString("nickname");
	   			}
	   		}catch(JSONException e){
	   			this.nickName = "";
	   		}
			
			try{
	   			if(json.has("username")){
	   				this.userName = json.getString("username");
	   			}
	   		}catch(JSONException e){
	   			this.userName = "";
	   		}
			
			try{
	   			if(json.has("name")){
	   				this.name = json.getString("name");
	   			}
	   		}catch(JSONException e){
	   			this.name = "";
	   		}
			
			try{
	   			if(json.has("faviconUrl")){
	   				this.faviconUrl = json.getString("faviconUrl");
	   			}
	   		}catch(JSONException e){
	   			this.faviconUrl = "";
	   		}
			
			try{
	   			if(json.has("regtime")){
	   				this.regtime = json.getLong("regtime");
	   			}
	   		}catch(JSONException e){
	   			this.regtime = 0;
	   		}
			
			try{
	   			if(json.has("weixin")){
	   				this.weixin = json.getString("weixin");
	   			}
	   		}catch(JSONException e){
	   			this.weixin = "";
	   		}
			
			try{
	   			if(json.has("qq")){
	   				this.qq = json.getString("qq");
	   			}
	   		}catch(JSONException e){
	   			this.qq = "";
	   		}
			
			try{
	   			if(json.has("channel")){
	   				this.channel = json.getString("channel");
	   			}
	   		}catch(JSONException e){
	   			this.channel = "";
	   		}
			
			try{
	   			if(json.has("isauth")){
	   				this.isauth = json.getInt("isauth");
	   			}
	   		}catch(JSONException e){
	   			this.isauth = 0;
	   		}
			
	    }


	    /***************************get*********************************/

		public double getBalance() {
			return balance;
		}


		public long getBirthday() {
			return birthday;
		}


		public int getCountSuccess() {
			return countSuccess;
		}


		/**
		 * Returns maritialStatus; setEmotion writes the same field.
		 */
		public String getEmotion() {
			return maritialStatus;
		}
		
		
		public String getFaviconUrl() {
			// A null field, or the literal text "null", is replaced by an empty string. The field
			// itself is overwritten, so later calls skip this check and callers never get null.
			if(faviconUrl == null || faviconUrl.equals("null")){
				faviconUrl = "";
			}

			return faviconUrl;

		}


		public int getIsAuth() {
			return isauth;
		}


		public int getLineNum() {
			return lineNum;
		}


		public String getMobile() {
			return mobile;
		}


		public String getName() {
			return this.name;
		}


		public String getNickName() {
			return nickName;
		}


		public int getOrderNum() {
			return orderNum;
		}


		/**
		 * getString returns a numeric id in text form, so the id is always a string here.
		 */
		public String getOwnerId() {
			return this.id;
		}


		public String getPwd() {
			return pwd;
		}


		public int getSex() {
			return sex;
		}


		public String getUserName() {
			return userName;
		}


		public String getWeixin() {
			return weixin;
		}
		
		
		/****************************************set**************************************/

		public void setBirthday(long birthday) {
			this.birthday = birthday;
		}


		public void setEmotion(String emotion) {
			this.maritialStatus = emotion;
		}


		/**
		 * lineNum and orderNum are not parsed from the JSON; they stay 0 until set here.
		 */
		public void setLineNum(int lineNum) {
			this.lineNum = lineNum;
		}


		public void setNickName(String nickName) {
			this.nickName = nickName;
		}


		public void setOrderNum(int orderNum) {
			this.orderNum = orderNum;
		}


		/**
		 * pwd is never filled from the JSON; getPwd returns null until this is called.
		 */
		public void setPwd(String pwd) {
			this.pwd = pwd;
		}


		public void setSex(int sex) {
			this.sex = sex;
		}


		/**
		 * Replaces the value read from the weixin key.
		 */
		public void setWeiXin(String weiXin) {
			this.weixin = weiXin;
		}

		
}
