/*
 * List adapter over activity.resultList that draws each card map as a row with name, duty, company
 * and head image. Rows are recycled through a ScanCardViewHolder kept in the view tag. getCount
 * reads the activity's list each time, so whoever replaces resultList must call
 * notifyDataSetChanged. The head image is loaded from a URL, from the upload path for names
 * containing "SC", from a local file, or falls back to a default avatar.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class ScanCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private boolean enabled = true;
    final ScanCardMainActivity activity;

  public ScanCardAdapter(ScanCardMainActivity activity, Context context) {
  		this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * resultList must be non-null here; a null list throws NullPointerException.
     */
    public int getCount() { 
        return activity.resultList.size();
        
    }
    
    /**
     * An out-of-range position or any other exception yields null instead of throwing, and callers
     * such as the click listeners receive that null.
     */
    public Object getItem(int position) {
        Object item = null;
        try{
            item = activity.resultList.get(position);
    	}catch(Exception e){
    		
    	}
        return item;
    }


    //返回当前项的id，这里使用当前项在数组中的位置
    public long getItemId(int position)  
    {  
        return position;  
    }
    
    //创建一个显示指定位置处的数据视图，这里使用了一个自定义的视图布局。
    public View getView(int position, View convertView, ViewGroup parent) {
    	HashMap item = null;
    	ScanCardViewHolder holder;
    	
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
        	
            convertView = inflater.inflate(
                    R.layout.card_list_item, null);
            
            holder = new ScanCardViewHolder();
            holder.cardImage = (ImageView) convertView.findViewById(R.id.cardImage);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleView);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitleView);
            holder.detailView = (TextView) convertView.findViewById(R.id.detailView);

            convertView.setTag(holder);
        } else {
        	holder = (ScanCardViewHolder)convertView.getTag();
        }
        
        //获取该组中指定位置的元素
        try{
        	// As in getItem, a failed lookup leaves item null, and the row is returned without
        	// being filled.
        	item = (HashMap)activity.resultList.get(position);
    	}catch(Exception e){
    		
    	}

        if(item != null){
        	
        	String headImage = CommonUtils.trimOrEmpty((String)item.get("crm_card_headImage"));
			String name = CommonUtils.trimOrEmpty((String)item.get("crm_card_chn_name"));
			String title = CommonUtils.trimOrEmpty((String)item.get("crm_card_duty"));
			String detail = CommonUtils.trimOrEmpty((String)item.get("crm_card_company"));
			// An empty duty or company hides its line entirely, so no blank gap is left in the
			// row.
			if("".equals(title)){
				holder.subtitleView.setVisibility(View.GONE);
			} else{
				holder.subtitleView.setVisibility(View.VISIBLE);
			}
			if("".equals(detail)){
				holder.detailView.setVisibility(View.GONE);
			} else{
				holder.detailView.setVisibility(View.VISIBLE);
			}
			holder.titleView.setText(name);
			holder.subtitleView.setText(title);
			holder.detailView.setText(detail);
			
			Bitmap bitmap = null;
			if(!"".equals(headImage)){
				// Math.min keeps substring in range for names shorter than four characters; "ab"
				// compares "ab" with "http" and falls through.
				if("http".equals(headImage.substring(0,Math.min(4, headImage.length())))){
					activity.imageLoader.display(holder.cardImage, headImage);
				}else if(headImage.indexOf("SC")>-1){
					activity.imageLoader.display(holder.cardImage, Endpoints.joinUploadPath(headImage));
				}else{
	    			// Other names are read from the local picture folder on external storage.
	    			String curPath = Environment.getExternalStorageDirectory() + "/jttxl/.mp_pic/" + headImage;
	    			// The last dot and what follows it are cut off: "abc.jpg" becomes
	    			// ".../.mp_pic/abc". For a name with no dot, the last dot is the one in
	    			// ".mp_pic", so the path is cut back to ".../jttxl/".
	    			curPath = curPath.substring(0,curPath.lastIndexOf("."));
	    			// decodeFile returns null when the file is missing or unreadable, and setting
	    			// a null bitmap clears the image view.
	    			bitmap = BitmapFactory.decodeFile(curPath);
	    			holder.cardImage.setImageBitmap(bitmap);
				}
			} else{
				// An empty head-image field shows the default avatar.
				holder.cardImage.setImageResource(R.drawable.ic_btn_no_avatar);
			}
			
        }
        
        return convertView;
    }
}
