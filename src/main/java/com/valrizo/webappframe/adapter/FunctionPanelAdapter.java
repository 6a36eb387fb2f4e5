package com.valrizo.webappframe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.model.FunctionPanel;
import com.valrizo.webappframe.ui.MainActivity;

import java.util.List;

/**
 * 功能面板 GridView 适配器：每一项显示图标和名称
 */
public class FunctionPanelAdapter extends BaseAdapter {

    private List<FunctionPanel> panels;
    private MainActivity activity;

    public FunctionPanelAdapter(List<FunctionPanel> panels, MainActivity activity) {
        this.panels = panels;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return panels.size();
    }

    /**
     * FunctionPanelItemListener reads the clicked FunctionPanel back through getItemAtPosition.
     */
    @Override
    public FunctionPanel getItem(int position) {
        return panels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PanelHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_function_panel, parent, false);
            holder = new PanelHolder();
            holder.iconView = convertView.findViewById(R.id.iv_icon);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (PanelHolder) convertView.getTag();
        }
        FunctionPanel panel = panels.get(position);
        holder.iconView.setImageResource(panel.iconResId);
        holder.nameView.setText(panel.functionName);
        return convertView;
    }

    static class PanelHolder {
        ImageView iconView;
        TextView nameView;
    }
}
