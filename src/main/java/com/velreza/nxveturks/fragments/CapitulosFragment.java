/*
 * Builds the episode rows from the season text passed in its arguments. Each "eps.-" piece becomes
 * one row: its title is the piece's first title="..." value, its second line and image are the
 * series' name and image, and its link is the whole piece. A tap starts PlayNovelasFragment with
 * that piece, the episode title and the image.
 */
package com.velreza.nxveturks.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreza.nxveturks.R;
import com.velreza.nxveturks.adapters.RecyclerAdapter;
import com.velreza.nxveturks.model.ItemList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists the episodes of the season block in "links" (one per "eps.-" block) over TempoFragment's
 * seasons; a tap opens PlayNovelasFragment with that episode's block, which lists its servers.
 */
public class CapitulosFragment extends Fragment implements RecyclerAdapter.RecyclerItemClick {
    private static final Pattern titleP = Pattern.compile("title=\"(.+?)\"");
    private String names;
    private String images;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView rvList = (RecyclerView) inflater.inflate(R.layout.fragment_capitulos, container, false);
        String links = getArguments().getString("links");
        names = getArguments().getString("names");
        images = getArguments().getString("images");

        // Piece 0 is the text before the first "eps.-" and is skipped.
        List<ItemList> items = new ArrayList<>();
        // The dot is in brackets so split treats it as a literal dot. Example: "S1
        // eps.-title=\"Capitulo 1\" eps.-title=\"Capitulo 2\"" splits into three pieces and yields
        // two rows.
        String[] episodes = links.split("eps[.]-");
        for (int x = 1; x < episodes.length; x++) {
            // The lazy group stops at the first closing quote, and only the first title in the
            // piece is taken.
            Matcher titleM = titleP.matcher(episodes[x]);
            titleM.find();
            items.add(new ItemList(titleM.group(1), names, episodes[x], images));
        }
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(new RecyclerAdapter(items, this));
        return rvList;
    }

    @Override
    public void itemClick(ItemList item) {
        Intent intent = new Intent(getActivity(), PlayNovelasFragment.class);
        intent.putExtra("links", item.getLink());
        // The episode's own title, not the series name, goes on as names.
        intent.putExtra("names", item.getTitulo());
        intent.putExtra("images", item.getImgResource());
        startActivity(intent);
    }
}
