/*
 * Backs the wallet strip on a home screen: a RecyclerView adapter whose rows are membership,
 * payment and benefit cards, each built from a MyWalletData record. Rows are appended with addRow,
 * which also replaces the host list's StaggeredGridLayoutManager so that each row gets its own
 * column. onBindViewHolder picks one layout per card state and routes taps to the
 * OnActionItemListener with an ID_ constant and, for benefits, a status and a Bundle. Some state
 * lives on the adapter rather than the rows: mOpenPayment controls every payment row, and one
 * EndlessHorizontalAdapter plus one RollingHandler animate whichever icon strip was bound last.
 * The setters change rows in place and then call notifyDataSetChanged so the cards rebind.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.custom.EndlessHorizontalAdapter;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWalletAdapter extends RecyclerView.Adapter<MyWalletAdapter.ViewHolder> {

    /**
     * Identifiers passed to OnActionItemListener.onItemClick to say which card was tapped.
     */
    public static final String ID_MEMBERSHIP = "ID_MEMBERSHIP";
    public static final String ID_PAYMENT = "ID_PAYMENT";
    public static final String ID_KOK = "ID_KOK";

    /**
     * View types returned by getItemViewType; onCreateViewHolder and onBindViewHolder both throw
     * IllegalArgumentException for any other value.
     */
    public static final int TYPE_MEMBERSHIP = 1001;
    public static final int TYPE_PAYMENT = 1002;
    public static final int TYPE_BENEFIT = 1003;

    /**
     * Benefit card states, compared with the int read from key_benefit_status; any other value,
     * including the -1 default, is drawn as BENEFIT_STATUS_BEFORE_KOK.
     */
    public static final int BENEFIT_STATUS_RESERVATION = 3004;
    public static final int BENEFIT_STATUS_AFFILIATE = 3003;
    public static final int BENEFIT_STATUS_BEFORE_AFFILIATE = 3002;
    public static final int BENEFIT_STATUS_BEFORE_KOK = 3001;

    private Context mContext;
    private RecyclerView mRecyclerView;
    private ArrayList<MyWalletData> mDataList;
    private OnActionItemListener mListner;
    /**
     * Shared by all payment rows: true shows the usable amount, false shows the open button.
     * setPrice and showPrice set it, and hidePrice clears it.
     */
    private boolean mOpenPayment;
    private UniformSpeedInterpolator mInterpolator;
    /**
     * One icon adapter reused by both benefit strips; the bind code compares against it by
     * identity to tell a first setup from a rebind.
     */
    private EndlessHorizontalAdapter mAdapter;
    /**
     * Milliseconds between scroll ticks of RollingHandler.
     */
    private int mRollingHandlerDelay = 200;
    /**
     * The strip that RollingHandler scrolls; each reservation or before-affiliate bind overwrites
     * it.
     */
    private RecyclerView mRvIconScroll;
    /**
     * Bound to the main looper, so its scroll calls run on the UI thread.
     */
    private final RollingHandler mRollingHandler = new RollingHandler(Looper.getMainLooper());

    /**
     * One card's data; only the fields for its viewType are filled, and the rest stay null or
     * zero.
     */
    static class MyWalletData {
        private int viewType;
        private String accumulateSavings;
        private String price;
        private int benefitStatus;
        private String kokCode;
        private String coopCode;
        private String benefitService;
        private String benefitIcon;
        private String cloggedReason;

        /**
         * value is the savings text for a membership row and the price text for a payment row;
         * benefit rows ignore it and take everything from the bundle. Missing keys default to an
         * empty string, or to -1 for the status. With a null bundle, a benefit row keeps
         * benefitStatus 0, which like -1 falls through to the before-kok layout. An unknown type
         * stores only viewType, and binding such a row later throws.
         */
        public MyWalletData(int type, String value, Bundle bundle) {
            this.viewType = type;
            switch (type) {
                case TYPE_MEMBERSHIP:
                    this.accumulateSavings = value;
                    if (bundle != null) {
                        this.cloggedReason = bundle.getString("key_clogged_reason", "");
                    }
                    break;
                case TYPE_PAYMENT:
                    this.price = value;
                    if (bundle != null) {
                        this.cloggedReason = bundle.getString("key_clogged_reason", "");
                    }
                    break;
                case TYPE_BENEFIT:
                    if (bundle != null) {
                        this.benefitStatus = bundle.getInt("key_benefit_status", -1);
                        this.kokCode = bundle.getString("key_kok_code", "");
                        this.coopCode = bundle.getString("key_coop_code", "");
                        this.benefitService = bundle.getString("key_benefit_service", "");
                        this.benefitIcon = bundle.getString("key_benefit_icon", "");
                    }
                    break;
            }
        }
    }

    /**
     * Base holder, so the adapter can be typed on one class; the three subclasses below look up
     * the views of each layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * rv is the host list whose layout manager addRow replaces; the data list starts empty.
     */
    public MyWalletAdapter(Context context, RecyclerView rv, OnActionItemListener itemListener) {
        this.mContext = context;
        this.mRecyclerView = rv;
        this.mListner = itemListener;
        mDataList = new ArrayList<>();
        mInterpolator = new UniformSpeedInterpolator();
        mAdapter = new EndlessHorizontalAdapter(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored TYPE_ constant, so the card type comes from the data, not from the
        // position.
        return mDataList.get(position).viewType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout; the parent supplies layout params but is not
        // attached to, as RecyclerView requires.
        switch (viewType) {
            case TYPE_MEMBERSHIP:
                return new MyWalletAdapter.MembershipViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.row_mywallet_membership, parent, false));

            case TYPE_PAYMENT:
                MyWalletAdapter.PaymentViewHolder holderPayment = new MyWalletAdapter.PaymentViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.row_mywallet_payment, parent, false));
                ViewGroup.LayoutParams param = holderPayment.itemView.getLayoutParams();
                holderPayment.itemView.setLayoutParams(param);
                return holderPayment;

            case TYPE_BENEFIT:
                return new MyWalletAdapter.BenefitViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.row_mywallet_benefit, parent, false));

            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled between rows, so every branch below sets each view's visibility and
        // click listener explicitly instead of relying on state from an earlier bind.
        MyWalletData item = mDataList.get(position);
        switch (item.viewType) {
            case TYPE_MEMBERSHIP:
                MembershipViewHolder membershipHolder = (MembershipViewHolder) holder;
                String cloggedReason = item.cloggedReason;
                // TextUtils.isEmpty treats null and an empty string alike, so a row built without
                // a bundle also takes the normal branch.
                if (TextUtils.isEmpty(cloggedReason)) {
                    membershipHolder.rootView.setBackgroundResource(R.drawable.bg_2b292e_radius_12);
                    membershipHolder.viewAnimation.setVisibility(View.VISIBLE);
                    membershipHolder.tvCloggedReason.setVisibility(View.GONE);

                    membershipHolder.tvTitle.setText(mContext.getString(R.string.home_info_discount_title));
                    membershipHolder.tvDiscount.setVisibility(View.VISIBLE);
                    membershipHolder.tvDiscount.setText(item.accumulateSavings);

                    holder.itemView.setOnClickListener(view -> mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, ID_MEMBERSHIP));
                } else {
                    // The grey background, the hidden savings and the changed title mark the card
                    // as unavailable.
                    membershipHolder.rootView.setBackgroundResource(R.drawable.bg_8c8c8c_radius_12);
                    membershipHolder.viewAnimation.setVisibility(View.GONE);
                    membershipHolder.tvCloggedReason.setVisibility(View.VISIBLE);
                    membershipHolder.tvCloggedReason.setText(cloggedReason);

                    membershipHolder.tvTitle.setText(mContext.getString(R.string.home_info_discount_title_clogged));
                    membershipHolder.tvDiscount.setVisibility(View.GONE);

                    // A clogged card no longer opens detail; the tap only shows a popup, and only
                    // for member statuses that showCloggedReasonPopup recognises.
                    holder.itemView.setOnClickListener(view -> showCloggedReasonPopup());
                }
                break;

            case TYPE_PAYMENT:
                PaymentViewHolder paymentHolder = (PaymentViewHolder) holder;
                String payCloggedReason = item.cloggedReason;
                if (TextUtils.isEmpty(payCloggedReason)) {
                    // The normal payment card has two faces, chosen by the adapter-wide
                    // mOpenPayment flag rather than by the row.
                    if (mOpenPayment) {
                        paymentHolder.tvUsableAmount.setVisibility(View.VISIBLE);
                        paymentHolder.tvGuide.setVisibility(View.VISIBLE);
                        paymentHolder.btnOpen.setVisibility(View.GONE);
                        paymentHolder.tvCloggedReason.setVisibility(View.GONE);

                        paymentHolder.tvUsableAmount.setText(item.price);
                    } else {
                        paymentHolder.tvUsableAmount.setVisibility(View.GONE);
                        paymentHolder.tvGuide.setVisibility(View.GONE);
                        paymentHolder.btnOpen.setVisibility(View.VISIBLE);
                        paymentHolder.tvCloggedReason.setVisibility(View.GONE);

                        // Asks the host to fetch payment info; the amount appears once the host
                        // calls setPrice or showPrice.
                        paymentHolder.btnOpen.setOnClickListener(view -> {
                            mListner.onItemClick(OnActionItemListener.ACTION_PAYMENT_GET_INFO);
                        });
                    }

                    // Set in both faces, so the whole card opens detail even while the amount is
                    // hidden.
                    holder.itemView.setOnClickListener(view -> mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, ID_PAYMENT));
                } else {
                    paymentHolder.tvUsableAmount.setVisibility(View.GONE);
                    paymentHolder.tvGuide.setVisibility(View.GONE);
                    paymentHolder.btnOpen.setVisibility(View.GONE);
                    paymentHolder.tvCloggedReason.setVisibility(View.VISIBLE);
                    paymentHolder.tvCloggedReason.setText(payCloggedReason);

                    holder.itemView.setOnClickListener(view -> showCloggedReasonPopup());
                }
                break;

            case TYPE_BENEFIT:
                BenefitViewHolder benefitHolder = (BenefitViewHolder) holder;
                // Only the affiliate state sets an item click, so this clears one left from an
                // earlier bind of the recycled holder.
                holder.itemView.setOnClickListener(null);
                if (item.benefitStatus == BENEFIT_STATUS_RESERVATION) {
                    setBenefitLayout(benefitHolder, BENEFIT_STATUS_RESERVATION);

                    // DisplayUtil.getCategoryStr turns kokCode into the name inserted into the
                    // format string.
                    String kokName = DisplayUtil.getCategoryStr(mContext, item.kokCode);
                    benefitHolder.tvReservationKokName.setText(String.format(mContext.getString(R.string.home_kok_reservation_format), kokName));
                    setBackgroundAccordingToKokCode(benefitHolder.panelReservation, item.kokCode);

                    {
                        mRvIconScroll = benefitHolder.rvReservationAffiliation;
                        // True when this strip has not yet been given mAdapter. This limits the
                        // touch-blocking listener below to one per strip; without the check, every
                        // rebind would add another.
                        boolean firstSetup = mRvIconScroll.getAdapter() != mAdapter;
                        // A new LinearLayoutManager is set on every bind, including rebinds.
                        mRvIconScroll.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        mRvIconScroll.setAdapter(mAdapter);
                        if (firstSetup) mRvIconScroll.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                            // swallow all touches so the auto-scrolling list can't be dragged
                            @Override
                            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                                return true;
                            }
                        });
                        // One shared handler is restarted on every bind of this state. It ticks
                        // against the shared mRvIconScroll field, so the strip bound most
                        // recently is the one that moves.
                        mRollingHandler.removeMessages(0);
                        mRollingHandler.sendEmptyMessageDelayed(0, mRollingHandlerDelay);
                    }

                    benefitHolder.btnConfirm.setOnClickListener(view -> {
                        mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, ID_KOK, BENEFIT_STATUS_RESERVATION);
                    });

                } else if (item.benefitStatus == BENEFIT_STATUS_BEFORE_AFFILIATE) {
                    setBenefitLayout(benefitHolder, BENEFIT_STATUS_BEFORE_AFFILIATE);

                    String kokName = DisplayUtil.getCategoryStr(mContext, item.kokCode);
                    benefitHolder.tvBeforeKokName.setText(String.format(mContext.getString(R.string.home_kok_before_format), kokName));
                    setBackgroundAccordingToKokCode(benefitHolder.panelBeforeAffiliate, item.kokCode);

                    {
                        // Same strip setup as the reservation branch, aimed at this holder's own
                        // RecyclerView. Because mAdapter is shared, setting it here moves it to
                        // the most recently bound strip.
                        mRvIconScroll = benefitHolder.rvBeforeAffiliate;
                        boolean firstSetup = mRvIconScroll.getAdapter() != mAdapter;
                        mRvIconScroll.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        mRvIconScroll.setAdapter(mAdapter);
                        if (firstSetup) mRvIconScroll.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                            // swallow all touches so the auto-scrolling list can't be dragged
                            @Override
                            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                                return true;
                            }
                        });
                        mRollingHandler.removeMessages(0);
                        mRollingHandler.sendEmptyMessageDelayed(0, mRollingHandlerDelay);
                    }

                    benefitHolder.btnSelectAffiliate.setOnClickListener(view -> {
                        // The request is sent with empty callbacks, so the navigation below
                        // neither waits for its result nor depends on it.
                        NetworkController.getInstance().requestVGA33(new ResponseListener() {
                            @Override
                            public void onResponseSuccess(String tag, Object data, Object extra) {

                            }

                            @Override
                            public void onResponseError(String tag, Object data, VolleyError error) {

                            }
                        }, "N1", "10", null, null, null);

                        // avail "N" and the kok code are handed to the detail screen for the
                        // not-yet-affiliated case.
                        Bundle bundle = new Bundle();
                        bundle.putString("avail", "N");
                        bundle.putString("kokCode", item.kokCode);
                        mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, ID_KOK, BENEFIT_STATUS_BEFORE_AFFILIATE, bundle);
                    });

                } else if (item.benefitStatus == BENEFIT_STATUS_AFFILIATE) {
                    setBenefitLayout(benefitHolder, BENEFIT_STATUS_AFFILIATE);

                    String kokName = DisplayUtil.getCategoryStr(mContext, item.kokCode);
                    benefitHolder.tvTitle.setText(String.format(mContext.getString(R.string.home_kok_format), kokName));
                    setBackgroundAccordingToKokCode(benefitHolder.panelAffiliate, item.kokCode);

                    benefitHolder.tvMembership.setText(item.benefitService);
                    // The partner image base URL is prefixed to the stored icon name; an empty
                    // benefitIcon leaves just the base URL.
                    String iconUrl = RestApi.getUMembershipPartnerImageURL(mContext) + item.benefitIcon;
                    Glide.with(mContext)
                            .asBitmap()
                            .load(iconUrl)
                            .skipMemoryCache(true)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The loaded bitmap goes through ImageUtil.roundBitmap and is
                                    // drawn at the origin onto a separate bitmap from
                                    // ImageUtil.roundBG, filled with opaque white; the ImageView
                                    // shows that composite.
                                    Bitmap bitmap = ImageUtil.roundBitmap(resource, 14, 100);
                                    Bitmap backgound = ImageUtil.roundBG(100, 100, 14, 0xFFFFFFFF);
                                    Canvas canvas = new Canvas(backgound);
                                    canvas.drawBitmap(bitmap, 0, 0, new Paint());
                                    benefitHolder.ivMembership.setImageBitmap(backgound);
                                    // drawBitmap has already copied these pixels into the
                                    // composite, so the intermediate bitmap is recycled to free
                                    // its memory.
                                    bitmap.recycle();
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // On failure, the same URL is loaded a second time straight
                                    // into the ImageView, without the rounding or the white
                                    // background.
                                    Glide.with(mContext)
                                            .load(iconUrl)
                                            .skipMemoryCache(true)
                                            .into(benefitHolder.ivMembership);
                                }
                            });

                    holder.itemView.setOnClickListener(view -> {
                        NetworkController.getInstance().requestVGA33(new ResponseListener() {
                            @Override
                            public void onResponseSuccess(String tag, Object data, Object extra) {

                            }

                            @Override
                            public void onResponseError(String tag, Object data, VolleyError error) {

                            }
                        }, "M3", "10", null, null, null);

                        // avail "Y" plus the coop code and card image go to the detail screen for
                        // the affiliated case.
                        Bundle bundle = new Bundle();
                        bundle.putString("avail", "Y");
                        bundle.putString("kokCode", item.kokCode);
                        bundle.putString("coopCode", item.coopCode);
                        bundle.putString("cardImage", item.benefitIcon);
                        mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, ID_KOK, BENEFIT_STATUS_AFFILIATE, bundle);
                    });

                } else {
                    // Default branch: BEFORE_KOK and every unrecognised status, including the -1
                    // and 0 defaults from MyWalletData.
                    setBenefitLayout(benefitHolder, BENEFIT_STATUS_BEFORE_KOK);

                    benefitHolder.btnSelectKok.setOnClickListener(view -> {
                        mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, ID_KOK, BENEFIT_STATUS_BEFORE_KOK);
                    });
                }
                break;

            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null; otherwise the current row count.
        return (mDataList == null) ? 0 : mDataList.size();
    }

    // A replaced adapter stops its rolling; a rebind starts it again.
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRollingHandler.removeMessages(0);
    }

    /**
     * Appends one card and rebuilds the host layout manager with a span count equal to the new row
     * count, so the rows sit side by side in equal columns. After a third addRow, for example, the
     * grid has three columns of one card each. notifyDataSetChanged then rebinds everything.
     */
    public void addRow(MyWalletData in) {
        mDataList.add(in);

        StaggeredGridLayoutManager gridLayoutManager =
                new StaggeredGridLayoutManager(mDataList.size(), StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        notifyDataSetChanged();
    }

    /**
     * Removes benefit rows by index without notifying the adapter, so the list on screen changes
     * only once something else triggers a refresh.
     */
    public void deleteBenefitRow() {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).viewType == TYPE_BENEFIT) {
                mDataList.remove(i);
            }
        }
    }

    /**
     * A null value is ignored entirely, leaving mOpenPayment unchanged. Otherwise every payment
     * row gets the new text and the amount is shown.
     */
    public void setPrice(String value) {
        if (value != null) {
            for (MyWalletData data : mDataList) {
                if (data.viewType == TYPE_PAYMENT) {
                    data.price = value;
                }
            }
            mOpenPayment = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Changes only the flag, so the amount shown is whatever price each payment row already holds.
     */
    public void showPrice() {
        mOpenPayment = true;
        notifyDataSetChanged();
    }

    public void hidePrice() {
        mOpenPayment = false;
        notifyDataSetChanged();
    }

    /**
     * Updates the savings text of every membership row; a null value is ignored and nothing is
     * redrawn.
     */
    public void setAccumulatePrice(String value) {
        if (value != null) {
            for (MyWalletData data : mDataList) {
                if (data.viewType == TYPE_MEMBERSHIP) {
                    data.accumulateSavings = value;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Supplies the icons shown by both benefit strips, since they share mAdapter.
     */
    public void setAffiliateIconList(List<String> iconList) {
        mAdapter.setList(iconList);
    }

    public boolean isThePriceShowing() {
        return mOpenPayment;
    }

    /**
     * kokCode must be non-null because its length is read. A four-character code keeps its first
     * two letters, a two-character code is used as it is, and any other length becomes empty. So
     * "CM12" gives "CM" and the movie background, while "CMX" gives an empty code and the
     * subscribe background.
     */
    private void setBackgroundAccordingToKokCode(View view, String kokCode) {
        // only the two-letter category prefix decides the card background
        if (kokCode.length() == 4) {
            kokCode = kokCode.substring(0, 2);
        } else if (kokCode.length() != 2) {
            kokCode = "";
        }

        if (TextUtils.equals("CM", kokCode)) {
            view.setBackgroundResource(R.drawable.bg_card_movie);
        } else if (TextUtils.equals("CL", kokCode)) {
            view.setBackgroundResource(R.drawable.bg_card_life);
        } else if (TextUtils.equals("CH", kokCode)) {
            view.setBackgroundResource(R.drawable.bg_card_trip);
        } else {
            view.setBackgroundResource(R.drawable.bg_card_subscribe);
        }
    }

    private void showCloggedReasonPopup() {
        // The member status stored in UPreference, not the row's cloggedReason text, picks the
        // popup message.
        String resultCode = UPreference.getInstance().getMemberStatus();
        // -1 marks no match; any status outside the listed codes returns without showing anything.
        int errorStrRes = -1;
        if ("44".equals(resultCode)) {
            errorStrRes = R.string.not_available_nineteen_age;
        } else if ("45".equals(resultCode) || "49".equals(resultCode)) {
            errorStrRes = R.string.not_available_corporation;
        } else if ("47".equals(resultCode)) {
            errorStrRes = R.string.not_available_prepaid_phone;
        }
        if (errorStrRes == -1) {
            return;
        }
        // A one-button dialog with no title, showing only the chosen message.
        DialogFactory.newOneButtonDialog(mContext, null,
                mContext.getString(errorStrRes), null).show();
    }

    /**
     * Holder for row_mywallet_membership: the card background, an animation view and three texts
     * that onBindViewHolder toggles.
     */
    class MembershipViewHolder extends MyWalletAdapter.ViewHolder {
        private View rootView;
        private View viewAnimation;
        private TextView tvTitle;
        private TextView tvDiscount;
        private TextView tvCloggedReason;

        public MembershipViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.cl_discount);
            viewAnimation = itemView.findViewById(R.id.ll_animation);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_membership);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
            tvCloggedReason = (TextView) itemView.findViewById(R.id.tv_clogged_reason);
        }
    }

    /**
     * Holder for row_mywallet_payment: the amount and guide texts, the open button and the
     * clogged-reason text.
     */
    class PaymentViewHolder extends MyWalletAdapter.ViewHolder {
        private TextView tvUsableAmount;
        private TextView tvGuide;
        private View btnOpen;
        private TextView tvOpen;
        private TextView tvCloggedReason;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            tvUsableAmount = (TextView) itemView.findViewById(R.id.tv_usable_amount);
            tvGuide = (TextView) itemView.findViewById(R.id.tv_guide);
            btnOpen = itemView.findViewById(R.id.btn_open);
            tvOpen = (TextView) itemView.findViewById(R.id.tv_open);
            tvCloggedReason = (TextView) itemView.findViewById(R.id.tv_clogged_reason);
        }
    }

    /**
     * Holds all four benefit panels of one layout; setBenefitLayout shows one of them per bind.
     */
    class BenefitViewHolder extends MyWalletAdapter.ViewHolder {
        private View panelAffiliate;
        private View panelBeforeAffiliate;
        private View panelBeforeKok;
        private View panelReservation;

        private TextView tvTitle;
        private TextView tvMembership;
        private ImageView ivMembership;

        private TextView tvReservationKokName;
        private RecyclerView rvReservationAffiliation;
        private View btnConfirm;

        private TextView tvBeforeKokName;
        private RecyclerView rvBeforeAffiliate;
        private View btnSelectAffiliate;

        private View btnSelectKok;

        public BenefitViewHolder(View itemView) {
            super(itemView);
            panelAffiliate = itemView.findViewById(R.id.cl_affiliate);
            panelBeforeAffiliate = itemView.findViewById(R.id.cl_before_affiliate);
            panelBeforeKok = itemView.findViewById(R.id.cl_before_kok);
            panelReservation = itemView.findViewById(R.id.cl_reservation);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvMembership = (TextView) itemView.findViewById(R.id.tv_membership);
            ivMembership = (ImageView) itemView.findViewById(R.id.iv_membership);

            tvReservationKokName = (TextView) itemView.findViewById(R.id.tv_reservation_kok);
            rvReservationAffiliation = (RecyclerView) itemView.findViewById(R.id.rv_affiliate_reservation);
            btnConfirm = itemView.findViewById(R.id.btn_confirm);

            tvBeforeKokName = (TextView) itemView.findViewById(R.id.tv_before_affiliate_kok);
            rvBeforeAffiliate = (RecyclerView) itemView.findViewById(R.id.rv_affiliate_before_affiliate);
            btnSelectAffiliate = itemView.findViewById(R.id.btn_select_affiliate);

            btnSelectKok = itemView.findViewById(R.id.btn_select_kok);
        }
    }

    /**
     * Exactly one of the four panels ends VISIBLE and the rest GONE; an unknown status shows the
     * before-kok panel, matching the bind's default branch.
     */
    private void setBenefitLayout(BenefitViewHolder holder, int status) {
        if (status == BENEFIT_STATUS_RESERVATION) {
            holder.panelAffiliate.setVisibility(View.GONE);
            holder.panelBeforeAffiliate.setVisibility(View.GONE);
            holder.panelBeforeKok.setVisibility(View.GONE);
            holder.panelReservation.setVisibility(View.VISIBLE);
        } else if (status == BENEFIT_STATUS_BEFORE_AFFILIATE) {
            holder.panelAffiliate.setVisibility(View.GONE);
            holder.panelBeforeAffiliate.setVisibility(View.VISIBLE);
            holder.panelBeforeKok.setVisibility(View.GONE);
            holder.panelReservation.setVisibility(View.GONE);
        } else if (status == BENEFIT_STATUS_AFFILIATE) {
            holder.panelAffiliate.setVisibility(View.VISIBLE);
            holder.panelBeforeAffiliate.setVisibility(View.GONE);
            holder.panelBeforeKok.setVisibility(View.GONE);
            holder.panelReservation.setVisibility(View.GONE);
        } else {
            holder.panelAffiliate.setVisibility(View.GONE);
            holder.panelBeforeAffiliate.setVisibility(View.GONE);
            holder.panelBeforeKok.setVisibility(View.VISIBLE);
            holder.panelReservation.setVisibility(View.GONE);
        }
    }

    //////////////////////////////////////////////////////////////////
    // RecyclerView auto scroll
    private static class UniformSpeedInterpolator implements Interpolator {
        /**
         * Identity mapping, so each smoothScrollBy tick moves at a constant speed instead of
         * easing in and out.
         */
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    }

    /**
     * Drives the icon strip: each message scrolls mRvIconScroll by 15 pixels horizontally and
     * reschedules itself after mRollingHandlerDelay. At 200 ms that is five ticks, or 75 pixels,
     * per second. removeMessages(0) in onDetachedFromRecyclerView stops it.
     */
    private class RollingHandler extends Handler {

        public RollingHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Clearing pending messages first keeps a single chain of ticks even when a bind has
            // already queued another.
            removeMessages(0);
            // With no strip bound yet, the loop ends here without rescheduling.
            if (mRvIconScroll != null) {
                mRvIconScroll.smoothScrollBy(15, 0, mInterpolator);
                sendEmptyMessageDelayed(0, mRollingHandlerDelay);
            }
        }
    }
    //////////////////////////////////////////////////////////////////
}
