/*
 * Feeds the visit record's photo list to an adapter view, one image per entry. Each entry is a map
 * whose "scenePhoto" path is joined to the upload endpoint and loaded by the activity's image
 * loader; an empty path shows a default image. Count and items read activity.photoList directly,
 * so changes to that list need the adapter notified.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.common.image.Endpoints;

import java.util.HashMap;

class VisitRecordPhotoAdapter extends BaseAdapter {

  final CrmVisitRecordInfoActivity activity;
  private LayoutInflater inflater;
  private boolean enabled = true;
  private Context context;

  public VisitRecordPhotoAdapter(CrmVisitRecordInfoActivity activity, Context context) {
    this.activity = activity;
    inflater = LayoutInflater.from(context);
    this.context = context;
  }

  public int getCount() {
    // get all record photo items
    int count = activity.photoList.size();
    return count;
  }

  public Object getItem(int position) {
    return activity.photoList.get(position);
  }

  public long getItemId(int position) {
    // The position doubles as the id, so ids shift when the list changes.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    PhotoViewHolder holder;
    // Rows are inflated once and then reused, with the holder in the tag saving repeated
    // findViewById calls.
    if (convertView == null) {
      // Inflating with a null parent means the root's layout params from the XML are not applied.
      convertView = inflater.inflate(R.layout.com_layout_image_item, null);
      holder = new PhotoViewHolder();
      holder.image = (ImageView) convertView.findViewById(R.id.imageView);
      convertView.setTag(holder);
    } else {
      holder = (PhotoViewHolder) convertView.getTag();
    }
    HashMap<String, String> crmItem = null;
    // A failed lookup is printed and leaves crmItem null, so a reused row keeps the image it last
    // showed.
    try {
      crmItem = activity.photoList.get(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (crmItem != null) {
      String photoPath = CommonUtils.trimOrEmpty(crmItem.get("scenePhoto"));
      // A path that is empty after trimOrEmpty selects the default image instead of a network
      // load.
      if (photoPath.length() > 0) {
        activity.imageLoader.displayImage(holder.image, Endpoints.joinUploadPath(photoPath));
      } else {
        holder.image.setImageResource(R.drawable.com_default_view_photo);
      }
    }
    return convertView;
  }
}
