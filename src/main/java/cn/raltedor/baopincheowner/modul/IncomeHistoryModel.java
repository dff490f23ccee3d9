/*
 * Holds one transaction record parsed from JSON: id, creation time, amount, order number, trade
 * type and account id. Unlike most of the other models, a failed read is caught with no fallback.
 * The field then keeps its Java default, which is null for strings and 0 for numbers.
 */
package cn.raltedor.baopincheowner.modul;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeHistoryModel implements Serializable{
    private String id;
    private long createTime; //创建时间
    private double amount;//交易金额
    private String orderNo;
    private int tradeType;
    private String accountId;//账号ID
    
    /**
     * The JSON keys are all lowercase (createtime, orderno, tradetype, accountid), while the
     * fields use camel case.
     */
    public IncomeHistoryModel(JSONObject json){
		
		try{
   			if(json.has("id")){
   				this.id = json.getString("id");
   			}
   		}catch(JSONException e){
   			
   		}
		
		try{
   			if(json.has("createtime")){
   				// createTime is stored as the raw long from the JSON, with no unit conversion.
   				this.createTime = json.getLong("createtime");
   			}
   		}catch(JSONException e){
   			
   		}
		
		
		try{
   			if(json.has("amount")){
   				// amount is a double, so a JSON integer such as 12 is stored as 12.0.
   				this.amount = json.getDouble("amount");
   			}
   		}catch(JSONException e){
   			
   		}
		
		try{
   			if(json.has("orderno")){
   				this.orderNo = json.getString("orderno");
   			}
   		}catch(JSONException e){
   			
   		}
		
		try{
   			if(json.has("tradetype")){
   				// tradeType is kept as a raw int code; nothing in this class interprets it.
   				this.tradeType = json.getInt("tradetype");
   			}
   		}catch(JSONException e){
   			
   		}
		
		try{
   			if(json.has("accountid")){
   				this.accountId = json.getString("accountid");
   			}
   		}catch(JSONException e){
   			
   		}
		
	}
    
    public String getAccountId() {
		return accountId;
	}
	
	public double getAmount() {
		return amount;
	}
	
	public long getCreateTime() {
		return createTime;
	}
	
	public String getId() {
		return id;
	}
	
	public String getOrderNo() {
		return orderNo;
	}
	
	public int getTradeType() {
		return tradeType;
	}
}
