/*
 * Feeds chat messages to a list view as bubbles. The user's own messages sit right-aligned in blue
 * with white text and no avatar or name. The other party's messages sit left-aligned in grey with
 * black text, the receiver's picture and full name. One receiver is fixed per adapter, and the
 * message list is shared with the caller and grows through add.
 */
package com.solrozo.xmpp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrozo.R;
import com.solrozo.Web.Model.UserData;
import com.solrozo.resource.MyUtils;
import com.solrozo.xmpp.Model.ChatMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter
{

    /**
     * This is the caller's own list object, so changes made through either reference show up in
     * getCount and getView.
     */
    private ArrayList<ChatMessage> chatMessageList;
    private LayoutInflater inflater=null;
    Activity mActivity;
    UserData mReceiverData;
    public ChatAdapter(Activity activity,UserData ReceiverData, ArrayList<ChatMessage> list)
    {

        chatMessageList = list;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity=activity;
        mReceiverData=ReceiverData;

    }

    @Override
    public int getCount() {
        return chatMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = chatMessageList.get(position);
        // Rows are recycled, so both branches below set background, text colour, gravity and
        // avatar and name visibility. Skipping one would let a reused row keep the other side's
        // look.
        if (convertView == null) convertView = inflater.inflate(R.layout.chatbubble, null);
        TextView messageText = (TextView) convertView.findViewById(R.id.message_text);
        messageText.setText(message.body);

        LinearLayout bubbleLayoutParent= (LinearLayout) convertView.findViewById(R.id.bubble_layout_parent);
        CircleImageView profilePic= (CircleImageView) convertView.findViewById(R.id.profile_pic);
        LinearLayout  rootBubble= (LinearLayout) convertView.findViewById(R.id.root_bubble);
        TextView recieverName = (TextView)convertView.findViewById(R.id.txt_receiver_name);
        TextView time= (TextView) convertView.findViewById(R.id.txt_time);

        // Concatenating with an empty string turns getTime's result into text whatever its type.
        time.setText(""+chatMessageList.get(position).getTime());
        if(message.isMine)
        {

            // If the drawable cannot be applied, a flat accent colour is used instead.
            try{
                rootBubble.setBackgroundResource(R.drawable.rounded_blue_button);
            }
            catch (Exception e)
            {
                rootBubble.setBackgroundColor(mActivity.getResources().getColor(R.color.colorAccent));
            }



            messageText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            profilePic.setVisibility(View.GONE);
            bubbleLayoutParent.setGravity(Gravity.RIGHT);
            recieverName.setVisibility(View.GONE);
        }
        else
        {


            try {
                rootBubble.setBackgroundResource(R.drawable.rounded_solid_grey);
            }
            catch (Exception e)
            {
                rootBubble.setBackgroundColor(mActivity.getResources().getColor(R.color.caldroid_lighter_gray));
            }

            bubbleLayoutParent.setGravity(Gravity.LEFT);

            messageText.setTextColor(ContextCompat.getColor(mActivity, R.color.black));





            profilePic.setVisibility(View.VISIBLE);
            recieverName.setVisibility(View.VISIBLE);
            // An empty picture path shows the bundled placeholder instead of loading an image.
            if (!mReceiverData.getProfilePic().isEmpty()){

                MyUtils.loadProfilePicSocialOrNormal(mReceiverData.getProfilePic(),mActivity,profilePic);

            }else {
                profilePic.setImageResource(R.mipmap.user_dummy);
            }




            // First and last name are joined by one space, e.g. "A" and "B" give "A B".
            recieverName.setText(mReceiverData.getFirstName()+" "+mReceiverData.getLastName());
            recieverName.setVisibility(View.VISIBLE);


        }
        return convertView;

    }

    /**
     * Appends to the shared list without notifying observers, so the list view shows the new
     * message only after notifyDataSetChanged is called.
     */
    public void add(ChatMessage msg)
    {
        chatMessageList.add(msg);
    }


}
