/*
 * Shows one brand's coupons as a vertical list with one row per VCS03Data.Item. The constructor
 * attaches a LinearLayoutManager to the given RecyclerView. setList replaces the rows and addList
 * appends to them; both store the brand name that every row shows and then call
 * notifyDataSetChanged. onBindViewHolder fills each row, choosing the price display from the
 * item's um_yn flag, and reports a tap on the row to the listener as ACTION_GO_DETAIL with that
 * item.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VCS03Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class CouponShopBrandCouponDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private OnActionItemListener listener;

	/**
	 * The adapter keeps its own list: setList and addList copy the given items into it, so the
	 * caller's list object is never held.
	 */
	private List<VCS03Data.Item> mData;
	/**
	 * There is a single brand name for all rows, and each setList or addList call overwrites it,
	 * so every row bound afterwards shows the latest name.
	 */
	private String brandName;

	public CouponShopBrandCouponDetailAdapter(Context context, RecyclerView recyclerView, OnActionItemListener listener) {
		super();

		this.mData = new ArrayList<VCS03Data.Item>();
		this.brandName = "";
		this.listener = listener;
		this.context = context;

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
	}

	/**
	 * This keeps the default view type, so every row uses the one layout inflated in
	 * onCreateViewHolder.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_shop_theme_detail, parent, false);
		return new RowViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		RowViewHolder holder = (RowViewHolder) viewHolder;
		final VCS03Data.Item item = mData.get(position);
		// A new listener is set on each bind and captures this position's item, so a recycled row
		// reports the item it was last bound to. When the listener is null, taps do nothing.
		holder.mRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
				}
			}
		});
		// Glide shows img_default_product when the thumbnail fails to load.
		Glide.with(context).load(item.getThumbnailUrl()).error(R.drawable.img_default_product).into(holder.mThumbnail);

		// The row layout is shared with a ranked list, and this list always hides the ranking
		// view.
		holder.mRanking.setVisibility(View.GONE);
		holder.mStoreName.setText(brandName);
		holder.mCouponName.setText(item.getCouponName());
		// When um_yn is "Y", the price is shown struck through, the discount badge is shown and
		// the discount price becomes the main price. Any other value, including null, shows only
		// the price.
		if (TextUtils.equals("Y", item.getUm_yn())) {
			holder.mOriginalPrice.setText(Utility.stringToComma(item.getPrice()) + context.getString(R.string.won_text));
			// The strike-through flag is ORed into the existing flags, so any other paint flags
			// already on the view are kept.
			holder.mOriginalPrice.setPaintFlags(holder.mOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.mOriginalPrice.setVisibility(View.VISIBLE);

			holder.mUmembershipDiscountYn.setVisibility(View.VISIBLE);
			holder.mGoodsPrice.setText(Utility.stringToComma(item.getDiscountPrice()) + context.getString(R.string.won_text));
		} else {
			// Both views must be hidden here because holders are recycled. Without this, a row
			// last bound to a discounted item would keep its struck-through price and badge.
			holder.mOriginalPrice.setVisibility(View.GONE);
			holder.mUmembershipDiscountYn.setVisibility(View.GONE);
			holder.mGoodsPrice.setText(Utility.stringToComma(item.getPrice()) + context.getString(R.string.won_text));
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public void setList(List<VCS03Data.Item> data, String brandName) {
		// Passing null clears the list, which leaves zero rows.
		mData.clear();
		if (null != data) {
			mData.addAll(data);
		}
		this.brandName = brandName;

		notifyDataSetChanged();
	}

	public void addList(List<VCS03Data.Item> data, String brandName) {
		this.brandName = brandName;
		// Unlike setList, this needs non-null data, because ArrayList.addAll throws
		// NullPointerException when given null.
		mData.addAll(data);
		notifyDataSetChanged();
	}

	public class RowViewHolder extends RecyclerView.ViewHolder {

		private RelativeLayout mRow;
		private ImageView mThumbnail;
		private TextView mStoreName;
		private TextView mCouponName;
		private TextView mOriginalPrice;
		private TextView mGoodsPrice;
		private TextView mRanking;
		private TextView mUmembershipDiscountYn;

		public RowViewHolder(final View view) {
			super(view);

			mRow = (RelativeLayout) view.findViewById(R.id.rl_row);
			mThumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
			mStoreName = (TextView) view.findViewById(R.id.tv_store_name);
			mCouponName = (TextView) view.findViewById(R.id.tv_coupon_name);
			mOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);
			mGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
			mRanking = (TextView) view.findViewById(R.id.tv_ranking);
			mUmembershipDiscountYn = (TextView) view.findViewById(R.id.tv_umembership_discount_yn);
		}
	}
}
