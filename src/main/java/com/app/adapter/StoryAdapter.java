/*
 * Backs a list of stories. addAll swaps in a new set of StoryResponse records and refreshes the
 * list. getView binds each record to a row, filling the title and description and loading the
 * record's image through the ImageLoader. Rows are inflated once and reused through the ViewHolder
 * kept in the view tag, so every field must be rebound on each call.
 */
package com.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.object.StoryResponse;
import com.app.utils.Debug;
import com.app.utils.Utils;
import com.app.views.CircleImageView;
import com.mireria.story.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class StoryAdapter extends BaseAdapter {
	/**
	 * The adapter keeps its own list and addAll copies into it, so later changes to the caller's
	 * list show only after another addAll.
	 */
	private ArrayList<StoryResponse> data=new ArrayList<StoryResponse>();
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	public StoryAdapter(Context act) {
		inflater=(LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=Utils.initImageLoader(act);
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public StoryResponse getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across addAll calls.
		return position;
	}
	public void addAll(ArrayList<StoryResponse> files) {
		try {
			// Clearing comes first: with null files, addAll throws after the clear, the exception
			// is swallowed, and the adapter ends up empty but is still notified.
			this.data.clear();
			this.data.addAll(files);
		} catch (Exception e) {
		}
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its lookups
		// are cached in a new holder; otherwise the cached holder is read back from the tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.storyitem, null);
			holder=new ViewHolder();
			holder.txttitle=(TextView) convertView.findViewById(R.id.txttitle);
			holder.txtdec=(TextView) convertView.findViewById(R.id.txtdesc);
			holder.imgimage=(CircleImageView) convertView.findViewById(R.id.imgimage);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		try {
			// Concatenating with "" turns a null title or description into the text "null" instead
			// of failing.
			holder.txttitle.setText(""+data.get(position).s_title);
			holder.txtdec.setText(""+data.get(position).description);
			// An empty image name shows the default drawable, while a null name throws here and is
			// caught and logged below.
			if(data.get(position).image.length()>0){
				imageLoader.displayImage("http://stories.example/app/images/"+data.get(position).image,holder.imgimage, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						holder.imgimage.setImageResource(R.drawable.btn_default);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						holder.imgimage.setImageBitmap(loadedImage);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						holder.imgimage.setImageResource(R.drawable.btn_default);
					}
				});
			}else{
				holder.imgimage.setImageResource(R.drawable.btn_default);
			}	
		} catch (Exception e) {
			Debug.e("", "Error View  "+e.getMessage());
		}
		return convertView;
	}
	public class ViewHolder{
		CircleImageView imgimage;
		TextView txttitle,txtdec;
	}
}
