/*
 * Binds favourite rows on top of SerieAdapter3's image, model and brand. It makes the delete
 * button visible and wires it to FavoriteFragment.RemoveItems with the row's description.
 */
package com.velreza.nxveturks.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.velreza.nxveturks.domain.Turcas;
import com.velreza.nxveturks.fragments.FavoriteFragment;

import java.util.List;

/**
 * The favourites' rows: SerieAdapter3's row with its delete button shown. It adds and removes
 * rows in the very list it is given.
 */
public class SerieAdapter2 extends SerieAdapter3 {

    public SerieAdapter2(Context context, List<Turcas> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Turcas item = mList.get(position);
        holder.btnBorrar.setVisibility(View.VISIBLE);
        // Set at every bind so a recycled row deletes the item it shows now.
        holder.btnBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoriteFragment.RemoveItems(mContext, item.getDescription());
            }
        });
    }

    public void addListItem(Turcas item, int position) {
        // Position may run from 0 to the list size. Notifying with the index lets the list animate
        // just that row.
        mList.add(position, item);
        notifyItemInserted(position);
    }

    public void removeListItem(int position) {
        // Position must be from 0 to size minus 1, or the list throws.
        mList.remove(position);
        notifyItemRemoved(position);
    }
}
