/*
 * Binds Turcas rows into the item_serie layout: the photo address goes to a Fresco
 * SimpleDraweeView, and model and brand go to two text views. The list is kept as given, not
 * copied. SerieAdapter2 and the caller therefore change the same list this adapter counts.
 */
package com.velreza.nxveturks.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velreza.nxveturks.R;
import com.velreza.nxveturks.domain.Turcas;

import java.util.List;

/**
 * Rows of image, model and brand. The row's fourth child, the delete button, shows only in
 * SerieAdapter2.
 */
public class SerieAdapter3 extends RecyclerView.Adapter<SerieAdapter3.MyViewHolder> {
    protected final Context mContext;
    protected final List<Turcas> mList;

    public SerieAdapter3(Context context, List<Turcas> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, since RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_serie, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Turcas item = mList.get(position);
        holder.ivSerie.setImageURI(Uri.parse(item.getPhoto()));
        holder.tvModel.setText(item.getModel());
        holder.tvBrand.setText(item.getBrand());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks each view up once when the row is created, so binding only sets values. btnBorrar is
     * held here although only SerieAdapter2 touches it.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivSerie;
        TextView tvModel;
        TextView tvBrand;
        View btnBorrar;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSerie = itemView.findViewById(R.id.imgSerie);
            tvModel = itemView.findViewById(R.id.tvModel);
            tvBrand = itemView.findViewById(R.id.tvBrand);
            btnBorrar = itemView.findViewById(R.id.btnBorrar);
        }
    }
}
