/*
 * Feeds the scanned-card grid from ScanCardMainActivity.cardList, one image view per card. Each
 * card's crm_card_headImage picks the source. A name containing "SC" is loaded from the upload
 * path through the activity's imageLoader. Any other name is decoded from local external storage
 * with downsampling, and an empty name gets the default picture.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.BitmapUtils;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class ScanCardAdapter2 extends BaseAdapter {// 自定义内容的列表视图

	/**
	 * Read on every call, so count, items and rows always reflect the activity's current cardList.
	 */
	final ScanCardMainActivity activity;
	private boolean enabled = true;
	private LayoutInflater inflater; // 描述一个布局描述文件的类
	private Context context;

	public ScanCardAdapter2(ScanCardMainActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public int getCount() {// 数据模型中所含的数量
		return activity.cardList.size();
	}

	/**
	 * Positions outside the list give null instead of throwing.
	 */
	public Object getItem(int position) {// 返回指定索引的数据
		Object obj = null;
		try {
			obj = activity.cardList.get(position);
		} catch (Exception e){
		
		}
		return obj;
	}

	/**
	 * The row position doubles as the id, so ids change when the list is reordered.
	 */
	public long getItemId(int position) {// 返回指定索引的数据标识符
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) { // 通过构造适配器时传递进来的数据构建该列表的每一列视图
		ScanCardImageHolder holder;
		// Rows are inflated once and recycled afterwards; the holder stored in the tag saves the
		// findViewById lookup on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.crm_scancard_image_layout, null);
			holder = new ScanCardImageHolder();

			holder.image = (ImageView) convertView.findViewById(R.id.scan_card_image);

			convertView.setTag(holder);
		} else {
			holder = (ScanCardImageHolder) convertView.getTag();
		}
		HashMap<String, String> cardData = null;
		try {
			cardData = activity.cardList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the card cannot be fetched, the view is returned without touching its image.
		if(cardData != null) {
			String headImage = CommonUtils.trimOrEmpty(cardData.get("crm_card_headImage"));
			if(headImage.length() > 0){
				// Names made by ScanCardUploadTask start with "SC_", so uploaded images take this
				// remote branch.
				if(headImage.indexOf("SC") > -1){
					String baseUrl = Endpoints.joinUploadPath(headImage);
					activity.imageLoader.loadImage(holder.image, baseUrl);
				} else{
					// For example, headImage "abc.jpg" becomes ".../jttxl/.mp_pic/abc" after the
					// extension is cut, matching the extensionless files ScanCardUploadTask reads.
					String path =  Environment.getExternalStorageDirectory() + "/jttxl/.mp_pic/" + headImage;
					path = path.substring(0,path.lastIndexOf("."));
					if(path != null && path.length() > 0){
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// The first pass reads only the bounds, so the sample size can be chosen
						// before any pixels are allocated.
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(path, opts);
						opts.inSampleSize = BitmapUtils.calculateSampleSize(opts, -1, 16384);
						opts.inJustDecodeBounds = false;
						try{
							Bitmap bitmap = BitmapFactory.decodeFile(path,opts);
							holder.image.setImageBitmap(bitmap);
						}catch(OutOfMemoryError e){
							Log.e("BitmapFactory.decodeFile:", "="+e);
						}
					}  
					else{
						holder.image.setImageResource(R.drawable.default_pic1);
					}
				}
			} else {
				// An empty or whitespace-only headImage gets the bundled default picture.
				holder.image.setImageResource(R.drawable.default_pic1);
			}
		}
		return convertView;
	}

}
