package com.solrozo.fragments.otp_fragment_module;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * First step of the OTP verification: takes the country code and the mobile number and hands the
 * full number (in the form +<country code><number>) to the host, which sends the code to it.
 */
public class MobileNumberFragment extends Fragment {

    public String TAG = MobileNumberFragment.class.getSimpleName();

    @BindView(R.id.ed_country_code)
    EditText edCountryCode;
    @BindView(R.id.ed_number_field)
    EditTextMedium edNumberField;

    Unbinder unbinder;
    private MobileNumberInterface mInterface;

    /**
     * A full number has at most 15 digits, country code included.
     */
    private static final int MAX_DIGITS = 15;
    private static final int MIN_NUMBER_DIGITS = 6;

    public MobileNumberFragment() {
        // Required empty public constructor
    }

    public static MobileNumberFragment newInstance() {
        return new MobileNumberFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MobileNumberInterface, or this cast throws
        // ClassCastException.
        if (mInterface == null) {
            mInterface = (MobileNumberInterface) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_number, container, false);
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
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_cnfm_code)
    public void onViewClicked() {
        String mobileNumber = getMobileNumber();
        if (mobileNumber == null) {
            Toast.makeText(getActivity(), R.string.valid_number_error, Toast.LENGTH_SHORT).show();
        } else {
            mInterface.onClickSendCode(mobileNumber);
        }
    }

    /**
     * Spaces, dashes, brackets and a leading + are ignored. Returns null when either part is
     * empty, holds anything but digits, or the number is too short or too long.
     */
    private String getMobileNumber() {
        String countryCode = edCountryCode.getText().toString().replaceAll("[\\s+\\-()]", "");
        String number = edNumberField.getText().toString().replaceAll("[\\s\\-()]", "");
        if (countryCode.isEmpty() || number.isEmpty()) {
            return null;
        }
        if (!countryCode.matches("\\d+") || !number.matches("\\d+")) {
            return null;
        }
        if (number.length() < MIN_NUMBER_DIGITS || countryCode.length() + number.length() > MAX_DIGITS) {
            return null;
        }
        return "+" + countryCode + number;
    }

    public interface MobileNumberInterface {
        void onClickSendCode(String mobNum);
    }
}
