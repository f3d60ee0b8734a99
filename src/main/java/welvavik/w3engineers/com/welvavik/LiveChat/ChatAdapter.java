/*
 * Renders chat messages as bubbles, reformatting each stored time for display. The side that wrote
 * a message decides its layout. A non-blank customer message is right-aligned on the mine
 * background with white text; otherwise a non-blank employee message is left-aligned on the other
 * background. LiveChatActivity owns the list and calls notifyDataSetChanged after changing it.
 */
package welvavik.w3engineers.com.welvavik.LiveChat;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import welvavik.w3engineers.com.welvavik.Model.Message;
import welvavik.w3engineers.com.welvavik.R;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    ArrayList<Message> messageList;
    Context context;

    public ChatAdapter(ArrayList<Message> messageList, Context context) {
        this.context = context;
        this.messageList = messageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Message messageObj = messageList.get(position);

        String sDate = messageObj.getTime();

        // Same pattern LiveChatActivity uses to stamp sent messages. Single H, m and s also accept
        // one-digit fields.
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd H:m:s");
        // Puts the 12-hour time on the first line and day, month and two-digit year on the next,
        // so a time part of 14:7:0 is shown as 2:07.
        SimpleDateFormat myFormat = new SimpleDateFormat("h:mm \ndd MMM, yy");
        String reformattedStr = "";

        // If the text cannot be parsed, the time view gets an empty string and the bind still
        // completes.
        try {
            reformattedStr = myFormat.format(fromUser.parse(sDate));
        } catch (ParseException e) {

            e.printStackTrace();
        }

        holder.tvChatTime.setText(reformattedStr);

        // Nulls are replaced on the message object itself, so the list entry keeps the empty
        // strings for later binds and the trim calls below never see null.
        if (messageObj.getCustomer_message() == null) {
            messageObj.setCustomer_message("");
        }
        if (messageObj.getEmployee_message() == null) {
            messageObj.setEmployee_message("");
        }

        // The customer side is checked first, so a message carrying both texts is shown as the
        // customer's. When both are blank, neither branch runs and the recycled holder keeps the
        // text, gravity and colors from its previous binding.
        if (!messageObj.getCustomer_message().trim().equals("")) {
            holder.tvChatMsg.setText(messageObj.getCustomer_message());

            holder.tvChatMsg.setGravity(Gravity.RIGHT);
            holder.tvChatTime.setGravity(Gravity.RIGHT);
            holder.layoutMessageWrapper.setGravity(Gravity.RIGHT);
            holder.tvChatMsg.setBackgroundResource(R.drawable.chat_msg_mine);
            holder.tvChatMsg.setTextColor(context.getResources().getColor(R.color.colorWhite));

        } else if (!messageObj.getEmployee_message().trim().equals("")) {
            holder.tvChatMsg.setText(messageObj.getEmployee_message());

            holder.layoutMessageWrapper.setGravity(Gravity.LEFT);
            holder.tvChatMsg.setGravity(Gravity.LEFT);
            holder.tvChatTime.setGravity(Gravity.LEFT);
            holder.tvChatMsg.setBackgroundResource(R.drawable.chat_msg_other);
            holder.tvChatMsg.setTextColor(context.getResources().getColor(R.color.defaultFont));
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvChatMsg, tvChatTime;
        LinearLayout layoutMessageWrapper;

        public ViewHolder(View itemView) {
            super(itemView);

            tvChatMsg = itemView.findViewById(R.id.tv_chat_msg);
            tvChatTime = itemView.findViewById(R.id.tv_chat_time);
            layoutMessageWrapper = itemView.findViewById(R.id.layout_message_wrapper);
        }
    }
}
