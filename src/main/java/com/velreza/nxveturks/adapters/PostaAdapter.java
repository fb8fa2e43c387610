/*
 * Binds Home's series cards by reusing RecyclerAdapter's title, info and tap handling with the
 * item_posta layout. On top of that it adds the card's image, loaded through Fresco from the
 * item's image address, and a favourite button.
 */
package com.velreza.nxveturks.adapters;

import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velreza.nxveturks.R;
import com.velreza.nxveturks.activity.MainActivity;
import com.velreza.nxveturks.fragments.FavoriteFragment;
import com.velreza.nxveturks.model.ItemList;

import java.util.List;

/**
 * The Home grid's cards: image, title and info, and a button that adds the series to the
 * favourites.
 */
public class PostaAdapter extends RecyclerAdapter {

    public PostaAdapter(List<ItemList> items, RecyclerItemClick itemClick) {
        super(items, itemClick, R.layout.item_posta);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ItemList item = items.get(position);
        SimpleDraweeView image = holder.itemView.findViewById(R.id.imgItem);
        image.setImageURI(Uri.parse(item.getImgResource()));
        // Set again at every bind because recycled holders show other items, and the listener must
        // capture this position's item. FavoriteAdd ignores a link already saved, and RefreshList
        // then brings the Favourites tab up to date.
        holder.itemView.findViewById(R.id.btnFavorito).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.FavoriteAdd(v.getContext(), item.getLink(), item.getTitulo(), item.getImgResource());
                FavoriteFragment.RefreshList();
            }
        });
    }
}
