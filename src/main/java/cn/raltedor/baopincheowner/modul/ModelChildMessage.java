/*
 * Holds one message parsed from JSON: body, sender, receiver, title, id, send time and a read
 * flag. It also has a checked flag that is never read from the JSON. Each key is read in its own
 * try block. A failed read gives an empty string or 0, and an absent key leaves null or 0.
 */
package cn.raltedor.baopincheowner.modul;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelChildMessage implements Serializable{
	private String content;
	private String sender;
	private String messageId;
	private String title;
	private String receiver;
	private long sendTime;
	private int isRead;
	/**
	 * Not parsed from the JSON; it starts false and changes only through setChecked.
	 */
	private boolean   isChecked  = false;

    public ModelChildMessage(JSONObject json){
			
			try{
				// The body comes from the key context, not content.
				if(json.has("context")){
					this.content = json.getString("context");
				}
			}catch(JSONException e){
				this.content = "";
			}
			
			try{
				if(json.has("sender")){
					this.sender =  json.getString("sender");
				}
			}catch(JSONException e){
				this.sender = "";
			}

			
			try{
				if(json.has("id")){
					this.messageId = json.getString("id");
				}
			}catch(JSONException e){
				this.messageId ="";
			}
			
			
			try{
				if(json.has("title")){
					this.title = json.getString("title");
				}
			}catch(JSONException e){
				this.title ="";
			}
			
			
			try{
				if(json.has("receiver")){
					this.receiver = json.getString("receiver");
				}
			}catch(JSONException e){
				this.receiver ="";
			}
			
			
			try{
				// sendTime is the raw long from sendtime, with no unit conversion here.
				if(json.has("sendtime")){
					this.sendTime = json.getLong("sendtime");
				}
			}catch(JSONException e){
				this.sendTime = 0;
			}
			
			
			try{
				if(json.has("isread")){
					// isRead is kept as an int code, not a boolean; an absent or unreadable value
					// gives 0.
					this.isRead = json.getInt("isread");
				}
			}catch(JSONException e){
				this.isRead =  0;
			}
			
			
	}
    
    public String getContent() {
		return content;
	}
    public boolean getIsCheck(){
        return isChecked;
    }
    public int getIsRead() {
		return isRead;
	}
    public String getMessageId() {
		return messageId;
	}
    public long getMessageSendTime() {
		return sendTime;
	}
    public String getMessageTitle() {
		return title;
	}
    public String getSender() {
		return this.sender;
	}
    public void setChecked(boolean checked){
        this.isChecked = checked;
    }
    /**
     * Changes only this object's field.
     */
    public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

}
