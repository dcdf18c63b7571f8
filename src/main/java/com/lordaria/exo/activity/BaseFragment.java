package com.lordaria.exo.activity;

import android.app.Fragment;

/**
 * 界面片段的基类（框架自己的Fragment）。
 */
public class BaseFragment extends Fragment {
}
