/*
 * Inflates the about page and fills its version label with the app's version name, formatted
 * through the version_name string resource.
 */
package cn.velrenia.weijing.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.utils.AppInfoUtil;

/**
 * 关于：应用名、版本和简介
 */
public class AboutFragment extends Fragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ((TextView) view.findViewById(R.id.about_version_tv)).setText(getString(R.string.version_name,
                AppInfoUtil.getAppVersionName(getActivity())));
        return view;
    }
}
