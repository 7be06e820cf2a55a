/*
 * Supplies a ViewPager with full-size ImageViews that are built once, up front. The images come
 * either from integer resource ids or from LunBoInfo entries, which load their getLitpic() image
 * and share one click listener. Both constructors fill mList through an initImages overload.
 * instantiateItem and destroyItem add and remove those prebuilt views, reducing the position
 * modulo mList.size(). notifyDataSetChanged(List) swaps the list, rebuilds the views and then
 * tells the pager.
 */
package ding.ding.school.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ding.ding.school.model.entity.LunBoInfo;
import ding.ding.school.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;

/**
 * 导航界面适配器
 */
public class TT_NavigationAdapter extends PagerAdapter {

	/**
	 * Attached to every image built from LunBoInfo entries; the resource-id constructor never sets
	 * it, so those images get no click handler.
	 */
	private View.OnClickListener onClickListener;
	/**
	 * Raw list whose size is the page count; it holds resource ids or LunBoInfo entries depending
	 * on the constructor.
	 */
	private List list;
	Context mContext;
	/**
	 * One prebuilt ImageView per list entry, at the same index; pages reuse these views instead of
	 * creating new ones.
	 */
	private ArrayList<View> mList = new ArrayList<View>();

	public TT_NavigationAdapter(Context context, ArrayList<Integer> urllist) {
		list = urllist;
		mContext = context;
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		initImages(context, mParams, urllist);
	}

	public TT_NavigationAdapter(Context context, List<LunBoInfo> urllist, View.OnClickListener clickListener) {
		onClickListener = clickListener;
		list = urllist;
		mContext = context;
		initImages(urllist);
	}

	private void initImages(Context context, LinearLayout.LayoutParams mParams,
			ArrayList<Integer> urllist) {
		for (int i = 0; i < urllist.size(); i++) {
			ImageView mImageView = new ImageView(context);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageView.setLayoutParams(mParams);
			// Each id is set as the image resource and is also passed to ImageLoaderManager.
			mImageView.setImageResource(urllist.get(i));
			new KJBitmap();
			ImageLoaderManager.getSingleton().Load(mContext,
					urllist.get(i), mImageView);
			mList.add(mImageView);
		}
	}

	private void initImages(List<LunBoInfo> list) {
		// Cleared first so a rebuild from notifyDataSetChanged(List) replaces the old views rather
		// than appending to them.
		mList.clear();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < list.size(); i++) {
			ImageView mImageView = new ImageView(mContext);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageView.setLayoutParams(mParams);
			mImageView.setOnClickListener(onClickListener);
			ImageLoaderManager.getSingleton().Load(mContext, list.get(i).getLitpic(), mImageView);

			mList.add(mImageView);
		}
	}

	@Override
	public int getCount() {
		// Counts list rather than mList; the two match because each entry gets exactly one view.
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Skipping an empty mList avoids a modulo by zero.
		if (mList.size() != 0) {
			// With 3 images, position 4 maps to view 1.
			position %= mList.size();
			container.removeView(mList.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// With no views, null is returned as the page key.
		if (mList.size() == 0) {

		} else {

			position %= mList.size();
			try {
				// addView throws IllegalStateException if the view already has a parent; that
				// exception is swallowed and the same view is still returned.
				container.addView(mList.get(position));
			} catch (Exception e) {
			}

			view = mList.get(position);
		}
		return view;

	}

	public void notifyDataSetChanged(List<LunBoInfo> list) {
		this.list = list;
		// The list and views are replaced before super.notifyDataSetChanged() so the pager reads
		// the new count.
		initImages(list);
		super.notifyDataSetChanged();
	}

}
