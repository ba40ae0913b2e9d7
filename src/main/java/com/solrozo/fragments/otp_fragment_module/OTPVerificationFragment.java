/*
 * Collects a six-character verification code typed into six separate fields and hands it, with the
 * phone number passed in the fragment's arguments, to the host activity. A watcher on each field
 * moves focus forward after one character is typed and back when the field is emptied. The confirm
 * button joins the fields in order and validates the code length and the phone number before
 * calling OTPVerificationInterface.onClickConfirm. The host activity must implement that
 * interface.
 */
package com.solrozo.fragments.otp_fragment_module;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solrozo.R;
import com.solrozo.ui_components.EditTextMedium;

/**
 * Type : Fragment
 * This Fragment is used to register/sign up of a mobile number via OTP methord
 * It contains Opt field of 6 digit ,confirm button
 */

public class OTPVerificationFragment extends Fragment {

    public String TAG = OTPVerificationFragment.class.getSimpleName();

    @BindView(R.id.ed_char_1)
    EditTextMedium edChar1;
    @BindView(R.id.ed_char_2)
    EditTextMedium edChar2;
    @BindView(R.id.ed_char_3)
    EditTextMedium edChar3;
    @BindView(R.id.ed_char_4)
    EditTextMedium edChar4;
    @BindView(R.id.ed_char_5)
    EditTextMedium edChar5;
    @BindView(R.id.ed_char_6)
    EditTextMedium edChar6;

    Unbinder unbinder;
    private OTPVerificationInterface mInterface;
    /**
     * Bundle key shared by newInstance, which writes the phone number, and onCreate, which reads
     * it back.
     */
    private static final String mPram = "Argument";
    private String phoneNumber = "";


    public OTPVerificationFragment() {
        // Required empty public constructor
    }

    //newInstance constructor for creating fragment with arguments
    public static OTPVerificationFragment newInstance(String param) {
        OTPVerificationFragment fragment = new OTPVerificationFragment();
        Bundle args = new Bundle();
        args.putString(mPram, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is absent getString returns null; getConfirmCode uses TextUtils.isEmpty,
            // which treats null and "" alike.
            phoneNumber = getArguments().getString(mPram);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otpvarification, container, false);
        unbinder = ButterKnife.bind(this, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing handler stop background events
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mInterface == null) {
            // Throws ClassCastException if the host activity does not implement
            // OTPVerificationInterface, and the interface is taken only on the first attach.
            mInterface = (OTPVerificationInterface) getActivity();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addWatcher();
    }

    public EditText[] getEditTextArray() {
        // Builds a new array on each call, and the order of the fields here sets both the focus
        // chain and the order of the digits in the code.
        return new EditText[]{edChar1, edChar2, edChar3, edChar4, edChar5, edChar6};
    }

    private void addWatcher() {
        final EditText[] edArray = getEditTextArray();
        for (int i = 0; i < edArray.length; i++) {
            // A copy of the loop index, because the anonymous watcher can only capture an
            // effectively final variable.
            int finalWatcherCount = i;
            edArray[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // do nothing
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // do nothing
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // For example, typing into the third field (index 2) moves focus to index 3,
                    // and clearing it moves focus to index 1. The bounds checks stop this at the
                    // sixth and first fields, and a text longer than one character leaves focus
                    // where it is.
                    if (editable.toString().length() == 1) {
                        if (finalWatcherCount + 1 < 6)
                            edArray[finalWatcherCount + 1].requestFocus();
                    } else if (editable.toString().length() == 0) {
                        if ((finalWatcherCount - 1) >= 0)
                            edArray[finalWatcherCount - 1].requestFocus();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound field references once the view is gone, so the edit texts are null from
        // here until the next onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        getConfirmCode();
    }

    private void getConfirmCode() {
        EditText[] editTextArray = getEditTextArray();
        String otpCode = "";
        // Empty fields are skipped instead of failing, so filling only the first three fields with
        // 1, 2 and 3 yields "123".
        for (int i = 0; i < (editTextArray.length); i++) {
            if (!TextUtils.isEmpty(editTextArray[i].getText().toString())) {
                otpCode = otpCode.concat(editTextArray[i].getText().toString());
            }
        }
        // "123" is shorter than 6, so the code_error toast is shown; when all six fields are
        // filled, for example "123456", checking moves on to the phone number.
        if (otpCode.length() < 6) {
            Toast.makeText(getActivity(), R.string.code_error, Toast.LENGTH_SHORT).show();
        } else {
            // The phone number is checked only after the code passes, so a short code is reported
            // first even when the number is also missing.
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(getActivity(), R.string.valid_number_error, Toast.LENGTH_SHORT).show();
            } else {
                mInterface.onClickConfirm(phoneNumber, otpCode);
            }

        }
    }

    /**
     * Implemented by the host activity, which receives the number and the joined code and decides
     * what to do with them.
     */
    public interface OTPVerificationInterface {
        void onClickConfirm(String mobNum, String code);
    }
}
