/*
 * Shows one onboarding page. newInstance stores the page index in the fragment arguments, and
 * onViewCreated reads it back to pick the image, title and text for that page from three parallel
 * arrays.
 */
package com.seldavo.android.activities.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seldavo.android.R;
import com.seldavo.android.libs.views.FontedTextView;

public class OnBoardingFragment extends Fragment {

    public ImageView logoImage;
    public FontedTextView titleText;
    public FontedTextView contentText;

    /**
     * The three arrays are indexed by the same page number, so each must hold one entry per pager
     * page. An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public Integer[] images = {R.drawable.onboarding_1, R.drawable.onboarding_2, R.drawable.onboarding_3};
    public Integer[] titles = {
            R.string.onboarding_title_1,
            R.string.onboarding_title_2,
            R.string.onboarding_title_3,
    };

    public Integer[] contents = {
            R.string.onboarding_content_1,
            R.string.onboarding_content_2,
            R.string.onboarding_content_3,
    };

    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * The framework recreates fragments through this public no-argument constructor, so the page
     * index has to live in the arguments rather than in a constructor parameter.
     */
    public OnBoardingFragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static OnBoardingFragment newInstance(int sectionNumber) {
        OnBoardingFragment fragment = new OnBoardingFragment();
        Bundle args = new Bundle();
        // Arguments are kept across fragment recreation, so the page index survives it.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The literal key is the same value as ARG_SECTION_NUMBER, which newInstance uses for the
        // put.
        int currentPage = getArguments().getInt("section_number");
        logoImage = (ImageView) view.findViewById(R.id.iv_logo);
        // The picture is applied as the view background, not as its image source.
        logoImage.setBackgroundResource(images[currentPage]);
        titleText = (FontedTextView) view.findViewById(R.id.ftv_title);
        titleText.setText(titles[currentPage]);
        contentText = (FontedTextView) view.findViewById(R.id.ftv_content);
        contentText.setText(contents[currentPage]);
    }
}
