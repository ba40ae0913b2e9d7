/*
 * Shows a single advertisement from the launching intent's extras: an image loaded from a URL
 * built by MyUtils.getCompleteURL, plus a description text, with a back button that closes the
 * screen. ButterKnife binds the views right after setContentView, so img and text exist before the
 * extras are read.
 */
package com.solrozo.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.R;
import com.solrozo.comments.BaseActivity;
import com.solrozo.resource.MyUtils;

public class AdvertismentDetailActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView img;
    @BindView(R.id.text)
    TextView text;
    String imageURL,desc,companyName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisment_detail);
        ButterKnife.bind(this);

        // Both checks keep an intent started without extras from crashing; in that case each view
        // keeps its layout default.
        if(getIntent()!=null&&getIntent().getExtras()!=null)
        {
            if(getIntent().getExtras().containsKey("KEY_ADVERTISMENT_IMAGE"))
            {
                imageURL = getIntent().getExtras().getString("KEY_ADVERTISMENT_IMAGE");
                // A null or empty path skips loading, leaving the ImageView as the layout defines
                // it.
                if(imageURL!=null&&imageURL.length()>0) {
                    MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(imageURL), img);
                }
            }
            if(getIntent().getExtras().containsKey("KEY_ADVERTISMENT_DESC"))
            {
                 desc = getIntent().getExtras().getString("KEY_ADVERTISMENT_DESC");
                 text.setText(desc);

            }

            if (getIntent().getExtras().containsKey("KEY_ADVERTISMENT_COMPANY_NAME")) {
               companyName = getIntent().getExtras().getString("KEY_ADVERTISMENT_COMPANY_NAME");
            }
        }


    }

    @OnClick(R.id.btn_back)
    public void onClickBack()
    {
        finish();
    }
}
