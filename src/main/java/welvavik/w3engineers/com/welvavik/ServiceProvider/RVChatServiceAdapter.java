/*
 * Adapter for a list of chat services. onCreateViewHolder inflates a row, and onBindViewHolder
 * fills its title and staff name from the item at that position. The holder's click handler looks
 * the item up again by adapter position and passes it to LiveChatActivity. The list is kept by
 * reference, so changes the caller makes show up only after the adapter is notified.
 */
package welvavik.w3engineers.com.welvavik.ServiceProvider;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import welvavik.w3engineers.com.welvavik.LiveChat.LiveChatActivity;
import welvavik.w3engineers.com.welvavik.Model.ChatService;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.Constants;

/**
 * Binds chat services to rows with their title and staff member; a tap opens the live chat.
 */
public class RVChatServiceAdapter extends RecyclerView.Adapter<RVChatServiceAdapter.ViewHolder> {
    /**
     * The same list the caller passed in. Both the binder and the click handler index into it.
     */
    ArrayList<ChatService> chatServiceList;
    /**
     * Used both to inflate rows and to start the chat activity.
     */
    Context context;

    public RVChatServiceAdapter(ArrayList<ChatService> chatServiceList, Context context) {
        this.chatServiceList = chatServiceList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvChatServiceTitle, tvChatServiceUser;

        public ViewHolder(View itemView) {
            super(itemView);
            tvChatServiceTitle = itemView.findViewById(R.id.tv_chat_service_title);
            tvChatServiceUser = itemView.findViewById(R.id.tv_chat_service_user);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, LiveChatActivity.class);
            // The position is read at tap time, so it names the current item even after rows were
            // rebound. The ChatService goes along as the FROM_CHAT_SERVICE extra.
            intent.putExtra(Constants.FROM_CHAT_SERVICE, chatServiceList.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_rv_chat_service, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatService chatService = chatServiceList.get(position);
        holder.tvChatServiceTitle.setText(chatService.getTitle());
        holder.tvChatServiceUser.setText(chatService.getAssigned_user_name());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so nothing is bound and no row can be tapped.
        return chatServiceList.size();
    }
}
