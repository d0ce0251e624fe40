/*
 * Shows a card-shaped join prompt whose header, logo or title, button background and text colour
 * depend on the card type held in mMembershipData. newInstance puts the card's bundle into the
 * fragment arguments; onCreateView styles the view by type and wires the join button to
 * showJoinPopup.
 */
package com.fensatra.membership.smart.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.data.MembershipData;

public class MyWalletBtnFragment  extends BaseMyWalletFragment implements View.OnClickListener{

    /**
     * The card's own bundle becomes the fragment arguments.
     */
    public static MyWalletBtnFragment newInstance(MembershipData membershipData){
        MyWalletBtnFragment fragment = new MyWalletBtnFragment();
        Bundle args = membershipData.getBundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_mywallet_btn_card, container, false);
        setupPreviewUi(view);

        View topPanelView = view.findViewById(R.id.v_top_panel);
        TextView title = view.findViewById(R.id.tv_title);
        ImageView thumbnail = view.findViewById(R.id.iv_logo_membership);
        ImageView joinImgBtn = view.findViewById(R.id.join_img_btn);
        View joinBtn = view.findViewById(R.id.join);
        TextView joinText = view.findViewById(R.id.join_text);
        // Only the two join types are styled; any other type keeps the layout defaults but still
        // gets the click listener.
        switch(mMembershipData.getType()){
            case MembershipData.TYPE_MEMBERSHIP_JOIN: { //U+멤버십
                topPanelView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_umembership_card_header));
                thumbnail.setVisibility(View.VISIBLE);
                // This type shows the logo image and hides the text title.
                title.setVisibility(View.GONE);
                joinBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.sel_main_umembership_btn_bg));
                joinImgBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.sel_main_umembership_join_btn));
                joinText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fd6492));
                break;
            }
            case MembershipData.TYPE_PAYMENT_JOIN: {  //간편 결제
                topPanelView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_payment_card_header));
                // This type hides the logo and sets the title text, leaving the title's visibility
                // as the layout defines it.
                thumbnail.setVisibility(View.GONE);
                title.setText(R.string.mobile_payment);
                joinBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.sel_main_payment_btn_bg));
                joinImgBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.sel_main_payment_auth_btn));
                joinText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff8d2e));
                break;
            }
        }
        joinBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.join: {
                int cardType = mMembershipData.getType();
                // Both join types open the same join popup; any other type does nothing on tap.
                switch(cardType){
                    case MembershipData.TYPE_MEMBERSHIP_JOIN: { //U+멤버십
                        showJoinPopup();
                        break;
                    }
                    case MembershipData.TYPE_PAYMENT_JOIN: { //간편결제
                        showJoinPopup();
                        break;
                    }
                }
                break;
            }
        }
    }
}
