/*
 * Shows a list of ItemList rows, inflating the layout chosen at construction and filling its title
 * and info views. Each tap goes to the itemClick callback with that row's item. Filtering reads
 * from a copy taken at construction and writes its result into the shown list. That list is the
 * caller's own, so the caller sees the narrowing too.
 */
package com.velreza.nxveturks.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreza.nxveturks.R;
import com.velreza.nxveturks.model.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of title and info; a tap on a row calls itemClick. filter(text) narrows the given list to
 * the rows whose title contains the text.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerHolder> {
    protected final List<ItemList> items;
    /**
     * Copied once at construction, so every filter starts from the full set. Items added to the
     * caller's list afterwards are not in it.
     */
    private final List<ItemList> originalItems;
    private final RecyclerItemClick itemClick;
    private final int layout;

    public RecyclerAdapter(List<ItemList> items, RecyclerItemClick itemClick) {
        this(items, itemClick, R.layout.item_list);
    }

    /**
     * The layout must hold tvTitulo and tvInfo, since RecyclerHolder looks them up in every row.
     */
    protected RecyclerAdapter(List<ItemList> items, RecyclerItemClick itemClick, int layout) {
        this.items = items;
        this.itemClick = itemClick;
        this.layout = layout;
        this.originalItems = new ArrayList<>(items);
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        final ItemList item = items.get(position);
        holder.tvTitulo.setText(item.getTitulo());
        holder.tvInfo.setText(item.getInfo());
        // Rebound on each bind so a recycled row reports the item it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.itemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Shows the rows whose title contains the text, ignoring case; an empty text shows all. */
    public void filter(String text) {
        String search = text.toLowerCase();
        // Example: with titles "Capitulo 3" and "Capitulo 30", "CAPITULO 3" keeps both and
        // "capitulo 30" keeps one. "" keeps all, since every title contains it.
        items.clear();
        for (ItemList item : originalItems) {
            if (item.getTitulo().toLowerCase().contains(search)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public interface RecyclerItemClick {
        void itemClick(ItemList item);
    }

    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView tvTitulo;
        TextView tvInfo;

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
            tvTitulo = itemView.findViewById(R.id.tvTitulo);
            tvInfo = itemView.findViewById(R.id.tvInfo);
        }
    }
}
