/*
 * First sign-up screen, where the user picks an account type. A radio group sets a code from 1 to
 * 4 in userType. Next writes that code to signUpDto as IdTypeId and asks the host
 * LatestSignUpActivity to show fragment 1, while Cancel hands off to the activity's
 * cancelConfirmation.
 */
package com.welvoria.newsignup.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.welvoria.R;
import com.welvoria.newsignup.LatestSignUpActivity;

public class SignUpMainFragment extends Fragment {
    private static final String TAG = "SignUpMainFragment";
    private Button btnNext, btnCancel;
    private RadioGroup rgType;
    /**
     * 0 means no type chosen yet; only the radio listener sets it, to a value from 1 to 4.
     */
    private int userType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_main, container, false);
        initializeUiElement(view);
        handleUiElement();
        return view;
    }

    private void initializeUiElement(View view) {
        try {
            rgType = view.findViewById(R.id.rg_type);
            btnCancel = view.findViewById(R.id.btn_cancel);
            btnNext = view.findViewById(R.id.btn_next);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement()
    {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LatestSignUpActivity)getActivity()).cancelConfirmation();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextScreen();
            }
        });
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id outside the four listed buttons leaves userType unchanged.
                switch (checkedId) {
                    case R.id.rb_individual:
                        userType = 1;
                        break;
                    case R.id.rb_business:
                        userType = 2;
                        break;
                    case R.id.rb_institute:
                        userType = 3;
                        break;
                    case R.id.rb_public:
                        userType = 4;
                        break;
                }
            }
        });
    }

    private void launchNextScreen()
    {
        // Relies on the field's default of 0: pressing Next before any choice shows a toast and
        // stays on this screen.
        if (userType == 0) {
            ((LatestSignUpActivity) getActivity()).showToast("Please Select Sign Up as");
        } else {
            ((LatestSignUpActivity) getActivity()).signUpDto.setIdTypeId(userType);
            ((LatestSignUpActivity) getActivity()).changeFragment(1);
        }
    }
}
