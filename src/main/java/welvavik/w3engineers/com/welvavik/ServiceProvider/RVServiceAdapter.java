/*
 * Adapter for the list of services. Each bound row shows the title and loads its image through
 * Glide from Constants.SERVICE_IMAGE joined with the trimmed file name. A tap reads the service at
 * the row's current position and hands its id to ServiceDialogFragment.showForService. That call
 * fetches the queue state and shows the dialog over the held activity.
 */
package welvavik.w3engineers.com.welvavik.ServiceProvider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import welvavik.w3engineers.com.welvavik.Model.Services;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.Constants;

/**
 * Binds services to rows with their title and image; a tap opens the service's dialog.
 */
public class RVServiceAdapter extends RecyclerView.Adapter<RVServiceAdapter.ViewHolder> {
    ArrayList<Services> serviceList;
    /**
     * An Activity rather than a plain Context, because showForService needs one for its fragment
     * manager.
     */
    Activity activity;

    public RVServiceAdapter(ArrayList<Services> serviceList, Activity activity) {
        this.serviceList = serviceList;
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvServiceTitle;
        public ImageView ivServiceImage;

        public ViewHolder(View itemView) {
            super(itemView);
            tvServiceTitle = itemView.findViewById(R.id.tv_service_title);
            ivServiceImage = itemView.findViewById(R.id.iv_service_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Looked up at tap time by adapter position, so the current data decides which service
            // opens.
            Services service = serviceList.get(getAdapterPosition());
            ServiceDialogFragment.showForService(activity, service.getService_id());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.item_rv_service, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Services service = serviceList.get(position);
        holder.tvServiceTitle.setText(service.getTitle());
        // The image name is trimmed before being appended; for example, " cut.png " loads
        // SERVICE_IMAGE + "cut.png". Glide is given the application context, so the load follows
        // the application's lifecycle.
        Glide.with(activity.getApplicationContext())
                .load(Constants.SERVICE_IMAGE + service.getImage_name().trim())
                .into(holder.ivServiceImage);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list and is zero when the list is empty.
        return serviceList.size();
    }
}
