/*
 * Backs the message list. It holds the ModelChildMessage rows, replaces or appends pages through
 * updateMessages, and keeps each row's check flag in the model itself. In edit mode each row hides
 * its time and shows a checkbox wired to setMessageChecked. getSelectedMessageIds then joins the
 * checked ids for the delete or mark-read calls, and switching mode clears all checks.
 */
package cn.raltedor.baopincheowner.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.core.security.AppHelper;
import cn.raltedor.baopincheowner.modul.ModelChildMessage;

import java.util.ArrayList;

class MessageListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Raw list of ModelChildMessage; page 1 swaps in the caller's list object itself, so later
	 * appends go into that list.
	 */
	private ArrayList messages;
	private Context context;
	/**
	 * Read by getView on every redraw; changed only through setEditMode, so the checks are reset
	 * with it.
	 */
	private boolean editMode=false;
    MessageActivity activity;
	public MessageListAdapter(MessageActivity activity,Context context)
	{
		super();
        this.activity=activity;
		this.context=context;
		messages=new ArrayList();
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ModelChildMessage getMessage(int position)
	{
		return (ModelChildMessage)this.messages.get(position);
	}
    public String getSelectedMessageIds(){
        // Example: rows with ids 5 and 9 checked build "5,9," and the trailing comma is cut to
        // give "5,9"; with none checked the result is the empty string.
        String messageIds="";
        for(int i=0;i<messages.size();i++){
            messageIds=((ModelChildMessage)messages.get(i)).getIsCheck()?messageIds+(((ModelChildMessage)messages.get(i)).getMessageId()+","):messageIds;
        }
        if(messageIds!=null&&messageIds.endsWith(",")){
            messageIds=messageIds.substring(0,messageIds.length()-1);
        }
        return messageIds;
    }
	public void setMessageChecked(int position,boolean isChecked){
		((ModelChildMessage)messages.get(position)).setChecked(isChecked);
	}
	/**
	 * Page 1 replaces the list with datas itself, even when empty, while later pages append. Null
	 * datas, or empty datas for a later page, changes nothing.
	 */
	public void updateMessages(ArrayList datas,int pageNum)
	{
		// For instance, 40 rows plus page 3 with 20 items gives 60 rows, while page 1 with 20
		// items gives exactly those 20.
		if(datas!=null&&(datas.size()>0||pageNum==1))
		{
            if (pageNum == 1) {
                this.messages.clear();
                messages = datas;
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    messages.add(datas.get(i));
                }
            }
			notifyDataSetChanged();
		}
	}
	public void setEditMode(boolean isEdit){
		this.editMode=isEdit;
		// Clearing here also redraws, since setAllChecked calls notifyDataSetChanged.
		this.setAllChecked(false);
	}
	public void setAllChecked(boolean isChecked){
		for(int i=0;i<messages.size();i++){
			((ModelChildMessage)messages.get(i)).setChecked(isChecked);
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount()
	{
		return this.messages.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getMessage(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MessageViewHolder holder=null;
		// A recycled view without a holder tag is treated like no view and inflated fresh.
		if(convertView==null||convertView.getTag()==null)
		{
			holder=new MessageViewHolder(this);
			convertView=inflater.inflate(R.layout.item_message_child,null);
			holder.readIcon=(ImageView)convertView.findViewById(R.id.iv_message_isread);
			holder.titleView=(TextView)convertView.findViewById(R.id.tv_message_title);
			holder.timeView=(TextView)convertView.findViewById(R.id.tv_send_time);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.check_message_select);
			convertView.setTag(holder);
		}
		else
		{
			holder=(MessageViewHolder)convertView.getTag();
		}
		ModelChildMessage message=(ModelChildMessage)this.messages.get(position);
		int isRead=message.getIsRead();
        long messageSendTime = message.getMessageSendTime();
		String title=message.getContent();
		// Only an isRead of 0 gets the unread icon; any other value shows as read.
		if(isRead==0)
		{
			holder.readIcon.setImageResource(R.mipmap.icon_noreaded);
		}
		else
		{
			holder.readIcon.setImageResource(R.mipmap.icon_message_readed);
		}
		holder.titleView.setText(title);
		holder.timeView.setText(AppHelper.formatTime(messageSendTime));
		if(editMode){
			boolean isCheck=message.getIsCheck();
			holder.timeView.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			// The new listener is set before setChecked, so the change setChecked fires writes the
			// same value to this position and not to the row this view showed before recycling.
			holder.checkBox.setOnCheckedChangeListener(new MessageCheckBoxListener(this,position));
			holder.checkBox.setChecked(isCheck);
		}else{
			holder.timeView.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}

}
