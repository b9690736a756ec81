/*
 * Feeds a RecyclerView a fixed row of five editing tools, each shown as an icon and a label, and
 * reports taps back as EditingTool values. The constructor fills the item list once.
 * onBindViewHolder reads a row's title and icon by position. Each view holder's click handler
 * looks up the same list by position and passes that item's tool to the listener given at
 * construction.
 */
package com.dramerio.freefirestickers.activity.imageeditor.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.R;

import java.util.ArrayList;
import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {
    private OnToolClickListener listener;
    private List<ToolItem> items = new ArrayList<>();

    public ToolAdapter(OnToolClickListener listener) {
        this.listener = listener;
        // The order added here is the order shown: position 0 is Brush and position 4 is Sticker.
        items.add(new ToolItem("Brush",R.drawable.ic_brush, EditingTool.BRUSH));
        items.add(new ToolItem("Text",R.drawable.ic_text, EditingTool.TEXT));
        items.add(new ToolItem("Eraser",R.drawable.ic_eraser, EditingTool.ERASER));
        items.add(new ToolItem("Emoji",R.drawable.ic_insert_emoticon, EditingTool.EMOJI));
        items.add(new ToolItem("Sticker",R.drawable.ic_sticker, EditingTool.STICKER));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, int pos) {
        ToolItem toolItem = items.get(pos);
        holder.label.setText(toolItem.title);
        holder.icon.setImageResource(toolItem.iconRes);
    }

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup container, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are built for it.
        return new ToolViewHolder(layoutInflater.inflate(R.layout.row_editing_tools, container, false));
    }

    /**
     * The host implements this to react when the user picks a tool, receiving the EditingTool
     * constant rather than a position.
     */
    public interface OnToolClickListener {
        void onToolSelected(EditingTool editingTool);
    }

    class ToolViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        ToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgToolIcon);
            label = itemView.findViewById(R.id.txtTool);
            // The position is read at click time rather than captured here, since one holder is
            // rebound to different rows as the list scrolls.
            itemView.setOnClickListener((view) -> listener.onToolSelected(items.get(getAdapterPosition()).tool));
        }
    }

    /**
     * Pairs a display title and a drawable resource id with the tool that a tap on that row
     * reports.
     */
    class ToolItem {
        private String title;
        private int iconRes;
        private EditingTool tool;

        ToolItem(String title, int iconRes, EditingTool tool) {
            this.title = title;
            this.iconRes = iconRes;
            this.tool = tool;
        }
    }
}
