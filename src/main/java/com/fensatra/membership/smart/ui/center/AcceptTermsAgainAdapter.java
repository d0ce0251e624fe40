/*
 * Turns terms-agreement response data into AgreementItem rows and shows each one as a check-box
 * row in a RecyclerView. Rows whose service terms type is "30" also get a panel of four sub-term
 * check boxes. The three setData overloads flatten their response shapes into the shared
 * termsList, and set hasADTerms when any "30" row arrives. Taps on a row's check box, sub-term
 * boxes or detail link change the matching item through updateTermYn or updateSubTermYn, then
 * report it to the OnActionItemListener. Callers read the result back through the selection
 * checks, getTermsList and getAdSubTermUserYn.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VIQ11Data;
import com.fensatra.membership.smart.network.data.VIQ24Data;
import com.fensatra.membership.smart.network.data.VIQ25Data;
import com.fensatra.membership.smart.ui.data.AgreementItem;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Every toggle changes the AgreementItem objects held in termsList in place, then calls
 * notifyDataSetChanged so all rows redraw.
 */
public class AcceptTermsAgainAdapter extends RecyclerView.Adapter<AcceptTermsAgainAdapter.TermsViewHolder> {

    /**
     * Starts empty and only grows, because each setData appends to it. Loading the same data twice
     * lists its rows twice.
     */
    private List<AgreementItem> termsList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnActionItemListener listener;

    /**
     * Becomes true once any appended row has service terms type "30". This class never sets it
     * back to false.
     */
    private boolean hasADTerms = false;

    public AcceptTermsAgainAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Walks every group, skips groups whose terms type is "00", and makes one AgreementItem per
     * content entry. Each row gets the detail's extOptYn and a privacy flag that is true only when
     * the group's terms type is "10". Example: groups typed "00", "10" and "20" with two contents
     * each yield four rows, and the first two are marked privacy.
     */
    public void setData(VIQ11Data viq11Data) {
        List<VIQ11Data.Item> termsList = viq11Data.getList();
        List<AgreementItem> appendList = new ArrayList<>();
        String extOptYn = viq11Data.getDetail().getExtOptYn();
        boolean privacy;
        for (VIQ11Data.Item termItem : termsList) {
            if("00".equals(termItem.getAttribute().getTermsType())) continue;
            privacy = "10".equals(termItem.getAttribute().getTermsType());

            for (VIQ11Data.Item.ContentsItem item : termItem.getContents()) {
                AgreementItem agreementItem = new AgreementItem(item, extOptYn, privacy, true);
                if("30".equals(agreementItem.getServiceTermsType())) hasADTerms = true;

                appendList.add(agreementItem);
            }
        }
        this.termsList.addAll(appendList);
        notifyDataSetChanged();
    }

    /**
     * Flattens the same way as the VIQ11Data overload, but no group is skipped and no extOptYn is
     * passed, so every group's contents become rows.
     */
    public void setData(VIQ25Data viq25Data) {
        List<VIQ25Data.Item> termsList = viq25Data.getList();
        List<AgreementItem> appendList = new ArrayList<>();
        boolean privacy;
        for (VIQ25Data.Item termItem : termsList) {
            privacy = "10".equals(termItem.getAttribute().getTermsType());

            for (VIQ25Data.Item.ContentsItem item : termItem.getContents()) {
                AgreementItem agreementItem = new AgreementItem(item, privacy);
                if("30".equals(agreementItem.getServiceTermsType())) hasADTerms = true;

                appendList.add(agreementItem);
            }
        }
        this.termsList.addAll(appendList);
        notifyDataSetChanged();
    }

