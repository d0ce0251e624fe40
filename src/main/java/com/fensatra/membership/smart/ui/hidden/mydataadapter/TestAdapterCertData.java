/*
 * Shows a list of certificates as cards, one card per index of several parallel string arrays, and
 * handles a tap on a card. Each card's texts come from the same position in every array. On a tap,
 * the cert, key and path are read back from that card's own text views. With type "list" the tap
 * opens TestCertDetailsActivity with those values and closes the host; with any other type the
 * cert and key go back to the caller as an activity result.
 */
package com.fensatra.membership.smart.ui.hidden.mydataadapter;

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

public class TestAdapterCertData extends RecyclerView.Adapter<TestAdapterCertData.CertViewHolder> {

    Context context;
    Activity activity;
    /**
     * Parallel arrays: index i in each one describes the same certificate, and each must be at
     * least as long as arrDn or onBindViewHolder throws ArrayIndexOutOfBoundsException.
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
     * Only the exact value "list" selects the details screen; a null value makes equals throw
     * inside onClick, where the catch turns it into a Toast.
     */
    String type;


    /**
     * Keeps the caller's array references as passed, so later edits to those arrays show up once
     * the adapter is told to rebind.
     */
    public TestAdapterCertData(Context context, Activity activity, String type, String[] arrDn, String[] arrUsage, String[] arrIssuer, String[] arrInspire, String[] arrExpire, String[] arrCert, String[] arrKey, String[] arrPath) {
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
    public CertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.test_layout_card_cert_item, parent, false);
        return new CertViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CertViewHolder holder, int position) {

        holder.tViewDn.setText(arrDn[position]);
        // The captions are Korean for usage, issuer, issue date and expiry date; cert, key and
        // path are set raw so onClick can read them back unchanged.
        holder.tViewUsage.setText("용도 : " + arrUsage[position]);
        holder.tViewIssuer.setText("발급자 : " + arrIssuer[position]);
        holder.tViewInspire.setText("발급일 : " + arrInspire[position]);
        holder.tViewExpire.setText("만료일 : " + arrExpire[position]);
        holder.tViewCert.setText(arrCert[position]);
        holder.tViewKey.setText(arrKey[position]);
        holder.tViewPath.setText(arrPath[position]);

        try {
            holder.iView.setImageResource(R.mipmap.app_launcher_icon);
        } catch (Exception e) {
            Log.d("Adapter", e.getMessage());
        }

        // A new listener replaces the old one on every bind, so a recycled holder never acts on a
        // previous row's data.
        holder.cLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (type.equals("list")) {
                        Intent intent = new Intent(context, TestCertDetailsActivity.class);
                        // view is the clicked card layout, so these lookups find only the text
                        // views inside layout_card; getText gives a CharSequence, which is what
                        // the extras hold.
                        intent.putExtra("cert", ((TextView) view.findViewById(R.id.data_cert)).getText());
                        intent.putExtra("key", ((TextView) view.findViewById(R.id.data_key)).getText());
                        intent.putExtra("path", ((TextView) view.findViewById(R.id.data_path)).getText());
                        context.startActivity(intent);

                        // Finishing the host drops this list from the back stack, so leaving the
                        // details screen does not return here.
                        activity.finish();
                    } else {
                        Intent intent = new Intent(context, TestCertMainActivity.class);
                        intent.putExtra("cert", ((TextView) view.findViewById(R.id.data_cert)).getText());
                        intent.putExtra("key", ((TextView) view.findViewById(R.id.data_key)).getText());

                        // setResult hands this intent, with cert and key but no path, to whichever
                        // activity started the host; the TestCertMainActivity component is not
                        // launched here.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }

                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from arrDn alone; the other arrays are never checked.
        return arrDn.length;
    }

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
            this.tViewDn = itemView.findViewById(R.id.dn_cert);
            this.tViewUsage = itemView.findViewById(R.id.usage_cert);
            this.tViewIssuer = itemView.findViewById(R.id.issuer_cert);
            this.tViewInspire = itemView.findViewById(R.id.inspire_cert);
            this.tViewExpire = itemView.findViewById(R.id.expire_cert);
            this.tViewCert = itemView.findViewById(R.id.data_cert);
            this.tViewKey= itemView.findViewById(R.id.data_key);
            this.tViewPath = itemView.findViewById(R.id.data_path);
            this.iView = itemView.findViewById(R.id.img_cert);
            this.cLayout = itemView.findViewById(R.id.layout_card);
        }
    }
}
