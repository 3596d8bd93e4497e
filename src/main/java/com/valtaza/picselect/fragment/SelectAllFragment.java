package com.valtaza.picselect.fragment;

import androidx.fragment.app.Fragment;

/**
 * A tab of the picker, hosted by PictureSelectActivity.
 */
public class SelectAllFragment extends Fragment {
}
