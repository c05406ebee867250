package com.torvevan.homee.smartphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.DiaryFilterElement;

import java.util.ArrayList;

/*
 * Lists the objects a diary filter can be set to: icon, name, a second line (for example the
 * groups a node is in) and a check box mirroring the element's checked state.
 */
public class DiaryFilterObjectAdapter extends RecyclerView.Adapter<DiaryFilterObjectAdapter.DiaryFilterObjectHolder> {

    private ArrayList<DiaryFilterElement> diaryFilterElements;
    private Context context;
    private OnItemClickListener listener;

    /*
     * Constructor. The RecyclerView is not used. The list is kept by reference, so the caller
     * must notify the adapter after changing it.
     * */
    public DiaryFilterObjectAdapter(RecyclerView recyclerView, Context context, ArrayList<DiaryFilterElement> diaryFilterElements, OnItemClickListener listener) {
        this.context = context;
        this.diaryFilterElements = diaryFilterElements;
        this.listener = listener;
    }

    @Override
    public DiaryFilterObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_icon_text_and_check_box_layout_for_dashboard, parent, false);
        return new DiaryFilterObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DiaryFilterObjectHolder holder, int position) {

        final DiaryFilterElement diaryFilterElement = diaryFilterElements.get(position);
        holder.bind(diaryFilterElement, listener);

        // An unknown icon name gives 0, which clears the icon of a recycled row.
        holder.objectIcon.setBackgroundResource(context.getResources().getIdentifier(diaryFilterElement.getIconName(), "drawable", context.getPackageName()));
        holder.objectName.setText(diaryFilterElement.getEventName());
        holder.objectDescription.setText(diaryFilterElement.getCauseName());

        holder.checkBox.setChecked(diaryFilterElement.isChecked());
        // The check box only mirrors the element. A row click reaches the listener, which
        // receives the check box to update.
        holder.checkBox.setClickable(false);
    }

    @Override
    public int getItemCount() {
        return diaryFilterElements.size();
    }

    /*
     * Only the elements change; the caller notifies the adapter.
     * */
    public void selectAll() {
        for (DiaryFilterElement diaryFilterElement : diaryFilterElements) {
            diaryFilterElement.setChecked(true);
        }
    }

    public void unselectAll() {
        for (DiaryFilterElement diaryFilterElement : diaryFilterElements) {
            diaryFilterElement.setChecked(false);
        }
    }

    public class DiaryFilterObjectHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView objectName;
        TextView objectDescription;
        ImageView objectIcon;

        public DiaryFilterObjectHolder(View view) {
            super(view);

            checkBox = view.findViewById(R.id.list_row_icon_text_and_check_box_check_box);
            objectName = view.findViewById(R.id.list_row_icon_text_and_check_box_name_text);
            objectDescription = view.findViewById(R.id.list_row_icon_text_and_check_box_description_text);
            objectIcon = view.findViewById(R.id.list_row_icon_text_and_check_box_name_imageview);
        }

        public void bind(final DiaryFilterElement diaryFilterElement, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(diaryFilterElement, checkBox);
                }
            });
        }
    }

    public interface OnItemClickListener {

        void onItemClick(DiaryFilterElement diaryFilterElement, CheckBox checkBox);
    }
}
