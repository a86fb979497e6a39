/*
 * Lists CategoryModel entries as language rows. A tap marks that entry as the only selected one
 * and opens VideoStatusActivity for it. onBindViewHolder styles each row from its model's selected
 * flag, and the click handler changes those flags in the shared mData list and then rebinds every
 * row. Selection therefore lives in the models, not in the views, and survives recycling.
 */
package com.dravalia.snakevideostatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.activity.VideoStatusActivity;
import com.dravalia.snakevideostatus.model.CategoryModel;

import java.util.ArrayList;

public class LangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;

    private LayoutInflater mInflater;
    public ArrayList<CategoryModel> mData;
    Activity activity;

    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public void setLoaded() {
        isLoading = false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLang;

        ViewHolder(View itemView) {
            super(itemView);
            tvLang = itemView.findViewById(R.id.tvLang);

        }
    }

    public LangAdapter(Activity activity, ArrayList<CategoryModel> data) {
        this.mInflater = LayoutInflater.from(activity);
        this.mData = data;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so onCreateViewHolder ignores viewType.
        return VIEW_TYPE_ITEM;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.row_lang, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final CategoryModel result = mData.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.tvLang.setText(result.getTitle());

            // Both branches set the background and the text colour, so a recycled holder never
            // keeps the previous row's styling.
            if (result.getSelected()) {
                viewHolder.tvLang.setBackgroundResource(R.drawable.lang_selecte);
                viewHolder.tvLang.setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                viewHolder.tvLang.setBackgroundResource(R.drawable.lang_un_selected);
                viewHolder.tvLang.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            }


            viewHolder.tvLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every flag before setting the tapped one leaves exactly one entry
                    // selected, however many were set before.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setSelected(false);
                    }

                    mData.get(position).setSelected(true);
                    // Rebinds all rows, because the previously selected row can be anywhere in the
                    // list.
                    notifyDataSetChanged();

                    Log.e("Cat_", String.valueOf(mData.get(position).getImageId()));
                    // Passes getImageId() as the "id" extra, the same value logged just above
                    // under the tag Cat_, together with the title and a "Lang" value of "Yes".
                    activity.startActivity(new Intent(activity, VideoStatusActivity.class)
                            .putExtra("id", mData.get(position).getImageId())
                            .putExtra("title", mData.get(position).getTitle())
                            .putExtra("Lang", "Yes")
                    );

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


}
