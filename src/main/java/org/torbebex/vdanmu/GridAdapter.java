/*
 * Shows one page of at most 16 entries from the shared PacInfo.packInfoList in a grid, each cell
 * showing an entry's icon and app name. The constructor slices the list for the given page, and
 * getView fills cells from that slice, drawing the icon faded when the entry is off.
 */
package org.torbebex.vdanmu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private Context context;
    private List<PacInfo.Info> pacInfoList;

    public GridAdapter(Context context,int page) {
        this.context = context;
        // Takes a full page of 16 only if entries remain after it; otherwise it takes the tail,
        // e.g. size 20, page 1: 32 is not below 20, so subList(16,20) gives 4 items. page*16 must
        // not exceed the list size.
        if((page+1)*16<PacInfo.packInfoList.size()){
            pacInfoList = PacInfo.packInfoList.subList(page*16,(page+1)*16);
        }
        else{
            pacInfoList = PacInfo.packInfoList.subList(page*16,PacInfo.packInfoList.size());
        }
    }

    @Override
    public int getCount() {
        return pacInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return pacInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused cells carry their Holder as a tag, so findViewById runs only when a cell is first
        // inflated.
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
            holder = new Holder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_appicon);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_appname);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.iv.setImageDrawable(pacInfoList.get(position).getIcon());
        // Full alpha 255 marks an entry that is on; 100 fades the icon of one that is off.
        if(pacInfoList.get(position).isOn())
            holder.iv.getDrawable().setAlpha(255);
        else
            holder.iv.getDrawable().setAlpha(100);
        holder.tv.setText(pacInfoList.get(position).getAppname());
        return convertView;
    }

    private class Holder {
        public ImageView iv;
        public TextView tv;
    }
}
