/*
 * Shows one row per Details entry: its drawable, title, total size and a file count formatted
 * through the total_files string. Tapping a row reports that entry's title and its current
 * position to the hosting context, which must implement ItemClickListener. updateData swaps in a
 * new list and redraws every row.
 */
package com.cyrinex.CleanerProforwhatsapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrinex.CleanerProforwhatsapp.R;
import com.cyrinex.CleanerProforwhatsapp.models.Details;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

    private List<Details> details;
    private Context context;

    private ItemClickListener listener;

    public MainAdapter(Context context, List<Details> details) {
        this.context = context;
        this.details = details;

        // The context must implement ItemClickListener; otherwise this cast throws
        // ClassCastException when the adapter is constructed.
        listener = (ItemClickListener) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_folders,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
    {
        final Details detail = details.get(i);

        viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(context,detail.getDrawable()));
        viewHolder.title.setText(detail.getTitle());
        viewHolder.totalSize.setText(detail.getSize());
        // The count is passed as a String, so the total_files format must take it as a string
        // argument.
        viewHolder.totalFiles.setText(context.getString(R.string.total_files, String.valueOf(detail.getNoOfFiles())));

        // A new listener is attached on each bind. It captures this row's entry but reads the
        // position only when tapped, so the position reflects any moves after binding.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's title is what the callback receives as its type argument.
                listener.onItemClick(detail.getTitle(), viewHolder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    public void updateData(List<Details> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView title,totalFiles,totalSize;
        public ViewHolder(@NonNull View view) {
            super(view);

            title = view.findViewById(R.id.titleText);
            totalFiles = view.findViewById(R.id.totalFiles);
            totalSize = view.findViewById(R.id.totalSize);
            imageView = view.findViewById(R.id.folderImageView);
        }
    }

    public interface ItemClickListener{
        void onItemClick(String type, int position);
    }
}
