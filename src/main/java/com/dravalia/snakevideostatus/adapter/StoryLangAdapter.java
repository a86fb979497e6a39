/*
 * Shows language choices as text chips and styles the selected one differently. After a tap
 * exactly one chip is selected. The selection is kept in each CategoryModel's selected flag, so
 * the list itself holds the state. A tap clears every flag, sets one, redraws all rows and then
 * reports the lowercased title to the registered ClickLang listener, if there is one.
 */
package com.dravalia.snakevideostatus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.model.CategoryModel;

import java.util.ArrayList;

public class StoryLangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private LayoutInflater mInflater;
    public ArrayList<CategoryModel> mData;
    Activity activity;

    public StoryLangAdapter(Activity context, ArrayList<CategoryModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.activity = context;

    }

    /**
     * The listener is optional. With none registered, taps still change the selection but report
     * nothing.
     */
    ClickLang clickLang;
    public void RegisterListener(ClickLang clickLang){
        this.clickLang=clickLang;
    }

    public interface ClickLang{
        void Click(String name);
    }

    public void setLoaded() {
        this.isLoading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_lang, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final CategoryModel language = mData.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvLang.setText(language.getTitle());

            // Both branches set the background and the text colour, so a recycled row never keeps
            // the previous item's selected style.
            if (language.getSelected()){
                viewHolder.tvLang.setBackgroundResource(R.drawable.lang_selecte);
                viewHolder.tvLang.setTextColor(ContextCompat.getColor(activity, R.color.white));

            } else {
                viewHolder.tvLang.setBackgroundResource(R.drawable.lang_un_selected);
                viewHolder.tvLang.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));

            }



            viewHolder.tvLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every flag first leaves only the tapped item selected, even if the
                    // list arrived with several flags set.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setSelected(false);
                    }

                    mData.get(position).setSelected(true);
                    // A full refresh is used because both the old and the new selected rows change
                    // their look, and the old row's position is not tracked.
                    notifyDataSetChanged();

                    if (clickLang!=null){
                        // The title is lowercased before delivery, so a title "English" arrives as
                        // "english".
                        clickLang.Click(mData.get(position).getTitle().toLowerCase());
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_TYPE_ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLang;

        ViewHolder(View itemView) {
            super(itemView);

            tvLang = itemView.findViewById(R.id.tvLang);

        }
    }

}
