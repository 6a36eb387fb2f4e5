package com.valrizo.webappframe.ui.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valrizo.webappframe.R;

/**
 * 图片预览的一页：用 Glide 显示一张图片（网络地址或本地路径）
 */
public class ImagePageFragment extends Fragment {

    public static ImagePageFragment newInstance(String imgLink) {
        ImagePageFragment fragment = new ImagePageFragment();
        Bundle args = new Bundle();
        args.putString("imgLink", imgLink);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_preview_img, container, false);
        ImageView imageView = view.findViewById(R.id.iv_image);
        Glide.with(this).load(getArguments().getString("imgLink")).into(imageView);
        return view;
    }
}
