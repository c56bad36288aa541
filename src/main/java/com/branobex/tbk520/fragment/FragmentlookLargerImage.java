/*
 * Shows one zoomable image whose URL comes from the fragment arguments; tapping the photo closes
 * the host activity.
 */
package com.branobex.tbk520.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branobex.tbk520.R;
import com.branobex.tbk520.utiles.GlideUtile;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FragmentlookLargerImage extends Fragment {

    private View layout;

    private PhotoView image_photo_view;

    private String imageUrl ;

    /**
     * The URL is kept in the arguments bundle, which the framework restores when the fragment is
     * recreated, unlike a field set in a constructor.
     */
    public static FragmentlookLargerImage getFragment(String mUrl){
        FragmentlookLargerImage fragmentlookLargerImage = new FragmentlookLargerImage();
        Bundle args = new Bundle();
        args.putString("imageUrl", mUrl);
        fragmentlookLargerImage.setArguments(args);
        return fragmentlookLargerImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflation and view lookup are cached; the image load and tap listener are redone on
        // every onCreateView.
        if(layout ==null){
            layout = inflater.inflate(R.layout.fragment_fragmentlook_larger_image,container,false);
            image_photo_view =(PhotoView)layout.findViewById(R.id.image_photo_view);
        }
        // A missing key yields an empty string rather than null.
        imageUrl = getArguments().getString("imageUrl","");
        GlideUtile.disImage(getActivity(),imageUrl,image_photo_view);
        image_photo_view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return layout;
    }
}
