package com.fensatra.membership.smart.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.center.JoinActivity;
import com.fensatra.membership.smart.ui.common.UiConstants;

/**
 * Shown over the password screen after too many wrong passwords (or while a verification is still
 * owed): the user must verify by phone (JoinActivity, verification type 1), which then sets a new
 * password.
 */
public class PasswordAuthFragment extends Fragment {

    public static final String TAG = PasswordAuthFragment.class.getSimpleName();

    public static PasswordAuthFragment newInstance() {
        return new PasswordAuthFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_auth, container, false);
        view.findViewById(R.id.btn_password_auth).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), JoinActivity.class);
            intent.putExtra("key_verification_type", UiConstants.VERIFICATION_TYPE_PASSWORD_RESET);
            startActivity(intent);
            getActivity().finish();
        });
        return view;
    }
}
