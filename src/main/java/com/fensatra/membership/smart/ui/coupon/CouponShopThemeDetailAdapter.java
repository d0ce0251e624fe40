/*
 * Binds VCS05Data.Item rows for the theme coupon list in a vertical LinearLayoutManager, which it
 * attaches to the given RecyclerView. Each row shows a thumbnail, the brand, the coupon name and
 * its price. Its Um_yn flag decides whether a struck-through original price and a discount badge
 * appear. A tap on a row passes the item to the listener as ACTION_GO_DETAIL. setList replaces the
 * rows and addList appends a further page.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VCS05Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class CouponShopThemeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private OnActionItemListener listener;
	private Context context;
	/**
	 * The adapter owns this list; setList and addList copy elements into it rather than keeping
	 * the caller's list.
	 */
	private List<VCS05Data.Item> mData = new ArrayList<VCS05Data.Item>();

	/**
	 * The constructor sets the layout manager itself, so the caller only needs to attach the
	 * adapter.
	 */
	public CouponShopThemeDetailAdapter(Context context, RecyclerView rv, OnActionItemListener l) {
		listener = l;
		this.context = context;
		rv.setLayoutManager(new LinearLayoutManager(context));
	}

	/**
	 * There is one row layout, so every position gets the default view type.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_shop_theme_detail, parent, false);
		return new RowViewHolder(v);
	}

	@SuppressLint("RecyclerView")
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		RowViewHolder itemHolder = (RowViewHolder) holder;

		final VCS05Data.Item item = mData.get(position);

		// The listener is set again on each bind, so a recycled row reports the item now bound to
		// it.
		itemHolder.mRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) {
					/**
					 * 1 : 쿠폰/상품 앱이동
					 */
					listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
				}
			}
		});

		// If the thumbnail fails to load, the default product image is shown.
		Glide.with(context)
				.load(item.getThumbnailUrl())
				.error(R.drawable.img_default_product)
				.into(itemHolder.mThumbnail);

		// The shared row layout has a ranking label, which this list always hides.
		itemHolder.mRanking.setVisibility(View.GONE);
		itemHolder.mStoreName.setText(item.getBrandName());
		itemHolder.mCouponName.setText(item.getCouponName());

		// With Um_yn "Y", the row shows the original price struck through and the discount price
		// as the main price. Otherwise it shows only the regular price.
		if (TextUtils.equals("Y", item.getUm_yn())) {
			itemHolder.mOriginalPrice.setText(Utility.stringToComma(item.getPrice()) + context.getString(R.string.won_text));
			// The strike-through flag is OR-ed onto the current flags, so repeated binds keep it
			// set; rows that are not "Y" hide this view.
			itemHolder.mOriginalPrice.setPaintFlags(itemHolder.mOriginalPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
			itemHolder.mOriginalPrice.setVisibility(View.VISIBLE);
			itemHolder.mUmembershipDiscountYn.setVisibility(View.VISIBLE);
			itemHolder.mGoodsPrice.setText(Utility.stringToComma(item.getDiscountPrice()) + context.getString(R.string.won_text));
		} else {
			itemHolder.mOriginalPrice.setVisibility(View.GONE);
			itemHolder.mUmembershipDiscountYn.setVisibility(View.GONE);
			itemHolder.mGoodsPrice.setText(Utility.stringToComma(item.getPrice()) + context.getString(R.string.won_text));
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	/**
	 * A null list clears every row, which the activity uses for an empty first page.
	 */
	public void setList(List<VCS05Data.Item> items) {
		mData.clear();
		if (items != null) {
			mData.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends a further page; unlike setList, a null list here makes addAll throw
	 * NullPointerException.
	 */
	public void addList(List<VCS05Data.Item> items) {
		mData.addAll(items);
		notifyDataSetChanged();
	}

	public class RowViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout mRow;
		private ImageView mThumbnail;
		private TextView mRanking;
		private TextView mStoreName;
		private TextView mCouponName;
		private TextView mOriginalPrice;
		private TextView mGoodsPrice;
		private TextView mUmembershipDiscountYn;

		public RowViewHolder(View v) {
			super(v);
			mRow = v.findViewById(R.id.rl_row);
			mThumbnail = v.findViewById(R.id.iv_thumbnail);
			mStoreName = v.findViewById(R.id.tv_store_name);
			mCouponName = v.findViewById(R.id.tv_coupon_name);
			mOriginalPrice = v.findViewById(R.id.tv_original_price);
			mGoodsPrice = v.findViewById(R.id.tv_goods_price);
			mRanking = v.findViewById(R.id.tv_ranking);
			mUmembershipDiscountYn = v.findViewById(R.id.tv_umembership_discount_yn);
		}
	}

}
