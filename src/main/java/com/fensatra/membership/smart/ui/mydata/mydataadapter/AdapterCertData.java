/*
 * Feeds certificate rows to a RecyclerView from parallel string arrays, one card per index, and
 * acts on taps. In list mode a tap parses the card's certificate through IssacSdk and hands the
 * result to a registered Callback, or, with none set, opens the detail screen. In any other mode
 * the tap returns the card's cert and key to the calling activity. The type and arrays come from
 * the constructor; setCallback may be called at any time before a tap.
 */
package com.fensatra.membership.smart.ui.mydata.mydataadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.hidden.TestCertDetailsActivity;
import com.fensatra.membership.smart.ui.hidden.TestCertMainActivity;
import com.fensatra.membership.smart.ui.mydata.cert.security.IssacSdk;
import com.fensatra.membership.smart.ui.mydata.cert.security.data.IssacCertProperty;

public class AdapterCertData extends RecyclerView.Adapter<AdapterCertData.CertViewHolder>
{

    /**
     * Looks up the card's child views once per holder, so binding does not repeat findViewById;
     * every id must exist in the inflated card layout.
     */
    public class CertViewHolder extends RecyclerView.ViewHolder {
        TextView tViewDn;
        TextView tViewUsage;
        TextView tViewIssuer;
        TextView tViewInspire;
        TextView tViewExpire;
        TextView tViewCert;
        TextView tViewKey;
        TextView tViewPath;

        ImageView iView;

        ConstraintLayout cLayout;

        public CertViewHolder(@NonNull View itemView) {
            super(itemView);

            tViewDn = (TextView)itemView.findViewById(R.id.dn_cert);
            tViewUsage = (TextView)itemView.findViewById(R.id.usage_cert);
            tViewIssuer = (TextView)itemView.findViewById(R.id.issuer_cert);
            tViewInspire = (TextView)itemView.findViewById(R.id.inspire_cert);
            tViewExpire = (TextView)itemView.findViewById(R.id.expire_cert);
            tViewCert= (TextView)itemView.findViewById(R.id.data_cert);
            tViewKey = (TextView)itemView.findViewById(R.id.data_key);
            tViewPath = (TextView)itemView.findViewById(R.id.data_path);
            iView = (ImageView) itemView.findViewById(R.id.img_cert);
            cLayout = (ConstraintLayout) itemView.findViewById(R.id.layout_card);
        }

    }

    Context context;

    Activity activity;

    /**
     * Chooses tap behaviour: the exact string list takes the parse path, and any other value takes
     * the return-result path.
     */
    String type;
    /**
     * Parallel arrays indexed by adapter position; each must have at least arrDn.length entries,
     * or binding throws.
     */
    String[] arrDn;
    String[] arrUsage;
    String[] arrIssuer;
    String[] arrInspire;
    String[] arrExpire;

    String[] arrCert;
    String[] arrKey;
    String[] arrPath;

    /**
     * Stays null until setCallback is called and is read at tap time, so setting it after binding
     * still takes effect.
     */
    Callback mCallback = null;

    public interface Callback {
        void onResult(IssacCertProperty issacCertProperty);
        void onError(String error);
    }

    /**
     * The arrays are kept by reference, not copied, so changing them later requires notifying the
     * adapter.
     */
    public AdapterCertData(Context context, Activity activity, String type, String[] arrDn, String[] arrUsage, String[] arrIssuer, String[] arrInspire, String[] arrExpire, String[] arrCert, String[] arrKey, String[] arrPath){

        this.context = context;
        this.activity = activity;
        this.type = type;
        this.arrDn = arrDn;
        this.arrUsage = arrUsage;
        this.arrIssuer = arrIssuer;
        this.arrInspire = arrInspire;
        this.arrExpire = arrExpire;
        this.arrCert = arrCert;
        this.arrKey = arrKey;
        this.arrPath = arrPath;
    }


    @NonNull
    @Override
    public CertViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.test_layout_card_cert_item, viewGroup, false);

        return new CertViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CertViewHolder holder, int i) {

        // Held in effectively final locals so the click listener below can capture this row's
        // values.
        String sCert = arrCert[i];
        String sKey = arrKey[i];
        String sPath = arrPath[i];

        holder.tViewDn.setText(arrDn[i]);
        // Korean labels prefix the usage, issuer, issue date and expiry date.
        holder.tViewUsage.setText("용도 : " + arrUsage[i]);
        holder.tViewIssuer.setText("발급자 : " + arrIssuer[i]);
        holder.tViewInspire.setText("발급일 : " + arrInspire[i]);
        holder.tViewExpire.setText("만료일 : " + arrExpire[i]);

        holder.tViewCert.setText(sCert);
        holder.tViewKey.setText(sKey);
        holder.tViewPath.setText(sPath);

        // A failure to set the icon is only logged, so the row still shows its text.
        try {
            holder.iView.setImageResource(R.mipmap.app_launcher_icon);
        }
        catch(Exception ex){
            Log.d("Adapter", ex.getMessage());
        }


        // Each bind sets a new listener, which replaces the one left by the holder's previous
        // position.
        holder.cLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (type.equals("list")) {
                        // Parsed before the callback check, so a parse failure reaches the catch
                        // below and shows a toast on both branches.
                        IssacCertProperty certProperty = IssacSdk.getCertProperty(sCert);
                        // With no callback set (the hidden test list), the card opens the detail screen.
                        if (mCallback != null) {
                            mCallback.onResult(certProperty);
                        } else {
                            Intent intent = new Intent(context, TestCertDetailsActivity.class);
                            // view is the tapped card, so these lookups read the text bound to
                            // this row, which equals sCert, sKey and sPath.
                            intent.putExtra("cert", ((TextView)view.findViewById(R.id.data_cert)).getText());
                            intent.putExtra("key", ((TextView)view.findViewById(R.id.data_key)).getText());
                            intent.putExtra("path", ((TextView)view.findViewById(R.id.data_path)).getText());
                            context.startActivity(intent);
                            activity.finish();
                        }
                    }
                    else{

                        Intent intent = new Intent(context, TestCertMainActivity.class);

                        intent.putExtra("cert", ((TextView)view.findViewById(R.id.data_cert)).getText());
                        intent.putExtra("key", ((TextView)view.findViewById(R.id.data_key)).getText());
                        // Delivers cert and key to the activity that started this one for a
                        // result; path is not included.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }catch (Exception ex){
                    // Any exception from parsing or navigation appears as a long toast showing its
                    // message.
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return arrDn.length;
    }


    public void setCallback(Callback callback){
        this.mCallback = callback;
    }

}