    /**
     * Holds a single group whose contents become rows directly. privacy is the inverse of the
     * detail's termsOptGroupYn: "Y" gives false, and any other value gives true, including null,
     * which TextUtils.equals treats as unequal to "Y".
     */
    public void setData(VIQ24Data viq24Data) {
        List<VIQ24Data.Item.ContentsItem> contentsItemList = viq24Data.getList().getContents();
        List<AgreementItem> appendList = new ArrayList<>();
        boolean privacy = TextUtils.equals("Y", viq24Data.getDetail().getTermsOptGroupYn()) ? false : true;
        for (VIQ24Data.Item.ContentsItem item : contentsItemList) {
            AgreementItem agreementItem = new AgreementItem(item, privacy);
            if("30".equals(agreementItem.getServiceTermsType())) hasADTerms = true;

            appendList.add(agreementItem);
        }
        this.termsList.addAll(appendList);
        notifyDataSetChanged();
    }

    /**
     * Every row uses the same layout, and viewType is never consulted.
     */
    @Override
    public TermsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = inflater.inflate(R.layout.row_term_agree_item_setting, parent, false);
        return new TermsViewHolder(rowView);
    }

    /**
     * Rebinds the whole row from the item on each call, including fresh click listeners that
     * capture this position's item. Because of this, a recycled view never keeps an earlier row's
     * images or handlers.
     */
    @Override
    public void onBindViewHolder(TermsViewHolder holder, final int position) {

        final AgreementItem item = termsList.get(position);

        // The label is the term name, a space, then the required or optional tag string. For
        // example, a required term named "Location" shows "Location " followed by the required
        // tag.
        String termName = "";
        if(item.isRequered()) {
            termName = item.getTermsName() + " " +
                    context.getString(R.string.term_require_tag);
        } else {
            termName = item.getTermsName() + " " +
                    context.getString(R.string.term_optional_tag);
        }

        holder.termName.setText(termName);

        // The summary block is hidden on every row.
        holder.termSummary.setVisibility(View.GONE);

        // Four images cover the states: enabled and checked, enabled and unchecked, and dimmed
        // versions of both for a disabled box. setEnabled(false) also keeps the box from reacting
        // to taps.
        if(item.isEnabled()) {
            holder.agreeCheckBox.setEnabled(true);
            holder.agreeCheckBox.setImageResource(
                    item.isUserTermsYn() ? R.drawable.btn_check_box_ic_sel : R.drawable.btn_check_box_ic_nor);
        } else {
            holder.agreeCheckBox.setEnabled(false);
            holder.agreeCheckBox.setImageResource(
                    item.isUserTermsYn() ? R.drawable.btn_check_box_ic_sel_dim : R.drawable.btn_check_box_ic_dim);
        }
        // ACTION_REQUIRED_CHECK is sent for a required term and ACTION_OPTIONAL_CHECK for an
        // optional one. The row is toggled before the listener is told, and nothing is toggled
        // when no listener is set.
        holder.agreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    int actionType;
                    if (item.isRequered()) {
                        actionType = OnActionItemListener.ACTION_REQUIRED_CHECK;
                    } else {
                        actionType = OnActionItemListener.ACTION_OPTIONAL_CHECK;
                    }

                    // Looks the item up again by terms id instead of using the captured item, so
                    // the first row with that id is the one that gets toggled.
                    AgreementItem agreementItem = updateTermYn(item.getTermsId());

                    listener.onItemClick(actionType, agreementItem);
                }
            }
        });

        // The detail link passes the unchanged item with ACTION_GO_DETAIL, and nothing is toggled.
        holder.termLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });

        // Only type "30" rows show the sub-term panel. Other rows hide it so a recycled view does
        // not keep a stale panel.
        if ("30".equals(item.getServiceTermsType())) {
            holder.panel_body_sub.setVisibility(View.VISIBLE);

            // Box index i stands for sub-term i+1, the same mapping updateSubTermYn uses for
            // subIndex.
            holder.subTermCb[0].setImageResource(
                    item.isSubTerms1Yn() ? R.drawable.btn_check_box_ic_sel : R.drawable.btn_check_box_ic_nor);
            holder.subTermCb[1].setImageResource(
                    item.isSubTerms2Yn() ? R.drawable.btn_check_box_ic_sel : R.drawable.btn_check_box_ic_nor);
            holder.subTermCb[2].setImageResource(
                    item.isSubTerms3Yn() ? R.drawable.btn_check_box_ic_sel : R.drawable.btn_check_box_ic_nor);
            holder.subTermCb[3].setImageResource(
                    item.isSubTerms4Yn() ? R.drawable.btn_check_box_ic_sel : R.drawable.btn_check_box_ic_nor);

            for(int i = 0; i < holder.SUB_TERM_COUNT; ++i) {
                final int subIndex = i;
                holder.subTermCb[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the main check box, the sub-term flag is flipped even when no
                        // listener is set. The listener then receives the item and the 0-based
                        // subIndex.
                        AgreementItem updateItem = updateSubTermYn(item.getTermsId(), subIndex);
                        if(listener != null) {
                            listener.onItemClick(OnActionItemListener.ACTION_SUBTERM_CHECK, updateItem, subIndex);
                        }
                    }
                });
            }
        } else {
            holder.panel_body_sub.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return termsList.size();
    }

    public void setOnActionItemListener(OnActionItemListener listener) {
        this.listener = listener;
    }

    public class TermsViewHolder extends RecyclerView.ViewHolder {
        private ImageView agreeCheckBox;
        private TextView termName;
        private LinearLayout termSummary;
        private View panel_body_sub;
        private LinearLayout termLink;

        /**
         * Matches the four sub-term view ids bound below and the loop bound in onBindViewHolder.
         */
        private final int SUB_TERM_COUNT = 4;
        private ImageView[] subTermCb = new ImageView[SUB_TERM_COUNT];

        public TermsViewHolder(View itemView) {
            super(itemView);

            agreeCheckBox = itemView.findViewById(R.id.cb_term_agree);
            termName = itemView.findViewById(R.id.tv_term_name);
            termSummary = itemView.findViewById(R.id.term_summery);
            termLink = itemView.findViewById(R.id.term_detail);

            panel_body_sub = itemView.findViewById(R.id.panel_body_sub);
            subTermCb[0] = itemView.findViewById(R.id.cb_sub_term_agree1);
            subTermCb[1] = itemView.findViewById(R.id.cb_sub_term_agree2);
            subTermCb[2] = itemView.findViewById(R.id.cb_sub_term_agree3);
            subTermCb[3] = itemView.findViewById(R.id.cb_sub_term_agree4);
        }
    }

    /**
     * A subIndex of -1 marks a tap on the main check box rather than on a sub-term.
     */
    public AgreementItem updateTermYn(String termsId) {
        return updateTermYn(termsId, -1);
    }

    /**
     * Changes the agreement flag of the first item whose terms id matches. For type "30" with
     * subIndex -1, the flag flips and all four sub-terms take the new value. For type "30" with
     * another subIndex, the flag is false only when isSubTermsAllN is true. Example: sub-terms Y,
     * N, N, N give true. For other types the flag just flips. Returns null when no id matches,
     * though all rows are still redrawn.
     */
    public AgreementItem updateTermYn(String termsId, int subIndex) {
        AgreementItem item = null;
        for(int i = 0; i < termsList.size(); ++i) {
            AgreementItem tempItem = termsList.get(i);
            if(TextUtils.equals(tempItem.getTermsId(), termsId)) {
                if("30".equals(tempItem.getServiceTermsType())) {
                    if (subIndex == -1) {
                        boolean userYn = !tempItem.isUserTermsYn();
                        tempItem.setUserTermsYn(userYn);
                        tempItem.setAllSubTermUserYn(userYn);
                    } else {
                        if(tempItem.isSubTermsAllN()) {
                            tempItem.setUserTermsYn(false);
                        } else {
                            tempItem.setUserTermsYn(true);
                        }
                    }
                } else {
                    tempItem.setUserTermsYn(!tempItem.isUserTermsYn());
                }
                item = tempItem;
                break;
            }
        }
        notifyDataSetChanged();

        return item;
    }

    /**
     * Sets every row to the same value, and for type "30" rows all four sub-terms too, which makes
     * this a select-all or clear-all.
     */
    public void updateAllTermYn(boolean check) {
        for(AgreementItem item : termsList) {
            item.setUserTermsYn(check);

            if("30".equals(item.getServiceTermsType())) {
                item.setAllSubTermUserYn(check);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list, since no row can be unchecked.
     */
    public boolean isAllTermsSelected() {
        for(AgreementItem item : termsList) {
            if(!item.isUserTermsYn()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when there is no required row at all, or when every required row is checked. The loop
     * stops at the first unchecked required row. Example: required-checked, optional-unchecked,
     * required-unchecked gives false, and a list of only optional rows gives true.
     */
    public boolean isAllRequiredTermsSelected() {
        boolean isExistRequired = false;
        boolean isSelectedAllTerms = true;
        for(AgreementItem item : termsList) {
            if(item.isRequered()) {
                isExistRequired = true;
                if(!item.isUserTermsYn()) {
                    isSelectedAllTerms = false;
                    break;
                }
            }
        }

        return isExistRequired ? isSelectedAllTerms : true;
    }

    /**
     * True as soon as one row is required. Returns false on an empty list.
     */
    public boolean existRequiredTerms() {
        if(termsList != null) {
            for (AgreementItem item : termsList) {
                if (item.isRequered()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True as soon as one row is optional. Returns false on an empty list.
     */
    public boolean existOptionalTerms() {
        if(termsList != null) {
            for (AgreementItem item : termsList) {
                if (!item.isRequered()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the adapter's own list, so a caller that changes it must refresh the adapter itself.
     */
    public List<AgreementItem> getTermsList() {
        return termsList;
    }

    public boolean isHasADTerms() {
        return hasADTerms;
    }

    /**
     * Flips one of the four sub-term flags on the first item with a matching terms id. A subIndex
     * outside 0..3 flips nothing, yet the matched item is still returned and all rows redraw. The
     * item's own agreement flag is left as it is.
     */
    public AgreementItem updateSubTermYn(String termsId, int subIndex) {
        AgreementItem item = null;
        if(termsList != null) {
            for (AgreementItem tItem : termsList) {
                if (tItem.getTermsId().equals(termsId)) {
                    item = tItem;
                    switch (subIndex) {
                        case 0:
                            tItem.setSubTerms1Yn(!tItem.isSubTerms1Yn());
                            break;
                        case 1:
                            tItem.setSubTerms2Yn(!tItem.isSubTerms2Yn());
                            break;
                        case 2:
                            tItem.setSubTerms3Yn(!tItem.isSubTerms3Yn());
                            break;
                        case 3:
                            tItem.setSubTerms4Yn(!tItem.isSubTerms4Yn());
                            break;
                    }
                    break;
                }
            }

            notifyDataSetChanged();
        }

        return item;
    }

    /**
     * Writes each type "30" row's four sub-term flags as Y or N joined by "|". For example, flags
     * true, false, false, true give "Y|N|N|Y". With no such row the result is empty.
     */
    public String getAdSubTermUserYn() {
        StringBuffer userYn = new StringBuffer();
        if(termsList != null) {
            for(AgreementItem item : termsList) {
                if("30".equals(item.getServiceTermsType())) {
                    userYn.append((item.isSubTerms1Yn() ? "Y" : "N") + "|");
                    userYn.append((item.isSubTerms2Yn() ? "Y" : "N") + "|");
                    userYn.append((item.isSubTerms3Yn() ? "Y" : "N") + "|");
                    userYn.append(item.isSubTerms4Yn() ? "Y" : "N");
                }
            }
        }

        return userYn.toString();
    }
}
