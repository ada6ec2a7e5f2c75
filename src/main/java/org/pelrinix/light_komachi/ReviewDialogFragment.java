/*
 * Shows a review-request dialog with a randomly chosen character image and three buttons.
 * onCreateView looks up the views and keeps them in fields, and onActivityCreated, which runs
 * afterwards, sets the image and the click handlers. Every button pops the top entry of the
 * activity's fragment back stack. Declining, or choosing to review, first stores true under
 * "review_done" through AppPref, and reviewing also tries to open the store page.
 */
package org.pelrinix.light_komachi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public class ReviewDialogFragment extends DialogFragment {
	private static final String TAG = "ReviewDialogFragment";
	
	/**
	 * These are the candidate images; MAX_TITLE follows the array length, so adding an entry
	 * widens the random pick.
	 */
	private static final int[] RES_TITLE = {
		R.drawable.onegai_komachi01,
		R.drawable.onegai_komachi02,
	};
	private static final int MAX_TITLE = RES_TITLE.length;
	
	private ImageView imageCharacter;
	private Button buttonReview;					// レビューする
	private Button buttonReviewLater;				// あとでレビューする
    private Button buttonNoReview;					// レビューしない
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	Utils.logD(TAG, "onCreateView()");
    	// The layout is inflated with no parent, and the views found here are kept for
    	// onActivityCreated.
    	View view = inflater.inflate(R.layout.review_dialog, null);
		this.imageCharacter = (ImageView) view.findViewById(R.id.imageCharacter);
		this.buttonReview = (Button) view.findViewById(R.id.buttonReview);
		this.buttonReviewLater = (Button) view.findViewById(R.id.buttonReviewLater);
        this.buttonNoReview = (Button) view.findViewById(R.id.buttonNoReview);
		return view;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		Utils.logD(TAG, "onActivityCreated()");
		// キャラクター画像ランダム表示
		long randomId = Utils.getRandomID(MAX_TITLE);
		this.imageCharacter.setImageResource(RES_TITLE[(int)randomId]);
        
		// あとでレビューする ボタン
		this.buttonReviewLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Utils.logD(TAG, "buttonLater onClick");
                // "review_done" is left unwritten, so this choice only closes the dialog.
                getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		
		// レビューしない
		this.buttonNoReview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.logD(TAG, "buttonInvisible onClick");
                new AppPref(getActivity()).write("review_done", true);
                getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		
		// GooglePlayへ飛ぶ
		this.buttonReview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.logD(TAG, "buttonReview onClick");
                showGooglePlayPage(getActivity());
                // レビュー完了フラグ通し
                new AppPref(getActivity()).write("review_done", true);
                getActivity().getSupportFragmentManager().popBackStack();
			}
		});
    }
	
    /**
     * Returns false when there is no activity or when no app handles the market URI; catching
     * ActivityNotFoundException stops the click from crashing.
     */
    private boolean showGooglePlayPage(FragmentActivity activity) {
        Utils.logD(TAG, "showGooglePlayPage()");
        if(activity == null){
            return false;
        }
        boolean success = false;
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=org.pelrinix.light_komachi"));
            activity.startActivity(intent);
            success = true;
        }catch(ActivityNotFoundException e){
            success = false;
        }
        return success;
    }
	
}
